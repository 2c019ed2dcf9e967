// Stand-in for the Unity Ads SDK, which can't be had here: only what the app calls.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.ads.UnityAds;

/**
 * A banner. Its load answers later on the main looper: it loads when its placement is ready, and
 * then shows as a solid green placeholder at its size.
 */
public class BannerView extends View {
    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerClick(BannerView bannerAdView);

        void onBannerLeftApplication(BannerView bannerAdView);
    }

    private final String placementId;
    private final UnityBannerSize size;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    public void setListener(IListener bannerListener) {
        listener = bannerListener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (UnityAds.isReady(placementId)) {
                    float density = getResources().getDisplayMetrics().density;
                    setLayoutParams(new ViewGroup.LayoutParams(
                            Math.round(size.getWidth() * density), Math.round(size.getHeight() * density)));
                    setBackgroundColor(0xFF43A047);
                    listener.onBannerLoaded(BannerView.this);
                } else {
                    listener.onBannerFailedToLoad(BannerView.this, new BannerErrorInfo());
                }
            }
        });
    }

    /** Releases the listener, so a pending load no longer answers. */
    public void destroy() {
        listener = null;
    }
}
