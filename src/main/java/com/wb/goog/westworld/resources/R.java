package com.wb.goog.westworld.resources;

public final class R
{
	public static final class drawable
	{
		public static final int app_icon = 0x7f020054;
		public static final int ic_notification = 0x7f020087;
		public static final int status_bar_icon_small = 0x7f02009d;
	};

	public static final class string
	{
		public static final int app_id = 0x7f070052;
		public static final int app_name = 0x7f070053;
		public static final int ga_trackingId = 0x7f07005a;
	};

	public static final class mipmap
	{
		public static final int ic_launcher = 0x7f030000;
		public static final int ic_launcher_background = 0x7f030001;
		public static final int ic_launcher_foreground = 0x7f030002;
		public static final int ic_launcher_round = 0x7f030003;
	};
	
	public static final class bool
		{
		public static final int ga_autoActivityTracking = 0x7f0a0005;
		public static final int ga_reportUncaughtExceptions = 0x7f0a0006;
	};
	
	public static final class integer
	{
		public static final int google_play_services_version = 0x7f0d0003;
	};
	
	public static final class xml
	{
		public static final int file_paths = 0x7f060001;
	};

}
