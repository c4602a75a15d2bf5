/*
 * Product record parsed by Gson for the home grid. HomeFragment sends id as SHOP_ID and reads
 * yunjiage and xiangou to choose SHOP_TYPE, so those two keys are expected in the answer.
 */
package com.ellaza.yyxb.app.bean;

public class HomeShopBean {

	private String id;
	private String thumb;
	private String title;
	private String yunjiage;
	private String xiangou;
	private String canyurenshu;
	private String zongrenshu;

	public String getId() {
		return id;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}

	public String getYunjiage() {
		return yunjiage;
	}

	public String getXiangou() {
		return xiangou;
	}

	public String getCanyurenshu() {
		return canyurenshu;
	}

	public String getZongrenshu() {
		return zongrenshu;
	}

}
