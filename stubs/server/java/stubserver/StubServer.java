/*
 * Stand-in for the Norlano app's backend, which can't be had: a small HTTP server on this machine
 * (default http://localhost:8765) answering the new API (common.Constants.getRootUrl() =
 * <address>/api/, util.ServiceUtil requests) under /api/, the old API (the url_* strings,
 * common.HttpTools requests) under /old/, and the pages and pictures its answers name under
 * /static/ and /upload/. Content comes from stubs/server/data.json, state is kept in memory.
 * The README's stand-in server section lists every path and JSON key.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {
	public static final int DEFAULT_PORT = 8765;

	/** One request: the path name after the prefix, its key:value arguments and form/multipart fields, uploaded files. */
	static class Req {
		String name = "";
		List<String> segments = new ArrayList<String>();
		Map<String, String> params = new LinkedHashMap<String, String>();
		Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		String base;

		/** The trimmed value, "" when absent or sent as the text "null". */
		String get(String key) {
			String v = params.get(key);
			return v == null || v.trim().equals("null") ? "" : v.trim();
		}

		int getInt(String key, int def) {
			try {
				return Integer.parseInt(get(key));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		String page(String path) {
			return base + "/static/page/" + path + ".html";
		}

		String img(String name) {
			return base + "/static/img/" + name + ".png";
		}

		String upload(String name) {
			return name == null ? "" : base + "/upload/" + name;
		}
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final DateTimeFormatter DAY = DateTimeFormatter.ISO_LOCAL_DATE;
	static final DateTimeFormatter DAY8 = DateTimeFormatter.BASIC_ISO_DATE;
	static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

	private final HttpServer server;
	private final int port;
	final Data data;
	final Store store = new Store();
	private final NewApi newApi;
	private final OldApi oldApi;
	private final Pages pages;

	private StubServer(int port) throws IOException {
		this.port = port;
		data = Data.load();
		newApi = new NewApi(this);
		oldApi = new OldApi(this);
		pages = new Pages(this);
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
	}

	/** Loads the data file and starts serving on localhost:port (DEFAULT_PORT is what the app uses). */
	public static StubServer start(int port) throws IOException {
		StubServer s = new StubServer(port);
		s.server.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		start(port);
		System.out.println("Norlano stand-in server on http://localhost:" + port + "/ (new API /api/, old API /old/)");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String raw = ex.getRequestURI().getRawPath();
			Req req = new Req();
			String host = ex.getRequestHeaders().getFirst("Host");
			req.base = "http://" + (host != null ? host : "localhost:" + port);
			if (raw.startsWith("/api/") || raw.startsWith("/old/")) {
				parsePath(raw.substring(5), req);
				readBody(ex, req);
				Object reply = raw.startsWith("/api/") ? newApi.handle(req) : oldApi.handle(req);
				if (reply == null) {
					send(ex, 404, "application/json; charset=UTF-8", json(fail("没有这个接口：" + raw)));
				} else {
					send(ex, 200, "application/json; charset=UTF-8", json(reply));
				}
			} else if (raw.startsWith("/static/page/")) {
				parsePath(raw.substring(13), req);
				String html = pages.page(req);
				if (html == null) {
					send(ex, 404, "text/html; charset=UTF-8", Pages.html("页面不存在", "没有找到这个页面。").getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
				}
			} else if (raw.startsWith("/static/img/")) {
				send(ex, 200, "image/png", png(raw.hashCode()));
			} else if (raw.startsWith("/upload/") && store.images.containsKey(raw.substring(8))) {
				String name = raw.substring(8);
				send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", store.images.get(name));
			} else if (raw.startsWith("/integral/")) {
				parsePath(raw.substring(10), req);
				send(ex, 200, "text/html; charset=UTF-8", pages.integral(req).getBytes(StandardCharsets.UTF_8));
			} else if (raw.equals("/stub/state")) {
				send(ex, 200, "application/json; charset=UTF-8", json(state()));
			} else {
				send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "application/json; charset=UTF-8", json(fail("服务器错误：" + e)));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] json(Object o) {
		return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * "name/k1:v1/k2:v2": the first segment is the name, the rest key:value pairs (split at the
	 * first ':', then each side URL-decoded). A segment without ':' is a '/' inside the previous
	 * value (a value sent without encoding).
	 */
	static void parsePath(String rawRest, Req req) {
		String[] segs = rawRest.split("/", -1);
		req.name = decode(segs[0]);
		String lastKey = null;
		for (int i = 1; i < segs.length; i++) {
			String seg = segs[i];
			req.segments.add(decode(seg));
			int colon = seg.indexOf(':');
			if (colon >= 0) {
				lastKey = decode(seg.substring(0, colon));
				req.params.put(lastKey, decode(seg.substring(colon + 1)));
			} else if (lastKey != null && !seg.isEmpty()) {
				req.params.put(lastKey, req.params.get(lastKey) + "/" + decode(seg));
			}
		}
	}

	static String decode(String s) {
		try {
			s = URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			// not percent-encoded after all: keep it as sent
		}
		return s;
	}

	private static void readBody(HttpExchange ex, Req req) throws IOException {
		if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
			return;
		}
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null) {
			type = "";
		}
		Matcher m = BOUNDARY.matcher(type);
		if (type.toLowerCase().startsWith("multipart/") && m.find()) {
			parseMultipart(body, m.group(1), req);
		} else {
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					req.params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
				}
			}
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Req req) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2;
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, blank, start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			String name = headerAttr(head, "name");
			String filename = headerAttr(head, "filename");
			Matcher cs = Pattern.compile("(?i)charset=\"?([\\w-]+)").matcher(head);
			Charset charset = StandardCharsets.UTF_8;
			if (cs.find() && Charset.isSupported(cs.group(1))) {
				charset = Charset.forName(cs.group(1));
			}
			if (name != null && filename != null) {
				if (content.length > 0) {
					req.files.put(name, content);
				}
			} else if (name != null) {
				req.params.put(name, new String(content, charset));
			}
			pos = next;
		}
	}

	private static String headerAttr(String head, String key) {
		Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ------------------------------------------------------------------ shared helpers

	static Map<String, Object> obj(Object... keyValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			m.put((String) keyValues[i], keyValues[i + 1]);
		}
		return m;
	}

	/** New-API RespBase: "result" true and "msg". */
	static Map<String, Object> ok(String msg) {
		return obj("result", true, "msg", msg);
	}

	static Map<String, Object> fail(String msg) {
		return obj("result", false, "msg", msg);
	}

	static LocalDate today() {
		return LocalDate.now();
	}

	/** yyyyMMdd or yyyy-MM-dd; null if neither. */
	static LocalDate parseDate(String s) {
		try {
			return LocalDate.parse(s.replace("-", "").trim(), DAY8);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Pregnancy day of today, the last period's first day being day 1. */
	static int pregnancyDay(LocalDate lmp) {
		return (int) ChronoUnit.DAYS.between(lmp, today()) + 1;
	}

	/** Page `page` (from 1) of `size` rows. */
	static <T> List<T> page(List<T> list, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		if (size <= 0 || from >= list.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
	}

	private Object state() {
		List<Object> users = new ArrayList<Object>();
		for (Store.User u : store.users.values()) {
			users.add(obj("id", u.id, "code", u.code, "token", u.token, "date", String.valueOf(u.date), "city", u.city,
					"name", u.name, "age", u.age, "weight", u.weight, "phonenum", u.phonenum, "profile", u.profile));
		}
		List<Object> questions = new ArrayList<Object>();
		for (Store.Question q : store.questions.values()) {
			List<Object> resps = new ArrayList<Object>();
			for (Store.Resp r : q.resps) {
				resps.add(obj("respType", r.type, "respContent", r.content));
			}
			questions.add(obj("id", q.id, "uid", q.uid, "title", q.title, "content", q.content, "img",
					q.img == null ? "" : q.img, "read", q.read, "respList", resps));
		}
		return obj("users", users, "questions", questions, "feedback", store.feedback, "images",
				new ArrayList<String>(store.images.keySet()));
	}

	/** A 160x120 PNG of one colour picked from the seed (the placeholder picture). */
	static byte[] png(int seed) throws IOException {
		int w = 160;
		int h = 120;
		int[] palette = { 0xF4C2C2, 0xC8E6C9, 0xBBDEFB, 0xFFE0B2, 0xE1BEE7, 0xB2EBF2 };
		int rgb = palette[Math.floorMod(seed, palette.length)];
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int y = 0; y < h; y++) {
			int row = y * (1 + w * 3);
			for (int x = 0; x < w; x++) {
				raw[row + 1 + x * 3] = (byte) (rgb >> 16);
				raw[row + 2 + x * 3] = (byte) (rgb >> 8);
				raw[row + 3 + x * 3] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!deflater.finished()) {
			z.write(buf, 0, deflater.deflate(buf));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		byte[] ihdr = { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 };
		chunk(out, "IHDR", ihdr);
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		out.write(new byte[] { (byte) (body.length >>> 24), (byte) (body.length >>> 16), (byte) (body.length >>> 8), (byte) body.length });
		out.write(t);
		out.write(body);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c });
	}
}
