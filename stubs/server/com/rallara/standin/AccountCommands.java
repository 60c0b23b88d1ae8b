/*
 * Part of the server stand-in (see StandInServer): accounts. Logging in checks the accounts in
 * weibo.json's "users"; registering adds one; a password is reset by mail (the mail is kept in
 * the outbox) or by a text message: the SMS gateway hands the message sent to the service number
 * to POST /sms (from=<phone>&text=<uid>&<new password>&4&<uniqueid>), the phone number names the
 * account (account.json "phones"), and user/resetpassword answers for that uniqueid once it has
 * come. Sina/QQ sign-in logs in with a token the sign-in services issued (SignInServices).
 */
package com.rallara.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** user/login, user/mailregist, user/mailresetpassword, user/resetpassword, user/thirdauthlogin; POST /sms. */
public class AccountCommands {
	private static final Map<StandInServer, AccountCommands> BY_SERVER = Collections
			.synchronizedMap(new WeakHashMap<StandInServer, AccountCommands>());

	/** Phone number to account uuid, from account.json. */
	private final JSONObject phones = Data.read("account.json").optJSONObject("phones");
	/** Resets made by text message: the uniqueid the message carried, to the account's uuid. */
	private final Map<String, String> smsResets = new HashMap<String, String>();
	/** Mails sent (password reset): to, uuid, text. */
	public final List<JSONObject> outbox = Collections.synchronizedList(new ArrayList<JSONObject>());

	/** The account part of a running stand-in. */
	public static AccountCommands of(StandInServer server) {
		return BY_SERVER.get(server);
	}

	static void register(StandInServer server) {
		AccountCommands a = new AccountCommands();
		BY_SERVER.put(server, a);
		SignInServices.register(server);
		server.command("user/login", (request, reply) -> {
			String username = request.get("username").trim();
			String password = request.get("password");
			if (username.length() == 0 || password.length() == 0) {
				StandInServer.result(reply, 1, "Enter your email and password");
				return;
			}
			JSONObject user = find(server, "username", username);
			if (user == null || !user.optString("password").equals(password)) {
				StandInServer.result(reply, 2, "Wrong email or password");
				return;
			}
			loggedIn(server, user, reply, "Logged in");
		});
		server.command("user/mailregist", (request, reply) -> {
			String email = request.get("username").trim();
			String password = request.get("password");
			if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				StandInServer.result(reply, 1, "Enter a valid email address");
			} else if (password.length() < 6) {
				StandInServer.result(reply, 2, "The password needs at least 6 characters");
			} else if (find(server, "username", email) != null) {
				StandInServer.result(reply, 3, "This email is already registered");
			} else {
				JSONObject user = newUser(server, email, password, email.substring(0, email.indexOf('@')));
				reply.put("user", user(server, user, user.optString("uuid")));
				StandInServer.result(reply, 0, "Registered: you can log in now");
			}
		});
		server.command("user/mailresetpassword", (request, reply) -> {
			String email = request.get("username").trim();
			JSONObject user = find(server, "username", email);
			if (user == null) {
				StandInServer.result(reply, 1, "No account has this email");
				return;
			}
			JSONObject mail = new JSONObject();
			mail.put("to", email);
			mail.put("uuid", user.optString("uuid"));
			mail.put("text", "Follow " + server.url("/resetpassword?user=" + user.optString("uuid"))
					+ " to choose a new password.");
			a.outbox.add(mail);
			StandInServer.result(reply, 0, "A mail to reset your password was sent to " + email);
		});
		server.command("user/resetpassword", (request, reply) -> {
			if (a.smsResets.containsKey(request.get("uniqueid")))
				StandInServer.result(reply, 0, "Your password was reset: log in with the new one");
			else
				StandInServer.result(reply, 1, "No reset text message has arrived");
		});
		server.command("user/thirdauthlogin", (request, reply) -> {
			// The token must be one the sign-in service issued to that user.
			SignInServices.User signedIn = SignInServices.of(server).userOf(request.get("oauth_token"));
			String service = "2".equals(request.get("source")) ? SignInServices.SINA
					: "1".equals(request.get("source")) ? SignInServices.QQ : "";
			if (signedIn == null || !signedIn.service.equals(service)
					|| !signedIn.id.equals(request.get("unique_identification"))) {
				StandInServer.result(reply, 1, "The sign-in was not accepted, please authorise again");
				return;
			}
			String username = service + "_" + signedIn.id;
			JSONObject user = find(server, "username", username);
			if (user == null)
				user = newUser(server, username, "", request.get("screen_name"));
			for (String key : new String[] { "screen_name", "profile_image_url", "province", "city", "description", "gender" })
				if (request.get(key).length() > 0)
					user.put(key, request.get(key));
			user.put("name", user.optString("screen_name"));
			loggedIn(server, user, reply, "Logged in");
		});
		server.route("/sms", exchange -> {
			Map<String, String> form = SignInServices.form(
					new String(StandInServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
			String[] parts = String.valueOf(form.get("text")).split("&", -1);
			int status = 400;
			synchronized (server.data) {
				try {
				String uuid = a.phones.optString(String.valueOf(form.get("from")), "");
				JSONObject user = find(server, "uuid", uuid);
				// uid & new password & 4 (reset password) & uniqueid
				if (parts.length == 4 && "4".equals(parts[2]) && parts[1].length() > 0 && user != null) {
					user.put("password", parts[1]);
					a.smsResets.put(parts[3], uuid);
					status = 200;
				}
				} catch (Exception e) {
					throw new java.io.IOException(e);
				}
			}
			StandInServer.send(exchange, status, "text/plain", new byte[0]);
		});
	}

	/** The reply of a successful login: the session ("properties") and the user. */
	private static void loggedIn(StandInServer server, JSONObject user, JSONObject reply, String tips) throws Exception {
		JSONObject properties = new JSONObject();
		properties.put("username", user.optString("username"));
		properties.put("password", user.optString("password"));
		properties.put("uuid", user.optString("uuid"));
		reply.put("properties", properties);
		reply.put("user", user(server, user, user.optString("uuid")));
		StandInServer.result(reply, 0, tips);
	}

	/** The user in weibo.json's "users" whose key has this value (case ignored), or null. */
	static JSONObject find(StandInServer server, String key, String value) throws Exception {
		JSONArray users = server.data.weibo.getJSONArray("users");
		for (int i = 0; i < users.length(); i++)
			if (users.getJSONObject(i).optString(key).equalsIgnoreCase(value))
				return users.getJSONObject(i);
		return null;
	}

	private static JSONObject newUser(StandInServer server, String username, String password, String screenName) throws Exception {
		JSONArray users = server.data.weibo.getJSONArray("users");
		int uuid = 100;
		for (int i = 0; i < users.length(); i++)
			uuid = Math.max(uuid, users.getJSONObject(i).optInt("uuid"));
		JSONObject user = new JSONObject();
		user.put("uuid", String.valueOf(uuid + 1));
		user.put("username", username);
		user.put("password", password);
		user.put("screen_name", screenName);
		user.put("name", screenName);
		user.put("profile_image_url", "/pic/user" + (uuid + 1) + ".png");
		user.put("level", "1");
		user.put("experience", "0");
		user.put("created_at", Data.now());
		user.put("honors", new JSONArray());
		users.put(user);
		return user;
	}

	/** A user as the engine's parsers read it ("user" of login, register, user/show...), seen by viewer. */
	static JSONObject user(StandInServer server, JSONObject u, String viewer) throws Exception {
		return Weibo.user(server, u, viewer);
	}
}
