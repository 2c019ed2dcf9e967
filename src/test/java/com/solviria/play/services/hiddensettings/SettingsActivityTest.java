package com.solviria.play.services.hiddensettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.ListView;

import com.jami.tool.play.services.hidden.settings.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void listsOnlyEnabledExportedListedActivities() {
        Start.installPlayServices();
        SettingsActivity activity = Start.launch().get();

        // Of Start's six activities, Sign in is not on the app's list, GCM diagnostics is disabled
        // and Kid setup is not exported. Each row shows the label, then the class's last name part
        // without a trailing Activity, so SystemUpdateActivity becomes SystemUpdate.
        assertEquals("Ads (AdsSettings)\nSystem update (SystemUpdate)\nGoogle settings (GoogleSettingsLink)\n",
                Start.rows(activity));
    }

    @Test
    public void opensWithEmptyListWithoutPlayServices() {
        SettingsActivity activity = Start.launch().get();

        assertEquals("", Start.rows(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tapStartsTheScreenInPlayServices() {
        Start.installPlayServices();
        SettingsActivity activity = Start.launch().get();
        ListView list = activity.findViewById(R.id.list_viewactivitys);

        // Position 1 is System update in the order above, so its class is the component expected.
        shadowOf(list).performItemClick(1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(SettingsActivity.PLAY_SERVICE_PKG_NAME,
                "com.google.android.gms.update.SystemUpdateActivity"), started.getComponent());
    }

    @Test
    public void failedStartShowsTheExceptionInAToast() {
        Start.installPlayServices();
        SettingsActivity activity = Start.launch().get();
        ListView list = activity.findViewById(R.id.list_viewactivitys);
        // The rows are already built, so removing the package leaves them in place;
        // checkActivities(true) makes startActivity throw for an intent that no installed activity
        // resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(SettingsActivity.PLAY_SERVICE_PKG_NAME);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        shadowOf(list).performItemClick(0);

        // The test checks only the start of the text: the toast is expected to begin with the
        // exception's class name, and anything after that is not checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("android.content.ActivityNotFoundException"));
    }

    /** Instrumenting the app's classes makes their System.currentTimeMillis follow SystemClock. */
    @Test
    @Config(instrumentedPackages = "com.solviria.play.services.hiddensettings")
    public void secondBackWithinTwoSecondsExits() {
        SettingsActivity activity = Start.launch().get();

        pressBack(activity);
        assertEquals(activity.getString(R.string.app_prees), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // 2.5 s after the first press is past the two-second window, so this press counts as a new
        // first press.
        SystemClock.sleep(2500);
        pressBack(activity);
        assertFalse(activity.isFinishing());

        SystemClock.sleep(1000);
        // 1 s after the previous press falls inside the window, so the activity finishes.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(SettingsActivity activity) {
        // Only a down event is sent, so the activity must act on the key's press, not its release.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void ratingOpensTheStorePage() {
        SettingsActivity activity = Start.launch().get();

        shadowOf(activity).clickMenuItem(R.id.rating);

        // This is the same ACTION_VIEW store link that Utils.goToSamsungMarket builds.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Constant.SAMSUNG_URL + activity.getPackageName(), started.getDataString());
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        SettingsActivity activity = Start.launch().get();

        shadowOf(activity).clickMenuItem(R.id.share);

        // Intent.createChooser puts the title in EXTRA_TITLE and the wrapped intent in
        // EXTRA_INTENT, which the asserts below unpack.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(Constant.SAMSUNG_URL + activity.getPackageName(), sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
