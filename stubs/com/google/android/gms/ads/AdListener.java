// Stand-in for the AdMob SDK, which can't be had here: only what the app calls.
package com.google.android.gms.ads;

/** Receives the outcome of an ad load and the ad's opening and closing. */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
