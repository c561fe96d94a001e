package org.vv.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * A poem laid out for PoemShowActivity: title, author, and the content cut into columns.
 */
public class EverydayPoem {
	private String title;
	private String author;
	private String content;
	private List<ShowData> showDatas = new ArrayList<>();

	public EverydayPoem(String title, String author, String content) {
		this.title = title;
		this.author = author;
		this.content = content;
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

	public List<ShowData> getShowDatas() {
		return showDatas;
	}

	public void setShowDatas(List<ShowData> showDatas) {
		this.showDatas = showDatas;
	}
}
