/*
 * Asks the user to rate the app with Yes and No buttons; either button first dismisses the dialog.
 * Yes passes this app's package name to MConfig.voteApp and then records the vote as done through
 * MConfig. No finishes the hosting Activity.
 */
package allavel.photo.frame.pro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.util.MConfig;

public class VoteAppDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private Button btYes;
    private Button btNo;

    public VoteAppDialog(Context mContext) {
        super(mContext);
        this.mContext = mContext;

        initUI(mContext);
        initControl(mContext);
    }

    private void initUI(Context mContext) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_vote_app);
        this.getWindow().setBackgroundDrawableResource(R.drawable.bg_camera_cell_white);

        btYes = (Button) findViewById(R.id.bt_yes);
        btNo = (Button) findViewById(R.id.bt_no);
    }

    private void initControl(Context mContext) {
        btYes.setOnClickListener(this);
        btNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal runs for both buttons before the id checks. In the Yes branch the vote is
        // marked done only after voteApp returns, so if voteApp throws, the flag is not set.
        dismiss();
        if (v.getId() == btYes.getId()){
            MConfig.voteApp((Activity) mContext, mContext.getPackageName());
            MConfig.setVoteAppDone(mContext);
        }

        // The context is cast to Activity, so this dialog must be built with an Activity context
        // or Yes and No throw ClassCastException.
        if (v.getId() == btNo.getId()){
            ((Activity)mContext).finish();
        }
    }
}
