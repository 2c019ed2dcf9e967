// Stand-in for the Unity Ads SDK, which can't be had here: only what the app calls.
package com.unity3d.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

/** Placements are ready once initialized, with a network; an ad shows as a solid dark green dialog. */
public class UnityAds {
    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
    }

    private static Context context;
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        context = activity.getApplicationContext();
        listener = adsListener;
    }

    /**
     * This stub ignores the placement ID: any placement is ready once initialized and online,
     * unlike the Unity Ads SDK, which tracks readiness per placement.
     */
    public static boolean isReady(String placementId) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void show(Activity activity, final String placementId) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View ad = new View(activity);
        ad.setBackgroundColor(0xFF1B5E20);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(ad);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
        dialog.show();
        listener.onUnityAdsStart(placementId);
    }
}
