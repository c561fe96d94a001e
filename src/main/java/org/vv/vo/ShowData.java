package org.vv.vo;

/**
 * One vertical column of PoemShowActivity: its text, text size (sp) and left margin (dp).
 */
public class ShowData {
	private String str;
	private int textSize;
	private int marginLeft;

	public ShowData(String str, int textSize, int marginLeft) {
		this.str = str;
		this.textSize = textSize;
		this.marginLeft = marginLeft;
	}

	public String getStr() {
		return str;
	}

	public int getTextSize() {
		return textSize;
	}

	public int getMarginLeft() {
		return marginLeft;
	}
}
