/*
 * Checks local notifications end to end. SetNotification schedules an alarm whose PendingIntent
 * targets AndroidNativeNotifications. Fire sends that PendingIntent at once, as the alarm would,
 * and idles so the notification is posted. SetUp builds UnityPlayerActivity, which sets
 * UnityPlayer.currentActivity, then reads the alarm and notification services from that activity.
 */
package com.jaldatra.nativenotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AndroidNativeNotificationsTest
{
	private ShadowAlarmManager _alarms;
	private NotificationManager _notifications;

	@Before
	public void SetUp()
	{
		Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		_alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		_notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private void Fire(int id, String title, String body) throws Exception
	{
		// The 60000 ms delay is never waited out. send() delivers the saved intent straight away,
		// so no clock needs advancing.
		AndroidNativeNotifications.SetNotification(id, 60000, title, body, "com.wb.goog.westworld");
		_alarms.getNextScheduledAlarm().operation.send();
		// The receiving component runs and posts its notification only once the main looper is
		// idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void SetNotificationSchedulesAnExactWakeUpAlarm()
	{
		long before = System.currentTimeMillis();
		AndroidNativeNotifications.SetNotification(7, 60000, "Energy", "Refilled", "com.wb.goog.westworld");
		ShadowAlarmManager.ScheduledAlarm alarm = _alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// WINDOW_EXACT shows an exact alarm was set, not an inexact, batchable one.
		assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
		// The trigger must fall between before + 60000 and now + 60000, which allows for the
		// milliseconds the call takes. For example, before = 1000 and a later now of 1003 give the
		// window 61000 to 61003.
		assertTrue(alarm.triggerAtTime >= before + 60000 && alarm.triggerAtTime <= System.currentTimeMillis() + 60000);
		assertEquals(AndroidNativeNotifications.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void FiredAlarmPostsTheNotificationOnOneChannel() throws Exception
	{
		Fire(7, "Energy", "Refilled");
		Fire(8, "Chest", "Ready");
		// Notification 7 keeps its own title and text after id 8 is posted, so each id holds its
		// own notification.
		Notification notification = shadowOf(_notifications).getNotification(7);
		assertEquals("Energy", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Refilled", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Bhvr_channel", notification.getChannelId());
		assertEquals(com.wb.goog.westworld.resources.R.drawable.status_bar_icon_small, notification.getSmallIcon().getResId());
		// Tapping the notification opens UnityPlayerActivity.
		assertEquals(UnityPlayerActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// There are two notifications but one channel, so both were posted on the same channel id.
		assertEquals(2, shadowOf(_notifications).size());
		assertEquals(1, shadowOf(_notifications).getNotificationChannels().size());
	}

	@Test
	public void CancelAllClearsShownNotifications() throws Exception
	{
		Fire(7, "Energy", "Refilled");
		AndroidNativeNotifications.CancelAllLocalNotifications();
		assertEquals(0, shadowOf(_notifications).size());
	}
}
