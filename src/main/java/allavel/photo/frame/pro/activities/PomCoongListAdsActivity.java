/*
 * Lists promoted apps from the cached offline ad response. The parsed models are shuffled and then
 * sorted, and a ListView adapter shows each app's image and name. Tapping a row passes that app's
 * package name to MConfig.voteApp.
 */
package allavel.photo.frame.pro.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.Vector;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.application.ImageLoaderConfig;
import allavel.photo.frame.pro.model.PomCoongAppModel;
import allavel.photo.frame.pro.util.Logger;
import allavel.photo.frame.pro.util.MActivity;
import allavel.photo.frame.pro.util.MConfig;
import allavel.photo.frame.pro.util.MParser;

public class PomCoongListAdsActivity extends MActivity {
    private ListAppAdapter adapter;
    private ListView lvListPomCoongAds;
    /**
     * Filled once in iniControl, and read by the adapter for the row count and for each row.
     */
    private Vector<PomCoongAppModel> vtAppAds = new Vector<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_pomcoongads);

        initUI();
        iniControl();
    }

    private void initUI() {
        lvListPomCoongAds = (ListView) findViewById(R.id.lv_list_apps);

        adapter = new ListAppAdapter();
    }

    private void iniControl() {
        MParser.parseListAdsModel(this, MConfig.getAdsRespondeOffline(this), vtAppAds);

        Logger.e(this.getClass(), "Size of list apps = " + vtAppAds.size());

        if (vtAppAds.size() > 0) {
            // Collections.sort is stable, so shuffling first puts models that compare as equal in
            // random relative order on each visit while still keeping the sort order.
            Collections.shuffle(vtAppAds);
            Collections.sort(vtAppAds);

            // The adapter is attached only when the list has entries; with an empty list the
            // ListView has no adapter and shows nothing.
            lvListPomCoongAds.setAdapter(adapter);
        }
    }

    private class ListAppAdapter extends BaseAdapter {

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
            // Returns 0 for every row, so no row can be told apart by its id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Reuses a recycled row when the ListView supplies one and inflates a new row only
            // when it does not, so the fields below are reset on every call.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.item_comicbook_horizontal, null);

            ImageView ivComicPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
            // The tag is stored under the R.string.data resource id as its key, so code that reads
            // it must use the same key.
            ivComicPhoto.setTag(R.string.data, "ZOOM");

            TextView tvComicName = (TextView) convertView.findViewById(R.id.tv_comic_name);

            final PomCoongAppModel model = vtAppAds.get(position);

            ImageLoader.getInstance().displayImage(model.getComicUri(),
                    ivComicPhoto, ImageLoaderConfig.getDisplayConfig(),
                    ImageLoaderConfig.getImageLoadingListener());
            tvComicName.setText(model.getComicName());

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The cast works because the ListView's context is this activity.
                    MConfig.voteApp((Activity) viewGroup.getContext(), model.getComicPackageName());
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
