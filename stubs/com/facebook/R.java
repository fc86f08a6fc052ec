// Stand-in for the Facebook SDK's generated R class: only the constant that the plug-ins name.
package com.facebook;

public final class R
{
	public static final class drawable
	{
		public static final int abc_ab_share_pack_mtrl_alpha = 0x7f020000;
	}
}
