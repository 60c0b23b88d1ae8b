/*
 * Part of the server stand-in (see StandInServer): the micro-blog's people and their mail — a
 * user's profile, following, blocking and remarks, the lists of followers, friends and blocked
 * users, statuses naming the user and comments to them, private messages, editing one's own
 * profile and password, and picture uploads.
 */
package com.rallara.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * user/show, friendships/create, friendships/destroy, friendships/tagname, block/create,
 * block/destroy, user/followers, user/friends, user/shielders, status/mentions,
 * status/comments_to_me, message/users, message/dialog, message/update, message/destroy_batch,
 * message/destroy_dialog, message/destroy_all, user/profile, user/changepassword, attach/upload;
 * GET /ucenter/share (the account page).
 * <p>
 * Kept in weibo.json beside what Weibo reads:
 * <pre>
 * "blocks":   [ [blocker uuid, blocked uuid] ]     blocking drops the follows both ways
 * "tagnames": [ [viewer uuid, uuid, remark] ]     a remark needs viewer to follow them
 * "messages": [ { id, from, to, text, created_at, readed? ("1" once "to" has read it),
 *                 deleted_by? [uuids who removed it from their own mail] } ]
 * </pre>
 * A message reaches a user only when that user follows its sender (so never when they blocked
 * the sender). @me and comments to me follow user/notice's rules (ManagerCommands), so its counts
 * agree with these lists. Uploads go to server.data.uploads as "upload&lt;n&gt;&lt;suffix&gt;",
 * served under /pic/; that name is the attach id user/profile (and status pictures) send back.
 */
class PeopleCommands {
	/** Users or contacts on a page when the request names no count. */
	static final int PAGE = 20;

	static void register(StandInServer server) {
		server.command("user/show", (request, reply) -> {
			String uuid = request.get("uuid").length() > 0 ? request.get("uuid") : request.uuid();
			JSONObject u = Weibo.findUser(server, uuid);
			if (u == null) {
				StandInServer.result(reply, 404, "No such user");
				return;
			}
			reply.put("user", Weibo.user(server, u, request.uuid()));
		});

		server.command("friendships/create", (request, reply) -> {
			JSONObject other = other(server, request, reply);
			if (other == null)
				return;
			String me = request.uuid();
			if (blocks(server, other.optString("uuid"), me)) {
				StandInServer.result(reply, 3, other.optString("screen_name") + " does not accept your follow");
			} else if (blocks(server, me, other.optString("uuid"))) {
				StandInServer.result(reply, 4, "Unblock " + other.optString("screen_name") + " first");
			} else {
				if (!Weibo.follows(server, me, other.optString("uuid")))
					server.data.weibo.getJSONArray("follows").put(new JSONArray().put(me).put(other.optString("uuid")));
				StandInServer.result(reply, 0, "You follow " + other.optString("screen_name") + " now");
			}
		});
		server.command("friendships/destroy", (request, reply) -> {
			JSONObject other = other(server, request, reply);
			if (other == null)
				return;
			drop(server, "follows", (a, b) -> a.equals(request.uuid()) && b.equals(other.optString("uuid")));
			StandInServer.result(reply, 0, "You no longer follow " + other.optString("screen_name"));
		});
		server.command("friendships/tagname", (request, reply) -> {
			JSONObject other = other(server, request, reply);
			if (other == null)
				return;
			String me = request.uuid();
			String uuid = other.optString("uuid");
			String remark = request.get("tagname").trim();
			if (!Weibo.follows(server, me, uuid)) {
				StandInServer.result(reply, 3, "Follow " + other.optString("screen_name") + " to give a remark");
				return;
			}
			if (remark.length() > 7) {
				StandInServer.result(reply, 4, "A remark has at most 7 characters");
				return;
			}
			drop(server, "tagnames", (a, b) -> a.equals(me) && b.equals(uuid));
			if (remark.length() > 0)
				server.data.weibo.getJSONArray("tagnames").put(new JSONArray().put(me).put(uuid).put(remark));
			StandInServer.result(reply, 0, remark.length() > 0 ? "Remark saved" : "Remark removed");
		});
		server.command("block/create", (request, reply) -> {
			JSONObject other = other(server, request, reply);
			if (other == null)
				return;
			String me = request.uuid();
			String uuid = other.optString("uuid");
			if (!blocks(server, me, uuid))
				server.data.weibo.getJSONArray("blocks").put(new JSONArray().put(me).put(uuid));
			drop(server, "follows", (a, b) -> a.equals(me) && b.equals(uuid) || a.equals(uuid) && b.equals(me));
			StandInServer.result(reply, 0, other.optString("screen_name") + " is in your block list");
		});
		server.command("block/destroy", (request, reply) -> {
			JSONObject other = other(server, request, reply);
			if (other == null)
				return;
			drop(server, "blocks", (a, b) -> a.equals(request.uuid()) && b.equals(other.optString("uuid")));
			StandInServer.result(reply, 0, other.optString("screen_name") + " is out of your block list");
		});

		// Newest follow (or block) first.
		server.command("user/followers", (request, reply) -> users(server, request, reply, "follows", 1));
		server.command("user/friends", (request, reply) -> users(server, request, reply, "follows", 0));
		server.command("user/shielders", (request, reply) -> {
			if (me(server, request, reply) == null)
				return;
			if (!request.get("uuid").equals(request.uuid())) {
				StandInServer.result(reply, 403, "Only your own block list can be seen");
				return;
			}
			users(server, request, reply, "blocks", 0);
		});

		server.command("status/mentions", (request, reply) -> {
			JSONObject me = me(server, request, reply);
			if (me == null) {
				reply.put("operation_flag", "0");
				return;
			}
			String mention = "@" + me.optString("screen_name");
			Weibo.timeline(server, request, reply, Weibo.newestFirst(server, "statuses",
					s -> !s.optString("uuid").equals(request.uuid()) && ManagerCommands.mentions(s.optString("text"), mention)));
		});
		server.command("status/comments_to_me", (request, reply) -> {
			reply.put("operation_flag", request.get("operation_flag").length() == 0 ? "0" : request.get("operation_flag"));
			if (me(server, request, reply) == null)
				return;
			String uuid = request.uuid();
			JSONArray out = new JSONArray();
			for (JSONObject c : Weibo.page(Weibo.newestFirst(server, "comments", c -> !uuid.equals(c.optString("uuid"))
					&& Weibo.findStatus(server, c.optString("status_id")) != null
					&& uuid.equals(Weibo.findStatus(server, c.optString("status_id")).optString("uuid"))), request))
				out.put(Weibo.comment(server, c, uuid));
			reply.put("statuses", out);
		});

		// The people the user has mail with, the latest message of each first.
		server.command("message/users", (request, reply) -> {
			if (me(server, request, reply) == null)
				return;
			String me = request.uuid();
			Map<String, JSONObject> latest = new LinkedHashMap<String, JSONObject>();
			for (JSONObject m : mail(server, me, null))
				latest.putIfAbsent(me.equals(m.optString("from")) ? m.optString("to") : m.optString("from"), m);
			JSONArray contacts = new JSONArray();
			for (Map.Entry<String, JSONObject> e : page(new ArrayList<Map.Entry<String, JSONObject>>(latest.entrySet()), request)) {
				JSONObject u = Weibo.findUser(server, e.getKey());
				if (u == null)
					continue;
				JSONObject m = e.getValue();
				JSONObject contact = new JSONObject();
				contact.put("user", Weibo.user(server, u, me));
				contact.put("text", m.optString("text"));
				contact.put("created_at", m.optString("created_at"));
				contact.put("readed", me.equals(m.optString("to")) && !"1".equals(m.optString("readed")) ? "0" : "1");
				contacts.put(contact);
			}
			reply.put("contacts", contacts);
		});
		// A conversation, newest first; what the other sent is read from now on.
		server.command("message/dialog", (request, reply) -> {
			if (me(server, request, reply) == null)
				return;
			String me = request.uuid();
			JSONArray out = new JSONArray();
			for (JSONObject m : page(mail(server, me, request.get("uuid")), request)) {
				JSONObject message = new JSONObject();
				message.put("id", m.optString("id"));
				message.put("text", m.optString("text"));
				message.put("created_at", m.optString("created_at"));
				message.put("uuid", m.optString("from"));
				out.put(message);
				if (me.equals(m.optString("to")))
					m.put("readed", "1");
			}
			reply.put("messages", out);
		});
		server.command("message/update", (request, reply) -> {
			JSONObject other = other(server, request, reply);
			if (other == null)
				return;
			String me = request.uuid();
			String text = request.get("text").trim();
			if (blocks(server, other.optString("uuid"), me)) {
				StandInServer.result(reply, 3, other.optString("screen_name") + " does not accept your messages");
			} else if (!Weibo.follows(server, other.optString("uuid"), me)) {
				StandInServer.result(reply, 4, "Only people who follow you can get your messages");
			} else if (text.replaceAll("<[^>]*>", "").trim().length() == 0) {
				StandInServer.result(reply, 5, "Write a message first");
			} else {
				JSONArray messages = server.data.weibo.getJSONArray("messages");
				JSONObject m = new JSONObject();
				m.put("id", Weibo.nextId(messages));
				m.put("from", me);
				m.put("to", other.optString("uuid"));
				m.put("text", text);
				m.put("created_at", Data.now());
				messages.put(m);
				StandInServer.result(reply, 0, "Message sent");
			}
		});
		// Removing mail takes it out of the remover's own mail only.
		server.command("message/destroy_batch", (request, reply) -> {
			if (me(server, request, reply) == null)
				return;
			JSONArray ids = request.info.optJSONArray("ids");
			List<String> wanted = new ArrayList<String>();
			for (int i = 0; ids != null && i < ids.length(); i++)
				wanted.add(ids.optString(i));
			int removed = 0;
			for (JSONObject m : mail(server, request.uuid(), null))
				if (wanted.contains(m.optString("id"))) {
					remove(m, request.uuid());
					removed++;
				}
			StandInServer.result(reply, removed > 0 ? 0 : 404, removed > 0 ? "Deleted" : "No such message");
		});
		server.command("message/destroy_dialog", (request, reply) -> {
			if (me(server, request, reply) == null)
				return;
			List<JSONObject> dialog = mail(server, request.uuid(), request.get("uuid"));
			for (JSONObject m : dialog)
				remove(m, request.uuid());
			StandInServer.result(reply, dialog.isEmpty() ? 404 : 0, dialog.isEmpty() ? "No such conversation" : "Deleted");
		});
		server.command("message/destroy_all", (request, reply) -> {
			if (me(server, request, reply) == null)
				return;
			for (JSONObject m : mail(server, request.uuid(), null))
				remove(m, request.uuid());
			StandInServer.result(reply, 0, "Deleted");
		});

		// One's own profile: an unknown area (not a list position), a birth date not y-m-d, or an
		// attach id of no upload leaves that part as it was.
		server.command("user/profile", (request, reply) -> {
			JSONObject me = me(server, request, reply);
			if (me == null)
				return;
			String name = request.get("screen_name").trim();
			if (name.length() == 0) {
				StandInServer.result(reply, 1, "Enter a nickname");
				return;
			}
			if (!name.equalsIgnoreCase(me.optString("screen_name")) && AccountCommands.find(server, "screen_name", name) != null) {
				StandInServer.result(reply, 2, "The nickname " + name + " is taken");
				return;
			}
			me.put("screen_name", name);
			me.put("name", name);
			me.put("description", request.get("description").trim());
			if (request.get("gender").matches("[mfn]"))
				me.put("gender", request.get("gender"));
			if (request.get("city").matches("\\d+"))
				me.put("city", request.get("city"));
			LocalDate born = date(request.get("birthdate"));
			if (born != null) {
				me.put("birthdate", request.get("birthdate"));
				me.put("age", String.valueOf(Period.between(born, LocalDate.now()).getYears()));
			}
			if (server.data.uploads.containsKey(request.get("profile_image_url")))
				me.put("profile_image_url", "/pic/" + request.get("profile_image_url"));
			StandInServer.result(reply, 0, "Your profile is saved");
		});
		server.command("user/changepassword", (request, reply) -> {
			JSONObject me = me(server, request, reply);
			if (me == null)
				return;
			if (!me.optString("password").equals(request.get("password"))) {
				StandInServer.result(reply, 2, "The old password is wrong");
			} else if (request.get("newpassword").length() < 6) {
				StandInServer.result(reply, 3, "The new password needs at least 6 characters");
			} else {
				me.put("password", request.get("newpassword"));
				StandInServer.result(reply, 0, "Your password is changed");
			}
		});

		// The account page the "more" tab links to: ?ac=v&uuid=..&token=md5(uuid + lower-case
		// username + ac), answered only for the right token.
		server.route("/ucenter/share", exchange -> {
			Map<String, String> query = SignInServices.form(String.valueOf(exchange.getRequestURI().getRawQuery()));
			String page = null;
			synchronized (server.data) {
				try {
					JSONObject u = Weibo.findUser(server, String.valueOf(query.get("uuid")));
					String ac = String.valueOf(query.get("ac"));
					if (u != null && md5(u.optString("uuid") + u.optString("username").toLowerCase() + ac).equals(query.get("token")))
						page = "<html><body><h1>" + u.optString("screen_name") + "</h1><p>Level " + u.optString("level")
								+ ", experience " + u.optString("experience") + "</p><p>Member since "
								+ u.optString("created_at") + "</p></body></html>";
				} catch (Exception e) {
					throw new IOException(e);
				}
			}
			StandInServer.send(exchange, page == null ? 403 : 200, "text/html; charset=utf-8",
					(page == null ? "<html><body>Not allowed</body></html>" : page).getBytes(StandardCharsets.UTF_8));
		});

		server.command("attach/upload", (request, reply) -> {
			if (request.attachment == null || request.attachment.length == 0) {
				StandInServer.result(reply, 1, "No picture came");
				return;
			}
			String suffix = request.get("suffix").matches("\\.[A-Za-z0-9]{1,5}") ? request.get("suffix") : ".jpg";
			String name = "upload" + (server.data.uploads.size() + 1) + suffix;
			server.data.uploads.put(name, request.attachment);
			JSONObject attach = new JSONObject();
			attach.put("attachid", name);
			attach.put("attach", server.url("/pic/" + name));
			reply.put("attachInfo", attach);
		});
	}

	/** The logged-in user of the request, or null with a refusal in the reply. */
	private static JSONObject me(StandInServer server, StandInServer.Request request, JSONObject reply) throws Exception {
		JSONObject me = Weibo.findUser(server, request.uuid());
		if (me == null)
			StandInServer.result(reply, 401, "Log in first");
		return me;
	}

	/**
	 * The other user the request names ("uuid", echoed in the reply as the parsers read it), or
	 * null with a refusal when no one is logged in, there is no such user, or it is the user.
	 */
	private static JSONObject other(StandInServer server, StandInServer.Request request, JSONObject reply) throws Exception {
		reply.put("uuid", request.get("uuid"));
		if (me(server, request, reply) == null)
			return null;
		JSONObject other = Weibo.findUser(server, request.get("uuid"));
		if (other == null)
			StandInServer.result(reply, 404, "No such user");
		else if (other.optString("uuid").equals(request.uuid()))
			StandInServer.result(reply, 2, "That is you");
		return other == null || other.optString("uuid").equals(request.uuid()) ? null : other;
	}

	/** A page of user/followers, user/friends or user/shielders: the other end of the named pairs. */
	private static void users(StandInServer server, StandInServer.Request request, JSONObject reply, String list, int side)
			throws Exception {
		String uuid = request.get("uuid");
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray pairs = server.data.weibo.getJSONArray(list);
		for (int i = pairs.length() - 1; i >= 0; i--) {
			JSONArray p = pairs.getJSONArray(i);
			JSONObject u = p.optString(side).equals(uuid) ? Weibo.findUser(server, p.optString(1 - side)) : null;
			if (u != null)
				found.add(u);
		}
		JSONArray out = new JSONArray();
		for (JSONObject u : page(found, request))
			out.put(Weibo.user(server, u, request.uuid()));
		reply.put("users", out);
	}

	/** One page of a list by the request's current_page (from 1) and count. */
	private static <T> List<T> page(List<T> all, StandInServer.Request request) {
		long count = Weibo.number(request.get("count"));
		int n = (int) (count <= 0 ? PAGE : Math.min(100, count));
		int from = (int) Math.max(0, Weibo.number(request.get("current_page")) - 1) * n;
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + n));
	}

	/** The messages of uuid not removed by them, with other only (any when null), newest first. */
	private static List<JSONObject> mail(StandInServer server, String uuid, String other) throws Exception {
		return Weibo.newestFirst(server, "messages", m -> {
			boolean from = uuid.equals(m.optString("from"));
			boolean to = uuid.equals(m.optString("to"));
			String party = from ? m.optString("to") : m.optString("from");
			JSONArray deleted = m.optJSONArray("deleted_by");
			for (int i = 0; deleted != null && i < deleted.length(); i++)
				if (uuid.equals(deleted.optString(i)))
					return false;
			return (from || to) && (other == null || other.equals(party));
		});
	}

	private static void remove(JSONObject message, String uuid) throws Exception {
		if (!message.has("deleted_by"))
			message.put("deleted_by", new JSONArray());
		message.getJSONArray("deleted_by").put(uuid);
	}

	/** Whether blocker has blocked the user of this uuid. */
	private static boolean blocks(StandInServer server, String blocker, String uuid) throws Exception {
		JSONArray blocks = server.data.weibo.getJSONArray("blocks");
		for (int i = 0; i < blocks.length(); i++)
			if (blocker.equals(blocks.getJSONArray(i).optString(0)) && uuid.equals(blocks.getJSONArray(i).optString(1)))
				return true;
		return false;
	}

	/** A test on a pair of weibo.json's "follows", "blocks" or "tagnames". */
	private interface PairTest {
		boolean matches(String first, String second);
	}

	/** Takes out of the named list of pairs those the test matches. */
	private static void drop(StandInServer server, String name, PairTest test) throws Exception {
		JSONArray all = server.data.weibo.optJSONArray(name);
		JSONArray kept = new JSONArray();
		for (int i = 0; all != null && i < all.length(); i++)
			if (!test.matches(all.getJSONArray(i).optString(0), all.getJSONArray(i).optString(1)))
				kept.put(all.getJSONArray(i));
		server.data.weibo.put(name, kept);
	}

	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
			hex.append(String.format("%02x", b));
		return hex.toString();
	}

	/** A y-m-d date ("1991-1-11" as the client writes it), or null. */
	private static LocalDate date(String text) {
		String[] parts = text.trim().split("-");
		try {
			return parts.length == 3 ? LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]))
					: null;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
