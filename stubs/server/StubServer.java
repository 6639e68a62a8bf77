/*
 * Stand-in for the app's backend: a small HTTP server (com.sun.net.httpserver + Gson) that answers
 * the app's remote calls (mobileCenter, mo/mo, report, UMS/push, webcenter i.mo, uploads, FileCenter
 * files and media, the QQ login page) from the state kept in Store. Start it with
 * `java server.StubServer <port>` or in-process with StubServer.start(0), and point the app at it
 * with -Dtoefl.server=<url()>.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class StubServer {
	private final HttpServer http;
	private final Store store = new Store();

	private StubServer(HttpServer http) {
		this.http = http;
	}

	/** Starts a server on a loopback port (0 = any free port). */
	public static StubServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		StubServer s = new StubServer(http);
		http.createContext("/", s::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Server stand-in at " + s.url() + "  (run the app with -Dtoefl.server=" + s.url() + ")");
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public Store store() {
		return store;
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			byte[] in = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
			Store.User u = store.byTid(ex.getRequestHeaders().getFirst("tid"));
			String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			JsonObject b = ct.startsWith("multipart") ? new JsonObject() : json(new String(in, StandardCharsets.UTF_8));
			String m;
			if (path.startsWith("/toefl/mobileCenter/")) {
				if (u == null) {
					send(ex, 900, "application/json", "{\"code\":\"900\",\"msg\":\"登录已过期\"}");
					return;
				}
				reply(ex, store.mc(path.substring(20), b, u, base));
			} else if (path.startsWith("/mo/mo/") && path.endsWith(".mo")) {
				m = path.substring(7, path.length() - 3);
				if (u == null && !Store.MO_OPEN.contains(m)) send(ex, 900, "application/json", "{\"rtnCode\":900,\"rtnMsg\":\"登录已过期\"}");
				else reply(ex, store.mo(m, b, u, base));
			} else if (path.startsWith("/report/tf/personal/")) {
				String q = ex.getRequestURI().getRawQuery() + "&" + (ct.contains("form") ? new String(in, StandardCharsets.UTF_8) : "");
				long userId = Store.l(b, "userId") > 0 ? Store.l(b, "userId") : param(q, "userId");
				long workId = Store.l(b, "workId") > 0 ? Store.l(b, "workId") : param(q, "workId");
				synchronized (store) {
					reply(ex, store.report(path.substring(20), store.users.get(userId), workId));
				}
			} else if (path.startsWith("/UMS/push/")) {
				if (u == null) send(ex, 900, "application/json", "{\"code\":\"900\"}");
				else reply(ex, store.push(path.substring(10), b, u));
			} else if (path.equals("/webcenter/mo/i.mo")) {
				reply(ex, store.wc(String.valueOf(ex.getRequestHeaders().getFirst("pid")), b, u, base));
			} else if (path.equals("/FileCenter/upload/mo") || path.equals("/FileCenter/upload/photo/mo")) {
				if (u == null) {
					send(ex, 900, "application/json", "{\"code\":\"900\"}");
					return;
				}
				String[] part = filePart(ct, in);
				reply(ex, store.upload(path.contains("photo"), part == null ? null : part[1].getBytes(StandardCharsets.ISO_8859_1),
						part == null ? null : part[0], u, base));
			} else if (path.equals("/center/getQQUrl.ajax")) {
				send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset='utf-8'><title>QQ登录</title></head><body>"
						+ "<p>QQ 登录（服务器替身）：" + store.qqNick + "</p><script>android.showSource(JSON.stringify(" + store.qqResp()
						+ "));</script></body></html>");
			} else if (path.startsWith("/FileCenter/")) {
				file(ex, path.substring(12).replaceFirst("^/+", ""));
			} else {
				send(ex, 404, "application/json", "{\"code\":\"404\",\"msg\":\"no such call\"}");
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "application/json", Store.G.toJson(Store.o("code", "500", "msg", String.valueOf(e))));
		}
	}

	private static JsonObject json(String s) {
		try {
			JsonElement e = JsonParser.parseString(s);
			return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		} catch (Exception e) {
			return new JsonObject();
		}
	}

	private static long param(String query, String name) {
		for (String kv : query.split("&"))
			if (kv.startsWith(name + "=")) {
				try {
					return Long.parseLong(URLDecoder.decode(kv.substring(name.length() + 1), "UTF-8"));
				} catch (Exception e) {
					return 0;
				}
			}
		return 0;
	}

	/** {file name, bytes as ISO-8859-1 text} of the multipart part named "file". */
	private static String[] filePart(String contentType, byte[] body) {
		int i = contentType.indexOf("boundary=");
		if (i < 0) return null;
		String boundary = "--" + contentType.substring(i + 9).replace("\"", "").split(";")[0].trim();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0 || !part.substring(0, head).matches("(?is).*name=\"file\".*")) continue;
			java.util.regex.Matcher fn = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
			String data = part.substring(head + 4);
			if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
			return new String[]{fn.find() ? fn.group(1) : null, data};
		}
		return null;
	}

	private void file(HttpExchange ex, String path) throws IOException {
		byte[] data;
		synchronized (store) {
			data = store.files.get(path);
		}
		String name = path.toLowerCase();
		if (data != null) send(ex, 200, name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".png") ? "image/png" : "audio/wav", data);
		else if (name.matches(".*\\.(mp3|wav|amr|m4a|aac)")) send(ex, 200, "audio/wav", clip());
		else if (name.matches(".*\\.(png|jpg|jpeg|gif)")) send(ex, 200, "image/png", image(path.hashCode()));
		else if (name.matches("data/att/.*\\.(pdf|docx?|xlsx?)")) send(ex, 200, "application/octet-stream", ("stand-in attachment " + path).getBytes(StandardCharsets.UTF_8));
		else if (name.endsWith(".apk")) send(ex, 200, "application/vnd.android.package-archive", ("stand-in update package " + path).getBytes(StandardCharsets.UTF_8));
		else send(ex, 404, "text/plain", "no such file");
	}

	/** A valid 0.5 s 8 kHz 8-bit mono WAV with a quiet 440 Hz tone. */
	static byte[] clip() {
		int n = 4000;
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.writeBytes("RIFF".getBytes());
		le(o, 36 + n, 4);
		o.writeBytes("WAVEfmt ".getBytes());
		le(o, 16, 4);
		le(o, 1, 2);
		le(o, 1, 2);
		le(o, 8000, 4);
		le(o, 8000, 4);
		le(o, 1, 2);
		le(o, 8, 2);
		o.writeBytes("data".getBytes());
		le(o, n, 4);
		for (int i = 0; i < n; i++) o.write(128 + (int) (20 * Math.sin(2 * Math.PI * 440 * i / 8000)));
		return o.toByteArray();
	}

	private static void le(ByteArrayOutputStream o, int v, int bytes) {
		for (int i = 0; i < bytes; i++) o.write(v >> (8 * i));
	}

	/** A small solid PNG whose colour follows the path. */
	static byte[] image(int seed) throws IOException {
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, 0x406080 ^ (seed & 0x3f3f3f));
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ImageIO.write(img, "png", o);
		return o.toByteArray();
	}

	private static void reply(HttpExchange ex, Object body) throws IOException {
		if (body == null) send(ex, 404, "application/json", "{\"code\":\"404\",\"msg\":\"no such call\"}");
		else send(ex, 200, "application/json; charset=utf-8", Store.G.toJson(body));
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}
}
