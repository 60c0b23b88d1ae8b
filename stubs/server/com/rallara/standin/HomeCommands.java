/*
 * Part of the server stand-in (see StandInServer): the home tab's lists, its adverts and the
 * topics' resources. The topics' own list (column/list, type 12) is CategoryCommands'.
 */
package com.rallara.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** index/recommend, index/best, index/latest, index/top, resource/subject. */
class HomeCommands {
	static void register(StandInServer server) {
		server.command("index/recommend", (request, reply) -> {
			// The installed apps are sent along: the recommended resources not installed come first.
			Set<String> installed = new HashSet<String>();
			JSONArray apps = request.info.optJSONArray("installedResource");
			for (int i = 0; apps != null && i < apps.length(); i++)
				installed.add(apps.getJSONObject(i).optString("packageName"));
			JSONArray words = server.data.market.optJSONArray("searchWords");
			List<String> searchWords = new ArrayList<String>();
			for (int i = 0; words != null && i < words.length(); i++)
				searchWords.add(words.optString(i));
			reply.put("keyWord", searchWords.isEmpty() ? "" : searchWords.get(0));
			reply.put("searchWords", String.join(",", searchWords));
			reply.put("topAdv", adverts(server, "top"));
			JSONArray recommend = adverts(server, "recommend");
			List<JSONObject> list = list(server, "recommend");
			list.sort(Comparator.comparing((JSONObject r) -> installed.contains(r.optString("packageName"))));
			for (JSONObject r : list) {
				JSONObject adv = new JSONObject();
				adv.put("itemId", r.optString("itemId"));
				adv.put("logourl", server.url(r.optString("logourl")));
				adv.put("forward", "detail://" + r.optString("itemId"));
				adv.put("source", "recommend");
				adv.put("elementType", r.optString("elementType"));
				adv.put("name", r.optString("name"));
				recommend.put(adv);
			}
			reply.put("recommendAdv", recommend);
		});
		server.command("index/best", (request, reply) -> index(server, reply, list(server, "best")));
		server.command("index/latest", (request, reply) -> {
			List<JSONObject> list = list(server, "latest");
			list.sort(Comparator.comparing((JSONObject r) -> r.optString("updateTime")).reversed());
			index(server, reply, list);
		});
		server.command("index/top", (request, reply) -> {
			List<JSONObject> list = list(server, "top");
			list.sort(Comparator.comparingLong((JSONObject r) -> r.optLong("downCount")).reversed());
			index(server, reply, list);
		});
		server.command("resource/subject", (request, reply) -> {
			// One topic (a column) and its resources; each look counts as a visit.
			String columnId = request.get("columnId");
			JSONArray columns = server.data.market.getJSONArray("columns");
			JSONObject column = null;
			int count = 0;
			for (int i = 0; i < columns.length() && column == null; i++) {
				JSONObject c = columns.getJSONObject(i);
				if (c.optString("columnType").equals(request.get("columnType")))
					count++;
				if (c.optString("columnId").equals(columnId))
					column = c;
			}
			if (column == null) {
				StandInServer.result(reply, 1, "no topic " + columnId);
				return;
			}
			column.put("accessCount", String.valueOf(column.optLong("accessCount") + 1));
			JSONObject out = new JSONObject();
			for (String key : new String[] { "name", "columnId", "keyWord", "brief", "updateDate", "accessCount" })
				out.put(key, column.optString(key));
			out.put("logourl", server.url(column.optString("logourl")));
			out.put("count", String.valueOf(count));
			reply.put("column", out);
			JSONArray resources = server.data.market.getJSONArray("resources");
			JSONArray subject = new JSONArray();
			for (int i = 0; i < resources.length(); i++) {
				JSONObject r = resources.getJSONObject(i);
				if (!contains(r.optJSONArray("columns"), columnId))
					continue;
				JSONObject res = resource(server, r);
				JSONArray shots = r.optJSONArray("screenshots");
				res.put("subjectPreview", shots == null || shots.length() == 0 ? res.getString("logourl")
						: server.url(shots.getString(0)));
				res.put("brief", r.optString("description"));
				subject.put(res);
			}
			reply.put("resource", subject);
		});
	}

	/** An index reply: the top adverts and the list's resources. */
	private static void index(StandInServer server, JSONObject reply, List<JSONObject> list) throws Exception {
		reply.put("topAdv", adverts(server, "top"));
		JSONArray out = new JSONArray();
		for (JSONObject r : list)
			out.put(resource(server, r));
		reply.put("resource", out);
	}

	/** The adverts of one source ("top" for the strip, "recommend" for the recommend page's images). */
	private static JSONArray adverts(StandInServer server, String source) throws Exception {
		JSONArray adverts = server.data.market.optJSONArray("adverts");
		JSONArray out = new JSONArray();
		for (int i = 0; adverts != null && i < adverts.length(); i++) {
			JSONObject a = adverts.getJSONObject(i);
			if (!source.equals(a.optString("source")))
				continue;
			JSONObject adv = new JSONObject();
			for (String key : new String[] { "itemId", "source", "elementType", "name" })
				adv.put(key, a.optString(key));
			adv.put("logourl", server.url(a.optString("logourl")));
			adv.put("forward", server.url(a.optString("forward")));
			out.put(adv);
		}
		return out;
	}

	/** The resources in one of market.json's lists, in the file's order. */
	private static List<JSONObject> list(StandInServer server, String kind) throws Exception {
		JSONArray resources = server.data.market.getJSONArray("resources");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < resources.length(); i++)
			if (contains(resources.getJSONObject(i).optJSONArray("lists"), kind))
				list.add(resources.getJSONObject(i));
		return list;
	}

	/**
	 * A resource as the list parsers read it; its version is "code/name", which the client splits
	 * to compare with the installed package.
	 */
	static JSONObject resource(StandInServer server, JSONObject r) throws Exception {
		JSONObject res = new JSONObject();
		for (String key : new String[] { "name", "itemId", "size", "level", "packageName", "recommedState",
				"elementType", "shareTip", "downCount" })
			res.put(key, r.optString(key));
		res.put("version", r.optInt("versionCode") + "/" + r.optString("version"));
		res.put("logourl", server.url(r.optString("logourl")));
		return res;
	}

	private static boolean contains(JSONArray array, String value) {
		for (int i = 0; array != null && i < array.length(); i++)
			if (value.equals(array.optString(i)))
				return true;
		return false;
	}
}
