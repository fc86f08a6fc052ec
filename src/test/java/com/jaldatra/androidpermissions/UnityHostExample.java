/*
 * Calls the plug-ins in turn: the rate popup, the store page, the OBB and permission checks, a
 * permission request, a scheduled notification and a deep link. At the end it prints what
 * UnityPlayer.UnitySendMessage and AppsFlyerLib logged under the tags Unity and AppsFlyer. Every
 * step relies on the activity built first. Steps whose effects are posted, such as dialog clicks
 * and fragment transactions, idle the main looper before the next step reads them.
 */
package com.jaldatra.androidpermissions;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.jaldatra.nativenotifications.AndroidNativeNotifications;
import com.jaldatra.nativereview.AndroidNativeReview;
import com.jaldatra.unityshared.DeepLinks;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays Unity's part under Robolectric and calls the plug-ins as a game script would,
 * printing what each shows or returns. It lives in this package because the permission callback
 * interface is package-private (Unity implements it through a proxy). Not a test: run it with
 * mvn -q test -Dtest=UnityHostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	@Test
	public void Run() throws Exception
	{
		// setup() runs onCreate, which stores this activity in UnityPlayer.currentActivity. The
		// static review and notification calls take no activity argument.
		Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

		AndroidNativeReview.ShowRatePopup("Rate us", "Enjoying the game?", "Rate now", "Later", "No thanks",
				word -> System.out.println("rate callback: " + word));
		// The shadow gives the title and message, which AlertDialog itself does not expose.
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("rate popup: " + shadowOf(popup).getTitle() + " / " + shadowOf(popup).getMessage()
				+ " / buttons " + popup.getButton(DialogInterface.BUTTON_POSITIVE).getText()
				+ ", " + popup.getButton(DialogInterface.BUTTON_NEUTRAL).getText()
				+ ", " + popup.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// The positive button sends OutsideRate to the printed callback and to Unity, as
		// AndroidNativeReviewTest checks.
		popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		AndroidNativeReview.GoToRatingPage(activity.getPackageName());
		Intent ratingPage = shadowOf(activity).getNextStartedActivity();
		System.out.println("rating page: " + ratingPage.getAction() + " " + ratingPage.getDataString());

		AndroidPermissionsManager permissions = new AndroidPermissionsManager();
		// This prints false, since no expansion file was created in this run.
		System.out.println("OBB exists: " + permissions.DoesObbExists(activity));
		System.out.println("camera granted: " + permissions.IsPermissionGranted(activity, Manifest.permission.CAMERA));
		String[] asked = {Manifest.permission.CAMERA};
		permissions.RequestPermission(activity, asked, permission -> System.out.println("request completed: " + permission));
		shadowOf(Looper.getMainLooper()).idle();
		// The request appears as an activity started for result. Answering it with a granted
		// result and idling runs the fragment's callback, which prints the name and removes the
		// fragment.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		System.out.println("permission request: " + request);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_GRANTED}));
		shadowOf(Looper.getMainLooper()).idle();

		// Notification id 1 is due 60000 ms from now. The printed delay is measured after the
		// call, so it can come out a few ms under 60000, for example 59998.
		AndroidNativeNotifications.SetNotification(1, 60000, "Energy", "Your energy is full", activity.getPackageName());
		ShadowAlarmManager.ScheduledAlarm alarm =
				shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		System.out.println("alarm: type " + alarm.type + " in " + (alarm.triggerAtTime - System.currentTimeMillis())
				+ " ms for " + shadowOf(alarm.operation).getSavedIntent());

		// create() alone is enough for DeepLinks to keep the link. Per DeepLinksTest,
		// BHVRGetOpenUrl gives host and path, here store/offer.
		Robolectric.buildActivity(DeepLinks.class, new Intent(Intent.ACTION_VIEW, Uri.parse("game://store/offer"))).create();
		System.out.println("open url: " + DeepLinks.BHVRGetOpenUrl());

		// ShadowLog keeps each log call per tag, so these loops replay every message in the order
		// it was sent.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			System.out.println("to Unity: " + item.msg);
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppsFlyer"))
			System.out.println("to AppsFlyer: " + item.msg);
	}
}
