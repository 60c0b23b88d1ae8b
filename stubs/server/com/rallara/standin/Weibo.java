/*
 * Part of the server stand-in (see StandInServer): what every micro-blog command shares — a user,
 * a status (with its author, the status it reposts, its pictures and the resource it carries) and
 * a comment as the engine's parsers read them, and paging of a list by since_id/max_id/count.
 */
package com.rallara.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The micro-blog's shared serializers over weibo.json (server.data.weibo):
 * <pre>
 * "users":    [ { uuid, username, password, screen_name, name, gender, ..., honors: [...] } ]
 * "follows":  [ [follower uuid, followed uuid] ]
 * "statuses": [ { id, uuid, text, created_at, source, pic, itemid, retweeted (id or ""), location? } ]
 * "comments": [ { id, status_id, uuid, text, created_at } ]
 * </pre>
 * Ids are numbers in strings; a bigger id is newer.
 */
public class Weibo {
	/** Statuses on a page when the request names no count. */
	public static final int PAGE = 20;

	/** The user of this uuid in "users", or null. */
	public static JSONObject findUser(StandInServer server, String uuid) throws Exception {
		return uuid.length() == 0 ? null : AccountCommands.find(server, "uuid", uuid);
	}

	/** The status of this id in "statuses", or null. */
	public static JSONObject findStatus(StandInServer server, String id) throws Exception {
		JSONArray statuses = server.data.weibo.getJSONArray("statuses");
		for (int i = 0; i < statuses.length(); i++)
			if (statuses.getJSONObject(i).optString("id").equals(id))
				return statuses.getJSONObject(i);
		return null;
	}

	/** The next free id in a list of objects with numeric "id"s. */
	public static String nextId(JSONArray list) {
		long max = 0;
		for (int i = 0; list != null && i < list.length(); i++)
			max = Math.max(max, number(list.optJSONObject(i).optString("id")));
		return String.valueOf(max + 1);
	}

	/** Whether follower follows followed in "follows". */
	public static boolean follows(StandInServer server, String follower, String followed) throws Exception {
		JSONArray follows = server.data.weibo.getJSONArray("follows");
		for (int i = 0; i < follows.length(); i++) {
			JSONArray f = follows.getJSONArray(i);
			if (follower.equals(f.optString(0)) && followed.equals(f.optString(1)))
				return true;
		}
		return false;
	}

	/**
	 * A user as the engine's parsers read it (the FShareUser fields: "user" of login, user/show,
	 * a status's author, user lists), seen by viewer. "following" is how viewer stands to them, as
	 * the client's UserInfoUtils reads it: "0" neither follows, "1" viewer follows them, "2" they
	 * follow viewer, "3" each other, "4" viewer blocked them; "" for viewer themself.
	 */
	public static JSONObject user(StandInServer server, JSONObject u, String viewer) throws Exception {
		String uuid = u.optString("uuid");
		int followers = 0, friends = 0, statuses = 0;
		boolean following = false, followed = false;
		JSONArray follows = server.data.weibo.getJSONArray("follows");
		for (int i = 0; i < follows.length(); i++) {
			JSONArray f = follows.getJSONArray(i);
			followers += uuid.equals(f.optString(1)) ? 1 : 0;
			friends += uuid.equals(f.optString(0)) ? 1 : 0;
			following |= viewer.equals(f.optString(0)) && uuid.equals(f.optString(1));
			followed |= uuid.equals(f.optString(0)) && viewer.equals(f.optString(1));
		}
		boolean blocked = false;
		JSONArray blocks = server.data.weibo.optJSONArray("blocks");
		for (int i = 0; blocks != null && i < blocks.length(); i++) {
			JSONArray b = blocks.optJSONArray(i);
			blocked |= b != null && viewer.equals(b.optString(0)) && uuid.equals(b.optString(1));
		}
		JSONArray list = server.data.weibo.getJSONArray("statuses");
		for (int i = 0; i < list.length(); i++)
			statuses += uuid.equals(list.getJSONObject(i).optString("uuid")) ? 1 : 0;
		JSONObject user = new JSONObject();
		for (String key : new String[] { "username", "screen_name", "name", "tagname", "province", "city", "location",
				"description", "url", "domain", "gender", "created_at", "verified", "verified_info", "level", "uuid",
				"age", "phone_model", "experience", "birthdate" })
			user.put(key, u.optString(key, key.equals("gender") ? "n" : key.equals("verified") || key.equals("level") ? "0" : ""));
		user.put("profile_image_url", server.url(u.optString("profile_image_url")));
		user.put("followers_count", String.valueOf(followers));
		user.put("friends_count", String.valueOf(friends));
		user.put("statuses_count", String.valueOf(statuses));
		for (String key : new String[] { "favourites_count", "topics_count", "dislike_count", "resource_count" })
			user.put(key, u.optString(key, "0"));
		user.put("following", uuid.equals(viewer) ? "" : blocked ? "4" : following && followed ? "3"
				: following ? "1" : followed ? "2" : "0");
		// The remark viewer gave them ("tagnames": [ [viewer, uuid, remark] ]) and how many they block.
		user.put("tagname", "");
		JSONArray tagnames = server.data.weibo.optJSONArray("tagnames");
		for (int i = 0; tagnames != null && i < tagnames.length(); i++)
			if (viewer.equals(tagnames.getJSONArray(i).optString(0)) && uuid.equals(tagnames.getJSONArray(i).optString(1)))
				user.put("tagname", tagnames.getJSONArray(i).optString(2));
		int shielders = 0;
		for (int i = 0; blocks != null && i < blocks.length(); i++)
			shielders += uuid.equals(blocks.getJSONArray(i).optString(0)) ? 1 : 0;
		user.put("shielders_count", String.valueOf(shielders));
		JSONArray honors = new JSONArray();
		JSONArray h = u.optJSONArray("honors");
		for (int i = 0; h != null && i < h.length(); i++) {
			JSONObject honor = new JSONObject(h.getJSONObject(i).toString());
			honor.put("icon_url", server.url(honor.optString("icon_url")));
			honors.put(honor);
		}
		user.put("honors", honors);
		return user;
	}

	/**
	 * A status of weibo.json as the timelines' parsers read it, seen by viewer: its author, the
	 * resource it carries, its place ("geo") and the status it reposts, with the repost and
	 * comment counts.
	 */
	public static JSONObject status(StandInServer server, JSONObject s, String viewer) throws Exception {
		return status(server, s, viewer, true);
	}

	private static JSONObject status(StandInServer server, JSONObject s, String viewer, boolean withRetweeted) throws Exception {
		JSONObject out = post(server, s, viewer);
		String id = s.optString("id");
		int reposts = 0;
		JSONArray statuses = server.data.weibo.getJSONArray("statuses");
		for (int i = 0; i < statuses.length(); i++)
			reposts += id.equals(statuses.getJSONObject(i).optString("retweeted")) ? 1 : 0;
		int comments = 0;
		JSONArray list = server.data.weibo.optJSONArray("comments");
		for (int i = 0; list != null && i < list.length(); i++)
			comments += id.equals(list.getJSONObject(i).optString("status_id")) ? 1 : 0;
		out.put("retweeted_times", String.valueOf(reposts));
		out.put("replied_times", String.valueOf(comments));
		String pic = s.optString("pic").length() == 0 ? "" : server.url(s.optString("pic"));
		out.put("thumbnail_pic", pic);
		out.put("bmiddle_pic", pic);
		out.put("original_pic", pic);
		if (s.optString("location").length() > 0) {
			JSONObject geo = new JSONObject();
			geo.put("location", server.url(s.optString("location")));
			geo.put("location_detail", s.optString("location_detail"));
			out.put("geo", geo);
		}
		JSONObject info = resourceInfo(server, s.optString("itemid"), s.optString("uuid"));
		if (info != null)
			out.put("resource_info", info);
		JSONObject retweeted = s.optString("retweeted").length() == 0 ? null : findStatus(server, s.optString("retweeted"));
		if (withRetweeted && retweeted != null && retweeted != s)
			out.put("retweeted_status", status(server, retweeted, viewer, false));
		return out;
	}

	/** The keys a status and a comment share: id, text, time, source, flags, reply fields, author. */
	private static JSONObject post(StandInServer server, JSONObject s, String viewer) throws Exception {
		JSONObject out = new JSONObject();
		out.put("id", s.optString("id"));
		out.put("text", s.optString("text"));
		out.put("created_at", s.optString("created_at"));
		out.put("source", s.optString("source", "Rallara"));
		for (String key : new String[] { "favorited", "truncated" })
			out.put(key, "0");
		for (String key : new String[] { "in_reply_to_status_id", "in_reply_to_user_id", "in_reply_to_screen_name",
				"thumbnail_pic", "bmiddle_pic", "original_pic" })
			out.put(key, s.optString(key));
		out.put("retweeted_times", "0");
		out.put("replied_times", "0");
		JSONObject author = findUser(server, s.optString("uuid"));
		if (author != null)
			out.put("user", user(server, author, viewer));
		return out;
	}

	/**
	 * The "resource_info" of a status carrying the market resource of this itemid (shared by
	 * owner), or null when there is none.
	 */
	public static JSONObject resourceInfo(StandInServer server, String itemid, String owner) throws Exception {
		JSONObject r = itemid.length() == 0 ? null : DetailCommands.resource(server, itemid);
		if (r == null)
			return null;
		JSONObject info = new JSONObject();
		info.put("itemid", r.optString("itemId"));
		info.put("icon", server.url(r.optString("logourl")));
		info.put("starlevel", r.optString("level"));
		info.put("downloadcount", r.optString("downCount"));
		info.put("name", r.optString("name"));
		info.put("description", r.optString("description"));
		info.put("feetype", r.optString("payInfo", "0"));
		info.put("icontype", r.optString("elementType"));
		info.put("uid", owner);
		info.put("adaptive", "1");
		return info;
	}

	/**
	 * A comment of weibo.json as the comment lists' parsers read it: the status keys, its author,
	 * and the status it comments on as "replied_status"; in_reply_to_* name the comment it answers
	 * ("reply_to", a comment id) when it has one.
	 */
	public static JSONObject comment(StandInServer server, JSONObject c, String viewer) throws Exception {
		JSONObject out = post(server, c, viewer);
		JSONObject answered = null;
		JSONArray comments = server.data.weibo.optJSONArray("comments");
		for (int i = 0; c.optString("reply_to").length() > 0 && comments != null && i < comments.length(); i++)
			if (comments.getJSONObject(i).optString("id").equals(c.optString("reply_to")))
				answered = comments.getJSONObject(i);
		if (answered != null) {
			JSONObject to = findUser(server, answered.optString("uuid"));
			out.put("in_reply_to_status_id", answered.optString("id"));
			out.put("in_reply_to_user_id", answered.optString("uuid"));
			out.put("in_reply_to_screen_name", to == null ? "" : to.optString("screen_name"));
		}
		JSONObject status = findStatus(server, c.optString("status_id"));
		if (status != null)
			out.put("replied_status", status(server, status, viewer, false));
		return out;
	}

	/** Filters a list of objects with numeric "id"s. */
	public interface Filter {
		boolean keep(JSONObject each) throws Exception;
	}

	/** The objects of the named list of weibo.json ("statuses", "comments") the filter keeps, newest first. */
	public static List<JSONObject> newestFirst(StandInServer server, String list, Filter filter) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray all = server.data.weibo.optJSONArray(list);
		for (int i = 0; all != null && i < all.length(); i++)
			if (filter.keep(all.getJSONObject(i)))
				out.add(all.getJSONObject(i));
		out.sort((a, b) -> Long.compare(number(b.optString("id")), number(a.optString("id"))));
		return out;
	}

	/**
	 * One page of a newest-first list as the request asks: since_id (when not 0) keeps only newer
	 * ids than it, max_id (when not 0) only older ids than it; at most count (default PAGE, 1..100).
	 */
	public static List<JSONObject> page(List<JSONObject> newestFirst, StandInServer.Request request) {
		long since = number(request.get("since_id"));
		long max = number(request.get("max_id"));
		long count = number(request.get("count"));
		int n = (int) (count <= 0 ? PAGE : Math.min(100, count));
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject each : newestFirst) {
			long id = number(each.optString("id"));
			if ((since > 0 && id <= since) || (max > 0 && id >= max))
				continue;
			if (out.size() >= n)
				break;
			out.add(each);
		}
		return out;
	}

	/**
	 * Puts a page of these statuses (newest first) into a timeline reply: "statuses" as the
	 * request's viewer sees them and "operation_flag" echoed.
	 */
	public static void timeline(StandInServer server, StandInServer.Request request, JSONObject reply,
			List<JSONObject> newestFirst) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject s : page(newestFirst, request))
			out.put(status(server, s, request.uuid()));
		reply.put("operation_flag", request.get("operation_flag").length() == 0 ? "0" : request.get("operation_flag"));
		reply.put("statuses", out);
	}

	/** A number in a string, 0 when it is none. */
	public static long number(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
