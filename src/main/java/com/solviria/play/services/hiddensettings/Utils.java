package com.solviria.play.services.hiddensettings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {

	/**
	 * Opens the store page of the given package, SAMSUNG_URL followed by the package name.
	 */
	public static void goToSamsungMarket(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.SAMSUNG_URL + packageName));
		context.startActivity(intent);
	}

}
