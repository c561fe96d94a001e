/*
 * Tests WelcomeActivity's first run, which turns on the boolean stored under
 * WelcomeActivity.version. Without that flag the agreement dialog comes first, then a permissions
 * notice, and only agreeing stores the flag. With the flag set, neither dialog shows. Once past
 * the dialogs, the splash ad reports no ad and MainActivity is started two seconds later;
 * disagreeing starts nothing.
 */
package org.vv.yuan300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The first run's agreement and permissions dialogs, and the later starts. */
public class WelcomeTest extends AppTestBase {

	private SharedPreferences settings() {
		return app.getSharedPreferences(WelcomeActivity.SETTINGS_CONFIG_NAME, 0);
	}

	private WelcomeActivity welcome() {
		WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent(app, WelcomeActivity.class));
		// Half a second of idling lets the first dialog show before it is looked up.
		idle(500);
		return welcome;
	}

	/** The text that the link on label opens in a bottom sheet. */
	private static String openLink(TextView tv, String label) {
		Spanned text = (Spanned) tv.getText();
		// Finds the clickable span whose covered text equals label and clicks it; the sheet it
		// opens is the latest dialog. A label with no span fails the test.
		for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
			if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(label)) {
				span.onClick(tv);
				TextView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.tv);
				return sheet.getText().toString();
			}
		}
		throw new AssertionError("no link on " + label);
	}

	@Test
	public void agreementThenPermissionsThenTheAdRequestOpensMainAfterTwoSeconds() {
		WelcomeActivity welcome = welcome();
		Dialog agreement = ShadowDialog.getLatestDialog();
		TextView tv = agreement.findViewById(R.id.tv);
		assertTrue(openLink(tv, "用户协议").startsWith("元曲三百首 用户协议"));
		assertTrue(openLink(tv, "隐私政策").startsWith("元曲三百首 隐私政策"));
		// The two links sit inside book-title marks in the agreement text.
		assertTrue(tv.getText().toString().contains("《用户协议》和《隐私政策》"));

		agreement.findViewById(R.id.btn_agree).performClick();
		assertTrue(settings().getBoolean(WelcomeActivity.version, false));
		Dialog permissions = ShadowDialog.getLatestDialog();
		Button known = permissions.findViewById(R.id.btn_agree);
		assertEquals("知道了", known.getText().toString());
		// The permissions notice has a single visible button reading 知道了, and its text contains no
		// leftover '<' of markup.
		assertEquals(View.INVISIBLE, permissions.findViewById(R.id.btn_disagree).getVisibility());
		assertFalse(((TextView) permissions.findViewById(R.id.tv)).getText().toString().contains("<"));
		known.performClick();
		assertFalse(permissions.isShowing());

		// At 1999 ms nothing has started; one more millisecond starts MainActivity and finishes
		// the welcome screen.
		idle(1999);
		assertNull(nextStarted(welcome));
		idle(1);
		assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void disagreeFinishesWithNothingStored() {
		WelcomeActivity welcome = welcome();
		// Disagreeing finishes at once and stores nothing, and no main screen follows even after
		// three seconds.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
		assertTrue(welcome.isFinishing());
		assertFalse(settings().contains(WelcomeActivity.version));
		idle(3000);
		assertNull(nextStarted(welcome));
	}

	@Test
	public void aLaterStartSkipsBothDialogs() {
		// A stored flag skips both dialogs; the main screen still follows after two seconds.
		settings().edit().putBoolean(WelcomeActivity.version, true).commit();
		WelcomeActivity welcome = welcome();
		assertNull(ShadowDialog.getLatestDialog());
		idle(2000);
		assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
	}
}
