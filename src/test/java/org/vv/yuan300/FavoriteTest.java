/*
 * Exercises the favourites screen against favourites stored through a DataLoader. Each test stores
 * poems first, then opens FavoriteActivity and waits until its list shows the expected number of
 * rows. It then drives clicks, long presses and dialog buttons, and checks both the list and what
 * the loader reports back. The recording case first creates an .amr file in the app's files
 * directory, so the row shows its record icon. Favourites must be stored before the screen opens,
 * because the list is loaded as the activity is created.
 */
package org.vv.yuan300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.vv.business.DataLoader;
import org.vv.business.MD5Utils;
import org.vv.vo.Poem;

/** The favourites screen, with its recordings. */
public class FavoriteTest extends AppTestBase {
	/**
	 * One loader both stores favourites and reads them back, so a removal made on the screen can
	 * be checked through getFavoriteList.
	 */
	private final DataLoader loader = new DataLoader(0);
	/**
	 * The tests pick poems by index: index 0 is the poem of the first expected row and index 3
	 * that of the second.
	 */
	private final List<Poem> poems = loader.getList();

	/**
	 * The list fills in from a background load, so the adapter's row count reaching count is the
	 * sign that the stored favourites have arrived.
	 */
	private FavoriteActivity openFavourites(int count) {
		FavoriteActivity favourites = launch(FavoriteActivity.class, new Intent(app, FavoriteActivity.class));
		ListView lv = favourites.findViewById(R.id.lv_catelog);
		waitFor(() -> lv.getAdapter().getCount() == count);
		return favourites;
	}

	@Test
	public void storedPoemsAreListedOpenWithoutTheStarAndCanBeRemoved() {
		loader.addFavorite(app, poems.get(3));
		loader.addFavorite(app, poems.get(0));
		FavoriteActivity favourites = openFavourites(2);
		ListView lv = favourites.findViewById(R.id.lv_catelog);
		// Poem 3 was stored first, yet the screen shows poem 0 above it.
		assertEquals(List.of("天净沙·秋思 马致远", "山坡羊·潼关怀古 张养浩"), rows(lv));

		// Opens the second row; the content page started from the favourites hides its favourite
		// button.
		lv.performItemClick(null, 1, 1);
		ContentActivity page = launch(ContentActivity.class, nextStarted(favourites));
		assertEquals(View.GONE, page.findViewById(R.id.btn_favorite).getVisibility());

		// With no recording for this poem the long-press dialog hides its positive button, and its
		// negative button removes the favourite from both the list and storage, leaving only poem
		// 3.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of("山坡羊·潼关怀古 张养浩"), rows(lv));
		assertEquals(List.of(poems.get(3)), loader.getFavoriteList(app));
	}

	@Test
	public void loadedFavouritesReachTheListOnlyWithTheirNotification() throws Exception {
		loader.addFavorite(app, poems.get(0));
		// Only create runs and the main looper is not drained, so the load's result can be caught
		// before it is delivered.
		FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class).create().get();
		ListView lv = favourites.findViewById(R.id.lv_catelog);
		// The loading thread has finished once its message waits; the looper has not run it yet.
		for (int i = 0; i < 1000 && !favourites.handler.hasMessages(0x1001); i++) {
			// Polls for at most 1000 rounds of 5 ms, about five seconds, until the handler holds
			// the message.
			Thread.sleep(5);
		}
		// The data is ready but the adapter is still empty: the rows reach the list only when the
		// message is handled on the main looper.
		assertEquals(0, lv.getAdapter().getCount());
		waitFor(() -> lv.getAdapter().getCount() == 1);
	}

	@Test
	public void recordingOfAFavouriteCanBeSharedAndDeleted() throws Exception {
		// The recording's name is the MD5 of author followed by title, plus .amr; an empty file is
		// enough for the row to show its icon.
		File record = new File(app.getFilesDir(), MD5Utils.toMd5("张养浩山坡羊·潼关怀古") + ".amr");
		record.createNewFile();
		loader.addFavorite(app, poems.get(3));
		FavoriteActivity favourites = openFavourites(1);
		ListView lv = favourites.findViewById(R.id.lv_catelog);
		assertEquals(View.VISIBLE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_record).getVisibility());

		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		// The neutral button shares the recording: the started intent carries an ACTION_SEND in
		// EXTRA_INTENT, whose stream URI comes from the app's file provider.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		Intent send = nextStarted(favourites).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("org.vv.yuan300.share.fileprovider", send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getAuthority());

		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		// The positive button deletes the file and hides the icon, but the poem stays a favourite.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(record.exists());
		assertEquals(View.GONE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_record).getVisibility());
		assertEquals(1, loader.getFavoriteList(app).size());
	}
}
