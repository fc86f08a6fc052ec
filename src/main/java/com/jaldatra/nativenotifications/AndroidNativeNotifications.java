/*
 * Schedules local notifications through AlarmManager and shows them when the alarm fires.
 * SetNotification uses Unity's current activity to pack the title, message, package name and id
 * into a broadcast intent aimed at this receiver. When that intent is delivered, onReceive unpacks
 * it, creates the notification channel on Android 8 and later if it is missing, and posts a
 * notification that opens the given package's launch intent. The id is used both as the alarm
 * PendingIntent's request code and as the notification id. CancelAllLocalNotifications removes
 * notifications already posted and does not touch scheduled alarms.
 */
package com.jaldatra.nativenotifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class AndroidNativeNotifications extends BroadcastReceiver
{
	private final static int ICON = com.facebook.R.drawable.abc_ab_share_pack_mtrl_alpha;
	private final static String TAG = "BHVRNotifications";
	/**
	 * delay is in milliseconds and is added to the current wall-clock time; for example, 60000
	 * fires about one minute after the call. RTC_WAKEUP wakes the device when the alarm fires.
	 */
	public static void SetNotification(int id, long delay, String title, String alertBody, String bundleId)
	{
		Log.v(TAG, "SetNotification " + id + " : " + title);
		Activity activity = UnityPlayer.currentActivity;
		Intent intent = new Intent(activity, AndroidNativeNotifications.class);
		intent.putExtra("title", title);
		intent.putExtra("message", alertBody);
		intent.putExtra("bundle", bundleId);
		intent.putExtra("id", id);
		AlarmManager am = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
		// From API 23 on, setExact is used to request exact delivery; older versions use set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, id, intent, 0);

			am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pendingIntent);
		}
		else
		{
			am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, PendingIntent.getBroadcast(activity, id, intent, 0));
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v(TAG, "onReceive");
		String title = intent.getStringExtra("title");
		String alertBody = intent.getStringExtra("message");
		String bundleId = intent.getStringExtra("bundle");
		// A missing id falls back to 0.
		int id = intent.getIntExtra("id", 0);
		
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification opens whichever package bundleId names, using that package's launch
		// intent.
		Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(bundleId);

        Resources res = context.getResources();
		
		NotificationCompat.Builder builder;

		// Before 8.0 - create basic notification builder
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// Setup a channel for 8.0+
			String channelId = "Bhvr_channel";
			int importance = NotificationManager.IMPORTANCE_HIGH;
			// The channel is created only on first use; later calls reuse the existing channel,
			// which has high importance.
			NotificationChannel channel = nm.getNotificationChannel(channelId);

			if(channel == null)
			{
                channel = new NotificationChannel(channelId, channelId, importance);
                channel.setDescription(channelId);
                nm.createNotificationChannel(channel);
			}

			builder = new NotificationCompat.Builder(context, channelId);
		}
		else
			builder = new NotificationCompat.Builder(context);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addNextIntent(notificationIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one content
		// PendingIntent, and each post updates its extras.
		PendingIntent pendingIntent =
				PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Both icons are looked up by name in the app's resources at run time; getIdentifier
        // returns 0 when a name is missing.
        builder.setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .setContentTitle(title)
        .setContentText(alertBody)
        .setSmallIcon(res.getIdentifier("status_bar_icon_small", "drawable", context.getPackageName()))
        .setLargeIcon(BitmapFactory.decodeResource(res, res.getIdentifier("app_icon", "drawable", context.getPackageName())))
        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

        // Posting with an id that is already shown replaces that notification.
        nm.notify(id, builder.build());
	}
	
	/**
	 * This relies on UnityPlayer.currentActivity to reach the notification service.
	 */
	public static void CancelAllLocalNotifications()
	{
		Log.v(TAG, "CancelAllLocalNotifications");
		Activity activity = UnityPlayer.currentActivity;
		NotificationManager nm = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}

}
