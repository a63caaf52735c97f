/*
 * Shows a one-button dialog with an optional title and message, and reports the button press to a
 * listener the caller sets. The constructor inflates the layout, binds the public view fields and
 * then attaches this dialog as the button's click handler, so the fields are ready as soon as
 * construction returns. A click always dismisses the dialog before any listener call.
 */
package allavel.photo.frame.pro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import allavel.photo.frame.lib.R;

public class SuccessDialog extends Dialog implements View.OnClickListener {

    public TextView tvTitle;
    public TextView tvMessage;
    public Button btYes;
    private OnActionClickListener mOnActionClickListener;

    private Context mContext;

    public SuccessDialog(Context mContext, String title, String message) {
        super(mContext);
        this.mContext = mContext;
        initUI(mContext, title, message);
        initControl(mContext);
    }

    private void initUI(Context mContext, String title, String message) {
        // Window features can only be requested before content is set, so this has to run ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_success);
        this.getWindow().setBackgroundDrawableResource(R.drawable.bg_camera_cell_transparent);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        btYes = (Button) findViewById(R.id.bt_yes);

        // A null title or message hides its view with GONE, so it takes no space; an empty string
        // is still set and keeps the view visible.
        if (title != null)
            tvTitle.setText(title);
        else
            tvTitle.setVisibility(View.GONE);

        if (message != null)
            tvMessage.setText(message);
        else
            tvMessage.setVisibility(View.GONE);
    }

    private void initControl(Context mContext) {
        btYes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the listener check means the dialog closes even when no listener was
        // set.
        dismiss();

        if (v.getId() == btYes.getId()){
            if (mOnActionClickListener != null)
                mOnActionClickListener.actionOK();
        }
    }

    public void setOnActionClickListener(OnActionClickListener mOnActionClickListener) {
        this.mOnActionClickListener = mOnActionClickListener;
    }

    public interface OnActionClickListener{
        void actionOK();
    }
}
