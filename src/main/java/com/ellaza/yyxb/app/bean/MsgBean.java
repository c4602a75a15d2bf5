/*
 * Notice record parsed by Gson; HomeFragment sends its id as SHOP_ID when a notice is tapped.
 */
package com.ellaza.yyxb.app.bean;

public class MsgBean {

	private String id;
	private String username;
	private String qishu;
	private String title;

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getQishu() {
		return qishu;
	}

	public String getTitle() {
		return title;
	}

}
