// Stand-in for the AppsFlyer attribution SDK (a service, not served): it logs the link it is handed.
package com.appsflyer;

import android.app.Activity;
import android.util.Log;

public class AppsFlyerLib
{
	private static final AppsFlyerLib sInstance = new AppsFlyerLib();

	public static AppsFlyerLib getInstance()
	{
		return sInstance;
	}

	public void sendDeepLinkData(Activity activity)
	{
		Log.i("AppsFlyer", "deep link " + activity.getIntent().getData());
	}
}
