/*
 * Read-only row record for NewListAdapter: ten String fields with getters, and no constructor or
 * setter here assigns them, so any unfilled field stays null.
 */
package com.ellaza.yyxb.app.activity.newest.Bean;

public class NewBean {

	private String id;
	private String uid;
	private String yunjiage;
	private String xiangou;
	private String thumb;
	private String title;
	private String qishu;
	private String username;
	private String q_user_code;
	private String q_end_time;

	public String getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public String getYunjiage() {
		return yunjiage;
	}

	public String getXiangou() {
		return xiangou;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}

	public String getQishu() {
		return qishu;
	}

	public String getUsername() {
		return username;
	}

	public String getQ_user_code() {
		return q_user_code;
	}

	public String getQ_end_time() {
		return q_end_time;
	}

}
