package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server (the JDK's own) on
 * 127.0.0.1 port 80, where stubs/setup.sh points the app's six fixed hosts. It answers
 * http://<any host>/PelraZo/api/index.php/<Controller>/<action> (matched without regard to case)
 * from the state in Backend, and serves the stored images and the update apk by GET (any other
 * path, found by its last segment).
 *
 * Requests: form bodies (HttpPostTask, PostRequest), the app's own multipart with boundary
 * "ahhjifeohiawf" and URL-encoded values (MultipartPostTask, Uploader) and httpmime's standard
 * multipart (UploadTask). Replies are JSON; HttpPostTask and MultipartPostTask URL-decode the whole
 * reply, so replies are sent URL-encoded except to Uploader and UploadTask (user/reg,
 * User/edituserinfo, Product/addproduct) and PostRequest (its form type names a charset).
 *
 * Test control (plain JSON replies): stub/update (form ver, content, size: offers a newer version
 * and serves its apk; no ver goes back to no update), stub/state (all stored state), stub/reset.
 *
 * Run alone: javac -d /tmp/stub stubs/server/stub/*.java && java -cp /tmp/stub stub.Server
 */
public class Server implements HttpHandler {

	static final String BOUNDARY = "ahhjifeohiawf";
	static final List<String> PLAIN = Arrays.asList("user/reg", "user/edituserinfo", "product/addproduct");
	static HttpServer server;
	private Backend backend = new Backend();

	public static void main(String[] args) throws IOException {
		startOnce();
		System.out.println(server == null ? "Port 80 already answers." : "Stand-in backend on 127.0.0.1:80");
	}

	/** Starts the server once per JVM, unless something already answers on port 80. */
	public static synchronized void startOnce() throws IOException {
		if (server != null) {
			return;
		}
		try (Socket socket = new Socket("127.0.0.1", 80)) {
			return;
		} catch (IOException free) {
			// nothing answers: start it
		}
		System.setProperty("java.awt.headless", "true");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", new Server());
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			int at = path.toLowerCase().indexOf("/index.php/");
			if (at < 0) {
				byte[] file;
				synchronized (this) {
					file = backend.files.get(path.substring(path.lastIndexOf('/') + 1));
				}
				String type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
				send(exchange, file == null ? 404 : 200, type, file == null ? new byte[0] : file);
				return;
			}
			String[] names = path.substring(at + 11).split("/");
			String route = names.length < 2 ? "" : (names[0] + "/" + names[1]).toLowerCase();
			Map<String, String> params = new HashMap<>();
			Map<String, byte[]> uploads = new HashMap<>();
			read(exchange, params, uploads);
			Map<String, Object> reply;
			synchronized (this) {
				if (route.equals("stub/reset")) {
					backend = new Backend();
				}
				reply = route.equals("stub/update") ? backend.update(params) : route.equals("stub/state")
						? backend.state() : route.equals("stub/reset") ? Backend.ok("") : backend.handle(route, params, uploads);
			}
			if (reply == null) {
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			String json = json(reply);
			String form = exchange.getRequestHeaders().getFirst("Content-Type");
			boolean plain = PLAIN.contains(route) || route.startsWith("stub/") || form != null && form.contains("charset");
			send(exchange, 200, plain ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8",
					(plain ? json : URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", new byte[0]);
		}
	}

	static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		} catch (IOException gone) {
			// the client stopped reading: FileSizeFetcher only wants the apk's Content-Length
		}
	}

	/** Reads the query and the body: form fields into params, multipart files into uploads. */
	static void read(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> uploads) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
		}
		// ISO-8859-1 keeps every byte as one char, so file bytes survive the text search below.
		String body = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
		form(params, exchange.getRequestURI().getRawQuery());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
		if (type == null || !type.startsWith("multipart/") || !boundary.find()) {
			form(params, new String(bytes.toByteArray(), StandardCharsets.UTF_8));
			return;
		}
		// The app's own boundary means URL-encoded values; parts after a closing boundary and a body
		// with none are read too.
		boolean encoded = boundary.group(1).equals(BOUNDARY);
		String dash = "--" + boundary.group(1);
		for (int i = body.indexOf(dash); i >= 0;) {
			int start = i + dash.length();
			int next = body.indexOf("\r\n" + dash, start);
			String part = body.substring(start, next < 0 ? body.length() : next);
			i = next < 0 ? -1 : next + 2;
			int split = part.indexOf("\r\n\r\n");
			if (part.startsWith("--") || split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String value = part.substring(split + 4);
			if (next < 0 && value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(head);
			if (!name.find()) {
				continue;
			}
			if (head.contains("filename=")) {
				uploads.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				String text = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				params.put(name.group(1), encoded ? URLDecoder.decode(text, "UTF-8") : text);
			}
		}
	}

	static void form(Map<String, String> params, String text) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.trim().split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	static String json(Object value) {
		StringBuilder out = new StringBuilder();
		if (value instanceof Map) {
			String comma = "";
			out.append('{');
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				out.append(comma).append(json(String.valueOf(entry.getKey()))).append(':').append(json(entry.getValue()));
				comma = ",";
			}
			return out.append('}').toString();
		}
		if (value instanceof Collection) {
			String comma = "";
			out.append('[');
			for (Object item : (Collection<?>) value) {
				out.append(comma).append(json(item));
				comma = ",";
			}
			return out.append(']').toString();
		}
		if (value == null || value instanceof Number || value instanceof Boolean) {
			return String.valueOf(value);
		}
		out.append('"');
		for (char c : value.toString().toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < ' ') {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.append('"').toString();
	}
}
