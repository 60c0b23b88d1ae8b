/*
 * Part of the server stand-in (see StandInServer): the member screens — the user centre, the
 * favourites and dislikes the detail screen added, the user's shared statuses, the backup list of
 * installed apps, the referrer entry, feedback — and the file of the program's own new version.
 */
package com.rallara.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * user/center, favorite/list, favorite/del, resource/dislikeList, resource/dislikeDel,
 * status/resource_timeline, usersoft/backup, usersoft/recovery, common/recommend_user,
 * user/feedback; GET of market.json's version "file" (an APK of the program, through
 * DownloadCommands' serving, so the download service can resume it).
 * <p>
 * Favourites and dislikes are DetailCommands' lists in server.data.market. Kept here, per server
 * (seeded from member.json):
 * <pre>
 * "backups":   { "&lt;uuid&gt;": { "time": "yyyy-MM-dd HH:mm:ss", "apps": [{name, packageName, version, suffix}] } }
 * "referrers": { "&lt;device uid&gt;": "&lt;uuid of the referrer&gt;" }
 * "feedback":  [ { uid, uuid, content, qq, contact, time } ]
 * </pre>
 */
public class MemberCommands {
	private static final Map<StandInServer, MemberCommands> BY_SERVER = Collections
			.synchronizedMap(new WeakHashMap<StandInServer, MemberCommands>());

	/** Dislikes on one page; the client ends paging on a shorter page. */
	static final int PAGE = 10;
	/** How long after activation a device may still name its referrer. */
	static final long REFERRER_WINDOW = 48L * 60 * 60 * 1000;

	/** The member part of a running stand-in, seeded from member.json. */
	public final JSONObject state = Data.read("member.json");

	public static MemberCommands of(StandInServer server) {
		return BY_SERVER.get(server);
	}

	static void register(StandInServer server) {
		MemberCommands m = new MemberCommands();
		BY_SERVER.put(server, m);

		server.command("user/center", (request, reply) -> {
			JSONObject me = AccountCommands.find(server, "uuid", request.uuid());
			if (request.uuid().length() == 0 || me == null) {
				StandInServer.result(reply, 401, "not logged in");
				return;
			}
			String uuid = request.uuid();
			reply.put("user", Weibo.user(server, me, uuid));
			reply.put("notice", notice(server, me));
			// Where the user stands among all users: 1 by followers, 2 by level, 4 by shares.
			JSONArray tops = new JSONArray();
			tops.put(top("1", rank(server, uuid, u -> pairs(server.data.weibo.optJSONArray("follows"), u, 1))));
			tops.put(top("2", rank(server, uuid, u -> {
				JSONObject each = AccountCommands.find(server, "uuid", u);
				return each.optInt("level") * 100000L + each.optLong("experience");
			})));
			tops.put(top("4", rank(server, uuid, u -> shares(server, u).size())));
			reply.put("tops", tops);
			// The apps the user has: the catalogue resources naming them among their "users".
			JSONArray apps = new JSONArray();
			JSONArray resources = server.data.market.getJSONArray("resources");
			for (int i = 0; i < resources.length(); i++) {
				JSONObject r = resources.getJSONObject(i);
				if (has(r.optJSONArray("users"), uuid)) {
					JSONObject app = ManagerCommands.resource(server, r);
					for (String key : new String[] { "elementType", "shareTip", "downCount" })
						app.remove(key);
					apps.put(app);
				}
			}
			reply.put("apps", apps);
		});

		server.command("favorite/list", (request, reply) -> {
			if (request.uuid().length() == 0) {
				StandInServer.result(reply, 401, "not logged in");
				return;
			}
			reply.put("resource", resources(server, kept(server, "favorites", request.uuid()), 0, Integer.MAX_VALUE));
		});
		server.command("favorite/del", (request, reply) -> {
			if (request.uuid().length() == 0) {
				StandInServer.result(reply, 401, "not logged in");
			} else if (!drop(server, "favorites", request.uuid(), Collections.singletonList(request.get("itemId")))) {
				StandInServer.result(reply, 404, "not in the favourites");
			}
		});

		server.command("resource/dislikeList", (request, reply) -> {
			int pageNum = 1;
			try {
				pageNum = Math.max(1, Integer.parseInt(request.get("pageNum").trim()));
			} catch (NumberFormatException e) {
				// the first page
			}
			reply.put("resource", resources(server, kept(server, "dislikes", who(request)), (pageNum - 1) * PAGE, PAGE));
		});
		server.command("resource/dislikeDel", (request, reply) -> {
			JSONArray ids = request.info.optJSONArray("itemIds");
			List<String> items = new ArrayList<String>();
			for (int i = 0; ids != null && i < ids.length(); i++)
				items.add(ids.optString(i));
			if (!drop(server, "dislikes", who(request), items))
				StandInServer.result(reply, 404, "not among the dislikes");
		});

		// The statuses of the user named in the request that carry a resource, paged as every
		// timeline is.
		server.command("status/resource_timeline", (request, reply) -> Weibo.timeline(server, request, reply,
				shares(server, request.get("uuid"))));

		server.command("usersoft/backup", (request, reply) -> {
			if (request.uuid().length() == 0) {
				StandInServer.result(reply, 401, "not logged in");
				return;
			}
			JSONArray in = request.info.optJSONArray("installedResource");
			if (in == null || in.length() == 0) {
				StandInServer.result(reply, 400, "nothing to back up");
				return;
			}
			JSONArray apps = new JSONArray();
			for (int i = 0; i < in.length(); i++) {
				JSONObject each = in.getJSONObject(i);
				JSONObject app = new JSONObject();
				for (String key : new String[] { "name", "packageName", "version", "suffix" })
					app.put(key, each.optString(key));
				apps.put(app);
			}
			// A new backup replaces the user's earlier one.
			JSONObject backup = new JSONObject();
			backup.put("time", Data.now());
			backup.put("apps", apps);
			m.map("backups").put(request.uuid(), backup);
		});
		server.command("usersoft/recovery", (request, reply) -> {
			if (request.uuid().length() == 0) {
				StandInServer.result(reply, 401, "not logged in");
				return;
			}
			JSONObject backup = m.map("backups").optJSONObject(request.uuid());
			JSONArray out = new JSONArray();
			JSONArray apps = backup == null ? null : backup.optJSONArray("apps");
			for (int i = 0; apps != null && i < apps.length(); i++) {
				JSONObject app = apps.getJSONObject(i);
				JSONObject r = DetailCommands.resource(server, app.optString("packageName"));
				if (r != null && r.optString("packageName").equals(app.optString("packageName"))) {
					out.put(ManagerCommands.resource(server, r));
				} else {
					// An app the catalogue lacks comes back as it was backed up: it can be
					// reinstalled from the local copy only.
					JSONObject res = new JSONObject();
					for (String key : new String[] { "logourl", "itemId", "size", "level", "recommedState", "shareTip", "downCount" })
						res.put(key, "");
					res.put("name", app.optString("name"));
					res.put("packageName", app.optString("packageName"));
					res.put("version", app.optString("version"));
					res.put("elementType", "1");
					out.put(res);
				}
			}
			reply.put("resource", out);
			// The client shows the time of the backup from the service info's update time.
			JSONObject info = server.serviceInfo(request.uid());
			if (backup != null)
				info.put("resourceUpdateTime", backup.optString("time"));
			reply.put("serviceInfo", info);
		});

		server.command("common/recommend_user", (request, reply) -> {
			String referrer = request.get("uuid").trim();
			String device = request.uid();
			JSONObject user = referrer.length() == 0 ? null : AccountCommands.find(server, "uuid", referrer);
			JSONObject referrers = m.map("referrers");
			if (referrers.has(device)) {
				StandInServer.result(reply, 58, "A referrer was already entered on this phone");
			} else if (user == null) {
				StandInServer.result(reply, 1, "No user has the number " + referrer);
			} else if (referrer.equals(request.uuid())) {
				StandInServer.result(reply, 2, "You cannot name yourself");
			} else if (late(server.data.activeTimeOf(device))) {
				StandInServer.result(reply, 3, "A referrer can be entered only in the first 48 hours");
			} else {
				referrers.put(device, referrer);
			}
		});

		server.command("user/feedback", (request, reply) -> {
			if (request.get("content").trim().length() == 0) {
				StandInServer.result(reply, 1, "Enter your feedback");
				return;
			}
			JSONObject entry = new JSONObject();
			entry.put("uid", request.uid());
			entry.put("uuid", request.uuid());
			for (String key : new String[] { "content", "qq", "contact" })
				entry.put(key, request.get(key));
			entry.put("time", Data.now());
			JSONArray feedback = m.state.optJSONArray("feedback");
			if (feedback == null) {
				feedback = new JSONArray();
				m.state.put("feedback", feedback);
			}
			feedback.put(entry);
		});

		// The program's new version (version/update's downloadUrl): an APK of package com.rallara
		// with the version's code and name, served as the download service serves every file.
		server.route("/download/", exchange -> {
			JSONObject file = null;
			synchronized (server.data) {
				JSONObject version = server.data.market.optJSONObject("version");
				if (version != null && exchange.getRequestURI().getPath().equals(version.optString("file"))) {
					try {
						file = new JSONObject();
						file.put("itemId", "rallara-" + version.optString("versionName"));
						file.put("packageName", "com.rallara");
						file.put("versionCode", version.optInt("versionCode"));
						file.put("version", version.optString("versionName"));
						file.put("elementType", "1");
					} catch (Exception e) {
						throw new java.io.IOException(e);
					}
				}
			}
			if (file == null)
				StandInServer.send(exchange, 404, "text/plain", new byte[0]);
			else
				DownloadCommands.serve(exchange, file, DownloadCommands.apk(file));
		});
	}

	/** A map kept in this server's member state under the name, made when first used. */
	private JSONObject map(String name) throws Exception {
		JSONObject map = state.optJSONObject(name);
		if (map == null) {
			map = new JSONObject();
			state.put(name, map);
		}
		return map;
	}

	/** Whose dislikes: the user's, or a logged-out device's (as DetailCommands keeps them). */
	private static String who(StandInServer.Request request) {
		return request.uuid().length() > 0 ? request.uuid() : "device:" + request.uid();
	}

	/** The item ids in DetailCommands' list ("favorites" or "dislikes") of this owner, newest first. */
	private static List<String> kept(StandInServer server, String what, String who) {
		List<String> ids = new ArrayList<String>();
		JSONObject byUser = server.data.market.optJSONObject(what);
		JSONArray items = byUser == null ? null : byUser.optJSONArray(who);
		for (int i = 0; items != null && i < items.length(); i++)
			ids.add(items.optString(i));
		return ids;
	}

	/** Removes the items from the owner's list; false when none of them was there. */
	private static boolean drop(StandInServer server, String what, String who, List<String> itemIds) throws Exception {
		List<String> ids = kept(server, what, who);
		if (!ids.removeAll(itemIds))
			return false;
		server.data.market.getJSONObject(what).put(who, new JSONArray(ids));
		return true;
	}

	/** The catalogue resources of these ids (unknown ids left out), from..from+count. */
	private static JSONArray resources(StandInServer server, List<String> ids, int from, int count) throws Exception {
		JSONArray out = new JSONArray();
		int skipped = 0;
		for (String id : ids) {
			JSONObject r = DetailCommands.resource(server, id);
			if (r == null || !id.equals(r.optString("itemId")))
				continue;
			if (skipped++ < from)
				continue;
			if (out.length() >= count)
				break;
			out.put(ManagerCommands.resource(server, r));
		}
		return out;
	}

	/** The user's statuses that carry a resource, newest first. */
	private static List<JSONObject> shares(StandInServer server, String uuid) throws Exception {
		return Weibo.newestFirst(server, "statuses", s -> uuid.equals(s.optString("uuid")) && s.optString("itemid").length() > 0);
	}

	/** The user's counts: statuses naming them, comments on their statuses, followers, messages to them. */
	private static JSONObject notice(StandInServer server, JSONObject me) throws Exception {
		String uuid = me.optString("uuid");
		JSONObject weibo = server.data.weibo;
		String mention = "@" + me.optString("screen_name");
		int at = 0;
		List<String> mine = new ArrayList<String>();
		JSONArray statuses = weibo.getJSONArray("statuses");
		for (int i = 0; i < statuses.length(); i++) {
			JSONObject s = statuses.getJSONObject(i);
			if (uuid.equals(s.optString("uuid")))
				mine.add(s.optString("id"));
			else if (s.optString("text").contains(mention))
				at++;
		}
		int comments = 0;
		JSONArray list = weibo.optJSONArray("comments");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject c = list.getJSONObject(i);
			if (mine.contains(c.optString("status_id")) && !uuid.equals(c.optString("uuid")))
				comments++;
		}
		int messages = 0;
		list = weibo.optJSONArray("messages");
		for (int i = 0; list != null && i < list.length(); i++)
			messages += uuid.equals(list.getJSONObject(i).optString("to")) ? 1 : 0;
		JSONObject notice = new JSONObject();
		notice.put("atnum", String.valueOf(at));
		notice.put("commentnum", String.valueOf(comments));
		notice.put("followernum", String.valueOf(pairs(weibo.optJSONArray("follows"), uuid, 1)));
		notice.put("pmnum", String.valueOf(messages));
		return notice;
	}

	private interface Score {
		long of(String uuid) throws Exception;
	}

	/** The user's place (from 1) among all users by the score, "" when their score is 0. */
	private static String rank(StandInServer server, String uuid, Score score) throws Exception {
		long mine = score.of(uuid);
		if (mine <= 0)
			return "";
		int place = 1;
		JSONArray users = server.data.weibo.getJSONArray("users");
		for (int i = 0; i < users.length(); i++)
			if (score.of(users.getJSONObject(i).optString("uuid")) > mine)
				place++;
		return String.valueOf(place);
	}

	private static JSONObject top(String id, String rank) throws Exception {
		JSONObject top = new JSONObject();
		top.put("id", id);
		top.put("rank", rank);
		return top;
	}

	/** How many pairs [a, b] have the uuid at this place (follows: 1 counts followers). */
	private static int pairs(JSONArray pairs, String uuid, int place) {
		int n = 0;
		for (int i = 0; pairs != null && i < pairs.length(); i++) {
			JSONArray p = pairs.optJSONArray(i);
			n += p != null && uuid.equals(p.optString(place)) ? 1 : 0;
		}
		return n;
	}

	private static boolean has(JSONArray array, String value) {
		for (int i = 0; array != null && i < array.length(); i++)
			if (value.equals(array.optString(i)))
				return true;
		return false;
	}

	/** Whether a device activated at this time ("" when unknown) is past the referrer window. */
	private static boolean late(String activeTime) {
		if (activeTime.length() == 0)
			return false;
		try {
			long at = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(activeTime).getTime();
			return System.currentTimeMillis() - at > REFERRER_WINDOW;
		} catch (java.text.ParseException e) {
			return false;
		}
	}
}
