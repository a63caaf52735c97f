/*
 * Shows a two-button confirmation dialog whose optional title and message come from the
 * constructor, and forwards the chosen button to a listener the caller sets. Construction inflates
 * the layout, binds the four public view fields and then makes this dialog the click handler for
 * both buttons. Every click dismisses the dialog, then calls actionYes or actionNo if a listener
 * is present.
 */
package allavel.photo.frame.pro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import allavel.photo.frame.lib.R;

public class YesNoDialog extends Dialog implements View.OnClickListener {

    public TextView tvTitle;
    public TextView tvMessage;
    public Button btYes;
    public Button btNo;
    private OnActionClickListener mOnActionClickListener;

    private Context mContext;

    public YesNoDialog(Context mContext, String title, String message) {
        super(mContext);
        this.mContext = mContext;
        initUI(mContext, title, message);
        initControl(mContext);
    }

    private void initUI(Context mContext, String title, String message) {
        // Must come before setContentView, which is why it is the first step here.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_yes_no);
        this.getWindow().setBackgroundDrawableResource(R.drawable.bg_camera_cell_white);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        btYes = (Button) findViewById(R.id.bt_yes);
        btNo = (Button) findViewById(R.id.bt_no);

        // Null hides the view with GONE so no blank row is left; an empty string is still set and
        // keeps the view.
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
        btNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();

        // Buttons are matched by view id; with no listener set, either button only closes the
        // dialog.
        if (v.getId() == btYes.getId()){
            if (mOnActionClickListener != null)
                mOnActionClickListener.actionYes();
        } else if (v.getId() == btNo.getId()){
            if (mOnActionClickListener != null)
                mOnActionClickListener.actionNo();
        }
    }

    public void setOnActionClickListener(OnActionClickListener mOnActionClickListener) {
        this.mOnActionClickListener = mOnActionClickListener;
    }

    public interface OnActionClickListener{
        void actionYes();
        void actionNo();
    }
}
