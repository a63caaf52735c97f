/*
 * Runs the home screen: it wires the menu buttons to other screens, spins the decorative circles,
 * and shows native ads in an FB and an AdMob container, reloading both on every fifth 7-second
 * tick while the screen is in the foreground. onCreate starts four background tasks whose results
 * all come back through actionPost, which stores the ad list, ad order, interstitial manager and
 * exit-ad object in fields. onBackPressed reads those fields to show an in-house exit ad or an
 * interstitial, and 500 ms later shows a vote dialog or an exit dialog filled from the fetched or
 * offline ad list. finish cancels unfinished tasks, and onDestroy stops the reload loop.
 */
package allavel.photo.frame.pro.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Vector;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.ads.AdmobNativeAdsManager;
import allavel.photo.frame.pro.ads.FBNativeAdsManager;
import allavel.photo.frame.pro.ads.InterstitialAdManager;
import allavel.photo.frame.pro.application.ImageLoaderConfig;
import allavel.photo.frame.pro.dialog.ExitDialogGridView;
import allavel.photo.frame.pro.dialog.VoteAppDialog;
import allavel.photo.frame.pro.model.ExitObject;
import allavel.photo.frame.pro.model.PomCoongAppModel;
import allavel.photo.frame.pro.tasks.GetAdsAvailableTask;
import allavel.photo.frame.pro.tasks.GetAdsExitTask;
import allavel.photo.frame.pro.tasks.GetAdsOrderTask;
import allavel.photo.frame.pro.tasks.GetAppForAdsTask;
import allavel.photo.frame.pro.tasks.MAsyncTask;
import allavel.photo.frame.pro.util.Logger;
import allavel.photo.frame.pro.util.MActivity;
import allavel.photo.frame.pro.util.MConfig;
import allavel.photo.frame.pro.util.MParser;
import allavel.photo.frame.pro.util.TestToast;
import allavel.photo.frame.pro.util.Utils;

import org.json.JSONObject;

/**
 * Acts as its own click listener and as the pre and post delegate of every task it starts, so all
 * task results land in actionPost.
 */
public class IntroductionActivity extends MActivity implements View.OnClickListener, MAsyncTask.OnPreExecuteDelegate, MAsyncTask.OnPostExecuteDelegate {
    private ImageView ivEditImage;
    private ImageView ivEditImageCircle;
    private ImageView ivGallery;
    private ImageView ivGalleryCircle;
    private ImageView ivSetting;
    private ImageView ivShop;
    private ImageView ivLike;
    private ImageView ivLikeCircle;
    private ImageView ivBackground;
    private ImageView imageView;

    private ExitObject exitObject;
    /**
     * Shared list of promoted apps: GetAppForAdsTask receives it at construction and fills it, the
     * offline parser may also fill it, and both exit-dialog paths read it.
     */
    private Vector<PomCoongAppModel> vtAppAds = new Vector<>();
    private GetAppForAdsTask mGetAppForAdsTask;
    private GetAdsOrderTask mGetAdsOrderTask;
    private GetAdsExitTask mGetAdsExitTask;
    private GetAdsAvailableTask mGetAdsAvailableTask;
    private ExitDialogGridView mExitDialog;
    private Animation animSlideOutLeft;
    private Animation animSlideInLeft;

    private FBNativeAdsManager fbNativeAdsManager;
    private AdmobNativeAdsManager admobNativeAdsManager;
    private InterstitialAdManager mInterstitialAdManager;

    @SuppressLint("HandlerLeak")
    Handler handleActionBackButtonPressed = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MConfig.getConnectionStatus(IntroductionActivity.this)) {
                if (MConfig.checkDisplayVoteAppMode(IntroductionActivity.this) && MConfig.appMode != MConfig.AppMode.APPSTOREVN) {
                    new VoteAppDialog(IntroductionActivity.this).show();
                } else
                    initGetAppForAdsTask();
            } else {
                // Cleared first so the offline dialog shows only what the parser adds now, not
                // entries left from an earlier fetch.
                vtAppAds.clear();
                MParser.parseListAdsModel(IntroductionActivity.this, MConfig.getAdsRespondeOffline(IntroductionActivity.this), vtAppAds);
                mExitDialog = new ExitDialogGridView(IntroductionActivity.this, vtAppAds);
                mExitDialog.show();
            }
        }
    };

    /**
     * appRunning gates the ad-reload counter and goes false in onPause, onStop and finish. In the
     * shown code, isBackButtonPressed is only ever set to true, so every later app-list task
     * result also opens the exit dialog.
     */
    private boolean appRunning = true;
    private boolean isBackButtonPressed = false;
    private int refreshAds = 1;
    /**
     * Replaced by the measured height of imageView once layout has run; here it is only logged.
     */
    private int heightOfAds = 100;

    @SuppressLint("HandlerLeak")
    Handler handleSlideToShowAd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (appRunning) {
                // refreshAds starts at 1, so the first reload happens when it reaches 5, four
                // ticks (28 s) after onCreate, and then every five ticks (35 s); while paused the
                // counter does not advance.
                refreshAds++;

                // reload the native ads every fifth tick
                if (refreshAds % 5 == 0) {
                    initAdmobNativeAds();
                    initFBNativeAds();
                }
            }
            // The next tick is scheduled even when the app is not running, so the loop keeps going
            // until onDestroy removes its messages.
            handleSlideToShowAd.sendEmptyMessageDelayed(1, 7000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);

        // Runs on a separate thread so the lookup stays off the main thread; nothing in this
        // activity waits for its result.
        new Thread(new Runnable() {
            public void run() {
                // get list other app
                MConfig.getOlalaPackageFirstTime(IntroductionActivity.this);
            }
        }).start();

        initUI();
        initControl();


        // A posted runnable runs after the view has been laid out, so getMeasuredHeight returns
        // the real size. AdMob is set up before FB because FB's callbacks call
        // admobNativeAdsManager.
        imageView.post(new Runnable() {
            public void run() {
                heightOfAds = imageView.getMeasuredHeight();

                initAdmobNativeAds();
                initFBNativeAds();

                Logger.e("CONCRETE", "height = " + heightOfAds);
            }
        });

        // Starts the self-rescheduling reload loop handled by handleSlideToShowAd.
        handleSlideToShowAd.sendEmptyMessageDelayed(1, 7000);

        // Results return through actionPost in whatever order the tasks finish, so the code there
        // must not assume that another task's field is already set.
        initGetAppForAdsTask();
        initGetAdsOrderTask();
        initGetAdsExitTask();
        initGetAdsAvailableTask();
    }

    /**
     * Empties the container and builds a fresh FB manager on each reload, then loads it. On
     * success it hides the AdMob view and sets the placeholder image to INVISIBLE, so the image
     * keeps its space. On error it falls back to loading the AdMob ad.
     */
    private void initFBNativeAds() {
        LinearLayout layFBNative = (LinearLayout) findViewById(R.id.fb_native_ad_container);

        layFBNative.removeAllViews();

        fbNativeAdsManager = new FBNativeAdsManager(this, getString(R.string.fbads_native_1), layFBNative, true);
        fbNativeAdsManager.setOnAdLoadedDelegate(new FBNativeAdsManager.OnAdLoadedDelegate() {
            @Override
            public void onFBNativeAdLoaded(Ad ad) {
                admobNativeAdsManager.hide();
                fbNativeAdsManager.show();

                imageView.setVisibility(View.INVISIBLE);
            }
        });

        fbNativeAdsManager.setOnAdErrorDelegate(new FBNativeAdsManager.OnAdErrorDelegate() {
            @Override
            public void onFBNativeAdError(Ad ad, AdError adError) {
                Logger.e("FBADS", "Start load StartApp instead");

                admobNativeAdsManager.loadAd();
            }
        });

        fbNativeAdsManager.loadAd();
    }

    /**
     * Only builds the AdMob manager and its callbacks. Nothing here calls loadAd; the FB error
     * callback is the only place that loads it. A load error is only logged.
     */
    private void initAdmobNativeAds() {
        FrameLayout layAdmobNative = (FrameLayout) findViewById(R.id.admob_native_ad_container);

        layAdmobNative.removeAllViews();

        admobNativeAdsManager = new AdmobNativeAdsManager(this, getString(R.string.admob_native), layAdmobNative, false);
        admobNativeAdsManager.setOnAdLoadedDelegate(new AdmobNativeAdsManager.OnAdLoadedDelegate() {
            @Override
            public void onAdmobNativeAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                Logger.e("ADMOB", "LOAD ADMOB NATIVE SUCCESSFUL!");

                fbNativeAdsManager.hide();
                admobNativeAdsManager.show();

                imageView.setVisibility(View.INVISIBLE);
            }
        });

        admobNativeAdsManager.setOnAdErrorDelegate(new AdmobNativeAdsManager.OnAdErrorDelegate() {
            @Override
            public void onAdmobNativeAdError(int errorCode) {
                Logger.e("ADMOB", "Start load StartApp instead");
            }
        });
    }

    private void initUI() {
        ivEditImage = (ImageView) findViewById(R.id.iv_edit_image);
        ivEditImageCircle = (ImageView) findViewById(R.id.iv_circle);
        ivGallery = (ImageView) findViewById(R.id.iv_gallery);
        ivGalleryCircle = (ImageView) findViewById(R.id.iv_gallery_circle);
        ivLike = (ImageView) findViewById(R.id.iv_like);
        ivLikeCircle = (ImageView) findViewById(R.id.iv_like_circle);
        ivSetting = (ImageView) findViewById(R.id.iv_setting);
        ivShop = (ImageView) findViewById(R.id.iv_shop);
        ivBackground = (ImageView) findViewById(R.id.iv_background);
        imageView = (ImageView) findViewById(R.id.image_view);
    }

    private void initControl() {
        ivEditImage.setOnClickListener(this);
        ivGallery.setOnClickListener(this);
        ivLike.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ivShop.setOnClickListener(this);
        imageView.setOnClickListener(this);

        Animation rotateAnimationEditImage = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        ivEditImageCircle.startAnimation(rotateAnimationEditImage);

        Animation rotateAnimationGallery = AnimationUtils.loadAnimation(this,
                R.anim.rotate_anim);
        // The gallery and like circles take 20000 ms per rotation, while the edit circle keeps the
        // duration set in the animation resource.
        rotateAnimationGallery.setDuration(20000);
        ivGalleryCircle.startAnimation(rotateAnimationGallery);

        Animation rotateAnimationLike = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        rotateAnimationLike.setDuration(20000);
        ivLikeCircle.startAnimation(rotateAnimationLike);

        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.bg_main_1, ivBackground,
                ImageLoaderConfig.getDisplayConfig());

        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.img_splash_screen_1, imageView,
                ImageLoaderConfig.getDisplayConfig());

        animSlideOutLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        animSlideOutLeft.setDuration(1000);
        // When the slide-out ends, the image becomes GONE, so it no longer takes up layout space.
        animSlideOutLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(View.GONE);
            }
        });

        animSlideInLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        animSlideInLeft.setDuration(1000);
        animSlideInLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Matches on view ids. The first three cases are exclusive; the remaining three are then
        // tested independently.
        if (v.getId() == ivEditImage.getId()) {
            startActivity(new Intent(IntroductionActivity.this, ChooseFrameActivity.class));
        } else if (v.getId() == ivGallery.getId()) {
            startActivity(new Intent(IntroductionActivity.this, GalleryActivity.class));
        } else if (v.getId() == ivLike.getId()) {
            MConfig.voteApp(this, getPackageName());
        } else {
            if (v.getId() == ivSetting.getId()) {
                startActivity(new Intent(IntroductionActivity.this, SettingActivity.class));
            }
            if (v.getId() == ivShop.getId()) {
                startActivity(new Intent(IntroductionActivity.this, PomCoongListAdsActivity.class));
            }
            if (v.getId() == imageView.getId()) {
                imageView.startAnimation(animSlideOutLeft);
            }
        }
    }

    private void initGetAppForAdsTask() {
        // An AsyncTask instance can execute only once, so a new task is made only when none exists
        // or the last one has finished. A back press while it is still running therefore reuses
        // the pending task rather than starting a second one.
        if (mGetAppForAdsTask == null || mGetAppForAdsTask.getStatus() == AsyncTask.Status.FINISHED) {
            mGetAppForAdsTask = new GetAppForAdsTask(this, vtAppAds);
            mGetAppForAdsTask.setOnPreExecuteDelegate(this);
            mGetAppForAdsTask.setOnPostExecuteDelegate(this);
            mGetAppForAdsTask.execute(this);
        }
    }

    private void initGetAdsOrderTask() {
        if (mGetAdsOrderTask == null || mGetAdsOrderTask.getStatus() == AsyncTask.Status.FINISHED) {
            mGetAdsOrderTask = new GetAdsOrderTask(this);
            mGetAdsOrderTask.setOnPreExecuteDelegate(this);
            mGetAdsOrderTask.setOnPostExecuteDelegate(this);
            mGetAdsOrderTask.execute(this);
        }
    }

    private void initGetAdsAvailableTask() {
        if (mGetAdsAvailableTask == null || mGetAdsAvailableTask.getStatus() == AsyncTask.Status.FINISHED) {
            mGetAdsAvailableTask = new GetAdsAvailableTask(this);
            mGetAdsAvailableTask.setOnPreExecuteDelegate(this);
            mGetAdsAvailableTask.setOnPostExecuteDelegate(this);
            mGetAdsAvailableTask.execute(this);
        }
    }

    private void initGetAdsExitTask() {
        if (mGetAdsExitTask == null || mGetAdsExitTask.getStatus() == AsyncTask.Status.FINISHED) {
            mGetAdsExitTask = new GetAdsExitTask(this);
            mGetAdsExitTask.setOnPreExecuteDelegate(this);
            mGetAdsExitTask.setOnPostExecuteDelegate(this);
            mGetAdsExitTask.execute(this);
        }
    }

    @Override
    public ProgressBar actionPre(MAsyncTask task) throws Exception {
        return null;
    }

    @Override
    public void actionPost(MAsyncTask task, Object result) throws Exception {
        if (task instanceof GetAppForAdsTask) {
            // If the task added nothing, for example because the fetch failed, the cached offline
            // response fills the list so the exit dialog still has entries.
            if (vtAppAds.size() == 0)
                MParser.parseListAdsModel(this, MConfig.getAdsRespondeOffline(this), vtAppAds);

            // Covers a back press that came before this task finished: the dialog opens here
            // instead of from the delayed handler.
            if (isBackButtonPressed) {
                mExitDialog = new ExitDialogGridView(this, vtAppAds);
                mExitDialog.show();
            }
        } else if (task instanceof GetAdsOrderTask) {
            int adsOrder = (Integer) result;
            // Saves the ad order in MConfig, where other screens can read it.
            MConfig.setAdsOrder(this, adsOrder);
        } else if (task instanceof GetAdsAvailableTask) {
            // Example: a missing key, a null result or a flag of 1 leaves the configured
            // interstitial id unchanged; any other flag value makes the id end with "Disable".
            // Because the manager is created only here, onBackPressed shows no interstitial until
            // this task has finished.
            String fbIdDisable = "";

            if (result != null) {
                JSONObject jsonObject = (JSONObject) result;
                Logger.e("CONCRETE", "ADS AVAILABLE = " + jsonObject);

                if (jsonObject.has(GetAdsAvailableTask.KEY_ADS_BACK_FB)) {
                    if (jsonObject.getInt(GetAdsAvailableTask.KEY_ADS_BACK_FB) == 1)
                        fbIdDisable = "";
                    else
                        fbIdDisable = "Disable";
                }
            }

            mInterstitialAdManager = new InterstitialAdManager(this, getString(R.string.fbads_interstitial_1) + fbIdDisable);
        } else if (task instanceof GetAdsExitTask) {
            // Kept for onBackPressed. When the exit object is not active, its cover image is
            // loaded into the iv_ads_temp view.
            exitObject = (ExitObject) result;

            if (!exitObject.isActived()) {
                Logger.e("CONCRETE", "LOAD POMCOONGADS FIRST");

                ImageLoader.getInstance().displayImage(exitObject.getAdsCoverUrl(),
                        (ImageView) findViewById(R.id.iv_ads_temp), ImageLoaderConfig.getDisplayConfig());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never closes the activity directly; the exit flow goes
        // through the dialogs instead.
        isBackButtonPressed = true;

        if (exitObject != null && !exitObject.isActived()) {
            Utils.showPomCoongAds(this, exitObject);
        } else {
            if (mInterstitialAdManager != null)
                mInterstitialAdManager.showInterstitialAds(appRunning);
        }

        // The 500 ms delay gives the ad shown above a head start before the vote or exit dialog
        // step runs.
        handleActionBackButtonPressed.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();

        new TestToast(this, "On resume").show();

        // Resumes reload counting. It also restarts the slide animation of an exit dialog that is
        // still showing and resumes the interstitial manager.
        appRunning = true;

        if (mExitDialog != null && mExitDialog.isShowing()) {
            mExitDialog.startShowSlideAnimation();
        }

        if (mInterstitialAdManager != null) {
            mInterstitialAdManager.resume();
        }
    }

    @Override
    protected void onPause() {
        new TestToast(this, "On pause").show();

        // Stops the reload counter; the tick loop itself stays scheduled.
        appRunning = false;
        super.onPause();

        if (mInterstitialAdManager != null) {
            mInterstitialAdManager.pause();
        }
    }

    @Override
    protected void onStop() {
        new TestToast(this, "On Stop").show();
        appRunning = false;
        super.onStop();
    }

    @Override
    public void finish() {
        appRunning = false;

        // cancel(true) may interrupt a running task. Finished tasks are skipped, since cancelling
        // them would do nothing.
        if (mGetAppForAdsTask != null && mGetAppForAdsTask.getStatus() != AsyncTask.Status.FINISHED) {
            mGetAppForAdsTask.cancel(true);
        }
        if (mGetAdsOrderTask != null && mGetAdsOrderTask.getStatus() != AsyncTask.Status.FINISHED) {
            mGetAdsOrderTask.cancel(true);
        }
        if (mGetAdsExitTask != null && mGetAdsExitTask.getStatus() != AsyncTask.Status.FINISHED) {
            mGetAdsExitTask.cancel(true);
        }
        if (mGetAdsAvailableTask != null && mGetAdsAvailableTask.getStatus() != AsyncTask.Status.FINISHED) {
            mGetAdsAvailableTask.cancel(true);
        }

        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Removing every pending message ends the 7-second loop, which would otherwise keep
        // rescheduling itself.
        handleSlideToShowAd.removeCallbacksAndMessages(null);

        if (mInterstitialAdManager != null)
            mInterstitialAdManager.destroy();

        super.onDestroy();
    }
}
