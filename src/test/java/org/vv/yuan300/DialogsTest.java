/*
 * Tests SearchDialog and VoiceDialog, each shown over a FavoriteActivity launched as host. The
 * search helper picks a radio button, types a word and presses search. It collects what the
 * listener receives as the type in hex and the word.
 */
package org.vv.yuan300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The reusable dialogs. */
public class DialogsTest extends AppTestBase {

	private Activity host() {
		return launch(FavoriteActivity.class, new Intent(app, FavoriteActivity.class));
	}

	/** Searches through a SearchDialog and returns "type word" as its listener got them. */
	private String search(Activity host, int radio, String word) {
		List<String> got = new ArrayList<>();
		SearchDialog dialog = new SearchDialog(host, R.style.TransparentDialog);
		// In hex, radio0 reads as 1234 and radio1 as 1235, as the asserts below expect.
		dialog.setListener((type, w) -> got.add(Integer.toHexString(type) + " " + w));
		dialog.show();
		((RadioGroup) dialog.findViewById(R.id.radioGroup1)).check(radio);
		((EditText) dialog.findViewById(R.id.et_word)).setText(word);
		dialog.findViewById(R.id.btn_search).performClick();
		// Pressing search also dismisses the dialog.
		assertFalse(dialog.isShowing());
		return String.join(",", got);
	}

	@Test
	public void searchDialogPassesTheWordAndTypeThenCloses() {
		Activity host = host();
		assertEquals("1234 秋", search(host, R.id.radio0, "秋"));
		assertEquals("1235 西风", search(host, R.id.radio1, "西风"));
	}

	@Test
	public void voiceDialogShowsTheRecordViewWithItsAnimations() {
		VoiceDialog dialog = new VoiceDialog(host());
		dialog.show();
		assertEquals(R.style.dialog_anim, dialog.getWindow().getAttributes().windowAnimations);
		// The dialog's own view is the first child of the content frame, and its second child is
		// the status label.
		ViewGroup recordView = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("录音中…", ((TextView) recordView.getChildAt(1)).getText().toString());
	}
}
