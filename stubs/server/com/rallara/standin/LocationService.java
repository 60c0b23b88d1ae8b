/*
 * Part of the server stand-in (see StandInServer): the location lookup GetCurPositionTool asks
 * (POST /loc/json), answering from the small table in location.json.
 */
package com.rallara.standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The lookup takes the cell towers (serving cell first) and Wi-Fi access points the phone sees,
 * { cell_towers: [ { cell_id, location_area_code, mobile_country_code, mobile_network_code } ],
 * wifi_towers: [ { mac_address } ] }, and answers { location: { latitude, longitude, accuracy,
 * address: { street } } } for the place in location.json that has one of those access points, or
 * else one of those cells; a place it does not know gets 404. Status/update names a posted
 * place with {@link #nearest}.
 */
public class LocationService {
	/** How far (in degrees either way) a point may be from a place to be named after it. */
	static final double NEAR = 0.01;

	private static final Map<StandInServer, LocationService> BY_SERVER = Collections
			.synchronizedMap(new WeakHashMap<StandInServer, LocationService>());

	private final JSONArray places = Data.read("location.json").optJSONArray("places");
	/** Every lookup received, as sent. */
	public final List<JSONObject> lookups = Collections.synchronizedList(new ArrayList<JSONObject>());

	/** The location service of a running stand-in. */
	public static LocationService of(StandInServer server) {
		return BY_SERVER.get(server);
	}

	static void register(StandInServer server) {
		LocationService service = new LocationService();
		BY_SERVER.put(server, service);
		server.route("/loc/json", exchange -> {
			try {
				service.lookup(exchange);
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				throw new IOException(e);
			}
		});
	}

	private void lookup(HttpExchange exchange) throws Exception {
		if (!"POST".equals(exchange.getRequestMethod())) {
			send(exchange, 405, "{\"error\":\"POST a lookup\"}");
			return;
		}
		JSONObject request = new JSONObject(new String(StandInServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
		lookups.add(request);
		JSONObject place = null;
		JSONArray wifi = request.optJSONArray("wifi_towers");
		for (int i = 0; place == null && wifi != null && i < wifi.length(); i++)
			place = byWifi(wifi.getJSONObject(i).optString("mac_address"));
		JSONArray cells = request.optJSONArray("cell_towers");
		for (int i = 0; place == null && cells != null && i < cells.length(); i++)
			place = byCell(cells.getJSONObject(i));
		if (place == null) {
			send(exchange, 404, "{\"error\":\"unknown place\"}");
			return;
		}
		JSONObject location = new JSONObject();
		location.put("latitude", place.getDouble("latitude"));
		location.put("longitude", place.getDouble("longitude"));
		location.put("accuracy", 150.5);
		JSONObject address = new JSONObject();
		address.put("street", place.optString("address"));
		location.put("address", address);
		send(exchange, 200, new JSONObject().put("location", location).toString());
	}

	private JSONObject byWifi(String mac) throws Exception {
		for (int i = 0; mac.length() > 0 && i < places.length(); i++) {
			JSONArray macs = places.getJSONObject(i).optJSONArray("wifi");
			for (int j = 0; macs != null && j < macs.length(); j++)
				if (macs.optString(j).equalsIgnoreCase(mac))
					return places.getJSONObject(i);
		}
		return null;
	}

	private JSONObject byCell(JSONObject tower) throws Exception {
		for (int i = 0; i < places.length(); i++) {
			JSONArray cells = places.getJSONObject(i).optJSONArray("cells");
			for (int j = 0; cells != null && j < cells.length(); j++) {
				JSONObject c = cells.getJSONObject(j);
				if (c.optString("cid").equals(tower.optString("cell_id"))
						&& c.optString("lac").equals(tower.optString("location_area_code"))
						&& c.optString("mcc").equals(tower.optString("mobile_country_code"))
						&& c.optString("mnc").equals(tower.optString("mobile_network_code")))
					return places.getJSONObject(i);
			}
		}
		return null;
	}

	/** The place of the table near this point, or null. */
	public JSONObject nearest(double latitude, double longitude) throws Exception {
		JSONObject best = null;
		double bestDistance = NEAR;
		for (int i = 0; i < places.length(); i++) {
			JSONObject p = places.getJSONObject(i);
			double d = Math.max(Math.abs(p.getDouble("latitude") - latitude), Math.abs(p.getDouble("longitude") - longitude));
			if (d <= bestDistance) {
				best = p;
				bestDistance = d;
			}
		}
		return best;
	}

	private static void send(HttpExchange exchange, int status, String json) throws IOException {
		StandInServer.send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}
}
