package com.jaldatra.appsettingsgamespecific;

public final class R {

	public static final class string
	{
		public static final int clearData = 2131165268;
		public static final int guestBackupIDAlternate = 2131165278;
		public static final int guestBackupIDLive = 2131165279;
		public static final int guestId = 2131165280;
		public static final int noId = 2131165282;
		public static final int socialId = 2131165285;
	}
	
	public static final class xml
	{
		public static final int appsettings = 2131099648;
	}

	public static final class layout
	{
		public static final int cdbutton = 2130968603;
	}
}
