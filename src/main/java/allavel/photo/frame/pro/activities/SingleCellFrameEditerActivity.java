package allavel.photo.frame.pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bramerel.frame.lib.FrameHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.application.ImageLoaderConfig;
import allavel.photo.frame.pro.dialog.SuccessDialog;
import allavel.photo.frame.pro.tasks.MAsyncTask;
import allavel.photo.frame.pro.tasks.SaveImageTask;
import allavel.photo.frame.pro.util.MActivity;
import allavel.photo.frame.pro.util.Until;

/**
 * Shows the frame FrameHolder.ListFrame["position"] over its photo cells. A tap on a cell picks a
 * picture from the device gallery into it; Save writes the whole frame into the app's gallery.
 */
public class SingleCellFrameEditerActivity extends MActivity implements View.OnClickListener, MAsyncTask.OnPostExecuteDelegate {
    // The request code of a cell's pick is this plus the cell's index.
    private static final int REQUEST_PICK_IMAGE = 100;

    private FrameLayout flFrame;
    private ImageView[] ivCells;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout from getLayoutId() must hold iv_frame, fl_frame, bt_save and every id from
        // getCellIds(), or the lookups below fail.
        setContentView(getLayoutId());

        // Without the extra the first frame shows; a position outside FrameHolder.ListFrame throws
        // ArrayIndexOutOfBoundsException.
        int position = getIntent().getIntExtra("position", 0);
        ((ImageView) findViewById(R.id.iv_frame)).setImageResource(FrameHolder.ListFrame[position]);

        flFrame = (FrameLayout) findViewById(R.id.fl_frame);
        int[] cellIds = getCellIds();
        ivCells = new ImageView[cellIds.length];
        for (int i = 0; i < cellIds.length; i++) {
            ivCells[i] = (ImageView) findViewById(cellIds[i]);
            ivCells[i].setOnClickListener(this);
        }
        findViewById(R.id.bt_save).setOnClickListener(this);
    }

    protected int getLayoutId() {
        return R.layout.activity_frame_editer_single;
    }

    /**
     * Subclasses with more cells override this together with getLayoutId().
     */
    protected int[] getCellIds() {
        return new int[]{R.id.iv_cell_1};
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_save) {
            saveImage();
            return;
        }
        for (int i = 0; i < ivCells.length; i++) {
            if (v == ivCells[i]) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Cell i picks under 100 + i, so the second cell uses 101.
                startActivityForResult(intent, REQUEST_PICK_IMAGE + i);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes that are not this activity's picks give a cell out of range, such as 99 giving -1,
        // and are skipped, as are cancelled or empty picks.
        int cell = requestCode - REQUEST_PICK_IMAGE;
        if (resultCode == RESULT_OK && data != null && data.getData() != null
                && cell >= 0 && cell < ivCells.length) {
            String path = Until.getPathOtherWay(this, data.getData());
            // The path is not stored; what is saved is the drawn frame layout.
            ImageLoader.getInstance().displayImage("file://" + path, ivCells[cell],
                    ImageLoaderConfig.getDisplayConfig());
        }
    }

    private void saveImage() {
        // SaveImageTask takes the drawing cache when it is built.
        flFrame.setDrawingCacheEnabled(true);
        SaveImageTask saveImageTask = new SaveImageTask(this, flFrame, SaveImageTask.SaveMode.ORIGINAL);
        saveImageTask.setOnPostExecuteDelegate(this);
        // No context: saving needs no network check.
        saveImageTask.execute();
    }

    @Override
    public void actionPost(MAsyncTask task, Object result) throws Exception {
        // Drops the drawing cache; the next save builds a new one.
        flFrame.setDrawingCacheEnabled(false);
        new SuccessDialog(this, "Saved", "Your picture is saved in the gallery.").show();
    }
}
