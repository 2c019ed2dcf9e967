/*
 * Application subclass whose startup does only the default work.
 */
package com.solviria.play.services.hiddensettings;

import android.app.Application;

public class App extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
