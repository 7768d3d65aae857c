/*
 * Holds the content of one share: title, body text, web link, an image URL used for WeChat and QQ,
 * and an image resource id used for Weibo.
 */
package com.telnonia.android.share;

public class ShareMessage {
	private String titleStr = null;
	private String textBodyStr = null;
	private String imageUrl = null;
	/**
	 * -1 means no image resource was set, and the strings stay null until they are set.
	 */
	private int imageResource = -1;
	private String urlStr = null;
	
	public String getTitleStr() {
		return titleStr;
	}

	public void setTitleStr(String titleStr) {
		this.titleStr = titleStr;
	}

	public String getTextBodyStr() {
		return textBodyStr;
	}

	public void setTextBodyStr(String textBodyStr) {
		this.textBodyStr = textBodyStr;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getImageResource() {
		return imageResource;
	}

	public void setImageResource(int imageResource) {
		this.imageResource = imageResource;
	}

	public String getUrlStr() {
		return urlStr;
	}

	public void setUrlStr(String urlStr) {
		this.urlStr = urlStr;
	}
	
}
