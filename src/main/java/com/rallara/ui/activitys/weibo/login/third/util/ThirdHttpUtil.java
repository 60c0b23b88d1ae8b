package com.rallara.ui.activitys.weibo.login.third.util;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 第三方微博接口的 HTTP 请求（HttpURLConnection，UTF-8）。
 * 
 * Every method returns the response body of a 2xx answer and throws IOException for anything else.
 * Callers pass addresses already put through UrlDef.redirect. The APIs are synchronous; a call made
 * on the main thread runs on a worker thread and waits for it, because Android refuses network
 * access on the main thread (LoginActivity asks for user info from onActivityResult).
 */
public class ThirdHttpUtil {

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 20000;
	private static final String CHARSET = "UTF-8";

	/**
	 * GET，参数拼在地址后面
	 */
	public static String get(final String aUrl, final Map<String, String> aParams) throws IOException {
		return execute(new Callable<String>() {
			@Override
			public String call() throws Exception {
				String query = encodeForm(aParams);
				String url = query.length() == 0 ? aUrl : aUrl + (aUrl.indexOf('?') < 0 ? "?" : "&") + query;
				HttpURLConnection conn = open(url);
				conn.setRequestMethod("GET");
				return readResponse(conn);
			}
		});
	}

	/**
	 * POST application/x-www-form-urlencoded
	 */
	public static String postForm(final String aUrl, final Map<String, String> aParams) throws IOException {
		return execute(new Callable<String>() {
			@Override
			public String call() throws Exception {
				byte[] body = encodeForm(aParams).getBytes(CHARSET);
				HttpURLConnection conn = open(aUrl);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
				return readResponse(conn);
			}
		});
	}

	/**
	 * POST multipart/form-data：文本字段加一个文件字段
	 */
	public static String postMultipart(final String aUrl, final Map<String, String> aParams,
			final String aFileField, final File aFile) throws IOException {
		return execute(new Callable<String>() {
			@Override
			public String call() throws Exception {
				String boundary = "----ThirdBoundary" + System.currentTimeMillis();
				// The body is built in memory first so it goes out with a Content-Length.
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				if (aParams != null) {
					for (Map.Entry<String, String> entry : aParams.entrySet()) {
						if (entry.getValue() == null) {
							continue;
						}
						out.write(("--" + boundary + "\r\n"
								+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n"
								+ "Content-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes(CHARSET));
						out.write(entry.getValue().getBytes(CHARSET));
						out.write("\r\n".getBytes(CHARSET));
					}
				}
				String type = URLConnection.guessContentTypeFromName(aFile.getName());
				if (type == null) {
					type = "application/octet-stream";
				}
				out.write(("--" + boundary + "\r\n"
						+ "Content-Disposition: form-data; name=\"" + aFileField + "\"; filename=\""
						+ aFile.getName() + "\"\r\n"
						+ "Content-Type: " + type + "\r\n\r\n").getBytes(CHARSET));
				InputStream in = new FileInputStream(aFile);
				try {
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					in.close();
				}
				out.write(("\r\n--" + boundary + "--\r\n").getBytes(CHARSET));
				byte[] body = out.toByteArray();
				HttpURLConnection conn = open(aUrl);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream os = conn.getOutputStream();
				try {
					os.write(body);
				} finally {
					os.close();
				}
				return readResponse(conn);
			}
		});
	}

	/**
	 * 参数编码为 a=1&b=2；值为 null 的参数不发送
	 */
	public static String encodeForm(Map<String, String> aParams) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (aParams == null) {
			return "";
		}
		for (Map.Entry<String, String> entry : aParams.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), CHARSET));
			sb.append('=');
			sb.append(URLEncoder.encode(entry.getValue(), CHARSET));
		}
		return sb.toString();
	}

	private static HttpURLConnection open(String aUrl) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(aUrl).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setUseCaches(false);
		conn.setRequestProperty("Accept", "application/json");
		return conn;
	}

	private static String readResponse(HttpURLConnection conn) throws IOException {
		try {
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " from " + conn.getURL());
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, len);
				}
				return new String(bytes.toByteArray(), CHARSET);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private static String execute(Callable<String> aTask) throws IOException {
		try {
			if (Looper.myLooper() != Looper.getMainLooper()) {
				return aTask.call();
			}
			FutureTask<String> future = new FutureTask<String>(aTask);
			new Thread(future, "third-http").start();
			return future.get();
		} catch (ExecutionException e) {
			throw toIOException(e.getCause());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IOException("interrupted");
		} catch (Exception e) {
			throw toIOException(e);
		}
	}

	private static IOException toIOException(Throwable t) {
		if (t instanceof IOException) {
			return (IOException) t;
		}
		IOException e = new IOException(String.valueOf(t));
		e.initCause(t);
		return e;
	}
}
