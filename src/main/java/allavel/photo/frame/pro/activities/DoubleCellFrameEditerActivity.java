package allavel.photo.frame.pro.activities;

import allavel.photo.frame.lib.R;

/**
 * The editor for frames with two photo cells.
 */
public class DoubleCellFrameEditerActivity extends SingleCellFrameEditerActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_frame_editer_double;
    }

    /**
     * Cell order sets each index, so iv_cell_2 picks under request code 101.
     */
    @Override
    protected int[] getCellIds() {
        return new int[]{R.id.iv_cell_1, R.id.iv_cell_2};
    }
}
