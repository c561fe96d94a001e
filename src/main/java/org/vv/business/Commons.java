package org.vv.business;

import android.graphics.Typeface;

/**
 * Settings shared by every screen. StartActivity fills them at launch, SettingsActivity changes
 * the language.
 */
public class Commons {
	/**
	 * 0 simplified, 1 traditional.
	 */
	public static int language = 0;
	public static boolean autoLanguage = true;
	public static Typeface tf;
}
