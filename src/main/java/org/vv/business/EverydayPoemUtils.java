package org.vv.business;

import java.util.ArrayList;
import java.util.List;

import org.vv.vo.EverydayPoem;
import org.vv.vo.Poem;
import org.vv.vo.ShowData;

/**
 * Lays a poem out for PoemShowActivity: one column for each line of its content.
 */
public class EverydayPoemUtils {
	// A line ends after each of these marks.
	private static final String LINE_ENDS = "，。！？；、";

	/**
	 * The poems handed in are already in the language chosen, so it changes nothing here.
	 */
	public EverydayPoemUtils(int language) {
	}

	public EverydayPoem convertPoem(Poem poem) {
		return new EverydayPoem(poem.getTitle(), poem.getAuthor(), poem.getContent());
	}

	/**
	 * Cuts the content into lines, in reading order, one ShowData each.
	 */
	public EverydayPoem fillShowData(EverydayPoem poem) {
		List<ShowData> showDatas = new ArrayList<>();
		StringBuilder line = new StringBuilder();
		for (char c : poem.getContent().trim().toCharArray()) {
			line.append(c);
			if (LINE_ENDS.indexOf(c) != -1) {
				showDatas.add(new ShowData(line.toString(), 18, 12));
				line.setLength(0);
			}
		}
		if (line.length() > 0) {
			showDatas.add(new ShowData(line.toString(), 18, 12));
		}
		poem.setShowDatas(showDatas);
		return poem;
	}
}
