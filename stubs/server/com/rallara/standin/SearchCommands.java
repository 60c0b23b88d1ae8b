/*
 * Part of the server stand-in (see StandInServer): resource/search, one command for every search
 * type. Each type's branch is written by the area it serves.
 */
package com.rallara.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** resource/search, dispatched on searchType (0 keyword, 1 "more" of a column, 2/4 related, 3 hot word). */
class SearchCommands {
	static void register(StandInServer server) {
		server.command("resource/search", (request, reply) -> {
			switch (request.get("searchType")) {
			case "0":
			case "3":
				keyword(server, request, reply);
				break;
			case "1":
				CategoryCommands.more(server, request, reply);
				break;
			case "2":
			case "4":
				DetailCommands.related(server, request, reply);
				break;
			default:
				StandInServer.result(reply, 400, "unknown search type " + request.get("searchType"));
				break;
			}
		});
	}

	/**
	 * Search types 0 (a typed or spoken keyword) and 3 (a hot word tapped in the cloud): the
	 * resources whose name or keywords hold the keyword, ignoring case, of the resource type asked
	 * ("100" or none: every type; else the resource's elementType: 1 software, 3 games, 4 music,
	 * 8 e-books). pageNum counts from 1, ten to a page.
	 */
	static void keyword(StandInServer server, StandInServer.Request request, JSONObject reply) throws Exception {
		String keyWord = request.get("keyWord").trim().toLowerCase(Locale.ROOT);
		String type = request.get("resourceType").trim();
		boolean all = type.length() == 0 || "100".equals(type);
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray resources = server.data.market.getJSONArray("resources");
		for (int i = 0; keyWord.length() > 0 && i < resources.length(); i++) {
			JSONObject r = resources.getJSONObject(i);
			if (!all && !type.equals(r.optString("elementType")))
				continue;
			if (r.optString("name").toLowerCase(Locale.ROOT).contains(keyWord)
					|| r.optString("keywords").toLowerCase(Locale.ROOT).contains(keyWord))
				found.add(r);
		}
		int pageNum = 1;
		try {
			pageNum = Math.max(1, Integer.parseInt(request.get("pageNum").trim()));
		} catch (NumberFormatException e) {
			// no page asked: the first
		}
		JSONArray page = CategoryCommands.page(server, found, pageNum - 1, true);
		for (int i = 0; i < page.length(); i++)
			page.getJSONObject(i).put("outLinkurl", server.url(page.getJSONObject(i).optString("outLinkurl")));
		reply.put("resource", page);
	}
}
