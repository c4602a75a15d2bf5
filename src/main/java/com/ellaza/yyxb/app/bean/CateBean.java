/*
 * Category record parsed by Gson; HomeFragment sends its cateid to load that category's products.
 */
package com.ellaza.yyxb.app.bean;

public class CateBean {

	private String cateid;
	private String title;
	private String thumb;

	public String getCateid() {
		return cateid;
	}

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

}
