/*
 * Fills one PayParams through chained setters, each returning this, and hands it out from build.
 */
package com.lanlaria.sdk.bean;

/**
 * Chains the fields of a PayParams.
 */
public class ParamsBuilder {

	/**
	 * One PayParams per builder: build returns this same object, so setters called after build
	 * still change what the caller holds, and a second build returns the same instance.
	 */
	private final PayParams params = new PayParams();

	/**
	 * Cents, as PayParams uses them: 600 shows as 6.00 on the pay screen.
	 */
	public ParamsBuilder money(int money) {
		params.money = money;
		return this;
	}

	public ParamsBuilder level(int level) {
		params.level = level;
		return this;
	}

	public ParamsBuilder productid(String productid) {
		params.productid = productid;
		return this;
	}

	public ParamsBuilder productName(String productName) {
		params.productName = productName;
		return this;
	}

	public ParamsBuilder channelid(String channelid) {
		params.channelid = channelid;
		return this;
	}

	public ParamsBuilder sid(String sid) {
		params.sid = sid;
		return this;
	}

	public ParamsBuilder uid(String uid) {
		params.uid = uid;
		return this;
	}

	public ParamsBuilder roleId(String roleId) {
		params.roleId = roleId;
		return this;
	}

	public ParamsBuilder roleName(String roleName) {
		params.roleName = roleName;
		return this;
	}

	public ParamsBuilder otherParam(String otherParam) {
		params.otherParam = otherParam;
		return this;
	}

	public PayParams build() {
		return params;
	}
}
