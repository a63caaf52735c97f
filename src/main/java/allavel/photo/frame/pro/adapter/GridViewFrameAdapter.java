/*
 * Feeds the static FrameHolder.ListFrame resource ids into grid cells in reverse array order. Each
 * cell is sized to the frame aspect ratio computed from the given width, and its drawable is
 * loaded through ImageLoader.
 */
package allavel.photo.frame.pro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerel.frame.lib.FrameHolder;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.application.ImageLoaderConfig;
import allavel.photo.frame.pro.util.Until;

public class GridViewFrameAdapter extends BaseAdapter {

    private Activity _activity;

    private LayoutInflater inflater;

    private int count;

    private int imageWidth, imageHeight;

    public GridViewFrameAdapter(Activity activity, int width) {

        this._activity = activity;

        // count is read once here. getView uses it for the reversal, while getCount reads the
        // array length on each call.
        this.count = FrameHolder.ListFrame.length;

        this.imageWidth = width;

        // Same ratio as the photo grid. With frame width 600, frame height 800 and width 300, the
        // height is 400.
        this.imageHeight = Until.getHeightFrame(activity)
                * this.imageWidth / Until.getWidthFrame(activity);
    }

    @Override
    public int getCount() {
        return FrameHolder.ListFrame.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem indexes the array directly. With ten frames, getItem(0) is entry 0, while
        // getView at position 0 draws entry 9.
        return FrameHolder.ListFrame[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is looked up lazily and kept. A null convertView inflates a fresh cell.
        if (inflater == null)
            inflater = (LayoutInflater) _activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.grid_item_photo, null);

        ImageView thumbNail = (ImageView) convertView
                .findViewById(R.id.thumbnail);

        // frames are shown in reverse order
        int resId = FrameHolder.ListFrame[count - 1 - position];

        thumbNail.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));

        // load image into imageview
        ImageLoader.getInstance().displayImage("drawable://" + resId,
                thumbNail, ImageLoaderConfig.getDisplayConfig(),
                ImageLoaderConfig.getImageLoadingListener());

        return convertView;
    }

}
