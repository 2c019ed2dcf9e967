// Stand-in for the AdMob SDK, which can't be had here: only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner slot of the layout. A loaded banner shows as a solid blue placeholder. */
public class AdView extends View {
    private AdListener listener;
    private boolean destroyed = false;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        request.answer(getContext(), new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                if (!destroyed) {
                    setBackgroundColor(0xFF1E88E5);
                    setVisibility(VISIBLE);
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}
