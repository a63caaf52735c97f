/*
 * A dialog without a title that asks whether to leave and shows the given promoted apps in a grid.
 * The constructor builds the views and wires the controls at once, so the dialog is ready but not
 * yet shown, and the caller still has to call show(). Both buttons dismiss the dialog first; only
 * Yes then finishes the host activity. The inner adapter reads the stored vector on each call, and
 * a tap on an item passes that item's package name to MConfig.voteApp.
 */
package allavel.photo.frame.pro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Vector;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.application.ImageLoaderConfig;
import allavel.photo.frame.pro.model.PomCoongAppModel;
import allavel.photo.frame.pro.util.MConfig;

/**
 * Exit question with a grid of the promoted apps. Yes finishes the activity, No only closes the
 * dialog, and a tap on an app opens its store page.
 */
public class ExitDialogGridView extends Dialog implements View.OnClickListener {

    /**
     * Used to inflate the rows, load the animation, open the store page and finish on Yes.
     */
    private Activity mActivity;
    /**
     * Holds the caller's vector itself, not a copy; its order is the grid order.
     */
    private Vector<PomCoongAppModel> vtAppAds;
    private GridView gridView;
    private Button btYes;
    private Button btNo;

    public ExitDialogGridView(Activity mActivity, Vector<PomCoongAppModel> vtAppAds) {
        super(mActivity);
        this.mActivity = mActivity;
        this.vtAppAds = vtAppAds;

        initUI();
        initControl();
    }

    private void initUI() {
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_exit_grid);
        this.getWindow().setBackgroundDrawableResource(R.drawable.bg_camera_cell_white);

        gridView = (GridView) findViewById(R.id.grid_view);
        btYes = (Button) findViewById(R.id.bt_yes);
        btNo = (Button) findViewById(R.id.bt_no);
    }

    private void initControl() {
        btYes.setOnClickListener(this);
        btNo.setOnClickListener(this);

        gridView.setAdapter(new AppAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the vector directly, since getItemId returns the position.
                MConfig.voteApp(mActivity, vtAppAds.get(position).getComicPackageName());
            }
        });

        // The slide-in starts during construction, before the dialog is shown.
        startShowSlideAnimation();
    }

    public void startShowSlideAnimation() {
        gridView.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_left));
    }

    @Override
    public void onClick(View v) {
        // Dismissing before finish() keeps the dialog from outliving its activity's window.
        dismiss();

        // Comparing ids is enough because only the two buttons use this listener.
        if (v.getId() == btYes.getId()) {
            mActivity.finish();
        }
    }

    private class AppAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return vtAppAds.size();
        }

        @Override
        public Object getItem(int position) {
            return vtAppAds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when the grid has none to reuse; both fields are set below,
            // so a reused row keeps no stale text or image.
            if (convertView == null)
                convertView = mActivity.getLayoutInflater().inflate(R.layout.item_comicbook_horizontal, parent, false);

            PomCoongAppModel model = vtAppAds.get(position);

            ((TextView) convertView.findViewById(R.id.tv_comic_name)).setText(model.getComicName());
            // Goes through the shared options, so after the first load the icons come from the
            // memory or disk cache.
            ImageLoader.getInstance().displayImage(model.getComicUri(),
                    (ImageView) convertView.findViewById(R.id.iv_photo), ImageLoaderConfig.getDisplayConfig());

            return convertView;
        }
    }
}
