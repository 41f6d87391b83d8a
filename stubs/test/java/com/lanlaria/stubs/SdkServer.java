/*
 * Stand-in for the AXE SDK's server (a sign-in and billing service, not rebuilt), as
 * shared/protocol.md describes: accounts in memory, form posts on 127.0.0.1, answers
 * {"code", "msg", "data"}. It checks each request's sign with the app key it starts with, and
 * prints the SMS codes it would send.
 */
package com.lanlaria.stubs;

import com.lanlaria.sdk.util.AXEUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkServer {

	private static class Player {
		String openId, username, password, token, phone = "", realName = "";
		boolean account;
	}

	private static class Fail extends RuntimeException {
		final int code;

		Fail(int code) {
			super("code " + code);
			this.code = code;
		}
	}

	private final String appKey;
	private final HttpServer http;
	private final List<Player> players = new ArrayList<Player>();
	private final Map<String, Player> thirdPlayers = new HashMap<String, Player>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();

	private SdkServer(String appKey) throws Exception {
		this.appKey = appKey;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static SdkServer start(String appKey) throws Exception {
		return new SdkServer(appKey);
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** The last SMS code sent to phone, as the player would read it. */
	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	private synchronized void handle(HttpExchange exchange) throws java.io.IOException {
		JSONObject answer = new JSONObject();
		try {
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2) {
					form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
				}
			}
			String sign = form.remove("sign");
			String path = exchange.getRequestURI().getPath();
			try {
				if (sign == null || !sign.equals(AXEUtil.sign(form, appKey))) {
					throw new Fail(10002);
				}
				answer.put("code", 0).put("msg", "ok").put("data", call(path.substring(path.lastIndexOf('/') + 1), form));
			} catch (Fail fail) {
				answer.put("code", fail.code).put("msg", fail.getMessage());
			}
		} catch (Exception e) {
			throw new java.io.IOException(e);
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JSONObject call(String name, Map<String, String> f) throws Exception {
		JSONObject data = new JSONObject();
		Player p;
		switch (name) {
		case "LoginUserName":
			p = byUsername(need(f, "username"));
			if (p == null) {
				throw new Fail(20004);
			}
			if (!p.password.equals(need(f, "password"))) {
				throw new Fail(20005);
			}
			return login(p, data);
		case "register":
			p = newPlayer(account(need(f, "username")), password(need(f, "password")));
			p.account = true;
			return login(p, data);
		case "LoginGuest":
			p = newPlayer("guest" + digits(8), digits(8));
			return login(p, data).put("password", p.password);
		case "SendCode":
			String phone = need(f, "phone");
			if (!phone.matches("1\\d{10}")) {
				throw new Fail(20006);
			}
			codes.put(phone, digits(6));
			System.out.println("server: SMS to " + phone + ": " + codes.get(phone));
			return data;
		case "LoginPhone":
			p = byPhone(code(f));
			if (p == null) {
				p = newPlayer(f.get("phone"), digits(8));
				p.phone = f.get("phone");
			}
			return login(p, data);
		case "ForgetPwd":
			p = byPhone(code(f));
			if (p == null) {
				throw new Fail(20010);
			}
			p.password = password(need(f, "password"));
			return data;
		case "LoginThird":
			String key = "qq".equals(need(f, "type")) && !need(f, "access_token").isEmpty() ? "qq:" + need(f, "openid")
					: "wx".equals(f.get("type")) ? "wx:" + need(f, "code") : null;
			if (key == null) {
				throw new Fail(10001);
			}
			if (!thirdPlayers.containsKey(key)) {
				thirdPlayers.put(key, newPlayer(f.get("type") + digits(10), digits(8)));
			}
			return login(thirdPlayers.get(key), data);
		}
		p = null;
		for (Player each : players) {
			if (each.openId.equals(need(f, "open_id"))) {
				p = each;
			}
		}
		if (p == null || !p.token.equals(need(f, "token"))) {
			throw new Fail(10003);
		}
		switch (name) {
		case "CheckToken":
			return login(p, data);
		case "Personal":
			return data.put("username", p.username).put("phone", p.phone).put("account", p.account)
					.put("realname", !p.realName.isEmpty());
		case "ChangePwd":
			if (!p.password.equals(need(f, "old_password"))) {
				throw new Fail(20005);
			}
			p.password = password(need(f, "password"));
			return data;
		case "BindAccount":
			if (p.account) {
				throw new Fail(20011);
			}
			p.username = account(need(f, "username"));
			p.password = password(need(f, "password"));
			p.account = true;
			return data;
		case "BindPhone":
			if (byPhone(code(f)) != null) {
				throw new Fail(30002);
			}
			p.phone = f.get("phone");
			return data;
		case "CheckCertification":
			return data.put("realname", !p.realName.isEmpty());
		case "Certification":
			if (!need(f, "idcard").matches("\\d{17}[\\dXx]")) {
				throw new Fail(30001);
			}
			p.realName = need(f, "name");
			return data;
		case "OrderAliPay":
			return data.put("order", "out_trade_no=" + digits(16) + "&total_amount=" + Integer.parseInt(need(f, "money")) / 100.0
					+ "&subject=" + need(f, "productName") + "&passback_params=" + need(f, "otherParam"));
		case "WxPay":
			need(f, "money");
			return data.put("appid", "wx" + f.get("appid")).put("partnerid", "1900000109").put("prepayid", "wx" + digits(16))
					.put("package", "Sign=WXPay").put("noncestr", digits(16))
					.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", digits(16));
		}
		throw new Fail(10001);
	}

	private JSONObject login(Player p, JSONObject data) throws Exception {
		p.token = digits(24);
		return data.put("open_id", p.openId).put("username", p.username).put("token", p.token);
	}

	private Player newPlayer(String username, String password) {
		Player p = new Player();
		p.openId = "axe" + digits(12);
		p.username = username;
		p.password = password;
		players.add(p);
		return p;
	}

	private Player byUsername(String username) {
		for (Player p : players) {
			if (p.username.equals(username)) {
				return p;
			}
		}
		return null;
	}

	private Player byPhone(String phone) {
		for (Player p : players) {
			if (p.phone.equals(phone)) {
				return p;
			}
		}
		return null;
	}

	/** The form's phone, once its SMS code is checked (each code serves once). */
	private String code(Map<String, String> f) {
		if (!need(f, "code").equals(codes.get(need(f, "phone")))) {
			throw new Fail(20007);
		}
		codes.remove(f.get("phone"));
		return f.get("phone");
	}

	private String account(String username) {
		if (username.length() < 8 || username.length() > 16) {
			throw new Fail(20001);
		}
		if (byUsername(username) != null) {
			throw new Fail(20003);
		}
		return username;
	}

	private static String password(String password) {
		if (password.length() < 8 || password.length() > 16) {
			throw new Fail(20002);
		}
		return password;
	}

	private static String need(Map<String, String> f, String name) {
		if (f.get(name) == null) {
			throw new Fail(10001);
		}
		return f.get(name);
	}

	private String digits(int count) {
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < count; i++) {
			digits.append(random.nextInt(10));
		}
		return digits.toString();
	}
}
