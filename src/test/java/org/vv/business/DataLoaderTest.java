/*
 * Checks DataLoader against the bundled data under Robolectric. It covers type counts, exact-match
 * listing by type, the traditional file for language 1, the search rules, and favourites kept in
 * the config preferences. Expected titles and counts follow that data.
 */
package org.vv.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.vv.vo.Poem;

/** DataLoader's calls for callers with no screen, and the rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {
	private final DataLoader loader = new DataLoader(0);

	private static List<String> titles(List<Poem> poems) {
		List<String> titles = new ArrayList<>();
		for (Poem poem : poems) {
			titles.add(poem.getTitle());
		}
		return titles;
	}

	@Test
	public void typesAreCountedByNameAndListedByTheExactType() {
		List<Map.Entry<String, Integer>> types = loader.getTypes();
		// Entries print as name=count in the order getTypes returns them: one 套数 and seven 小令,
		// eight poems in all.
		assertEquals("[套数=1, 小令=7]", types.toString());
		assertEquals(List.of("一枝花·不伏老"), titles(loader.getListByType("套数")));
		// A prefix of a type name matches nothing, so the type must be given whole.
		assertTrue(loader.getListByType("套").isEmpty());
	}

	@Test
	public void languageOneReadsTheTraditionalFile() {
		DataLoader traditional = new DataLoader(1);
		assertEquals("天淨沙·秋思", traditional.getList().get(0).getTitle());
		assertEquals("[套數=1, 小令=7]", traditional.getTypes().toString());
		assertEquals(2, traditional.getList("馬致遠").size());
	}

	@Test
	public void searchRulesForAnEmptyWordAnUnknownFieldAndTheNotes() {
		// An empty word matches all eight poems. Field 0 is treated as unknown and, per the next
		// assertion, also returns all eight.
		assertEquals(8, loader.search("", DataLoader.SEARCH_TITLE).size());
		assertEquals(8, loader.search("西风", 0).size());
		// A note (z) alone is enough for the desc field.
		assertEquals(List.of("寿阳曲·远浦帆归"), titles(loader.search("酒旆", DataLoader.SEARCH_DESC)));
	}

	@Test
	public void aFavouriteIsStoredOnceAndItsKeyGoesWithTheLast() {
		Application app = RuntimeEnvironment.getApplication();
		Poem poem = loader.getList().get(2);
		loader.addFavorite(app, poem);
		// Adding the same poem twice leaves one entry in the favorite1 string set.
		loader.addFavorite(app, poem);
		assertEquals(1, app.getSharedPreferences("config", 0).getStringSet("favorite1", null).size());
		assertEquals(List.of(poem), loader.getFavoriteList(app));
		loader.removeFavorite(app, poem);
		// Removing the last favourite deletes the favorite1 key instead of keeping an empty set.
		assertFalse(app.getSharedPreferences("config", 0).contains("favorite1"));
		assertTrue(loader.getFavoriteList(app).isEmpty());
	}
}
