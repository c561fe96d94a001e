package org.vv.vo;

import java.io.Serializable;

/**
 * One song as DataLoader reads it from a node of the data file. Screens hand it to each other as
 * the Serializable extra "poem".
 */
public class Poem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String author;
	private String content;
	// 译文、注释、赏析
	private String y;
	private String z;
	private String s;

	public Poem(String id, String title, String author, String content, String y, String z, String s) {
		this.id = id;
		this.title = title;
		this.author = author;
		this.content = content;
		this.y = y;
		this.z = z;
		this.s = s;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getContent() {
		return content;
	}

	/**
	 * HTML for Html.fromHtml: y, z and s, each under its label. A part that is empty is left out.
	 */
	public String getDesc(String yLabel, String zLabel, String sLabel) {
		StringBuilder sb = new StringBuilder();
		appendDesc(sb, yLabel, y);
		appendDesc(sb, zLabel, z);
		appendDesc(sb, sLabel, s);
		return sb.toString();
	}

	private static void appendDesc(StringBuilder sb, String label, String text) {
		if (text == null || text.trim().length() == 0) {
			return;
		}
		sb.append("<b>").append(label).append("</b><br/>").append(text).append("<br/><br/>");
	}

	/**
	 * A poem is the same poem wherever it was loaded or passed through an intent, as long as the
	 * id is the same.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Poem)) {
			return false;
		}
		return id.equals(((Poem) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
