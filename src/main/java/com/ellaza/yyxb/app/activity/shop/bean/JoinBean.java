/*
 * One participant record parsed by Gson; fields match JSON keys by name and stay null when a key
 * is absent.
 */
package com.ellaza.yyxb.app.activity.shop.bean;

public class JoinBean {

	private String uphoto;
	private String username;
	private String ip;
	private String gonumber;
	private String time;

	public String getUphoto() {
		return uphoto;
	}

	public String getUsername() {
		return username;
	}

	public String getIp() {
		return ip;
	}

	public String getGonumber() {
		return gonumber;
	}

	public String getTime() {
		return time;
	}

}
