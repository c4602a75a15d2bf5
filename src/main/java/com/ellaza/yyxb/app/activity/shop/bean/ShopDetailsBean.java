/*
 * Record that ShopDetailsActivity parses with Gson from the whole details answer and hands to
 * ShopDetailsAdapter.update. Every field is a String read only through getters. Gson fills each
 * field from the JSON key of the same name, so renaming a field stops it being filled, and a key
 * the answer lacks leaves that field null.
 */
package com.ellaza.yyxb.app.activity.shop.bean;

public class ShopDetailsBean {

	private String type;
	private String tishi;
	private String waittime;
	private String qishu;
	private String title;
	private String zongrenshu;
	private String canyurenshu;
	private String img;
	private String username;
	private String ip;
	private String uid;
	private String zjgonumber;
	private String jiexiao_time;
	private String q_user_code;
	private String gonumber;
	private String goucode;

	public String getType() {
		return type;
	}

	public String getTishi() {
		return tishi;
	}

	public String getWaittime() {
		return waittime;
	}

	public String getQishu() {
		return qishu;
	}

	public String getTitle() {
		return title;
	}

	public String getZongrenshu() {
		return zongrenshu;
	}

	public String getCanyurenshu() {
		return canyurenshu;
	}

	public String getImg() {
		return img;
	}

	public String getUsername() {
		return username;
	}

	public String getIp() {
		return ip;
	}

	public String getUid() {
		return uid;
	}

	public String getZjgonumber() {
		return zjgonumber;
	}

	public String getJiexiao_time() {
		return jiexiao_time;
	}

	public String getQ_user_code() {
		return q_user_code;
	}

	public String getGonumber() {
		return gonumber;
	}

	public String getGoucode() {
		return goucode;
	}

}
