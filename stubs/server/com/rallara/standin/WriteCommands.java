/*
 * Part of the server stand-in (see StandInServer): writing on the micro-blog — a new status (with
 * its picture, the resource it shares and its place), a comment (with "also repost"), a repost,
 * and which installed apps can be shared.
 */
package com.rallara.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * status/update, status/comment, status/repost, share/checkRes.
 * <p>
 * New statuses and comments go into weibo.json's "statuses" and "comments", so the timelines and
 * comment lists (WeiboReadCommands, through Weibo's serializers) list them at once. The text is the
 * HTML the write screen sends (faces as flexp:// pictures, @friends as flat:// links, #topics# as
 * fltopic:// links), without the paragraph it is wrapped in. A status holds at most {@link #MAX}
 * characters, a face counting as one. A picture is named by the attach id attach/upload gave
 * (PeopleCommands); a place by latitude/longitude, named from location.json (LocationService).
 * <p>
 * A reposted repost is stored as a repost of the status at the bottom of the chain: the write
 * screen quotes the middle one's text in the new text. A comment is on a status, or answers a
 * comment (the comment lists' reply buttons send the comment's id). The request does not say which,
 * so status and comment ids must not meet: the seed's comments are numbered from 101, and new ids
 * are past both lists.
 */
public class WriteCommands {
	/** The most characters a status or comment may hold. */
	public static final int MAX = 140;

	static void register(StandInServer server) {
		LocationService.register(server);
		server.command("status/update", (request, reply) -> {
			JSONObject me = Weibo.findUser(server, request.uuid());
			if (me == null) {
				StandInServer.result(reply, 401, "Log in to post");
				return;
			}
			String text = unwrap(request.get("text"));
			String picid = request.get("picid");
			boolean withPic = picid.length() > 0 && !picid.equals("0");
			if (withPic && !server.data.uploads.containsKey(picid)) {
				StandInServer.result(reply, 3, "The picture did not arrive, please try again");
				return;
			}
			if (!checkText(reply, text, !withPic, "Write something first"))
				return;
			String itemid = request.get("resource_itemid");
			JSONArray itemids = request.info.optJSONArray("resource_itemids");
			for (int i = 0; itemid.length() == 0 && itemids != null && i < itemids.length(); i++)
				itemid = itemids.getJSONObject(i).optString("itemid");
			if (itemid.length() > 0 && DetailCommands.resource(server, itemid) == null) {
				StandInServer.result(reply, 4, "This app is no longer in the market");
				return;
			}
			JSONObject s = newStatus(server, me, text);
			s.put("pic", withPic ? "/pic/" + picid : "");
			s.put("itemid", itemid);
			String lat = request.get("latitude").trim(), lng = request.get("longitude").trim();
			if (lat.length() > 0 && lng.length() > 0) {
				JSONObject place;
				try {
					place = LocationService.of(server).nearest(Double.parseDouble(lat), Double.parseDouble(lng));
				} catch (NumberFormatException e) {
					StandInServer.result(reply, 5, "The place is not a point on the map");
					return;
				}
				s.put("latitude", lat);
				s.put("longitude", lng);
				s.put("location", "/pic/map_" + lat + "_" + lng + ".png");
				s.put("location_detail", place != null ? place.optString("address") : lat + ", " + lng);
			}
			server.data.weibo.getJSONArray("statuses").put(s);
			StandInServer.result(reply, 0, "Posted");
		});

		server.command("status/comment", (request, reply) -> {
			JSONObject me = Weibo.findUser(server, request.uuid());
			if (me == null) {
				StandInServer.result(reply, 401, "Log in to comment");
				return;
			}
			String id = request.get("comment_status_id");
			JSONObject status = Weibo.findStatus(server, id);
			JSONObject answered = status != null ? null : find(server.data.weibo.optJSONArray("comments"), id);
			if (answered != null)
				status = Weibo.findStatus(server, answered.optString("status_id"));
			if (status == null) {
				StandInServer.result(reply, 404, "This status was deleted");
				return;
			}
			String text = unwrap(request.get("text"));
			if (!checkText(reply, text, true, "Write your comment first"))
				return;
			JSONArray comments = server.data.weibo.optJSONArray("comments");
			if (comments == null) {
				comments = new JSONArray();
				server.data.weibo.put("comments", comments);
			}
			JSONObject c = new JSONObject();
			c.put("id", nextId(server));
			c.put("status_id", status.optString("id"));
			c.put("uuid", me.optString("uuid"));
			c.put("text", text);
			c.put("created_at", Data.now());
			if (answered != null)
				c.put("reply_to", answered.optString("id"));
			comments.put(c);
			if ("1".equals(request.get("is_retweet")))
				repost(server, me, status, text);
			StandInServer.result(reply, 0, "1".equals(request.get("is_retweet")) ? "Commented and reposted" : "Commented");
		});

		server.command("status/repost", (request, reply) -> {
			JSONObject me = Weibo.findUser(server, request.uuid());
			if (me == null) {
				StandInServer.result(reply, 401, "Log in to repost");
				return;
			}
			JSONObject status = Weibo.findStatus(server, request.get("retweeted_status_id"));
			if (status == null) {
				StandInServer.result(reply, 404, "This status was deleted");
				return;
			}
			String text = unwrap(request.get("text"));
			if (!checkText(reply, text, false, ""))
				return;
			repost(server, me, status, text);
			StandInServer.result(reply, 0, "Reposted");
		});

		server.command("share/checkRes", (request, reply) -> {
			// The market's resources among the installed packages, in the market's order.
			Set<String> installed = new HashSet<String>();
			JSONArray list = request.info.optJSONArray("installedResource");
			for (int i = 0; list != null && i < list.length(); i++)
				installed.add(list.getJSONObject(i).optString("packageName"));
			JSONArray out = new JSONArray();
			JSONArray resources = server.data.market.getJSONArray("resources");
			for (int i = 0; i < resources.length(); i++) {
				JSONObject r = resources.getJSONObject(i);
				if (r.optString("packageName").length() == 0 || !installed.contains(r.optString("packageName")))
					continue;
				out.put(HomeCommands.resource(server, r));
			}
			reply.put("resource", out);
		});
	}

	/** A new status of me with this text (no picture, resource, place or repost yet). */
	private static JSONObject newStatus(StandInServer server, JSONObject me, String text) throws Exception {
		JSONObject s = new JSONObject();
		s.put("id", nextId(server));
		s.put("uuid", me.optString("uuid"));
		s.put("text", text);
		s.put("created_at", Data.now());
		s.put("source", "Rallara");
		s.put("pic", "");
		s.put("itemid", "");
		s.put("retweeted", "");
		return s;
	}

	/** Stores me's repost of status (of the status it reposts, when it is a repost itself). */
	private static void repost(StandInServer server, JSONObject me, JSONObject status, String text) throws Exception {
		JSONObject root = status;
		JSONObject next;
		while (root.optString("retweeted").length() > 0
				&& (next = Weibo.findStatus(server, root.optString("retweeted"))) != null && next != root)
			root = next;
		JSONObject s = newStatus(server, me, text);
		s.put("retweeted", root.optString("id"));
		server.data.weibo.getJSONArray("statuses").put(s);
	}

	/**
	 * Whether the text may be stored; when not, the reply says why. An empty text passes only when
	 * something else (a picture, a reposted status) carries the post.
	 */
	private static boolean checkText(JSONObject reply, String text, boolean needed, String emptyTip) throws Exception {
		int length = length(text);
		if (needed && plain(text).trim().length() == 0) {
			StandInServer.result(reply, 1, emptyTip);
			return false;
		}
		if (length > MAX) {
			StandInServer.result(reply, 2, "Too long: " + length + " characters, at most " + MAX);
			return false;
		}
		return true;
	}

	/** The characters a reader sees: the text without its tags, a face as one character. */
	static int length(String html) {
		return plain(html).length();
	}

	/** The text as read: pictures as one character each, tags dropped, entities decoded. */
	private static String plain(String html) {
		String s = html.replaceAll("(?i)<img[^>]*>", "\uFFFC").replaceAll("(?i)<br\\s*/?>", "\n")
				.replaceAll("<[^>]*>", "");
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			int semi = s.charAt(i) == '&' ? s.indexOf(';', i) : -1;
			if (semi > i && semi - i <= 8) {
				String name = s.substring(i + 1, semi);
				int c = name.startsWith("#x") ? parse(name.substring(2), 16) : name.startsWith("#") ? parse(name.substring(1), 10)
						: name.equals("amp") ? '&' : name.equals("lt") ? '<' : name.equals("gt") ? '>'
						: name.equals("quot") ? '"' : name.equals("nbsp") ? ' ' : -1;
				if (c >= 0) {
					out.appendCodePoint(c);
					i = semi;
					continue;
				}
			}
			out.append(s.charAt(i));
		}
		return out.toString();
	}

	private static int parse(String digits, int radix) {
		try {
			return Integer.parseInt(digits, radix);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * The HTML the client sends (Html.toHtml) without the paragraph it wraps the text in; further
	 * paragraphs become line breaks.
	 */
	static String unwrap(String html) {
		String s = html.trim();
		if (s.matches("(?is)<p\\b[^>]*>.*</p>")) {
			s = s.replaceAll("(?is)</p>\\s*<p\\b[^>]*>", "<br>");
			s = s.replaceAll("(?is)^<p\\b[^>]*>", "").replaceAll("(?is)</p>$", "");
		}
		return s.trim();
	}

	/** The object of this id in a list, or null. */
	private static JSONObject find(JSONArray list, String id) throws Exception {
		for (int i = 0; list != null && i < list.length(); i++)
			if (list.getJSONObject(i).optString("id").equals(id))
				return list.getJSONObject(i);
		return null;
	}

	/** An id past every status and comment, so a new one names only itself. */
	private static String nextId(StandInServer server) {
		return String.valueOf(Math.max(Weibo.number(Weibo.nextId(server.data.weibo.optJSONArray("statuses"))),
				Weibo.number(Weibo.nextId(server.data.weibo.optJSONArray("comments")))));
	}
}
