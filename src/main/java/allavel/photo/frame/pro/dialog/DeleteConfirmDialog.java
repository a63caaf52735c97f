package allavel.photo.frame.pro.dialog;

import allavel.photo.frame.pro.activities.FullScreenViewActivity;

/**
 * Asks before a picture is deleted; Yes calls the activity's deleteImage(), No only closes.
 */
public class DeleteConfirmDialog extends YesNoDialog {

    /**
     * Takes FullScreenViewActivity rather than any activity because Yes calls its deleteImage().
     */
    public DeleteConfirmDialog(final FullScreenViewActivity activity) {
        super(activity, "Delete", "Do you want to delete this picture?");

        setOnActionClickListener(new OnActionClickListener() {
            @Override
            public void actionYes() {
                activity.deleteImage();
            }

            @Override
            public void actionNo() {
            }
        });
    }
}
