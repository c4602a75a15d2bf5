/*
 * Entry record parsed by Gson for the find list; its title and url become InnerWebActivity's
 * extras.
 */
package com.ellaza.yyxb.app.bean;

public class FindBean {

	private String thumb;
	private String title;
	private String erji_title;
	private String url;

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}

	public String getErji_title() {
		return erji_title;
	}

	public String getUrl() {
		return url;
	}

}
