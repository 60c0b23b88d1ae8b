/*
 * Part of the server stand-in (see StandInServer): reading the micro-blog — the timelines, a
 * status and its comments, deleting one's own status, hot topics and a topic's statuses, the
 * square's daily sign-in, user search, the top lists, the super men, and the most shared and the
 * latest downloaded resources.
 */
package com.rallara.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * status/friends_timeline, status/public_timeline, status/user_timeline, status/show,
 * status/comments_to_status, status/destroy, topic/hot, topic/status, user/sign,
 * user/search_android, user/top, user/top_detail, user/superman, resource/topshare,
 * resource/latestdownload.
 * <p>
 * Everything is computed from weibo.json (users, follows, statuses, comments, topics) through
 * Weibo's serializers. A topic's statuses are those whose text holds "#title#" (plain or as the
 * fltopic:// link the write screen makes). A sign-in is kept on the user as "signed_at". The
 * latest downloads are the ended downloads of logged-in users (DownloadCommands' "downloads" in
 * market.json), newest first, after the earlier ones in weiboread.json "downloaded".
 */
public class WeiboReadCommands {
	/** Experience a daily sign-in gives. */
	static final int SIGN_EXPERIENCE = 5;

	static void register(StandInServer server) {
		JSONObject seed = Data.read("weiboread.json");

		server.command("status/friends_timeline", (request, reply) -> {
			String me = request.uuid();
			if (Weibo.findUser(server, me) == null) {
				StandInServer.result(reply, 401, "Log in to see the statuses of whom you follow");
				return;
			}
			// One's own statuses and those of everyone one follows.
			Weibo.timeline(server, request, reply, Weibo.newestFirst(server, "statuses",
					s -> featured(s, request) && (me.equals(s.optString("uuid")) || Weibo.follows(server, me, s.optString("uuid")))));
		});
		server.command("status/public_timeline", (request, reply) -> Weibo.timeline(server, request, reply,
				Weibo.newestFirst(server, "statuses", s -> featured(s, request))));
		server.command("status/user_timeline", (request, reply) -> {
			String uuid = request.get("uuid").length() > 0 ? request.get("uuid") : request.uuid();
			if (Weibo.findUser(server, uuid) == null) {
				StandInServer.result(reply, 404, "No such user");
				return;
			}
			Weibo.timeline(server, request, reply, Weibo.newestFirst(server, "statuses",
					s -> featured(s, request) && uuid.equals(s.optString("uuid"))));
		});

		server.command("status/show", (request, reply) -> {
			JSONObject s = Weibo.findStatus(server, request.get("status_id"));
			reply.put("topicfollowing", "0");
			if (s == null)
				StandInServer.result(reply, 404, "This status was deleted");
			else
				reply.put("status", Weibo.status(server, s, request.uuid()));
		});
		server.command("status/comments_to_status", (request, reply) -> {
			String id = request.get("status_id");
			reply.put("operation_flag", request.get("operation_flag").length() == 0 ? "0" : request.get("operation_flag"));
			if (Weibo.findStatus(server, id) == null) {
				StandInServer.result(reply, 404, "This status was deleted");
				return;
			}
			JSONArray out = new JSONArray();
			for (JSONObject c : Weibo.page(Weibo.newestFirst(server, "comments", c -> id.equals(c.optString("status_id"))), request))
				out.put(Weibo.comment(server, c, request.uuid()));
			reply.put("statuses", out);
		});
		server.command("status/destroy", (request, reply) -> {
			JSONObject s = Weibo.findStatus(server, request.get("status_id"));
			if (request.uuid().length() == 0) {
				StandInServer.result(reply, 401, "Log in first");
			} else if (s == null) {
				StandInServer.result(reply, 404, "This status was already deleted");
			} else if (!request.uuid().equals(s.optString("uuid"))) {
				StandInServer.result(reply, 403, "You can only delete your own statuses");
			} else {
				// The status goes with its comments; reposts of it stay, without it.
				remove(server.data.weibo.getJSONArray("statuses"), "id", s.optString("id"));
				remove(server.data.weibo.optJSONArray("comments"), "status_id", s.optString("id"));
				StandInServer.result(reply, 0, "Deleted");
			}
		});

		server.command("topic/hot", (request, reply) -> {
			// The topics most talked about first: by the statuses naming them now, then by their
			// earlier count.
			List<JSONObject> topics = list(server.data.weibo.optJSONArray("topics"));
			Map<JSONObject, Integer> talks = new LinkedHashMap<JSONObject, Integer>();
			for (JSONObject t : topics)
				talks.put(t, topicStatuses(server, t).size());
			topics.sort(Comparator.comparing((JSONObject t) -> talks.get(t))
					.thenComparing(t -> Weibo.number(t.optString("count"))).reversed());
			JSONArray out = new JSONArray();
			for (JSONObject t : topics) {
				JSONObject topic = new JSONObject();
				topic.put("id", t.optString("id"));
				topic.put("name", t.optString("title"));
				topic.put("trends_times", String.valueOf(talks.get(t) + Weibo.number(t.optString("count"))));
				out.put(topic);
			}
			reply.put("topics", out);
		});
		server.command("topic/status", (request, reply) -> {
			JSONObject topic = null;
			for (JSONObject t : list(server.data.weibo.optJSONArray("topics")))
				if (t.optString("id").equals(request.get("topic_id")))
					topic = t;
			reply.put("operation_flag", request.get("operation_flag").length() == 0 ? "0" : request.get("operation_flag"));
			reply.put("name", topic == null ? "" : topic.optString("title"));
			reply.put("description", topic == null ? "" : topic.optString("description"));
			reply.put("operation", "0");
			reply.put("topicfollowing", "0");
			if (topic == null) {
				StandInServer.result(reply, 404, "No such topic");
				return;
			}
			List<JSONObject> statuses = topicStatuses(server, topic);
			Weibo.timeline(server, request, reply, Weibo.newestFirst(server, "statuses", s -> statuses.contains(s) && featured(s, request)));
		});

		server.command("user/sign", (request, reply) -> {
			JSONObject me = Weibo.findUser(server, request.uuid());
			if (me == null) {
				StandInServer.result(reply, 401, "Log in to sign in");
				return;
			}
			String today = Data.now().substring(0, 10);
			if (me.optString("signed_at").startsWith(today)) {
				StandInServer.result(reply, 1, "You already signed in today");
			} else {
				me.put("signed_at", Data.now());
				me.put("experience", String.valueOf(Weibo.number(me.optString("experience")) + SIGN_EXPERIENCE));
				StandInServer.result(reply, 0, "Signed in: +" + SIGN_EXPERIENCE + " experience");
			}
			// Who else signed in today.
			JSONObject column = new JSONObject();
			column.put("title", "Signed in today");
			JSONArray users = new JSONArray();
			for (JSONObject u : list(server.data.weibo.getJSONArray("users")))
				if (u.optString("signed_at").startsWith(today))
					users.put(Weibo.user(server, u, request.uuid()));
			column.put("users", users);
			reply.put("columns", new JSONArray().put(column));
		});
		server.command("user/search_android", (request, reply) -> {
			String key = request.get("searchKey").trim().toLowerCase();
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject u : list(server.data.weibo.getJSONArray("users")))
				if (key.length() > 0 && u.optString("screen_name").toLowerCase().contains(key))
					found.add(u);
			JSONArray out = new JSONArray();
			for (JSONObject u : pageOf(found, request))
				out.put(Weibo.user(server, u, request.uuid()));
			reply.put("users", out);
		});

		server.command("user/top", (request, reply) -> {
			String uuid = request.get("uuid").length() > 0 ? request.get("uuid") : request.uuid();
			if (Weibo.findUser(server, uuid) == null) {
				StandInServer.result(reply, 404, "No such user");
				return;
			}
			JSONArray out = new JSONArray();
			for (String topid : new String[] { "1", "2", "4" }) {
				List<JSONObject> ranked = ranked(server, topid);
				int place = 0;
				for (int i = 0; i < ranked.size(); i++)
					if (uuid.equals(ranked.get(i).optString("uuid")))
						place = i + 1;
				JSONObject info = new JSONObject();
				info.put("topid", topid);
				info.put("title", TOP_TITLES.get(topid));
				info.put("description", "No. " + place + " of " + ranked.size());
				info.put("icon", server.url("/pic/top" + topid + ".png"));
				out.put(info);
			}
			reply.put("topinfo", out);
		});
		server.command("user/top_detail", (request, reply) -> {
			String topid = request.get("topid");
			reply.put("operation", "0");
			if (!TOP_TITLES.containsKey(topid)) {
				reply.put("description", "");
				StandInServer.result(reply, 404, "No such top list");
				return;
			}
			reply.put("description", TOP_TITLES.get(topid));
			JSONArray out = new JSONArray();
			for (JSONObject u : pageOf(ranked(server, topid), request)) {
				JSONObject user = Weibo.user(server, u, request.uuid());
				user.put("remarks", remarks(server, topid, u));
				out.put(user);
			}
			reply.put("users", out);
		});
		server.command("user/superman", (request, reply) -> {
			// The first column's first user is the featured one; every list holds the best five.
			JSONArray columns = new JSONArray();
			for (String topid : new String[] { "1", "1", "2", "4" }) {
				JSONObject column = new JSONObject();
				boolean featured = columns.length() == 0;
				column.put("title", featured ? "Star of the day" : TOP_TITLES.get(topid));
				column.put("description", featured ? "The most followed sharer" : "The best five");
				column.put("icon_url", server.url("/pic/superman" + (columns.length() + 1) + ".png"));
				JSONArray users = new JSONArray();
				for (JSONObject u : ranked(server, topid))
					if (users.length() < (featured ? 1 : 5))
						users.put(Weibo.user(server, u, request.uuid()));
				column.put("users", users);
				columns.put(column);
			}
			reply.put("columns", columns);
		});

		server.command("resource/topshare", (request, reply) -> {
			// The resources shared in statuses, most shared first; the user is the latest sharer.
			Map<String, Integer> shares = new LinkedHashMap<String, Integer>();
			Map<String, String> sharer = new LinkedHashMap<String, String>();
			for (JSONObject s : Weibo.newestFirst(server, "statuses", s -> s.optString("itemid").length() > 0)) {
				shares.merge(s.optString("itemid"), 1, Integer::sum);
				sharer.putIfAbsent(s.optString("itemid"), s.optString("uuid"));
			}
			List<String> items = new ArrayList<String>(shares.keySet());
			items.sort(Comparator.comparing((String id) -> shares.get(id)).reversed());
			JSONArray out = new JSONArray();
			for (String id : pageOf(items, request)) {
				JSONObject r = resource(server, id, sharer.get(id));
				if (r != null) {
					r.put("sharecount", String.valueOf(shares.get(id)));
					out.put(r);
				}
			}
			reply.put("resources", out);
		});
		server.command("resource/latestdownload", (request, reply) -> {
			List<JSONObject> done = new ArrayList<JSONObject>();
			JSONArray downloads = server.data.market.optJSONArray("downloads");
			for (int i = downloads == null ? -1 : downloads.length() - 1; i >= 0; i--) {
				JSONObject d = downloads.getJSONObject(i);
				if (d.has("end") && d.optString("uuid").length() > 0) {
					JSONObject one = new JSONObject();
					one.put("itemid", d.optString("downloadUrl"));
					one.put("uuid", d.optString("uuid"));
					done.add(one);
				}
			}
			done.addAll(list(seed.optJSONArray("downloaded")));
			JSONArray out = new JSONArray();
			for (JSONObject d : pageOf(done, request)) {
				JSONObject r = resource(server, d.optString("itemid"), d.optString("uuid"));
				if (r != null)
					out.put(r);
			}
			reply.put("resources", out);
		});
	}

	/** The top lists: 1 by followers, 2 by level, 4 (recommended) by the resources shared. */
	static final Map<String, String> TOP_TITLES = new LinkedHashMap<String, String>();
	static {
		TOP_TITLES.put("1", "Most followed");
		TOP_TITLES.put("2", "Highest level");
		TOP_TITLES.put("4", "Top sharers");
	}

	/** All users, best first on the top list topid. */
	private static List<JSONObject> ranked(StandInServer server, String topid) throws Exception {
		List<JSONObject> users = list(server.data.weibo.getJSONArray("users"));
		Map<JSONObject, Long> score = new LinkedHashMap<JSONObject, Long>();
		for (JSONObject u : users)
			score.put(u, score(server, topid, u));
		users.sort(Comparator.comparing((JSONObject u) -> score.get(u)).reversed());
		return users;
	}

	private static long score(StandInServer server, String topid, JSONObject u) throws Exception {
		JSONObject shown = Weibo.user(server, u, "");
		if ("1".equals(topid))
			return Weibo.number(shown.optString("followers_count"));
		if ("2".equals(topid))
			return Weibo.number(u.optString("level")) * 100000L + Weibo.number(u.optString("experience"));
		return shared(server, u.optString("uuid"));
	}

	/** What a top list says of a user ("remarks"). */
	private static String remarks(StandInServer server, String topid, JSONObject u) throws Exception {
		if ("1".equals(topid))
			return Weibo.user(server, u, "").optString("followers_count") + " followers";
		if ("2".equals(topid))
			return "Level " + u.optString("level");
		return "Shared " + shared(server, u.optString("uuid")) + " resources";
	}

	/** How many statuses of the user carry a resource. */
	private static int shared(StandInServer server, String uuid) throws Exception {
		return Weibo.newestFirst(server, "statuses", s -> uuid.equals(s.optString("uuid")) && s.optString("itemid").length() > 0).size();
	}

	/** The statuses talking about the topic: their text names it as "#title#". */
	private static List<JSONObject> topicStatuses(StandInServer server, JSONObject topic) throws Exception {
		String tag = "#" + topic.optString("title") + "#";
		return Weibo.newestFirst(server, "statuses", s -> s.optString("text").contains(tag));
	}

	/** The request's feature: "1" original statuses only, "2" those with a picture, else all. */
	private static boolean featured(JSONObject s, StandInServer.Request request) {
		String feature = request.get("feature");
		if ("1".equals(feature))
			return s.optString("retweeted").length() == 0;
		if ("2".equals(feature))
			return s.optString("pic").length() > 0;
		return true;
	}

	/** A market resource as the resource lists read it, with the user (sharer or downloader); null when unknown. */
	private static JSONObject resource(StandInServer server, String itemid, String uuid) throws Exception {
		JSONObject r = DetailCommands.resource(server, itemid);
		if (r == null || !itemid.equals(r.optString("itemId")))
			return null;
		JSONObject out = new JSONObject();
		out.put("itemid", r.optString("itemId"));
		out.put("icon", server.url(r.optString("logourl")));
		out.put("starlevel", r.optString("level"));
		out.put("downloadcount", r.optString("downCount"));
		out.put("sharecount", "0");
		out.put("name", r.optString("name"));
		out.put("size", ManagerCommands.size(Weibo.number(r.optString("size"))));
		JSONObject who = Weibo.findUser(server, uuid);
		JSONObject user = new JSONObject();
		user.put("uuid", uuid);
		user.put("screen_name", who == null ? "" : who.optString("screen_name"));
		out.put("user", user);
		return out;
	}

	/** The page current_page (from 1) of count (default 20) of the list. */
	private static <T> List<T> pageOf(List<T> all, StandInServer.Request request) {
		int count = (int) Math.max(1, Math.min(100, Weibo.number(request.get("count")) == 0 ? 20 : Weibo.number(request.get("count"))));
		int page = (int) Math.max(1, Weibo.number(request.get("current_page")));
		int from = (page - 1) * count;
		return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + count)));
	}

	private static List<JSONObject> list(JSONArray array) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; array != null && i < array.length(); i++)
			out.add(array.getJSONObject(i));
		return out;
	}

	/** Removes every object of the array whose key has this value. */
	private static void remove(JSONArray array, String key, String value) {
		for (int i = array == null ? -1 : array.length() - 1; i >= 0; i--)
			if (value.equals(array.optJSONObject(i).optString(key)))
				array.remove(i);
	}
}
