/*
 * Part of the server stand-in (see StandInServer): the download service and the two download
 * reports.
 */
package com.rallara.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * download/begin (289) and download/end (290), and GET .../DownloadFileServlet?itemId=ID: the file
 * of a catalogue resource (or of a demo file in download.json), honouring Range with 206 and
 * Content-Range so downloads resume. Soft and game resources (element types 1 and 3) are real
 * APKs made with aapt from a manifest holding their package name and version; others are plain
 * files of their listed size.
 */
class DownloadCommands {
	/** The download addresses: DownUtil's and the download plug-in's test screen's. */
	static final String[] PATHS = { "/BOSS_CS_FL_2/DownloadFileServlet", "/store/DownloadFileServlet" };
	static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
	static final File CACHE = new File("target/standin-apks");

	static void register(StandInServer server) {
		JSONArray demo = Data.read("download.json").optJSONArray("files");
		// Every begin is recorded; its end marks it ended and counts one more download.
		try {
			server.data.market.put("downloads", new JSONArray());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		server.command("download/begin", (request, reply) -> {
			JSONObject record = new JSONObject();
			record.put("downloadUrl", request.get("downloadUrl"));
			record.put("uid", request.uid());
			record.put("uuid", request.uuid());
			record.put("begin", Data.now());
			server.data.market.getJSONArray("downloads").put(record);
		});
		server.command("download/end", (request, reply) -> {
			String item = request.get("downloadUrl");
			JSONArray downloads = server.data.market.getJSONArray("downloads");
			for (int i = downloads.length() - 1; i >= 0; i--) {
				JSONObject record = downloads.getJSONObject(i);
				if (item.equals(record.optString("downloadUrl")) && request.uid().equals(record.optString("uid"))
						&& !record.has("end")) {
					record.put("end", Data.now());
					break;
				}
			}
			JSONObject resource = find(server.data.market.optJSONArray("resources"), item);
			if (resource != null)
				resource.put("downCount", String.valueOf(resource.optLong("downCount") + 1));
		});
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		HttpHandler handler = exchange -> {
			String item = query(exchange.getRequestURI().getRawQuery(), "itemId");
			JSONObject resource;
			synchronized (server.data) {
				resource = find(server.data.market.optJSONArray("resources"), item);
				if (resource == null)
					resource = find(demo, item);
				try {
					resource = resource == null ? null : new JSONObject(resource.toString());
				} catch (JSONException e) {
					throw new IOException(e);
				}
			}
			if (resource == null) {
				StandInServer.send(exchange, 404, "text/plain", ("no file " + item).getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] body;
			synchronized (files) {
				body = files.get(item);
				if (body == null) {
					body = isApk(resource) ? apk(resource) : plain(resource);
					files.put(item, body);
				}
			}
			serve(exchange, resource, body);
		};
		for (String path : PATHS)
			server.route(path, handler);
	}

	static JSONObject find(JSONArray list, String itemId) {
		for (int i = 0; list != null && i < list.length(); i++)
			if (list.optJSONObject(i) != null && list.optJSONObject(i).optString("itemId").equals(itemId))
				return list.optJSONObject(i);
		return null;
	}

	static String query(String rawQuery, String key) throws IOException {
		if (rawQuery != null)
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).equals(key))
					return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			}
		return "";
	}

	/** What DownControl.isApk takes for an app: soft (1) and game (3). */
	static boolean isApk(JSONObject resource) {
		String type = resource.optString("elementType");
		return "1".equals(type) || "3".equals(type);
	}

	/** The whole file, or the asked range as 206 with Content-Range; If-Match must name this file. */
	static void serve(HttpExchange exchange, JSONObject resource, byte[] body) throws IOException {
		String etag = "\"" + resource.optString("itemId") + "-" + resource.optString("versionCode") + "-" + body.length + "\"";
		String type;
		String name;
		if (isApk(resource)) {
			type = "application/vnd.android.package-archive";
			name = resource.optString("packageName") + ".apk";
		} else {
			type = contentType(resource.optString("elementType"));
			name = resource.optString("itemId") + extension(type);
		}
		String ifMatch = exchange.getRequestHeaders().getFirst("If-Match");
		if (ifMatch != null && !ifMatch.equals("*") && !ifMatch.equals(etag)) {
			StandInServer.send(exchange, 412, "text/plain", new byte[0]);
			return;
		}
		exchange.getResponseHeaders().set("ETag", etag);
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range == null || !range.trim().startsWith("bytes=") || range.indexOf(',') != -1) {
			StandInServer.send(exchange, 200, type, body);
			return;
		}
		String spec = range.trim().substring("bytes=".length()).trim();
		int dash = spec.indexOf('-');
		long start;
		long end;
		try {
			if (dash == 0) { // the last N bytes
				start = Math.max(0, body.length - Long.parseLong(spec.substring(1).trim()));
				end = body.length - 1;
			} else {
				start = Long.parseLong(spec.substring(0, dash).trim());
				String last = spec.substring(dash + 1).trim();
				end = last.length() == 0 ? body.length - 1 : Math.min(Long.parseLong(last), body.length - 1);
			}
		} catch (RuntimeException e) {
			StandInServer.send(exchange, 200, type, body);
			return;
		}
		if (start >= body.length || end < start) {
			exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
			StandInServer.send(exchange, 416, "text/plain", new byte[0]);
			return;
		}
		exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
		StandInServer.send(exchange, 206, type, Arrays.copyOfRange(body, (int) start, (int) end + 1));
	}

	static String contentType(String elementType) {
		switch (elementType) {
		case "4":
			return "audio/mpeg";
		case "5":
			return "image/png";
		case "6":
			return "video/mp4";
		case "8":
			return "text/plain";
		default:
			return "application/octet-stream";
		}
	}

	static String extension(String type) {
		switch (type) {
		case "audio/mpeg":
			return ".mp3";
		case "image/png":
			return ".png";
		case "video/mp4":
			return ".mp4";
		case "text/plain":
			return ".txt";
		default:
			return ".bin";
		}
	}

	/** An APK holding only a manifest with the resource's package name and version, made once under target/. */
	static byte[] apk(JSONObject resource) throws IOException {
		String manifest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
				+ xml(resource.optString("packageName")) + "\" android:versionCode=\"" + resource.optInt("versionCode")
				+ "\" android:versionName=\"" + xml(resource.optString("version")) + "\">\n"
				+ "    <application />\n</manifest>\n";
		File dir = new File(CACHE, resource.optString("itemId").replaceAll("[^A-Za-z0-9._-]", "_") + "-"
				+ Integer.toHexString(manifest.hashCode()));
		File apk = new File(dir, "file.apk");
		if (!apk.isFile()) {
			dir.mkdirs();
			File manifestFile = new File(dir, "AndroidManifest.xml");
			Files.write(manifestFile.toPath(), manifest.getBytes(StandardCharsets.UTF_8));
			File out = new File(dir, "file.apk.part");
			Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifestFile.getPath(), "-I", FRAMEWORK,
					"-F", out.getPath()).redirectErrorStream(true).start();
			String log = new String(StandInServer.readAll(aapt.getInputStream()), StandardCharsets.UTF_8);
			try {
				if (aapt.waitFor() != 0 || !out.renameTo(apk))
					throw new IOException("aapt failed for " + resource.optString("itemId") + ": " + log);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
		}
		return Files.readAllBytes(apk.toPath());
	}

	/** A plain file of the listed size: text for e-books, bytes from the item id otherwise. */
	static byte[] plain(JSONObject resource) {
		int size = (int) Math.min(resource.optLong("size", 4096), 4 * 1024 * 1024);
		byte[] body = new byte[size];
		if ("8".equals(resource.optString("elementType"))) {
			byte[] line = (resource.optString("name") + ". " + resource.optString("description") + "\n")
					.getBytes(StandardCharsets.UTF_8);
			for (int i = 0; i < size; i++)
				body[i] = line[i % line.length];
		} else {
			new Random(resource.optString("itemId").hashCode()).nextBytes(body);
		}
		return body;
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
