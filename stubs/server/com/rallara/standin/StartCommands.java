/*
 * Part of the server stand-in (see StandInServer): the start screen's cover.
 */
package com.rallara.standin;

import org.json.JSONArray;
import org.json.JSONObject;

/** cover/get: the cover showing today, else the next one to come, from market.json "covers". */
class StartCommands {
	static void register(StandInServer server) {
		server.command("cover/get", (request, reply) -> {
			JSONObject cover = pick(server.data.market.optJSONArray("covers"), Data.now().substring(0, 10));
			if (cover == null)
				return;
			JSONObject out = new JSONObject();
			out.put("beginTime", cover.getString("startDate") + " 00:00:00");
			out.put("endTime", cover.getString("endDate") + " 23:59:59");
			out.put("bgPicType", type(cover.getString("url")));
			out.put("bgPic", server.url(cover.getString("url")));
			out.put("logoPicType", type(cover.optString("logoPic")));
			out.put("logoPic", server.url(cover.optString("logoPic")));
			out.put("textPicType", type(cover.optString("textPic")));
			out.put("textPic", server.url(cover.optString("textPic")));
			reply.put("cover", out);
		});
	}

	/** The cover whose dates hold today; failing that, the soonest one still to come; else null. */
	static JSONObject pick(JSONArray covers, String today) throws Exception {
		JSONObject next = null;
		for (int i = 0; covers != null && i < covers.length(); i++) {
			JSONObject c = covers.getJSONObject(i);
			String start = c.optString("startDate"), end = c.optString("endDate");
			if (start.compareTo(today) <= 0 && end.compareTo(today) >= 0)
				return c;
			if (start.compareTo(today) > 0 && (next == null || start.compareTo(next.optString("startDate")) < 0))
				next = c;
		}
		return next;
	}

	/** "gif" or "png", from the picture's name. */
	private static String type(String path) {
		return path.toLowerCase().endsWith(".gif") ? "gif" : "png";
	}
}
