/*
 * Part of the server stand-in (see StandInServer): upgrades of installed apps, the program's own
 * new version, and the logged-in user's notice counts.
 */
package com.rallara.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** resource/update (770), version/update (1281), user/notice (1555). */
class ManagerCommands {
	/** The poll interval the client is told, in milliseconds (five minutes). */
	static final String TIMESPACE = "300000";

	static void register(StandInServer server) {
		// resource/update: for each installed app the catalogue has with a higher version code,
		// the catalogue's resource. Versions go out as "code/name", as the client compares them.
		server.command("resource/update", (request, reply) -> {
			JSONArray installed = request.info.optJSONArray("installedResource");
			JSONArray resources = server.data.market.getJSONArray("resources");
			JSONArray out = new JSONArray();
			for (int i = 0; installed != null && i < installed.length(); i++) {
				JSONObject app = installed.getJSONObject(i);
				for (int j = 0; j < resources.length(); j++) {
					JSONObject r = resources.getJSONObject(j);
					if (r.optString("packageName").equals(app.optString("packageName"))
							&& r.optInt("versionCode") > versionCode(app.optString("version"))) {
						out.put(resource(server, r));
						break;
					}
				}
			}
			reply.put("resource", out);
		});

		// version/update: the version in market.json when it is newer than the client's edition;
		// no version object otherwise (the client then finds no download address).
		server.command("version/update", (request, reply) -> {
			JSONObject latest = server.data.market.optJSONObject("version");
			JSONObject client = request.json.optJSONObject("clientInfo");
			String edition = client == null ? "" : client.optString("editionId");
			if (latest != null && compareNames(latest.optString("versionName"), edition) > 0) {
				JSONObject version = new JSONObject();
				version.put("version", latest.optString("versionName"));
				version.put("size", latest.optString("size"));
				version.put("downloadPrompt", latest.optString("description"));
				version.put("downloadUrl", server.url(latest.optString("file")));
				version.put("name", "Rallara " + latest.optString("versionName"));
				reply.put("version", version);
			}
		});

		// user/notice: what is new for the user since their last poll — statuses naming them,
		// comments on their statuses, new followers, private messages to them, statuses of those
		// they follow. Each user's mark is the set of things already counted for them.
		final Map<String, Set<String>> seen = new HashMap<String, Set<String>>();
		server.command("user/notice", (request, reply) -> {
			String uuid = request.uuid().length() > 0 ? request.uuid() : request.get("uuid");
			JSONObject weibo = server.data.weibo;
			JSONObject me = user(weibo, uuid);
			if (me == null) {
				// The parser needs every count, so a refusal carries zeros too.
				StandInServer.result(reply, 1, "not logged in");
				for (String key : new String[] { "atnum", "commentnum", "followernum", "pmnum", "friendstatusnum" })
					reply.put(key, "0");
				reply.put("timespace", TIMESPACE);
				return;
			}
			Set<String> mark = seen.get(uuid);
			if (mark == null) {
				mark = new HashSet<String>();
				seen.put(uuid, mark);
			}
			Set<String> following = new HashSet<String>();
			int followers = 0;
			JSONArray follows = weibo.optJSONArray("follows");
			for (int i = 0; follows != null && i < follows.length(); i++) {
				JSONArray f = follows.optJSONArray(i);
				if (f == null)
					continue;
				if (uuid.equals(f.optString(0)))
					following.add(f.optString(1));
				else if (uuid.equals(f.optString(1)) && mark.add("follower:" + f.optString(0)))
					followers++;
			}
			Set<String> mine = new HashSet<String>();
			int at = 0;
			int friends = 0;
			String mention = "@" + me.optString("screen_name");
			JSONArray statuses = weibo.optJSONArray("statuses");
			for (int i = 0; statuses != null && i < statuses.length(); i++) {
				JSONObject s = statuses.getJSONObject(i);
				String author = s.optString("uuid");
				if (uuid.equals(author)) {
					mine.add(s.optString("id"));
					continue;
				}
				String key = "status:" + s.optString("id");
				boolean named = mentions(s.optString("text"), mention);
				boolean friend = following.contains(author);
				if ((named || friend) && mark.add(key)) {
					if (named)
						at++;
					if (friend)
						friends++;
				}
			}
			int comments = 0;
			JSONArray list = weibo.optJSONArray("comments");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject c = list.getJSONObject(i);
				if (mine.contains(c.optString("status_id")) && !uuid.equals(c.optString("uuid"))
						&& mark.add("comment:" + c.optString("id")))
					comments++;
			}
			int messages = 0;
			list = weibo.optJSONArray("messages");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject m = list.getJSONObject(i);
				if (uuid.equals(m.optString("to")) && mark.add("message:" + m.optString("id")))
					messages++;
			}
			reply.put("timespace", TIMESPACE);
			reply.put("atnum", String.valueOf(at));
			reply.put("commentnum", String.valueOf(comments));
			reply.put("followernum", String.valueOf(followers));
			reply.put("pmnum", String.valueOf(messages));
			reply.put("friendstatusnum", String.valueOf(friends));
		});
	}

	/** The catalogue resource as the upgrade and member lists' parsers read it (size as display text). */
	static JSONObject resource(StandInServer server, JSONObject r) throws Exception {
		JSONObject res = new JSONObject();
		for (String key : new String[] { "name", "itemId", "level", "packageName", "recommedState",
				"elementType", "shareTip", "downCount" })
			res.put(key, r.optString(key));
		res.put("logourl", server.url(r.optString("logourl")));
		res.put("size", size(r.optLong("size")));
		res.put("version", r.optInt("versionCode") + "/" + r.optString("version"));
		return res;
	}

	/** The code of an installed version "code/name"; -1 when it has none. */
	static int versionCode(String version) {
		int slash = version.indexOf('/');
		try {
			return Integer.parseInt((slash < 0 ? version : version.substring(0, slash)).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** Compares dotted version names number by number ("7.10" is newer than "7.9"). */
	static int compareNames(String a, String b) {
		String[] pa = a.split("[^0-9]+");
		String[] pb = b.split("[^0-9]+");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			long x = i < pa.length && pa[i].length() > 0 ? Long.parseLong(pa[i]) : 0;
			long y = i < pb.length && pb[i].length() > 0 ? Long.parseLong(pb[i]) : 0;
			if (x != y)
				return x > y ? 1 : -1;
		}
		return 0;
	}

	/** A size as the client shows it and reads it back ("207.37KB", "12.50MB"). */
	static String size(long bytes) {
		if (bytes < 1024)
			return bytes + "B";
		if (bytes < 1024L * 1024)
			return String.format(Locale.US, "%.2fKB", bytes / 1024.0);
		return String.format(Locale.US, "%.2fMB", bytes / (1024.0 * 1024));
	}

	/** "@Name" followed by something other than a letter or digit, or by the end. */
	static boolean mentions(String text, String mention) {
		for (int at = text.indexOf(mention); at >= 0; at = text.indexOf(mention, at + 1)) {
			int end = at + mention.length();
			if (end == text.length() || !Character.isLetterOrDigit(text.charAt(end)))
				return true;
		}
		return false;
	}

	private static JSONObject user(JSONObject weibo, String uuid) {
		JSONArray users = weibo.optJSONArray("users");
		for (int i = 0; users != null && i < users.length(); i++)
			if (users.optJSONObject(i) != null && users.optJSONObject(i).optString("uuid").equals(uuid))
				return users.optJSONObject(i);
		return null;
	}
}
