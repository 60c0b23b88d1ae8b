/*
 * Part of the server stand-in (see StandInServer): a resource's detail, the favourites and
 * dislikes added from it, its comments, and its related resources.
 */
package com.rallara.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * resource/detail, favorite/add, resource/dislikeAdd, comment/friendList, comment/list,
 * comment/add; the related branch (search types 2 and 4) of resource/search.
 * <p>
 * Kept in server.data.market, per user, for the member screens (favorite/list,
 * resource/dislikeList):
 * <pre>
 * "favorites": { "&lt;uuid&gt;": ["&lt;itemId&gt;", ...] }   newest first, each item once
 * "dislikes":  { "&lt;uuid&gt;": ["&lt;itemId&gt;", ...] }   newest first, each item once;
 *                                              a logged-out device's under "device:&lt;uid&gt;"
 * </pre>
 * A resource's "users" (uuids in weibo.json) are the users who have it; "comments" hold
 * {itemId, uuid, content, level, created_at, model}.
 */
class DetailCommands {
	/** Comments on one page; the client ends paging on a shorter page. */
	static final int PAGE = 10;

	static void register(StandInServer server) {
		server.command("resource/detail", (request, reply) -> {
			// An unknown resource gets no "resource": the client then closes the screen.
			JSONObject r = resource(server, request.get("itemId"));
			if (r == null)
				return;
			JSONObject res = new JSONObject();
			for (String key : new String[] { "name", "itemId", "size", "level", "packageName", "version",
					"recommedState", "elementType", "updateTime", "downCount", "shareTip" })
				res.put(key, r.optString(key));
			res.put("logourl", server.url(r.optString("logourl")));
			res.put("commentCount", String.valueOf(comments(server, r.optString("itemId")).size()));
			res.put("brief", r.optString("description"));
			res.put("payInfo", r.optString("payInfo", "0"));
			JSONArray shots = new JSONArray();
			JSONArray paths = r.optJSONArray("screenshots");
			for (int i = 0; paths != null && i < paths.length(); i++)
				shots.put(server.url(paths.optString(i)));
			res.put("preview", shots);
			res.put("previewSmall", shots);
			reply.put("resource", res);
			JSONArray users = new JSONArray();
			JSONArray uuids = r.optJSONArray("users");
			for (int i = 0; uuids != null && i < uuids.length(); i++) {
				JSONObject u = user(server, uuids.optString(i));
				if (u == null)
					continue;
				JSONObject user = new JSONObject();
				user.put("uuid", u.optString("uuid"));
				user.put("name", u.optString("screen_name"));
				user.put("logourl", server.url(u.optString("profile_image_url")));
				users.put(user);
			}
			reply.put("user", users);
		});
		server.command("favorite/add", (request, reply) -> {
			if (request.uuid().length() == 0) {
				StandInServer.result(reply, 401, "not logged in");
				return;
			}
			keep(server, "favorites", request.uuid(), request.get("itemId"), reply);
		});
		server.command("resource/dislikeAdd", (request, reply) -> {
			JSONObject info = request.info.optJSONObject("resourceInfo");
			String who = request.uuid().length() > 0 ? request.uuid() : "device:" + request.uid();
			keep(server, "dislikes", who, info == null ? "" : info.optString("itemId"), reply);
		});
		server.command("comment/friendList", (request, reply) -> {
			JSONObject r = resource(server, request.get("itemId"));
			List<JSONObject> all = r == null ? new ArrayList<JSONObject>() : comments(server, r.optString("itemId"));
			List<JSONObject> friends = new ArrayList<JSONObject>();
			for (JSONObject c : all)
				if (follows(server, request.uuid(), c.optString("uuid")))
					friends.add(c);
			int pageNum = pageNum(request);
			// The friends' comments lead the first page only; "comment" holds every comment.
			if (pageNum == 1)
				reply.put("friendComment", out(server, friends, 0, friends.size()));
			reply.put("friendCommentCount", String.valueOf(friends.size()));
			reply.put("friendCommentLevel", level(friends));
			reply.put("commentCount", String.valueOf(all.size()));
			reply.put("commentLevel", level(all));
			reply.put("comment", out(server, all, (pageNum - 1) * PAGE, PAGE));
		});
		server.command("comment/list", (request, reply) -> {
			JSONObject r = resource(server, request.get("itemId"));
			List<JSONObject> all = r == null ? new ArrayList<JSONObject>() : comments(server, r.optString("itemId"));
			reply.put("comment", out(server, all, (pageNum(request) - 1) * PAGE, PAGE));
		});
		server.command("comment/add", (request, reply) -> {
			JSONObject in = request.info.optJSONObject("comment");
			JSONObject r = in == null ? null : resource(server, in.optString("itemId"));
			if (request.uuid().length() == 0) {
				StandInServer.result(reply, 401, "not logged in");
			} else if (r == null) {
				StandInServer.result(reply, 404, "no such resource");
			} else if (in.optString("content").trim().length() == 0) {
				StandInServer.result(reply, 400, "empty comment");
			} else {
				JSONObject c = new JSONObject();
				c.put("itemId", r.optString("itemId"));
				c.put("uuid", request.uuid());
				c.put("content", in.optString("content"));
				c.put("level", in.optString("level"));
				c.put("created_at", Data.now());
				JSONObject mobile = request.json.optJSONObject("mobileInfo");
				c.put("model", mobile == null ? "" : mobile.optString("model"));
				server.data.market.getJSONArray("comments").put(c);
			}
		});
	}

	/**
	 * resource/search, search types 2 (keyWord is an item id) and 4 (keyWord is a package name):
	 * the other resources sharing a column with it, page pageNum (from 1).
	 */
	static void related(StandInServer server, StandInServer.Request request, JSONObject reply) throws Exception {
		String key = request.get("keyWord");
		JSONObject r = null;
		JSONArray resources = server.data.market.getJSONArray("resources");
		for (int i = 0; i < resources.length(); i++) {
			JSONObject each = resources.getJSONObject(i);
			if (key.equals(each.optString("2".equals(request.get("searchType")) ? "itemId" : "packageName")))
				r = each;
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray columns = r == null ? null : r.optJSONArray("columns");
		for (int i = 0; columns != null && i < resources.length(); i++) {
			JSONObject each = resources.getJSONObject(i);
			JSONArray theirs = each.optJSONArray("columns");
			boolean shared = false;
			for (int j = 0; theirs != null && j < theirs.length() && !shared; j++)
				for (int k = 0; k < columns.length() && !shared; k++)
					shared = columns.optString(k).equals(theirs.optString(j));
			if (shared && each != r)
				list.add(each);
		}
		reply.put("resource", CategoryCommands.page(server, list, pageNum(request) - 1, true));
	}

	/** The resource with this item id, or (a local app's detail) this package name; null if none. */
	static JSONObject resource(StandInServer server, String id) throws Exception {
		JSONArray resources = server.data.market.getJSONArray("resources");
		for (int i = 0; i < resources.length(); i++)
			if (id.equals(resources.getJSONObject(i).optString("itemId")))
				return resources.getJSONObject(i);
		for (int i = 0; i < resources.length(); i++)
			if (id.equals(resources.getJSONObject(i).optString("packageName")))
				return resources.getJSONObject(i);
		return null;
	}

	/** Adds the item at the head of the user's list under "favorites" or "dislikes", once. */
	private static void keep(StandInServer server, String what, String who, String itemId,
			JSONObject reply) throws Exception {
		JSONObject r = resource(server, itemId);
		if (r == null) {
			StandInServer.result(reply, 404, "no such resource");
			return;
		}
		JSONObject byUser = server.data.market.optJSONObject(what);
		if (byUser == null) {
			byUser = new JSONObject();
			server.data.market.put(what, byUser);
		}
		JSONArray old = byUser.optJSONArray(who);
		JSONArray items = new JSONArray().put(r.optString("itemId"));
		for (int i = 0; old != null && i < old.length(); i++)
			if (!old.optString(i).equals(r.optString("itemId")))
				items.put(old.optString(i));
		byUser.put(who, items);
	}

	/** The resource's comments, newest first. */
	private static List<JSONObject> comments(StandInServer server, String itemId) throws Exception {
		JSONArray comments = server.data.market.getJSONArray("comments");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = comments.length() - 1; i >= 0; i--)
			if (itemId.equals(comments.getJSONObject(i).optString("itemId")))
				list.add(comments.getJSONObject(i));
		list.sort((a, b) -> b.optString("created_at").compareTo(a.optString("created_at")));
		return list;
	}

	/** Whether the user follows the other (weibo.json "follows" pairs: follower, followed). */
	private static boolean follows(StandInServer server, String uuid, String other) throws Exception {
		JSONArray follows = server.data.weibo.getJSONArray("follows");
		for (int i = 0; uuid.length() > 0 && i < follows.length(); i++)
			if (uuid.equals(follows.getJSONArray(i).optString(0)) && other.equals(follows.getJSONArray(i).optString(1)))
				return true;
		return false;
	}

	private static JSONObject user(StandInServer server, String uuid) throws Exception {
		JSONArray users = server.data.weibo.getJSONArray("users");
		for (int i = 0; i < users.length(); i++)
			if (uuid.equals(users.getJSONObject(i).optString("uuid")))
				return users.getJSONObject(i);
		return null;
	}

	/** Comments from..from+count as the parsers read them, with the writer's name and avatar. */
	private static JSONArray out(StandInServer server, List<JSONObject> list, int from, int count) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = from; i < Math.min(list.size(), from + count); i++) {
			JSONObject c = list.get(i);
			JSONObject u = user(server, c.optString("uuid"));
			JSONObject comment = new JSONObject();
			comment.put("name", u == null ? c.optString("uuid") : u.optString("screen_name"));
			comment.put("logourl", u == null ? "" : server.url(u.optString("profile_image_url")));
			comment.put("uuid", c.optString("uuid"));
			comment.put("level", c.optString("level"));
			comment.put("commentTime", c.optString("created_at"));
			comment.put("model", c.optString("model", u == null ? "" : u.optString("phone_model")));
			comment.put("content", c.optString("content"));
			out.put(comment);
		}
		return out;
	}

	/** The mean rating, one decimal ("0" with no comments). */
	private static String level(List<JSONObject> list) {
		if (list.isEmpty())
			return "0";
		double sum = 0;
		for (JSONObject c : list)
			sum += c.optDouble("level", 0);
		return String.format(Locale.US, "%.1f", sum / list.size());
	}

	private static int pageNum(StandInServer.Request request) {
		try {
			return Math.max(1, Integer.parseInt(request.get("pageNum").trim()));
		} catch (NumberFormatException e) {
			return 1;
		}
	}
}
