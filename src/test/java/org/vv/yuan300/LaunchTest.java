/*
 * Walks the whole start-up chain in one test, launching each activity from the intent the previous
 * one started. The launcher intent reaches StartActivity, which sets the shared typeface and the
 * simplified Chinese locale, hands on to WelcomeActivity and finishes. There both first-run
 * dialogs are agreed to, and after the timed wait the intent to MainActivity appears. Its list is
 * awaited and its rows printed.
 */
package org.vv.yuan300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.vv.business.Commons;

/**
 * The start: the launcher intent to StartActivity, through WelcomeActivity's first run, to the
 * poem list, whose rows it prints.
 */
public class LaunchTest extends AppTestBase {

	@Test
	public void launcherIntentReachesThePoemList() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		StartActivity start = launch(StartActivity.class, launcher);
		assertNotNull(Commons.tf);
		assertEquals(Locale.SIMPLIFIED_CHINESE, start.getResources().getConfiguration().locale);
		assertTrue(start.isFinishing());
		Intent toWelcome = nextStarted(start);
		assertEquals(WelcomeActivity.class.getName(), toWelcome.getComponent().getClassName());

		WelcomeActivity welcome = launch(WelcomeActivity.class, toWelcome);
		// Gives the agreement dialog time to show before its button is looked up.
		idle(500);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
		// Agreeing replaces the agreement with the permissions dialog, which is fetched anew.
		Dialog permissions = ShadowDialog.getLatestDialog();
		permissions.findViewById(R.id.btn_agree).performClick();
		// Covers the delay before WelcomeActivity moves on to the poem list.
		idle(2000);
		Intent toMain = nextStarted(welcome);
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

		MainActivity main = launch(MainActivity.class, toMain);
		ListView lv = main.findViewById(R.id.lv_catelog);
		waitFor(() -> lv.getAdapter().getCount() > 0);
		List<String> rows = rows(lv);
		rows.forEach(System.out::println);
		// The bundled data holds eight poems, and all of them are listed.
		assertEquals(8, rows.size());
		assertEquals("天净沙·秋思 马致远", rows.get(0));
	}
}
