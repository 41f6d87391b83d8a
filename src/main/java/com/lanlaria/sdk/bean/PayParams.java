/*
 * Carries one purchase from ParamsBuilder to AXEPayActivity, which receives it as a Serializable
 * intent extra and posts toMap's fields to the order requests.
 */
package com.lanlaria.sdk.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One purchase, built by ParamsBuilder; money is in cents.
 */
public class PayParams implements Serializable {

	/**
	 * Package-private so ParamsBuilder, in the same package, can set them directly.
	 */
	int money;
	int level;
	String productid;
	String productName;
	String channelid;
	String sid;
	String uid;
	String roleId;
	String roleName;
	String otherParam;

	public int getMoney() {
		return money;
	}

	public String getProductName() {
		return productName;
	}

	public String getOtherParam() {
		return otherParam;
	}

	/**
	 * The fields as the order requests send them.
	 */
	public Map<String, String> toMap() {
		// Every field is put even when it is null, and money and level become decimal text; e.g.
		// money 600 gives "600".
		Map<String, String> map = new HashMap<String, String>();
		map.put("money", String.valueOf(money));
		map.put("level", String.valueOf(level));
		map.put("productid", productid);
		map.put("productName", productName);
		map.put("channelid", channelid);
		map.put("sid", sid);
		map.put("uid", uid);
		map.put("roleId", roleId);
		map.put("roleName", roleName);
		map.put("otherParam", otherParam);
		return map;
	}
}
