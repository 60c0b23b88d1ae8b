/*
 * Stand-in for the program's servers (protocol service, search, friend circle, attachments,
 * advert and action logs, file downloads, the share page) and for the outside services it calls
 * (location lookup, Sina and QQ sign-in). None of them can be had here: this one small server
 * answers all of them on 127.0.0.1, with its state in memory, seeded from data.json beside it.
 */
package com.rallara.standin;

import com.CalleTo.DataUtil.text.TextUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/** The server: decodes the engine's envelope, dispatches by command, encodes the reply. */
public class StandInServer {
	/** One protocol command: reads the request, fills the reply (result defaults to code 0). */
	public interface Command {
		void handle(Request request, JSONObject reply) throws Exception;
	}

	/** A decoded protocol request. */
	public static class Request {
		public final JSONObject json;
		public final JSONObject info;
		/** The second part of a framed body (an uploaded picture, an action log), or null. */
		public final byte[] attachment;

		Request(JSONObject json, byte[] attachment) {
			this.json = json;
			this.info = json.optJSONObject("commandInfo") == null ? new JSONObject() : json.optJSONObject("commandInfo");
			this.attachment = attachment;
		}

		public String command() {
			return json.optString("command");
		}

		public String uid() {
			JSONObject s = json.optJSONObject("serviceInfo");
			return s == null ? "" : s.optString("uid");
		}

		/** The logged-in user's uuid from "properties", "" when logged out. */
		public String uuid() {
			JSONObject p = json.optJSONObject("properties");
			return p == null ? "" : p.optString("uuid");
		}

		public String get(String key) {
			return info.optString(key);
		}
	}

	public final Data data;
	private final HttpServer http;
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<String, HttpHandler> routes = new LinkedHashMap<String, HttpHandler>();
	/** Every command received, in order. */
	public final List<String> received = new ArrayList<String>();

	public StandInServer(int port) throws IOException {
		data = Data.load();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		CoreCommands.register(this);
		StartCommands.register(this);
		Pictures.register(this);
		DownloadCommands.register(this);
		CategoryCommands.register(this);
		SearchCommands.register(this);
		DetailCommands.register(this);
		HomeCommands.register(this);
		AccountCommands.register(this);
		ManagerCommands.register(this);
		MemberCommands.register(this);
		PeopleCommands.register(this);
		WeiboReadCommands.register(this);
		WriteCommands.register(this);
	}

	public static StandInServer start(int port) throws IOException {
		StandInServer server = new StandInServer(port);
		server.http.start();
		return server;
	}

	/** The base address, for the system property rallara.server. */
	public String getBase() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** A full address on this server for a path such as /pic/x.png that the data files hold. */
	public String url(String path) {
		return path.startsWith("/") ? getBase() + path : path;
	}

	public void stop() {
		http.stop(0);
	}

	public void command(String name, Command command) {
		commands.put(name, command);
	}

	/** A plain HTTP service under a path prefix (downloads, pictures, sign-in, location). */
	public void route(String prefix, HttpHandler handler) {
		routes.put(prefix, handler);
	}

	public synchronized int count(String command) {
		int n = 0;
		for (String c : received)
			if (c.equals(command))
				n++;
		return n;
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			for (Map.Entry<String, HttpHandler> route : routes.entrySet()) {
				if (path.startsWith(route.getKey())) {
					route.getValue().handle(exchange);
					return;
				}
			}
			if (!"POST".equals(exchange.getRequestMethod())) {
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			Request request = decode(TextUtil.decryptBeforeUncompressData(readAll(exchange.getRequestBody())));
			synchronized (this) {
				received.add(request.command());
			}
			JSONObject reply = new JSONObject();
			reply.put("protocolType", "response");
			reply.put("protocol", "1.2.0");
			reply.put("command", request.command());
			result(reply, 0, "");
			Command command = commands.get(request.command());
			if (command == null) {
				result(reply, 404, "unknown command " + request.command());
			} else {
				synchronized (data) {
					command.handle(request, reply);
				}
			}
			if (!reply.has("serviceInfo"))
				reply.put("serviceInfo", serviceInfo(request.uid()));
			send(exchange, 200, "application/octet-stream",
					TextUtil.ecryptAfterCompressData(reply.toString().getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** A body is the protocol JSON, or (upload, action log) two parts each led by a little-endian length. */
	static Request decode(byte[] body) throws Exception {
		if (body.length > 0 && body[0] == '{')
			return new Request(new JSONObject(new String(body, StandardCharsets.UTF_8)), null);
		int len = littleEndian(body, 0);
		JSONObject json = new JSONObject(new String(body, 4, len, StandardCharsets.UTF_8));
		int dataLen = littleEndian(body, 4 + len);
		byte[] attachment = new byte[dataLen];
		System.arraycopy(body, 8 + len, attachment, 0, dataLen);
		return new Request(json, attachment);
	}

	private static int littleEndian(byte[] b, int at) {
		return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
	}

	public static void result(JSONObject reply, int code, String tips) throws Exception {
		JSONObject result = new JSONObject();
		result.put("code", code);
		result.put("tips", tips);
		reply.put("result", result);
	}

	public JSONObject serviceInfo(String uid) throws Exception {
		JSONObject info = new JSONObject();
		info.put("resourceUpdateTime", data.resourceUpdateTime);
		info.put("activeTime", data.activeTimeOf(uid));
		info.put("uid", uid);
		return info;
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Starts the stand-in alone: java ... com.rallara.standin.StandInServer [port] (default 8297). */
	public static void main(String[] args) throws Exception {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8297);
		System.out.println("stand-in server at " + server.getBase() + " (-Drallara.server=" + server.getBase() + ")");
	}
}
