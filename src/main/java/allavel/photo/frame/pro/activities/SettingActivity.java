/*
 * Builds the settings screen, whose rows start outside actions: a mail chooser, a plain-text share
 * sheet, MConfig.voteApp for the vote, update and version rows, and a Facebook page view. onCreate
 * runs three steps in a fixed order. initUI binds the views, iniControl wires listeners and fills
 * the version label, and configUIAppWithNativeStore hides rows for the APPSTOREVN mode. The later
 * steps read fields that initUI sets. A single onClick sends every tap to its action by comparing
 * view ids.
 */
package allavel.photo.frame.pro.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.util.MActivity;
import allavel.photo.frame.pro.util.MConfig;
import allavel.photo.frame.pro.util.Until;

public class SettingActivity extends MActivity implements View.OnClickListener {

    private LinearLayout llEmailUs, llShareWithFriends, llVoteApp, llFacebook, llUpdateApp;
    private TextView tvVersionApp;
    private ImageView ivAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        initUI();
        // Must follow initUI, because it dereferences the bound fields and would throw
        // NullPointerException on any that are still unset.
        iniControl();
        configUIAppWithNativeStore();
    }


    private void initUI() {
        llEmailUs = (LinearLayout) findViewById(R.id.ll_email_us);
        llShareWithFriends = (LinearLayout) findViewById(R.id.ll_share_with_friends);
        llVoteApp = (LinearLayout) findViewById(R.id.ll_vote_app);
        llFacebook = (LinearLayout) findViewById(R.id.ll_facebook);
        llUpdateApp = (LinearLayout) findViewById(R.id.ll_version_app);
        tvVersionApp = (TextView) findViewById(R.id.tv_version);
        ivAds = (ImageView) findViewById(R.id.iv_ads);

    }

    private void iniControl() {
        final TextView tvAdsContent = (TextView) findViewById(R.id.tv_ads);
        // Fills the ad icon and its text view that sit in the settings layout.
        Until.showRandomIconAds(this, ivAds, tvAdsContent);

        llEmailUs.setOnClickListener(this);
        llShareWithFriends.setOnClickListener(this);
        llVoteApp.setOnClickListener(this);
        llFacebook.setOnClickListener(this);
        llUpdateApp.setOnClickListener(this);
        tvVersionApp.setOnClickListener(this);

        PackageManager manager = this.getPackageManager();
        PackageInfo info;
        try {
            // Flags 0 ask for basic package data only. If the lookup throws, the trace is printed
            // and the label keeps its layout text.
            info = manager.getPackageInfo(this.getPackageName(), 0);
            // R.string.version is used as a format string, with versionName as its single
            // argument.
            tvVersionApp.setText(String.format(getString(R.string.version), info.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void configUIAppWithNativeStore() {
        // Only APPSTOREVN changes anything. In every other mode all rows stay visible.
        switch (MConfig.appMode) {
            case APPSTOREVN:
                llVoteApp.setVisibility(View.GONE);
                llUpdateApp.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view's id with a field's id. If two views shared an id,
        // the first matching branch would win.
        if (v.getId() == llEmailUs.getId()) {
            Intent i = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail.
            i.setData(Uri.parse("mailto:support@app.example"));
            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.resource_app_name));
            startActivity(Intent.createChooser(i, "Send mail to " + getString(R.string.resource_app_name)));
        } else if (v.getId() == llShareWithFriends.getId()) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The shared text ends with this app's package name, so it points at the listing for
            // whatever package is installed.
            sharingIntent.putExtra(
                    android.content.Intent.EXTRA_TEXT,
                    "So much fun to edit your photos and pictures. Download this free picture editor now (^O^) : https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(sharingIntent,
                    "Share app with friends"));
        } else if (v.getId() == llVoteApp.getId()) {
            MConfig.voteApp(this, getPackageName());
        } else if (v.getId() == llFacebook.getId()) {
            // startActivity throws when no installed app handles the fb scheme. The catch turns
            // that into a toast instead of a crash.
            try {
                Uri marketUriFanpage = Uri.parse("fb://page/1000000000000000");
                Intent intentFanpage = new Intent(Intent.ACTION_VIEW, marketUriFanpage);
                startActivity(intentFanpage);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Facebook application not found", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == llUpdateApp.getId() || v.getId() == tvVersionApp.getId()) {
            MConfig.voteApp(this, getPackageName());
        }
    }

    @Override
    protected void onDestroy() {
        // Only calls through. The activity holds no resources of its own to release.
        super.onDestroy();
    }
}
