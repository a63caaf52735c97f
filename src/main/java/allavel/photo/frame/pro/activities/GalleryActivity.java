/*
 * Lists the pictures that MConfig.getImageGallery() returns in a two-column grid and opens
 * FullScreenViewActivity for a tapped one, passing its path and grid position. When that screen
 * returns RESULT_OK with the DELETE_IMAGE action, the position it sends back picks the entry to
 * drop from the list, from disk and from the Until caches, and then the adapter is told to redraw.
 * The grid sizing must run before the adapter is built, because the adapter takes the computed
 * column width.
 */
package allavel.photo.frame.pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;
import java.util.List;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.adapter.GridViewAdapter;
import allavel.photo.frame.pro.model.ImageInfo;
import allavel.photo.frame.pro.util.MActivity;
import allavel.photo.frame.pro.util.MConfig;
import allavel.photo.frame.pro.util.Until;
import allavel.photo.frame.pro.util.Utils;

/**
 * The saved pictures in a grid; a tap opens the full-screen view, whose delete result removes the
 * picture from disk, the image caches and the grid.
 */
public class GalleryActivity extends MActivity {
    /**
     * Marks the full-screen result in onActivityResult; results under any other code are ignored.
     */
    private static final int REQUEST_FULL_SCREEN = 1;

    private GridView gridView;
    private GridViewAdapter adapter;
    /**
     * The pictures in grid order; the positions sent to and returned from the full-screen view
     * index into this list.
     */
    private List<ImageInfo> listImages;
    /**
     * Set by InitilizeGridLayout and read once when the adapter is created, so it must be computed
     * first.
     */
    private int columnWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        gridView = (GridView) findViewById(R.id.grid_view);
        InitilizeGridLayout();

        listImages = MConfig.getImageGallery();
        adapter = new GridViewAdapter(this, listImages, columnWidth);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(GalleryActivity.this, FullScreenViewActivity.class);
                intent.putExtra("data", listImages.get(position).filePath);
                // Sent along so that the delete result can name the entry to remove.
                intent.putExtra("position", position);
                startActivityForResult(intent, REQUEST_FULL_SCREEN);
            }
        });
    }

    /**
     * Two columns that share the screen width, as in ChooseFrameActivity.
     */
    private void InitilizeGridLayout() {
        // 4dp in pixels; at density 2 this is 8 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());

        // Three paddings (left edge, middle gap, right edge) come off the width before halving: a
        // 1080 px screen with 8 px padding gives (1080 - 24) / 2 = 528 px per column.
        columnWidth = (new Utils(this).getScreenWidth() - padding * 3) / 2;

        gridView.setNumColumns(2);
        gridView.setColumnWidth(columnWidth);
        // NO_STRETCH keeps each column at exactly columnWidth, so two columns plus three paddings
        // fill the width.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a delete reported by the full-screen view acts; any other result code or action
        // leaves the list as it is.
        if (requestCode == REQUEST_FULL_SCREEN && resultCode == RESULT_OK && data != null
                && data.getIntExtra("action", 0) == FullScreenViewActivity.DELETE_IMAGE) {
            // A missing extra gives -1, which the range check below rejects.
            int position = data.getIntExtra("position", -1);
            if (position >= 0 && position < listImages.size()) {
                ImageInfo imageInfo = listImages.remove(position);
                new File(imageInfo.filePath.replace("file://", "")).delete();
                // The cache removal gets the prefixed filePath, not the stripped one.
                Until.removeCache(imageInfo.filePath);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
