package com.pelrazo;

import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.SysApplication;
import com.pelrazo.utils.UserSession;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of every app test: runs it under Robolectric with the stand-in backend (stubs/server) up on
 * port 80. The server is loaded through the system class loader, outside Robolectric's sandboxes,
 * so there is one server and one state per JVM; it isn't started when port 80 already answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

	@BeforeClass
	public static void startBackend() throws Exception {
		// Loaded through the system class loader, so Robolectric's per-test class loaders do not
		// each start a server; startOnce runs for every test class.
		ClassLoader.getSystemClassLoader().loadClass("stub.Server").getMethod("startOnce").invoke(null);
	}

	/**
	 * Screens of earlier tests stay in the app's static list (SysApplication), and BaseActivity
	 * finishes the middle ones of a list longer than three: each test starts with none.
	 */
	@Before
	public void forgetEarlierScreens() {
		SysApplication.getInstance().getActivities().clear();
	}

	/**
	 * Calls the server's test control and returns its JSON reply: "update" with form
	 * "ver=2.0&content=...&size=..." offers a newer version and serves its apk ("" goes back to none),
	 * "state" gives all stored state, "reset" starts over from the seed data.
	 */
	protected static String backend(String action, String form) throws IOException {
		return api("stub/" + action, form);
	}

	/** Posts a form to Controller/action ("user/login") and returns the plain JSON reply. */
	protected static String api(String route, String form) throws IOException {
		// form must already be URL-encoded; only the whole body is turned into UTF-8 bytes.
		return post(route, "application/x-www-form-urlencoded; charset=UTF-8", form.getBytes("UTF-8"));
	}

	/**
	 * Publishes a product of the user in the category (sort 1 to 5) with one picture, its title
	 * also its note, as SendUpNeed does, and returns its id.
	 */
	protected static long addProduct(String uid, int sort, String title) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The boundary must match the one in the Content-Type header passed below.
		body.write("--ahhjifeohiawf\r\nContent-Disposition: form-data; name=\"uploadedfile1\"; filename=\"1.jpg\"\r\n\r\n".getBytes("UTF-8"));
		// A blank 120x120 picture, PNG-encoded despite the 1.jpg file name.
		Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, body);
		body.write("\r\n--ahhjifeohiawf--\r\n".getBytes("UTF-8"));
		String text = URLEncoder.encode(title, "UTF-8");
		// The fields go in the query string and the picture alone in the body; the encoded title
		// serves as both title and note.
		String form = "?uid=" + uid + "&type=2&sort=" + sort + "&title=" + text + "&note=" + text;
		// Throws JSONException when the reply has no id.
		return new JSONObject(post("Product/addproduct" + form, "multipart/form-data;boundary=ahhjifeohiawf",
				body.toByteArray())).getLong("id");
	}

	private static String post(String route, String type, byte[] body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(
				"http://server.example/PelraZo/api/index.php/" + route).openConnection();
		// setDoOutput makes the request a POST carrying the body written below.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", type);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body);
		}
		// An error status makes getInputStream throw an IOException instead of returning the
		// reply.
		return new String(AppUtils.readStreamToBytes(connection.getInputStream()), "UTF-8");
	}

	/**
	 * Starts a server at a free local port (stop it after use) that keeps the raw body of each
	 * request, read as ISO-8859-1, and answers 404.
	 */
	protected static HttpServer recorder(List<String> bodies) throws IOException {
		// Port 0 lets the system pick a free port; read it from getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// ISO-8859-1 maps every byte to one char, so binary bodies are kept byte for byte.
			bodies.add(new String(AppUtils.readStreamToBytes(exchange.getRequestBody()), StandardCharsets.ISO_8859_1));
			// A length of -1 means the 404 carries no body.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** A phone number no test has used yet, valid for the log-in checks (random: Robolectric fakes the clock). */
	protected static String newPhone() {
		// "138" and eight zero-padded digits make 11: 5 gives 13800000005. A repeat is unlikely,
		// not impossible.
		return String.format("138%08d", new SecureRandom().nextInt(100000000));
	}

	/** Lets the main looper run, where worker threads post their results, until the condition holds (10 s at most). */
	protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			// 1000 turns of at least 10 ms make the 10 s limit, more if idling takes time.
			if (i == 1000) {
				throw new AssertionError("timed out waiting for " + what);
			}
			// Runs the tasks that worker threads have posted to the main looper.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** waitFor, with the main looper's clock running on (50 ms a turn), so that delayed messages arrive too. */
	protected static void settle(String what, BooleanSupplier condition) throws InterruptedException {
		waitFor(what, () -> {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			return condition.getAsBoolean();
		});
	}

	/** Registers a new user through the server (code, then user/reg) and returns its uid. */
	protected static String register(String phone, String password, String name, String city) throws Exception {
		// The server returns the code in data, so no SMS is needed.
		String code = new JSONObject(api("user/getSmsver", "type=0&phone=" + phone)).getString("data");
		String form = "phone=" + phone + "&checkcode=" + code + "&password=" + password + "&sex=1&signnote=hi"
				+ "&name=" + URLEncoder.encode(name, "UTF-8") + "&city=" + URLEncoder.encode(city, "UTF-8");
		// toString reads the uid whether the JSON holds it as a number or as a string.
		return new JSONObject(api("user/reg", form)).get("uid").toString();
	}

	/** Registers a new user and keeps it as the app's signed-in user, as a log-in does; returns its uid. */
	protected static String signIn(Context context, String name, String city) throws Exception {
		String phone = newPhone();
		String uid = register(phone, "abc123", name, city);
		// The same two preferences a log-in stores; every such user shares the password abc123.
		UserSession.setUid(context, uid);
		UserSession.setPhone(context, phone);
		return uid;
	}
}
