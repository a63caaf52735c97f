/*
 * Adapts a caller's list of ImageInfo into grid cells, each showing the image at its filePath
 * through the shared ImageLoader. Every cell is sized to the frame's aspect ratio for the width
 * given at construction.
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

import java.util.ArrayList;
import java.util.List;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.application.ImageLoaderConfig;
import allavel.photo.frame.pro.model.ImageInfo;
import allavel.photo.frame.pro.util.Until;

public class GridViewAdapter extends BaseAdapter {

    private Activity _activity;
    private List<ImageInfo> wallpapersList = new ArrayList<>();
    private int imageWidth, imageHeight;
    private LayoutInflater inflater;

    public GridViewAdapter(Activity activity,
                           List<ImageInfo> wallpapersList, int width) {

        this._activity = activity;
        // The reference is stored, not copied, so changes to the caller's list show up in getCount
        // and getView.
        this.wallpapersList = wallpapersList;
        this.imageWidth = width;

        // Multiplying before dividing keeps integer precision. Example: a frame 600 wide and 800
        // high with width 300 gives 800*300/600 = 400.
        this.imageHeight = Until.getHeightFrame(activity)
                * this.imageWidth / Until.getWidthFrame(activity);
    }

    @Override
    public int getCount() {
        return this.wallpapersList.size();
    }

    @Override
    public Object getItem(int position) {
        return wallpapersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched once, on the first getView call, and reused afterwards.
        if (inflater == null)
            inflater = (LayoutInflater) _activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Recycled cells are reused as they are. Only a null convertView inflates a new one, with
        // no parent attached.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.grid_item_photo, null);

        ImageView thumbNail = (ImageView) convertView
                .findViewById(R.id.thumbnail);

        ImageInfo p = wallpapersList.get(position);

        thumbNail.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The size is set on every call, so recycled cells also get the computed width and height.
        thumbNail.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));

        // load image into imageview
        ImageLoader.getInstance().displayImage(p.filePath,
                thumbNail, ImageLoaderConfig.getDisplayConfig(),
                ImageLoaderConfig.getImageLoadingListener());

        return convertView;
    }

}
