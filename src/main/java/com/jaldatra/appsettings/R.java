package com.jaldatra.appsettings;

public final class R {

	public static final class string {
		public static final int app_name = 2131165267;
		
		public static final int defaultClearData = 2131165270;
		public static final int defaultGuestId = 2131165271;
		public static final int defaultNoId = 2131165272;
		public static final int defaultSocialId = 2131165273;
	}
	
	public static final class xml {
		public static final int preferences = 2131099650;
	}
	
	public static final class layout
	{
		public static final int default_clear_data_button = 2130968609;
	}
}
