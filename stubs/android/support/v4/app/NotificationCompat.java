// Stand-in for the Android support library's NotificationCompat (served only as an AAR): its
// Builder hands on to the framework's Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat
{
	public static class Builder
	{
		private final Notification.Builder mBuilder;

		/**
		 * Needs API 26 for this framework constructor, unlike the support library's builder, which
		 * also runs on older releases and ignores the channel there.
		 */
		public Builder(Context context, String channelId)
		{
			mBuilder = new Notification.Builder(context, channelId);
		}

		@SuppressWarnings("deprecation")
		public Builder(Context context)
		{
			mBuilder = new Notification.Builder(context);
		}

		public Builder setContentIntent(PendingIntent intent)
		{
			mBuilder.setContentIntent(intent);
			return this;
		}

		public Builder setAutoCancel(boolean autoCancel)
		{
			mBuilder.setAutoCancel(autoCancel);
			return this;
		}

		public Builder setContentTitle(CharSequence title)
		{
			mBuilder.setContentTitle(title);
			return this;
		}

		public Builder setContentText(CharSequence text)
		{
			mBuilder.setContentText(text);
			return this;
		}

		public Builder setSmallIcon(int icon)
		{
			mBuilder.setSmallIcon(icon);
			return this;
		}

		public Builder setLargeIcon(Bitmap icon)
		{
			mBuilder.setLargeIcon(icon);
			return this;
		}

		@SuppressWarnings("deprecation")
		public Builder setDefaults(int defaults)
		{
			mBuilder.setDefaults(defaults);
			return this;
		}

		public Notification build()
		{
			return mBuilder.build();
		}
	}
}
