/*
 * Drives MainActivity's poem list through its buttons. All, by author, by cipai and search each
 * start a load that replaces the adapter's list, and the tests wait for the list object to change
 * rather than for a count. The author and cipai dialogs list Map.Entry rows of name and count,
 * read back as key=value strings, and their headers toggle the sort direction. A long press on a
 * row with an .amr recording offers export, sharing and deletion. Back offers exit, a store link
 * and cancel.
 */
package org.vv.yuan300;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.vv.business.MD5Utils;
import org.vv.vo.Poem;

/** The poem list and what its buttons, dialogs and long press do. */
public class MainActivityTest extends AppTestBase {

	private static ListView list(MainActivity main) {
		return main.findViewById(R.id.lv_catelog);
	}

	/**
	 * Gives titles only, without the author that the rows show, taken straight from the adapter's
	 * list.
	 */
	private static List<String> titles(MainActivity main) {
		List<String> titles = new ArrayList<>();
		for (Poem poem : main.adapter.getList()) {
			titles.add(poem.getTitle());
		}
		return titles;
	}

	/** Waits for the list to be replaced by a new load. */
	private static void waitForReload(MainActivity main, List<Poem> before) {
		// Compares by identity: any newly installed list ends the wait, even one holding the same
		// poems.
		waitFor(() -> main.adapter.getList() != before);
	}

	/**
	 * The latest AlertDialog is the one this click just showed.
	 */
	private static AlertDialog openDialog(MainActivity main, int button) {
		main.findViewById(button).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Each row of a count dialog's adapter is a Map.Entry, so an author with two poems reads as
	 * name=2.
	 */
	private static List<String> entries(ListView lv) {
		List<String> entries = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) lv.getAdapter().getItem(i);
			entries.add(entry.getKey() + "=" + entry.getValue());
		}
		return entries;
	}

	@Test
	public void allListsEveryPoemAndReloadsThem() {
		MainActivity main = startMain();
		assertEquals(8, list(main).getAdapter().getCount());
		assertEquals("天净沙·秋思 马致远", rows(list(main)).get(0));
		// An empty list is put in place so that the reload from the all button shows up both as a
		// new list object and as the count returning to 8.
		List<Poem> before = new ArrayList<>();
		main.adapter.setList(before);
		main.findViewById(R.id.btn_all).performClick();
		waitForReload(main, before);
		assertEquals(8, list(main).getAdapter().getCount());
	}

	@Test
	public void authorDialogCountsTogglesItsSortsAndListsTheAuthorsPoems() {
		MainActivity main = startMain();
		AlertDialog dialog = openDialog(main, R.id.btn_author);
		ListView authors = dialog.findViewById(R.id.lv);
		List<String> byCount = entries(authors);
		// There are six authors for eight poems; the two authors with two poems each lead in count
		// order, in either order between themselves.
		assertEquals(6, byCount.size());
		assertTrue(byCount.subList(0, 2).containsAll(Arrays.asList("马致远=2", "关汉卿=2")));

		// The first tap on the count header moves the two-poem authors to the last two places; a
		// second tap puts a two-poem author first again.
		dialog.findViewById(R.id.tv_sort_count).performClick();
		assertTrue(entries(authors).subList(4, 6).containsAll(Arrays.asList("马致远=2", "关汉卿=2")));
		dialog.findViewById(R.id.tv_sort_count).performClick();
		assertTrue(entries(authors).get(0).endsWith("=2"));

		// The first tap on the name header gives one fixed order, and the second tap exactly its
		// reverse.
		dialog.findViewById(R.id.tv_sort_name).performClick();
		assertEquals(Arrays.asList("张养浩=1", "张可久=1", "王和卿=1", "马致远=2", "关汉卿=2", "白朴=1"), entries(authors));
		dialog.findViewById(R.id.tv_sort_name).performClick();
		List<String> byName = entries(authors);
		assertEquals(Arrays.asList("白朴=1", "关汉卿=2", "马致远=2", "王和卿=1", "张可久=1", "张养浩=1"), byName);

		List<Poem> before = main.adapter.getList();
		// Picking an author closes the dialog and loads only that author's poems, two here.
		authors.performItemClick(null, byName.indexOf("马致远=2"), 0);
		assertFalse(dialog.isShowing());
		waitForReload(main, before);
		assertEquals(Arrays.asList("天净沙·秋思 马致远", "寿阳曲·远浦帆归 马致远"), rows(list(main)));
	}

	@Test
	public void cipaiDialogCountsTheTitlePartBeforeTheDotAndListsItsPoems() {
		MainActivity main = startMain();
		AlertDialog dialog = openDialog(main, R.id.btn_type);
		ListView cipai = dialog.findViewById(R.id.lv);
		List<String> entries = entries(cipai);
		// The cipai is the title part before the dot, so 天净沙·秋思 and 天净沙·秋 count together, giving
		// seven cipai for eight poems.
		assertEquals(7, entries.size());
		assertTrue(entries.containsAll(Arrays.asList("天净沙=2", "一枝花=1", "山坡羊=1")));

		List<Poem> before = main.adapter.getList();
		cipai.performItemClick(null, entries.indexOf("天净沙=2"), 0);
		assertFalse(dialog.isShowing());
		waitForReload(main, before);
		assertEquals(Arrays.asList("天净沙·秋思", "天净沙·秋"), titles(main));
	}

	/**
	 * Picks the field by radio button, types the word and searches; the dialog closes in every
	 * case. An empty word starts no load, so after a short idle the very same list object must
	 * remain. Any other word is awaited as a reload.
	 */
	private static void search(MainActivity main, int radio, String word) {
		AlertDialog dialog = openDialog(main, R.id.btn_search);
		((RadioGroup) dialog.findViewById(R.id.radioGroup1)).check(radio);
		((EditText) dialog.findViewById(R.id.et_word)).setText(word);
		List<Poem> before = main.adapter.getList();
		dialog.findViewById(R.id.btn_search).performClick();
		assertFalse(dialog.isShowing());
		if (word.isEmpty()) {
			idle(100);
			assertSame(before, main.adapter.getList());
		} else {
			waitForReload(main, before);
		}
	}

	@Test
	public void searchMatchesTheChosenFieldAndAnEmptyWordOnlyClosesTheDialog() {
		MainActivity main = startMain();
		// Each radio button picks a different field; each word finds its own poems, and the empty
		// search keeps the last result.
		search(main, R.id.radio0, "怀古");
		assertEquals(Arrays.asList("山坡羊·潼关怀古", "卖花声·怀古"), titles(main));
		search(main, R.id.radio1, "西风");
		assertEquals(Arrays.asList("天净沙·秋思"), titles(main));
		search(main, R.id.radio2, "思念");
		assertEquals(Arrays.asList("四块玉·别情"), titles(main));
		search(main, R.id.radio0, "");
		assertEquals(Arrays.asList("四块玉·别情"), titles(main));
	}

	@Test
	public void recordingShowsItsIconAndIsExportedSharedAndDeleted() throws Exception {
		// The recording for row 0, named by the MD5 of author then title; its bytes are compared
		// again after export.
		File record = new File(app.getFilesDir(), MD5Utils.toMd5("马致远天净沙·秋思") + ".amr");
		byte[] sound = "#!AMR\n recorded".getBytes("UTF-8");
		Files.write(record.toPath(), sound);
		MainActivity main = startMain();
		ListView lv = list(main);
		// Only row 0 has a file, so only its view shows the icon.
		assertEquals(View.VISIBLE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_record).getVisibility());
		assertEquals(View.GONE, lv.getAdapter().getView(1, null, lv).findViewById(R.id.iv_record).getVisibility());

		// The negative button exports: it asks for an audio/amr document titled author-title. The
		// file URI handed back as the result makes the activity copy the recording there byte for
		// byte.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		Intent create = nextStarted(main);
		assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
		assertEquals("audio/amr", create.getType());
		assertEquals("马致远-天净沙·秋思", create.getStringExtra(Intent.EXTRA_TITLE));
		File target = new File(app.getCacheDir(), "exported.amr");
		shadowOf(main).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
		assertArrayEquals(sound, Files.readAllBytes(target.toPath()));

		// The positive button shares through an ACTION_SEND wrapped in EXTRA_INTENT, with a stream
		// URI from the app's file provider.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		Intent send = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("org.vv.yuan300.share.fileprovider", shared.getAuthority());

		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// The neutral button deletes the file and hides the icon.
		press(choice, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(record.exists());
		assertEquals(View.GONE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_record).getVisibility());
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		// A further long press shows no new dialog, since the row has no recording left.
		assertSame(choice, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backOpensTheExitDialogWithExitSupportAndCancel() {
		MainActivity main = startMain();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button cancels: the dialog closes and the activity stays.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The neutral button starts the store page for this package.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals(Uri.parse("market://details?id=org.vv.yuan300"), nextStarted(main).getData());
		// With no store to take the link, nothing happens.
		shadowOf(app).checkActivities(true);
		// With activity checking on and no activity for the market link, no intent is recorded and
		// the screen stays open.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertNull(nextStarted(main));
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// Only the positive button finishes the activity.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void unofficialSignatureShowsTheWarningWhoseButtonClosesTheMainScreen() {
		MainActivity main = startMain();
		// Under the test signature, starting shows a non-cancelable warning titled 警告, whose
		// positive button finishes the main screen.
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("警告", shadowOf(warning).getTitle().toString());
		assertTrue(shadowOf(warning).getMessage().toString().startsWith("应用签名不一致"));
		assertFalse(shadowOf(warning).isCancelable());
		press(warning, DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}
}
