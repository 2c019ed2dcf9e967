package com.solviria.play.services.hiddensettings;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jami.tool.play.services.hidden.settings.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric, its host here, and does the device's part: it stands in for
 * the device's Play services package (com.google.android.gms) with a few labelled activities,
 * launches SettingsActivity as the launcher would and prints each row of its list, then which
 * banners show. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Installs the stand-in Play services package: three activities in SettingsActivity's list,
     * one not in it, one disabled and one not exported.
     */
    static void installPlayServices() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = SettingsActivity.PLAY_SERVICE_PKG_NAME;
        playServices.applicationInfo = new ApplicationInfo();
        playServices.applicationInfo.packageName = playServices.packageName;
        playServices.activities = new ActivityInfo[]{
                activity(playServices, "com.google.android.gms.ads.settings.AdsSettingsActivity", "Ads", true, true),
                activity(playServices, "com.google.android.gms.update.SystemUpdateActivity", "System update", true, true),
                activity(playServices, "com.google.android.gms.app.settings.GoogleSettingsLink", "Google settings", true, true),
                activity(playServices, "com.google.android.gms.auth.login.LoginActivity", "Sign in", true, true),
                activity(playServices, "com.google.android.gms.gcm.GcmDiagnostics", "GCM diagnostics", false, true),
                activity(playServices, "com.google.android.gms.kids.KidSetupActivity", "Kid setup", true, false),
        };
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
    }

    private static ActivityInfo activity(PackageInfo playServices, String name, String label, boolean enabled, boolean exported) {
        ActivityInfo activity = new ActivityInfo();
        activity.name = name;
        activity.packageName = playServices.packageName;
        activity.applicationInfo = playServices.applicationInfo;
        activity.nonLocalizedLabel = label;
        activity.enabled = enabled;
        activity.exported = exported;
        return activity;
    }

    /** Launches SettingsActivity from the launcher's intent, through create, start and resume. */
    static ActivityController<SettingsActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(SettingsActivity.class, launcher).setup();
    }

    /** The rows' texts, as the screen shows them. */
    static String rows(SettingsActivity activity) {
        ListView list = activity.findViewById(R.id.list_viewactivitys);
        String rows = "";
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows += ((TextView) row.findViewById(R.id.appNameTextView)).getText() + "\n";
        }
        return rows;
    }

    @Test
    public void start() {
        installPlayServices();
        SettingsActivity activity = launch().get();
        System.out.print(rows(activity));
        ViewGroup topBanner = activity.findViewById(R.id.topBanner);
        System.out.println("Unity banner shown: " + (topBanner.getChildCount() > 0));
        System.out.println("AdMob banner shown: " + (activity.findViewById(R.id.adView).getVisibility() == View.VISIBLE));
    }
}
