/*
 * Receives a deep-link intent, stores the link's host plus path in a static field, passes the link
 * to AppsFlyer, starts the app's launch activity, then finishes itself. BHVRGetOpenUrl hands the
 * stored link out once and clears it, so later reads return an empty string until another link
 * arrives.
 */
package com.jaldatra.unityshared;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

public class DeepLinks extends Activity {
	private static String _openUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v("BHVRDeepLinks", "creating activity");
		
		super.onCreate(savedInstanceState);
		
		Uri data = getIntent().getData();
		_openUrl = data.getHost() + data.getPath();
		Log.v("BHVRDeepLinks", "gotOpenUrl: " + _openUrl);
		
		String pkgName = getPackageName();
		Intent activityIntent = getPackageManager().getLaunchIntentForPackage(pkgName);
		try
		{
			AppsFlyerLib.getInstance().sendDeepLinkData(this);
			startActivity(activityIntent);
		}
		catch (Exception e)
		{
			Log.v("BHVRDeepLinks", "couldn't start main activity");
		}
		
		Log.v("BHVRDeepLinks", "finishing activity");
		
		finish();
	}
	
	public static String BHVRGetOpenUrl() {
		Log.v("BHVRDeepLinks", "returning openurl " + _openUrl);
		
		final String tempUrl = _openUrl;
		_openUrl = "";   // If we return a non-empty string, it may be repeatedly captured (caution!)
		return tempUrl;
	}
} // DeepLinks
