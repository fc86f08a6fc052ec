package com.jaldatra.nativenotifications;

public final class R {
	public static final class drawable
	{
		public static final int status_bar_icon_small = 2130837661;
	}
	public static final class string {
		public static final int app_name = 2131165267;
	}
}
