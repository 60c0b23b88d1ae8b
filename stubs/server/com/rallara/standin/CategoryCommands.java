/*
 * Part of the server stand-in (see StandInServer): the categories' columns and a column's
 * resource lists (recommended, hot, new, quick, must-install), and their "more" pages.
 */
package com.rallara.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** column/list, resource/list; the column "more" branch (search type 1) of resource/search. */
class CategoryCommands {
	/** Items on one page; the client ends paging on a shorter page. */
	static final int PAGE = 10;

	static void register(StandInServer server) {
		server.command("column/list", (request, reply) -> {
			// Every column of the asked type (1 software, 3 games, 4 music, 8 e-books, 12 topics).
			String type = request.get("columnType");
			JSONArray columns = server.data.market.getJSONArray("columns");
			JSONArray out = new JSONArray();
			for (int i = 0; i < columns.length(); i++) {
				JSONObject c = columns.getJSONObject(i);
				if (!c.optString("columnType").equals(type))
					continue;
				JSONObject column = new JSONObject();
				column.put("name", c.optString("name"));
				column.put("logourl", server.url(c.optString("logourl")));
				column.put("columnId", c.optString("columnId"));
				column.put("count", String.valueOf(out.length() + 1));
				column.put("keyWord", c.optString("keyWord"));
				column.put("brief", c.optString("brief"));
				column.put("accessCount", c.optString("accessCount"));
				column.put("updateDate", c.optString("updateDate"));
				out.put(column);
			}
			reply.put("column", out);
		});
		server.command("resource/list", (request, reply) -> {
			// The request asks no page: the first one; the rest come through "more" (search type 1).
			List<JSONObject> list = list(server, idsOf(request.get("columnId")), request.get("columnType"));
			reply.put("resource", page(server, list, 0, false));
		});
	}

	/**
	 * resource/search, search type 1 ("more" of a column): the list the column's resource list
	 * began, found by the column's keyword; resourceType is its list kind. pageNum counts the pages
	 * the client shows already (the list gave the first), so page n holds items n*10 to n*10+9.
	 */
	static void more(StandInServer server, StandInServer.Request request, JSONObject reply) throws Exception {
		String keyWord = request.get("keyWord").trim().toLowerCase();
		List<String> ids = new ArrayList<String>();
		JSONArray columns = server.data.market.getJSONArray("columns");
		for (int i = 0; i < columns.length(); i++)
			if (columns.getJSONObject(i).optString("keyWord").toLowerCase().equals(keyWord))
				ids.add(columns.getJSONObject(i).optString("columnId"));
		int pageNum = 1;
		try {
			pageNum = Math.max(1, Integer.parseInt(request.get("pageNum").trim()));
		} catch (NumberFormatException e) {
			// no page asked: the first "more" page
		}
		reply.put("resource", page(server, list(server, ids, request.get("resourceType")), pageNum, true));
	}

	private static List<String> idsOf(String columnId) {
		List<String> ids = new ArrayList<String>();
		ids.add(columnId);
		return ids;
	}

	/** The list name in market.json a list code asks for, or null for a code that is no list. */
	static String kind(String columnType) {
		switch (columnType) {
		case "30":
			return "hot";
		case "31":
			return "recommend";
		case "32":
			return "quick";
		case "33":
			return "new";
		case "34":
			return "must";
		default:
			return null;
		}
	}

	/** The resources in any of the columns and in the list the code asks: hot by downloads, new by date. */
	static List<JSONObject> list(StandInServer server, List<String> columnIds, String columnType) throws Exception {
		String kind = kind(columnType);
		JSONArray resources = server.data.market.getJSONArray("resources");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < resources.length(); i++) {
			JSONObject r = resources.getJSONObject(i);
			if (kind != null && !contains(r.optJSONArray("lists"), kind))
				continue;
			for (String id : columnIds) {
				if (contains(r.optJSONArray("columns"), id)) {
					list.add(r);
					break;
				}
			}
		}
		if ("hot".equals(kind))
			list.sort(Comparator.comparingLong((JSONObject r) -> r.optLong("downCount")).reversed());
		else if ("new".equals(kind))
			list.sort(Comparator.comparing((JSONObject r) -> r.optString("updateTime")).reversed());
		return list;
	}

	private static boolean contains(JSONArray array, String value) {
		if (array != null)
			for (int i = 0; i < array.length(); i++)
				if (value.equals(array.optString(i)))
					return true;
		return false;
	}

	/** Page n (from 0) of the list, as the parsers read a resource (the search's adds outLinkurl). */
	static JSONArray page(StandInServer server, List<JSONObject> list, int n, boolean search) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = n * PAGE; i < Math.min(list.size(), (n + 1) * PAGE); i++) {
			JSONObject r = list.get(i);
			JSONObject res = HomeCommands.resource(server, r);
			if (search)
				res.put("outLinkurl", r.optString("outLinkurl"));
			out.put(res);
		}
		return out;
	}
}
