package allavel.photo.frame.pro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.util.MConfig;

/**
 * Rating prompt. Yes opens the store page for this package; No finishes the hosting activity.
 */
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
        // Must precede setContentView, as in the other dialogs.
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
        dismiss();
        if (v.getId() == btYes.getId()){
            // Only PLAYSTORE and SAMSUNGSTORE open a store. Any other mode skips the store but
            // still records the vote as done below.
            switch (MConfig.appMode){
                case PLAYSTORE:
                    gotoPlayStore();
                    break;
                case SAMSUNGSTORE:
                    gotoSamsungStore();
                    break;
            }
            MConfig.setVoteAppDone(mContext);
        }

        // The context is cast to Activity here, so this dialog must be built with an Activity
        // context or No throws ClassCastException.
        if (v.getId() == btNo.getId()){
            ((Activity)mContext).finish();
        }
    }

    private void gotoPlayStore(){
        Uri marketUri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
        try {
            mContext.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles the market scheme.
            e.printStackTrace();
        }
    }

    private void gotoSamsungStore(){
        // The URL is the string resource root with this app's package name appended.
        Uri marketUri = Uri
                .parse(mContext.getString(R.string.market_url_root_samsung) + mContext.getPackageName());
        Intent intent = new Intent();

        intent.setData(marketUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
