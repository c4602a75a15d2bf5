/*
 * Ad record parsed by Gson; its title and url open InnerWebActivity.
 */
package com.ellaza.yyxb.app.bean;

public class FocusAdBean {

	private String img;
	private String url;
	private String title;

	public String getImg() {
		return img;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

}
