/*
 * Holds shared keys, millisecond durations, ad unit and placement identifiers, and store URL
 * prefixes as static constants.
 */
package com.solviria.play.services.hiddensettings;

public class Constant {
	public static final String KEY_PAGE = "keyPage";
    public static final String KEY_COUNT = "keyCount";
	public static final String KEY_SHARED = "hasShare";
	public static final String KEY_BUY_SUCCESS = "buySuccess";
	/**
	 * Durations are in milliseconds, and each is built from the one before it: one day is 1000 ×
	 * 60 × 60 × 24 = 86,400,000.
	 */
	public static final long NUMBER_ONE_SECOND = 1000;
	public static final long NUMBER_ONE_MINUTE = NUMBER_ONE_SECOND * 60;
	public static final long NUMBER_ONE_HOUR = NUMBER_ONE_MINUTE * 60;
	public static final long NUMBER_ONE_DAY = NUMBER_ONE_HOUR * 24;

	public static final String AD_ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
	public static final String AD_ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	public static final String AD_ADMOB_APPID = "YOUR_ADMOB_APP_ID";

	public static final String AD_FACEBOOK_BANNER = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
	public static final String AD_FACEBOOK_INTERSTITIAL = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";

	public static final String AD_UNITY_BANNER = "Banner";
	/**
	 * Placement id that SettingsActivity passes to UnityAds.isReady and UnityAds.show for
	 * interstitials.
	 */
	public static final String AD_UNITY_INTERSTITIAL = "cy";
	public static final String AD_UNITY_APPID = "YOUR_UNITY_GAME_ID";

	/**
	 * Both prefixes expect a package name appended; SettingsActivity.share appends its own package
	 * name to SAMSUNG_URL.
	 */
	public static final String GP_URL = "https://play.google.com/store/apps/details?id=";
	public static final String SAMSUNG_URL = "http://www.samsungapps.com/appquery/appDetail.as?appId=";

}
