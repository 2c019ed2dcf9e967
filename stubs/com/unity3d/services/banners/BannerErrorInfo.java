// Stand-in for the Unity Ads SDK, which can't be had here: only what the app calls.
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
