package allavel.photo.frame.pro.dialog;

import android.content.Context;

/**
 * Tells the user that there is no internet connection.
 */
public class NoInternetConnectionDialog extends SuccessDialog {

    /**
     * Fixed title and message; only the context varies.
     */
    public NoInternetConnectionDialog(Context mContext) {
        super(mContext, "No internet connection", "Please connect to the internet and try again.");
    }
}
