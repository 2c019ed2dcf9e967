// Stand-in for the AdMob SDK, which can't be had here: only what the app calls.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** A full-screen ad. A loaded one shows as a solid dark blue dialog, closed by a tap or back. */
public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loading = false;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * This stub ignores the ad unit ID, unlike the AdMob SDK, whose loadAd throws an
     * IllegalStateException when no ID was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        request.answer(context, new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                loading = false;
                listener.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                loading = false;
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View ad = new View(context);
        ad.setBackgroundColor(0xFF0D47A1);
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
                loaded = false;
                listener.onAdClosed();
            }
        });
        dialog.show();
        listener.onAdOpened();
    }
}
