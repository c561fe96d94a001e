/*
 * Drives the poem screens through Robolectric. It opens a poem from MainActivity and checks the
 * text sizes stored in the config preferences and their limits. It also covers adding favourites,
 * the author intro page, the author's other poems, and the column view with its shared image.
 * Poems come from a DataLoader for language 0, so indices and expected text follow the bundled
 * simplified data.
 */
package org.vv.yuan300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.vv.business.AuthorUtils;
import org.vv.business.DataLoader;
import org.vv.vo.Poem;

/** The poem page and the pages it opens. */
public class ContentTest extends AppTestBase {
	/**
	 * The indices used below pick fixed poems: 0 and 1 are by 马致远, 3 is by 张养浩, and 5 is longer
	 * than 100 characters.
	 */
	private final List<Poem> poems = new DataLoader(0).getList();

	private ContentActivity open(Poem poem) {
		return launch(ContentActivity.class, new Intent(app, ContentActivity.class).putExtra("poem", poem));
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * getTextSize returns pixels, so comparing two pages shows they read the same stored size.
	 */
	private static float size(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getTextSize();
	}

	private SharedPreferences config() {
		return app.getSharedPreferences("config", 0);
	}

	@Test
	public void tappingAPoemOpensItsPageWhoseTextSizeIsKept() {
		MainActivity main = startMain();
		main.<android.widget.ListView>findViewById(R.id.lv_catelog).performItemClick(null, 0, 0);
		Intent intent = nextStarted(main);
		ContentActivity page = launch(ContentActivity.class, intent);
		assertEquals("天净沙·秋思", text(page, R.id.tv_title));
		assertEquals("马致远", text(page, R.id.tv_author));
		assertEquals("枯藤老树昏鸦，小桥流水人家，古道西风瘦马。\n夕阳西下，断肠人在天涯。", text(page, R.id.tv_content).trim());
		String desc = text(page, R.id.tv_desc);
		assertTrue(desc.startsWith("译文\n枯藤缠着老树"));
		assertTrue(desc.contains("注释\n昏鸦") && desc.contains("赏析\n前三句"));

		page.findViewById(R.id.iv_font_big).performClick();
		assertEquals(22.5f, config().getFloat("title_size", 0), 0);
		assertEquals(20.5f, config().getFloat("desc_size", 0), 0);
		// Each press writes the sizes to the config preferences, and a page opened afterwards
		// reads them, which is why both pages match.
		ContentActivity next = open(poems.get(1));
		assertEquals(size(page, R.id.tv_title), size(next, R.id.tv_title), 0);
		assertEquals(size(page, R.id.tv_desc), size(next, R.id.tv_desc), 0);

		page.findViewById(R.id.btn_back).performClick();
		assertTrue(page.isFinishing());
		// The hardware back key finishes the page just as the back button does.
		next.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(next.isFinishing());
	}

	@Test
	public void textSizesStayWithinTheirBounds() {
		ContentActivity page = open(poems.get(0));
		// After thirty presses the sizes sit at their lower bounds: 16 for title and content, 14
		// for author and desc. Forty more presses reach the upper bounds of 32 and 30.
		for (int i = 0; i < 30; i++) {
			page.findViewById(R.id.iv_font_small).performClick();
		}
		assertEquals(16f, config().getFloat("title_size", 0), 0);
		assertEquals(14f, config().getFloat("author_size", 0), 0);
		assertEquals(16f, config().getFloat("content_size", 0), 0);
		assertEquals(14f, config().getFloat("desc_size", 0), 0);
		for (int i = 0; i < 40; i++) {
			page.findViewById(R.id.iv_font_big).performClick();
		}
		assertEquals(32f, config().getFloat("title_size", 0), 0);
		assertEquals(30f, config().getFloat("author_size", 0), 0);
		assertEquals(32f, config().getFloat("content_size", 0), 0);
		assertEquals(30f, config().getFloat("desc_size", 0), 0);
	}

	@Test
	public void starStoresTheFavourite() {
		ContentActivity page = open(poems.get(3));
		page.findViewById(R.id.btn_favorite).performClick();
		assertEquals("已添加到收藏夹", ShadowToast.getTextOfLatestToast());
		// A fresh DataLoader reads the favourite back, so it is stored in preferences, not only
		// held in memory.
		assertEquals(List.of(poems.get(3)), new DataLoader(0).getFavoriteList(app));
	}

	@Test
	public void authorWithAnIntroOpensItWithTheAuthorsPoems() {
		ContentActivity page = open(poems.get(0));
		// The arrow shows because 马致远 has an intro, and the author page shows exactly the text
		// AuthorUtils returns.
		assertEquals(View.VISIBLE, page.findViewById(R.id.iv_enter).getVisibility());
		page.findViewById(R.id.iv_enter).performClick();
		Intent intent = nextStarted(page);
		assertEquals(AuthorIntroActivity.class.getName(), intent.getComponent().getClassName());
		String intro = AuthorUtils.getInstance().getIntro("马致远", 0);
		AuthorIntroActivity authorPage = launch(AuthorIntroActivity.class, intent);
		assertEquals(intro, text(authorPage, R.id.tv_content));
		LinearLayout container = authorPage.findViewById(R.id.container);
		// The author page fills its list in the background, so waitFor runs the main looper until
		// three children exist. The child at 2 opens poems.get(1).
		waitFor(() -> container.getChildCount() == 3);
		container.getChildAt(2).performClick();
		Intent more = nextStarted(authorPage);
		assertEquals(ContentMoreActivity.class.getName(), more.getComponent().getClassName());
		assertEquals(poems.get(1), more.getSerializableExtra("poem"));
	}

	@Test
	public void authorWithoutAnIntroHidesTheArrow() {
		ContentActivity page = open(poems.get(3));
		assertNull(AuthorUtils.getInstance().getIntro("张养浩", 0));
		assertEquals(View.GONE, page.findViewById(R.id.iv_enter).getVisibility());
		page.findViewById(R.id.tv_author).performClick();
		assertNull(nextStarted(page));
	}

	@Test
	public void otherPoemsOfTheAuthorOpenTheirOwnReadingPage() {
		ContentActivity page = open(poems.get(0));
		LinearLayout container = page.findViewById(R.id.container);
		// The container fills asynchronously and ends with two children; the row at 1 holds the
		// author's other poem.
		waitFor(() -> container.getChildCount() > 0);
		assertEquals(2, container.getChildCount());
		View row = container.getChildAt(1);
		assertEquals("寿阳曲·远浦帆归", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		row.performClick();
		ContentMoreActivity more = launch(ContentMoreActivity.class, nextStarted(page));
		assertEquals("寿阳曲·远浦帆归", text(more, R.id.tv_title));
		assertTrue(text(more, R.id.tv_desc).startsWith("译文"));
		more.findViewById(R.id.iv_font_small).performClick();
		// The smaller-font icon here writes the same content_size key the reading page uses.
		assertEquals(21.5f, config().getFloat("content_size", 0), 0);
		more.findViewById(R.id.btn_favorite).performClick();
		assertEquals("已添加到收藏夹", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(poems.get(1)), new DataLoader(0).getFavoriteList(app));
		more.findViewById(R.id.btn_back).performClick();
		assertTrue(more.isFinishing());
	}

	@Test
	public void shortPoemShowsInColumnsAndSharesAnImage() {
		ContentActivity page = open(poems.get(0));
		page.findViewById(R.id.tv_to_show).performClick();
		PoemShowActivity show = launch(PoemShowActivity.class, nextStarted(page));
		LinearLayout columns = show.findViewById(R.id.v_poem);
		int last = columns.getChildCount() - 1;
		// fillShowData cuts the content after each ， and 。, giving five lines; with author and
		// title that makes 2 + 5 columns. Children run so that the title is last and the final
		// line is child 0.
		assertEquals(2 + 5, columns.getChildCount());
		assertEquals("天净沙·秋思", ((TextView) columns.getChildAt(last)).getText().toString());
		assertEquals("马致远", ((TextView) columns.getChildAt(last - 1)).getText().toString());
		assertEquals("枯藤老树昏鸦，", ((TextView) columns.getChildAt(last - 2)).getText().toString());
		assertEquals("断肠人在天涯。", ((TextView) columns.getChildAt(0)).getText().toString());

		show.findViewById(R.id.iv_share).performClick();
		Intent chooser = nextStarted(show);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent, whose EXTRA_STREAM is the content uri ShareImage
		// returned for cacheDir/share/poem.png.
		Uri image = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("org.vv.yuan300.share.fileprovider", image.getAuthority());
		assertTrue(new File(new File(app.getCacheDir(), "share"), "poem.png").length() > 0);
	}

	@Test
	public void longPoemHidesTheShowLink() {
		ContentActivity page = open(poems.get(5));
		assertTrue(poems.get(5).getContent().length() > 100);
		// INVISIBLE, unlike GONE, keeps the link's space in the layout.
		assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_to_show).getVisibility());
	}
}
