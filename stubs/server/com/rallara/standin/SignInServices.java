/*
 * Part of the server stand-in (see StandInServer): the Sina and QQ sign-in and posting services,
 * as SinaApi and QQApi call them. A token is issued for whatever name is entered; each name is
 * one user of that service, with an id of its own. Posts are kept so tests can check them.
 */
package com.rallara.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/** Sina under /oauth, /users, /statuses; QQ under /qq. */
public class SignInServices {
	public static final String SINA = "sina";
	public static final String QQ = "qq";

	private static final Map<StandInServer, SignInServices> BY_SERVER = Collections
			.synchronizedMap(new WeakHashMap<StandInServer, SignInServices>());

	/** One user of a service: the name entered at authorisation and the id given to it. */
	public static class User {
		public final String service;
		public final String name;
		public final String id;

		User(String service, String name, String id) {
			this.service = service;
			this.name = name;
			this.id = id;
		}
	}

	private final StandInServer server;
	/** service + name to user. */
	private final Map<String, User> users = new HashMap<String, User>();
	/** token to user. */
	private final Map<String, User> tokens = new HashMap<String, User>();
	/** Every post received: service, id (the poster), text, lat, long, pic (bytes of the picture, 0 without). */
	public final List<JSONObject> posts = Collections.synchronizedList(new ArrayList<JSONObject>());
	private int nextId = 5001;

	private SignInServices(StandInServer server) {
		this.server = server;
	}

	/** The sign-in services of a running stand-in. */
	public static SignInServices of(StandInServer server) {
		return BY_SERVER.get(server);
	}

	static void register(StandInServer server) {
		SignInServices s = new SignInServices(server);
		BY_SERVER.put(server, s);
		server.route("/oauth/authorize", wrap(exchange -> s.authorize(exchange, SINA)));
		server.route("/users/show", wrap(exchange -> s.sinaUser(exchange)));
		server.route("/statuses/", wrap(exchange -> s.post(exchange, SINA, "status", "lat", "long")));
		server.route("/qq/oauth/authorize", wrap(exchange -> s.authorize(exchange, QQ)));
		server.route("/qq/user/info", wrap(exchange -> s.qqUser(exchange)));
		server.route("/qq/t/", wrap(exchange -> s.post(exchange, QQ, "content", "latitude", "longitude")));
	}

	private interface Service {
		void handle(HttpExchange exchange) throws Exception;
	}

	private static HttpHandler wrap(Service service) {
		return exchange -> {
			try {
				service.handle(exchange);
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				throw new IOException(e);
			}
		};
	}

	/** The user a token was issued to, or null. */
	public synchronized User userOf(String token) {
		return token == null ? null : tokens.get(token);
	}

	/** Issues a token now, as an authorisation with this name would (a token already saved in a test). */
	public synchronized String[] authorize(String service, String name) {
		User user = users.get(service + "/" + name);
		if (user == null) {
			user = new User(service, name, String.valueOf(nextId++));
			users.put(service + "/" + name, user);
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, user);
		return new String[] { token, UUID.randomUUID().toString().replace("-", ""), user.id };
	}

	private void authorize(HttpExchange exchange, String service) throws IOException {
		Map<String, String> form = form(new String(StandInServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
		String name = form.containsKey("name") ? form.get("name").trim() : "";
		if (!"POST".equals(exchange.getRequestMethod()) || name.length() == 0) {
			send(exchange, 400, "{\"error\":\"name required\"}");
			return;
		}
		String[] t = authorize(service, name);
		send(exchange, 200, "{\"token\":" + JSONObject.quote(t[0]) + ",\"secret\":" + JSONObject.quote(t[1])
				+ ",\"uid\":" + JSONObject.quote(t[2]) + "}");
	}

	/** The token must be one issued to the user asked for. */
	private User check(String token, String id) {
		User user = userOf(token);
		return user == null || !user.id.equals(id) ? null : user;
	}

	private void sinaUser(HttpExchange exchange) throws Exception {
		Map<String, String> q = form(exchange.getRequestURI().getRawQuery());
		User user = check(q.get("access_token"), q.get("uid"));
		if (user == null || !SINA.equals(user.service)) {
			send(exchange, 200, "{\"error\":\"invalid access_token\"}");
			return;
		}
		JSONObject json = new JSONObject();
		json.put("id", user.id);
		json.put("screen_name", user.name);
		json.put("profile_image_url", server.url("/pic/sina" + user.id + ".png"));
		json.put("province", "");
		json.put("city", "");
		json.put("description", "");
		json.put("gender", "n");
		send(exchange, 200, json.toString());
	}

	private void qqUser(HttpExchange exchange) throws Exception {
		Map<String, String> q = form(exchange.getRequestURI().getRawQuery());
		User user = check(q.get("access_token"), q.get("openid"));
		JSONObject json = new JSONObject();
		if (user == null || !QQ.equals(user.service)) {
			json.put("ret", 3);
			json.put("msg", "invalid access_token");
		} else {
			JSONObject data = new JSONObject();
			data.put("openid", user.id);
			data.put("nick", user.name);
			data.put("head", server.url("/pic/qq" + user.id + ".png"));
			data.put("province", "");
			data.put("city", "");
			data.put("introduction", "");
			data.put("sex", 0);
			json.put("ret", 0);
			json.put("data", data);
		}
		send(exchange, 200, json.toString());
	}

	/** A post: form fields, or multipart with the picture in "pic". */
	private void post(HttpExchange exchange, String service, String textField, String latField, String longField)
			throws Exception {
		byte[] body = StandInServer.readAll(exchange.getRequestBody());
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		Map<String, String> form = new HashMap<String, String>();
		int pic = 0;
		if (type.startsWith("multipart/form-data")) {
			pic = multipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), form);
		} else {
			form = form(new String(body, StandardCharsets.UTF_8));
		}
		User user = userOf(form.get("access_token"));
		if (!"POST".equals(exchange.getRequestMethod()) || user == null || !service.equals(user.service)) {
			send(exchange, 401, "{\"error\":\"invalid access_token\",\"ret\":3}");
			return;
		}
		JSONObject post = new JSONObject();
		post.put("service", service);
		post.put("id", user.id);
		post.put("text", form.containsKey(textField) ? form.get(textField) : "");
		post.put("lat", form.containsKey(latField) ? form.get(latField) : "");
		post.put("long", form.containsKey(longField) ? form.get(longField) : "");
		post.put("pic", pic);
		posts.add(post);
		send(exchange, 200, "{\"ret\":0,\"id\":\"" + posts.size() + "\"}");
	}

	/** Reads the text parts into form; returns the size of the part named pic. */
	private static int multipart(byte[] body, String boundary, Map<String, String> form) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int pic = 0;
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0)
				continue;
			String headers = part.substring(0, head);
			String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			int n = headers.indexOf("name=\"");
			if (n < 0)
				continue;
			String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
			if (headers.contains("filename="))
				pic = "pic".equals(name) ? value.length() : pic;
			else
				form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
		return pic;
	}

	static Map<String, String> form(String text) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (text == null)
			return map;
		for (String pair : text.split("&")) {
			if (pair.length() == 0)
				continue;
			int eq = pair.indexOf('=');
			try {
				map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return map;
	}

	private static void send(HttpExchange exchange, int status, String json) throws IOException {
		StandInServer.send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}
}
