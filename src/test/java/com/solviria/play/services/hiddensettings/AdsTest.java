/*
 * Robolectric tests of SettingsActivity's ads, run against the ad stubs. Those stubs decide
 * whether a load succeeds from the network state at the moment the load is made, and post the
 * answer to the main looper. Tests may cut the network first, then advance the main looper with
 * idle, idleFor or runOneTask so posted answers and delayed steps run before the asserts.
 */
package com.solviria.play.services.hiddensettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jami.tool.play.services.hidden.settings.R;
import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * A null active network makes later stub loads fail, but a load already made keeps the answer
     * it read, so call this before the loads it should affect.
     */
    private static void disconnect() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void bannersShowAfterStart() {
        SettingsActivity activity = Start.launch().get();

        ViewGroup topBanner = activity.findViewById(R.id.topBanner);
        assertEquals(1, topBanner.getChildCount());
        assertTrue(topBanner.getChildAt(0) instanceof BannerView);
        // The AdMob stub view starts GONE and turns VISIBLE only on a successful load, so VISIBLE
        // proves that load went through.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void noBannersWithoutNetworkAndTheListStillShows() {
        disconnect();
        // Play services is installed so the list has rows; the last check then shows the list is
        // built even though both banner loads fail.
        Start.installPlayServices();
        SettingsActivity activity = Start.launch().get();

        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.topBanner)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertFalse(Start.rows(activity).isEmpty());
    }

    @Test
    public void secondResumeShowsTheInterstitialAndClosingPreloadsTheNext() {
        ActivityController<SettingsActivity> controller = Start.launch();

        // Launch made the first resume; this second one is expected to put up a loading dialog
        // ahead of the interstitial.
        controller.pause().resume();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        assertEquals("Loading...", shadowOf((ProgressDialog) loading).getMessage());

        // Runs the tasks due within one second, the time the loading dialog is expected to stay up
        // before the ad replaces it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotSame(loading, ad);
        assertTrue(ad.isShowing());
        assertFalse(loading.isShowing());

        // The next turn is the fifth resume. Its ad was preloaded on closing, so it shows offline.
        ad.dismiss();
        // Idling runs the dismiss callback and the preload's answer while still online; only then
        // is the network cut.
        shadowOf(Looper.getMainLooper()).idle();
        disconnect();
        // Three pause–resume pairs take the resume count from two to five.
        controller.pause().resume().pause().resume().pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog next = ShadowDialog.getLatestDialog();
        // The next dialog is neither a loading dialog nor the closed ad, and a fresh load would
        // fail offline, so this must be the preloaded ad.
        assertNotSame(ad, next);
        assertTrue(next.isShowing() && !(next instanceof ProgressDialog));
    }

    @Test
    public void closingWithinTheDelayDropsTheLoadingDialogAndTheAd() {
        ActivityController<SettingsActivity> controller = Start.launch();

        controller.pause().resume();
        Dialog loading = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // It is still the loading dialog after the delay, so no ad dialog was made for the
        // destroyed activity.
        assertSame(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedInterstitialLoadIsRetriedAtMostSixTimes() {
        disconnect();
        SettingsActivity activity = Start.launch().get();

        // Each task run below is counted as one failed load's answer, which the stub posts to the
        // main looper.
        activity.showInterstitial();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int loads = 0;
        while (!looper.isIdle() && loads < 20) {
            looper.runOneTask();
            loads++;
        }
        // Seven tasks are the first load and six retries; the cap of 20 only ends the loop if the
        // retries never stop.
        assertEquals(7, loads);
    }
}
