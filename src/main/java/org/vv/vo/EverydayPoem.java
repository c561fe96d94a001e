package org.vv.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * A poem laid out for PoemShowActivity: title (t), author (c), and the content cut into columns.
 */
public class EverydayPoem {
	private String t;
	private String c;
	private String content;
	private List<ShowData> showDatas = new ArrayList<>();

	public EverydayPoem(String t, String c, String content) {
		this.t = t;
		this.c = c;
		this.content = content;
	}

	public String getT() {
		return t;
	}

	public String getC() {
		return c;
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
