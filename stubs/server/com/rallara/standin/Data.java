/*
 * Part of the server stand-in (see StandInServer): the in-memory state, seeded from data.json.
 */
package com.rallara.standin;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stand-in's state. Commands work on it under its lock. */
public class Data {
	public final JSONObject seed;
	public final String resourceUpdateTime;
	/** The market's catalogue (columns, resources, adverts, covers, comments...), changed in place. */
	public final JSONObject market = read("market.json");
	/** The micro-blog's users, follows, statuses, comments, topics and messages, changed in place. */
	public final JSONObject weibo = read("weibo.json");
	/** Devices activated: uid to activation time. */
	public final Map<String, String> devices = new HashMap<String, String>();
	/** What log/actionLog and log/adv were sent. */
	public final List<String> actionLogs = new ArrayList<String>();
	public final List<JSONObject> advLogs = new ArrayList<JSONObject>();
	/** Pictures uploaded (attach/upload), by name under /pic/. */
	public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private int nextUid;

	Data(JSONObject seed) {
		this.seed = seed;
		this.resourceUpdateTime = seed.optString("resourceUpdateTime");
		this.nextUid = seed.optInt("firstUid", 1000);
	}

	static Data load() {
		return new Data(read("data.json"));
	}

	/** A data file beside this class: data.json, or an area's own file. */
	public static JSONObject read(String file) {
		try (InputStream in = Data.class.getResourceAsStream(file)) {
			return new JSONObject(new String(StandInServer.readAll(in), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException("stand-in data file " + file, e);
		}
	}

	public String activate() {
		String uid = String.valueOf(nextUid++);
		devices.put(uid, now());
		return uid;
	}

	public String activeTimeOf(String uid) {
		String time = devices.get(uid);
		return time == null ? "" : time;
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
