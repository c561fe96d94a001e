/*
 * Chooses the Chinese variant before any other screen runs. With auto language off, the stored 0
 * or 1 picks simplified or traditional. With it on, only a zh-TW default locale picks traditional
 * and every other locale picks simplified, and that choice overwrites Commons.language.
 */
package org.vv.yuan300;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;

import java.util.Locale;

import org.vv.business.Commons;
import org.vv.business.LanguageUtil;

/**
 * First screen. It loads settings and the font into Commons, applies a locale, then opens
 * WelcomeActivity and finishes so it is not on the back stack.
 */
public class StartActivity extends Activity {
	private final static String TAG = StartActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Commons.language = getSharedPreferences("config", MODE_PRIVATE)
				.getInt("language", 0);
		Commons.autoLanguage = getSharedPreferences("config", MODE_PRIVATE)
				.getBoolean("auto_language", true);
		// Commons.tf has to be set here, because PoemShowActivity and SettingsActivity apply it to
		// their text.
		Commons.tf = Typeface.createFromAsset(getAssets(), "fonts/jt.ttf");

		Log.d(TAG, "Commons.language : " + Commons.language);
		if (!Commons.autoLanguage) {
			if (Commons.language == 0) {
				Log.d(TAG, "SIMPLIFIED_CHINESE");
				LanguageUtil.changeAppLanguage(this, Locale.SIMPLIFIED_CHINESE);
			} else {
				Log.d(TAG, "TRADITIONAL_CHINESE");
				LanguageUtil.changeAppLanguage(this, Locale.TRADITIONAL_CHINESE);
			}
		} else {
			Locale locale = Locale.getDefault();
			String lan = locale.getLanguage() + "-" + locale.getCountry();
			if (lan.equals("zh-TW")) {
				Commons.language = 1;
				LanguageUtil.changeAppLanguage(this, Locale.TRADITIONAL_CHINESE);
			} else {
				Commons.language = 0;
				LanguageUtil.changeAppLanguage(this, Locale.SIMPLIFIED_CHINESE);
			}
		}

		Intent intent = new Intent(this, WelcomeActivity.class);
		startActivity(intent);
		finish();
	}

}
