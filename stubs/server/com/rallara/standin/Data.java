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
	/** Devices activated: uid to activation time. */
	public final Map<String, String> devices = new HashMap<String, String>();
	/** What log/actionLog and log/adv were sent. */
	public final List<String> actionLogs = new ArrayList<String>();
	public final List<JSONObject> advLogs = new ArrayList<JSONObject>();
	private int nextUid;

	Data(JSONObject seed) {
		this.seed = seed;
		this.resourceUpdateTime = seed.optString("resourceUpdateTime");
		this.nextUid = seed.optInt("firstUid", 1000);
	}

	static Data load() {
		try (InputStream in = Data.class.getResourceAsStream("data.json")) {
			return new Data(new JSONObject(new String(StandInServer.readAll(in), StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException("stand-in data file", e);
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
