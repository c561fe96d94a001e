/*
 * Tests SettingsActivity through the values it writes to the config preferences. Each test first
 * runs StartActivity so the stored language is applied, then opens settings, taps controls and
 * checks both the views and the stored values. Traditional characters can be chosen only after the
 * automatic-language switch is off, since the radio button is disabled while it is on. Leaving
 * after a language change asks to restart. Confirming restarts through StartActivity with a
 * cleared task, and the chain then shows poems in traditional characters.
 */
package org.vv.yuan300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen and a restart into the other language. */
public class SettingsTest extends AppTestBase {

	private SharedPreferences config() {
		return app.getSharedPreferences("config", 0);
	}

	/** A launch that applies the stored language, then the settings screen. */
	private SettingsActivity openSettings() {
		// StartActivity runs only for its effect on the locale; the intent it starts is dropped.
		nextStarted(launch(StartActivity.class, new Intent(app, StartActivity.class)));
		return launch(SettingsActivity.class, new Intent(app, SettingsActivity.class));
	}

	private static void tap(android.view.View view) {
		// The view is set pressed before the click, as a touch would leave it.
		view.setPressed(true);
		view.performClick();
	}

	/** Turns the automatic language off and picks traditional characters. */
	private static void chooseTraditional(SettingsActivity settings) {
		tap(settings.findViewById(R.id.switchAutoLanguage));
		tap(settings.findViewById(R.id.rb_ft));
	}

	@Test
	public void changedLanguageRestartsThroughStartIntoTheTraditionalData() {
		// Marks the first run as done, so WelcomeActivity skips its dialogs and moves on after its
		// wait.
		app.getSharedPreferences(WelcomeActivity.SETTINGS_CONFIG_NAME, 0).edit().putBoolean(WelcomeActivity.version, true).commit();
		SettingsActivity settings = openSettings();
		chooseTraditional(settings);
		// Both choices are written at once, before the screen is left.
		assertFalse(config().getBoolean("auto_language", true));
		assertEquals(1, config().getInt("language", 0));

		settings.findViewById(R.id.btn_back).performClick();
		AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("语言已更改，重新启动后生效。", org.robolectric.Shadows.shadowOf(restart).getMessage().toString());
		press(restart, DialogInterface.BUTTON_POSITIVE);
		Intent toStart = nextStarted(settings);
		assertEquals(StartActivity.class.getName(), toStart.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TASK makes the restart begin a fresh task.
		assertTrue((toStart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

		StartActivity start = launch(StartActivity.class, toStart);
		WelcomeActivity welcome = launch(WelcomeActivity.class, nextStarted(start));
		// Covers WelcomeActivity's wait before it starts the poem list.
		idle(2500);
		MainActivity main = launch(MainActivity.class, nextStarted(welcome));
		ListView lv = main.findViewById(R.id.lv_catelog);
		waitFor(() -> lv.getAdapter().getCount() > 0);
		// Traditional characters in the first row show that the restart loaded the other data.
		assertEquals("天淨沙·秋思 馬致遠", rows(lv).get(0));
	}

	@Test
	public void cancelJustLeavesWithTheChoiceStored() {
		SettingsActivity settings = openSettings();
		chooseTraditional(settings);
		settings.findViewById(R.id.btn_back).performClick();
		// The negative button leaves without a restart and keeps the stored language.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(settings.isFinishing());
		assertNull(nextStarted(settings));
		assertEquals(1, config().getInt("language", 0));
	}

	@Test
	public void textsInBottomSheetsSizesResetAndAnUnchangedBackLeaves() {
		// The stored sizes of 30 are applied to the example text when the screen opens.
		config().edit().putFloat("title_size", 30f).putFloat("content_size", 30f).commit();
		SettingsActivity settings = openSettings();
		TextView example = settings.findViewById(R.id.tv_example);
		assertEquals(30f, example.getTextSize(), 0);
		assertTrue(((Switch) settings.findViewById(R.id.switchAutoLanguage)).isChecked());
		// With automatic language on, the traditional button is disabled and simplified is
		// checked.
		assertFalse(settings.findViewById(R.id.rb_ft).isEnabled());
		assertTrue(((RadioButton) settings.findViewById(R.id.rb_jt)).isChecked());

		// The agreement and privacy links each open a sheet, whose text is read from its text
		// view.
		settings.findViewById(R.id.tv_agreement).performClick();
		TextView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.tv);
		assertTrue(sheet.getText().toString().startsWith("元曲三百首 用户协议"));
		settings.findViewById(R.id.tv_safe).performClick();
		sheet = ShadowDialog.getLatestDialog().findViewById(R.id.tv);
		assertTrue(sheet.getText().toString().startsWith("元曲三百首 隐私政策"));

		// Reset writes 22 for both sizes and applies it to the example at once.
		settings.findViewById(R.id.reset).performClick();
		assertEquals(22f, config().getFloat("title_size", 0), 0);
		assertEquals(22f, config().getFloat("content_size", 0), 0);
		assertEquals(22f, example.getTextSize(), 0);

		// Back after only a size change shows no new dialog and finishes the screen.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		settings.findViewById(R.id.btn_back).performClick();
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(settings.isFinishing());
	}
}
