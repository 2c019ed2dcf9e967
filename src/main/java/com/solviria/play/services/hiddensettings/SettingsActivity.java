/*
 * Lists the enabled, exported activities of the Google Play services package whose names match a
 * fixed list, and launches the tapped one by explicit component. Alongside, it drives AdMob and
 * Unity banner and interstitial ads. onCreate fills the list and then initializes the ad SDKs, and
 * onResume posts a delayed interstitial behind a modal progress dialog on the resumes picked by
 * mShowInterstitial. The isDestroy flag, set false in onResume and true in onDestroy, stops ad
 * callbacks from showing or attaching anything after destruction, and onDestroy also clears
 * pending handler posts. Two presses of back within two seconds finish the activity.
 */
package com.solviria.play.services.hiddensettings;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.jami.tool.play.services.hidden.settings.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Package whose activities are queried in initActivitys and used as the component package for
     * each launch.
     */
    public static final String PLAY_SERVICE_PKG_NAME = "com.google.android.gms";
    private ListView mListViewActivitys;
    /**
     * Counts AdMob interstitial load failures; retries stop once it passes 5, and showInterstitial
     * resets it to 0.
     */
    private int mLoadAdFailTimes = 0;
    ArrayList<ActivityInfo> mActivitysArr = new ArrayList<>();
    private ProgressDialog progressDialog;
    private AdView mAdmobBannerView = null;
    private InterstitialAd mInterstitial = null;
    /**
     * Resume counter: a delayed interstitial is attempted when its value mod 3 is 1, and it moves
     * past that value only if an ad was ready.
     */
    private int mShowInterstitial = 0;
    /**
     * Set true in onDestroy and false in onResume; ad callbacks and showAdmobInterstitial check it
     * so nothing is shown or attached after destruction.
     */
    private boolean isDestroy = false;
    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private long mPreKeyDownTime = 0L;
    /**
     * Runs the delayed ad show. Its callbacks are removed in onDestroy.
     */
    private Handler mHandler = new Handler();

    /**
     * Allowed activity names. isValidActivitys matches by substring, so an installed name only
     * needs to occur inside one of these entries.
     */
    private String[] mActivitys = {
            "com.google.android.gms.ads.settings.AdsSettingsActivity",
            "co.g.Space",
            "com.google.android.gms.car.CarServiceSettingsActivity2",
            "com.google.android.gms.feedback.FeedbackActivity",
            "com.google.android.gms.fitness.settings.FitnessSettingsActivity",
            "com.google.android.gms.games.PlayGamesUpgradeActivity",
            "com.google.android.gms.gcm.GcmDiagnostics",
            "com.google.android.gms.icing.ui.IcingManageSpaceActivity",
            "com.google.android.gms.instantapps.settings.SettingsActivity",
            "com.google.android.gms.kids.KidSetupActivity",
            "com.google.android.location.settings.GoogleLocationSettingsActivity",
            "com.google.android.location.settings.LocationHistorySettingsActivity",
            "com.google.android.gms.locationsharing.activity.LocationSharingRedirectActivity",
            "com.google.android.gms.nearby.discovery.devices.FindDeviceActivity",
            "com.google.android.gms.update.SystemUpdateActivity",
            "com.google.android.gms.people.sync.coreui.ContactsSyncCoreActivity",
            "com.google.android.gms.plus.apps.ListAppsActivity",
            "com.google.android.gms.romanesco.settings.ContactsRestoreSettingsActivity",
            "com.google.android.gms.security.settings.SecuritySettingsActivity",
            "com.google.android.gms.security.settings.VerifyAppsSettingsActivity",
            "com.google.android.gms.smartdevice.setup.ui.DiscoveryActivity",
            "com.google.android.gms.thunderbird.settings.ThunderbirdSettingsActivity",
            "com.google.android.gms.trustagent.TrustAgentOnboardingActivity",
            "com.google.android.gms.trustagent.discovery.WebpageOnbodyPromotionActivity",
            "com.google.android.gms.wearable.ui.WearableManageSpaceActivity",
            "com.google.android.gms.app.settings.GoogleSettingsLink",
    };

    /**
     * One listener instance shared by every BannerView that showUnityBanner creates.
     */
    UnityBannerListener bannerListener = new UnityBannerListener();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        mAdmobBannerView = findViewById(R.id.adView);
        mListViewActivitys = findViewById(R.id.list_viewactivitys);
        initActivitys();
        initAd();
    }

    public void initAd() {

        // Both SDKs are initialized before any load; the false argument turns Unity test mode off.
        MobileAds.initialize(this, Constant.AD_ADMOB_APPID);
        UnityAds.initialize(this, Constant.AD_UNITY_APPID, new UnityAdsListener(), false);

        mAdmobBannerView = findViewById(R.id.adView);
        // Created once and reused for every later load; showAdmobInterstitial, showInterstitial
        // and postDelayShowAd all read it.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(Constant.AD_ADMOB_INTERSTITIAL);

        if (isCanShowAds()) {
            showUnityBanner();
        }

        if (isCanShowAds()) {
            showAdmobBanner();
        }

        if (isCanShowAds()) {
            // Preloads an interstitial without showing it, so a later showInterstitial can show it
            // at once.
            showAdmobInterstitial(false);
        }

    }

    private void initActivitys() {
        try {
            // Throws NameNotFoundException when Play services is not installed; the catch then
            // leaves the list empty, and the adapter below is still attached.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(PLAY_SERVICE_PKG_NAME, PackageManager.GET_ACTIVITIES);
            for (ActivityInfo activity : packageInfo.activities) {
                // Keeps only components that are enabled, exported and on the allowed list, in the
                // order the package manager returns them.
                if (activity.enabled && activity.exported && isValidActivitys(activity.name)) {
                    mActivitysArr.add(activity);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayAdapter<ActivityInfo> adapter = new MyAdapter(this, mActivitysArr, this);
        mListViewActivitys.setAdapter(adapter);
        mListViewActivitys.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mActivitysArr directly, which holds because the adapter is
                // backed by that same list.
                ComponentName componetName = new ComponentName(
                        PLAY_SERVICE_PKG_NAME, mActivitysArr.get(position).name);
                try {
                    Intent intent = new Intent();
                    intent.setComponent(componetName);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(SettingsActivity.this, e.toString(), Toast.LENGTH_LONG)
                            .show();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // The AdMob banner is resumed here and paused in onPause, following the activity
        // lifecycle.
        if (mAdmobBannerView != null) {
            mAdmobBannerView.resume();
        }

        // With the counter at 0, the first resume moves it to 1. The second resume sees 1 and
        // posts the delayed show; if an ad was ready the counter becomes 2, otherwise it stays 1
        // and the next resume tries again. After that, 2 goes to 3, 3 goes to 4, and 4 triggers
        // the next attempt.
        if (mShowInterstitial % 3 == 1) {
            if (postDelayShowAd(Constant.NUMBER_ONE_SECOND)) {
                mShowInterstitial++;
            }
        } else {
            mShowInterstitial++;
        }


        // Cleared here so a resumed activity accepts ad callbacks again.
        isDestroy = false;
    }

    @Override
    public void onPause() {

        if (mAdmobBannerView != null) {
            mAdmobBannerView.pause();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mAdmobBannerView != null) {
            mAdmobBannerView.destroy();
        }
        // topBanner is null if showUnityBanner never ran.
        if (topBanner != null) {
            topBanner.destroy();
        }
        // Drops the pending delayed show so its runnable cannot run after destruction; the dialog
        // is dismissed here because that runnable would otherwise have done it.
        mHandler.removeCallbacksAndMessages(null);
        dismissProgressDialog();

        isDestroy = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.rating:
                Utils.goToSamsungMarket(this, this.getPackageName());
                break;
            // Consumed with no action, since ret stays true.
            case android.R.id.home:

                break;
            case R.id.share:
                share();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    private void share() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        // The shared text is the store URL prefix followed by this app's package name.
        i.putExtra(Intent.EXTRA_TEXT,
                Constant.SAMSUNG_URL + getPackageName());
        startActivity(Intent.createChooser(i, getString(R.string.share)));
    }

    private boolean isValidActivitys(String activityName) {
        boolean valid = false;
        for (String activity : mActivitys) {
            // Tests whether the installed name occurs inside an allowed entry, not the reverse.
            // For example, com.google.android.gms.car.CarServiceSettingsActivity would match the
            // entry ending in CarServiceSettingsActivity2.
            if (activity.contains(activityName)) {
                valid = true;
                break;
            }
        }

        return valid;
    }

    public void showAdmobBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each override only calls the default behaviour; loading and display are left to the
        // banner view.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }
        };
        mAdmobBannerView.setAdListener(adListener);
        mAdmobBannerView.loadAd(adRequest);
    }

    public void showAdmobInterstitial(boolean show) {

        if (isDestroy == true) {
            return;
        }

        // Issues a new request only when no ad is loading or already loaded, so repeated calls do
        // not stack requests.
        if (mInterstitial == null || (!mInterstitial.isLoading() && !mInterstitial.isLoaded())) {
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                    // Retries at once with the same show flag. Because the test is <= 5, up to six
                    // retries follow the first failure until showInterstitial resets the count.
                    if (mLoadAdFailTimes <= 5) {
                        mLoadAdFailTimes++;
                        showAdmobInterstitial(show);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // An ad that finishes loading after the activity is destroyed is not shown.
                    if (show && isDestroy == false) {
                        mInterstitial.show();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // Preloads the next interstitial, unshown, as soon as one is closed.
                    showAdmobInterstitial(false);


                }
            };
            mInterstitial.setAdListener(adListener);
            mInterstitial.loadAd(interstitialRequest);
        }
    }

    public boolean showInterstitial() {
        // Each show attempt gives the AdMob retry logic a fresh budget of failures.
        mLoadAdFailTimes = 0;
        boolean isShowed = false;

        // Order of preference: a loaded AdMob ad, then a ready Unity placement (with an AdMob
        // preload started), or else an AdMob load with show set to true so the ad appears when it
        // finishes.
        if (isCanShowAds()) {
            if (mInterstitial != null && mInterstitial.isLoaded()) {
                mInterstitial.show();
                isShowed = true;
            } else if (UnityAds.isReady(Constant.AD_UNITY_INTERSTITIAL)) {
                UnityAds.show(this, Constant.AD_UNITY_INTERSTITIAL);
                showAdmobInterstitial(false);
                isShowed = true;
            } else {
                showAdmobInterstitial(true);
            }
        }

        // Returns false when nothing was ready, even if a load that shows on completion was
        // started.
        return isShowed;
    }

    /**
     * Returns true on every call, so every gated ad call in initAd and showInterstitial runs.
     */
    public static boolean isCanShowAds() {
        long CUR_TIME = 1574336305000L;
        long curTime = System.currentTimeMillis();

        return true;
    }

    /**
     * The delay is in milliseconds. The return value reflects readiness at call time, but the
     * delayed show runs regardless, unless the activity is destroyed first.
     */
    public boolean postDelayShowAd(long delayMillis) {
        // The dialog cannot be cancelled, so it stays up until the delayed runnable or onDestroy
        // dismisses it.
        showProgressDialog(this, "Loading...");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInterstitial();
                dismissProgressDialog();
            }
        }, delayMillis);
        return (mInterstitial != null && mInterstitial.isLoaded()) || UnityAds.isReady(Constant.AD_UNITY_INTERSTITIAL);
    }

    public void showProgressDialog(Context mContext, String text) {
        // The dialog is built once, with the first context passed, and reused; later calls only
        // change the message and show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        progressDialog.setMessage(text);
        progressDialog.setCancelable(false);

        progressDialog.show();
    }


    /**
     * Returns true only if the dialog existed and was showing, so a second call in a row returns
     * false.
     */
    public Boolean dismissProgressDialog() {
        Boolean isDismissed = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            isDismissed = true;
        }

        return isDismissed;
    }

    // 顶部横幅广告
    BannerView topBanner;
    /**
     * Container found by id when a Unity banner loads; the banner is added to it.
     */
    RelativeLayout topBannerView;


    public void showUnityBanner() {
        // Each call builds a new 320 by 50 banner and replaces topBanner; the banner is attached
        // only once the load callback fires.
        topBanner = new BannerView(this, Constant.AD_UNITY_BANNER, new UnityBannerSize(320, 50));
        topBanner.setListener(bannerListener);
        topBanner.load();
    }

    private class UnityBannerListener implements BannerView.IListener {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
            if (isDestroy == false) {
                topBannerView = findViewById(R.id.topBanner);
                // Adds the topBanner field rather than the bannerAdView argument, so it attaches
                // whichever banner showUnityBanner created last.
                topBannerView.addView(topBanner);
            }
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {

        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {

        }

        @Override
        public void onBannerLeftApplication(BannerView bannerAdView) {

        }
    }

    /**
     * Every callback is empty; readiness is instead polled with UnityAds.isReady in
     * showInterstitial and postDelayShowAd.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second press within 2000 ms of the recorded one finishes the activity; otherwise
            // the time is recorded and a hint toast is shown. For example, presses at t and t+1500
            // ms finish it, while presses at t and t+2500 ms only restart the window.
            if (mPreKeyDownTime > 0L && System.currentTimeMillis() - mPreKeyDownTime < 2000) {
                this.finish();
            } else {
                mPreKeyDownTime = System.currentTimeMillis();
                Toast.makeText(this, this.getResources().getString(R.string.app_prees), Toast.LENGTH_LONG).show();
            }
        }

        return false;
    }

}
