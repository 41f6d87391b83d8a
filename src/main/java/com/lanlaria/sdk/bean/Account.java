/*
 * Immutable holder of a logged-in player's open_id, username and token; AXELoginActivity builds it
 * from the server's data and saves the same three fields.
 */
package com.lanlaria.sdk.bean;

/**
 * A logged-in player as the SDK's server returns it.
 */
public class Account {

	private final String open_id;
	private final String username;
	private final String token;

	public Account(String open_id, String username, String token) {
		this.open_id = open_id;
		this.username = username;
		this.token = token;
	}

	public String getOpen_id() {
		return open_id;
	}

	public String getUsername() {
		return username;
	}

	public String getToken() {
		return token;
	}
}
