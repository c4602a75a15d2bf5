/*
 * Three String values with getters; no constructor or setter here assigns them.
 */
package com.ellaza.yyxb.app.activity.user.bean;

public class UserBean {

	private String username;
	private String money;
	private String img;

	public String getUsername() {
		return username;
	}

	public String getMoney() {
		return money;
	}

	public String getImg() {
		return img;
	}

}
