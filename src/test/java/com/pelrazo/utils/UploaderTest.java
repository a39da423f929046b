/*
 * Runs Uploader's multipart upload on a worker thread and checks the callbacks it makes. A success
 * gives start, then the raw reply. A refusal, an HTTP error or a refused connection gives failure.
 * No answer within forty seconds gives cancel. The body always ends with exactly one closing
 * boundary, with or without files.
 */
package com.pelrazo.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.pelrazo.BackendTestBase;
import com.pelrazo.callback.ShareStatusListener;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class UploaderTest extends BackendTestBase {

	private static final String API = "http://server.example/PelraZo/api/index.php/";

	/** The callbacks an upload made, in order. */
	static class Events extends ArrayList<String> implements ShareStatusListener {
		public void onStart() { add("start"); }
		public void onSuccess(String content) { add("success " + content); }
		public void onCancel() { add("cancel"); }
		public void onFailure(String msg) { add("failure " + msg); }
	}

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Uploads on a worker thread, as the screens do, and waits for as many callbacks. */
	private Events upload(String url, HashMap<String, String> params, HashMap<String, byte[]> files, int callbacks)
			throws Exception {
		Uploader uploader = new Uploader(activity, url, params, files);
		Events events = new Events();
		uploader.setCallback(events);
		new Thread(uploader::upload).start();
		waitFor(callbacks + " callbacks", () -> events.size() == callbacks);
		return events;
	}

	private static byte[] png(int size) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Blank bitmaps of different sizes give different PNG bytes, so each file can be matched
		// after the round trip.
		Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void bodyCarriesEncodedFieldsAndEveryFileAndSuccessGivesTheRawReply() throws Exception {
		String uid = signIn(activity, "上传者", "北京");
		HashMap<String, String> params = new HashMap<>();
		params.put("uid", uid);
		// The title comes back unchanged only if the space, & and + survive the body's encoding.
		params.put("title", "旧书 换&新书+1");
		HashMap<String, byte[]> files = new HashMap<>();
		files.put("uploadedfile1", png(30));
		files.put("uploadedfile2", png(40));
		Events events = upload(API + "Product/addproduct", params, files, 2);
		assertEquals("start", events.get(0));
		JSONObject reply = new JSONObject(events.get(1).substring("success ".length()));
		assertEquals("上传成功", reply.getString("msg"));

		JSONObject product = new JSONObject(api("product/getprolist", "ismine=1&uid=" + uid)).getJSONArray("data")
				.getJSONObject(0);
		assertEquals(reply.get("id").toString(), product.get("id").toString());
		assertEquals("旧书 换&新书+1", product.getString("title"));
		JSONArray imgs = product.getJSONArray("imgs");
		// The stored pictures, fetched back by URL, must equal the uploaded bytes in file order.
		for (int i = 0; i < 2; i++) {
			assertArrayEquals(files.get("uploadedfile" + (i + 1)),
					AppUtils.readStreamToBytes(new URL(imgs.getString(i)).openStream()));
		}
		// Forty-one seconds of main-looper time is past the timeout, and a finished upload must
		// not add a cancel then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
		assertEquals(2, events.size());
	}

	@Test
	public void refusalAndHttpErrorsReportFailure() throws Exception {
		HashMap<String, String> params = new HashMap<>();
		params.put("uid", "0");
		// The backend refuses edituserinfo for uid 0 with flag 0, and this is reported as a
		// failure with its message.
		assertEquals(Arrays.asList("start", "failure 请先登录"),
				upload(API + "User/edituserinfo", params, new HashMap<>(), 2));
		assertEquals(Arrays.asList("start", "failure error.code=404"),
				upload(API + "User/nosuchaction", params, new HashMap<>(), 2));
		// The connection to port 81 is refused, so no start is sent and the failure is the only
		// callback.
		assertEquals(Arrays.asList("failure Connection refused"),
				upload("http://server.example:81/PelraZo/api/index.php/User/edituserinfo", params, new HashMap<>(), 1));
	}

	@Test
	public void theBodyEndsOnceWithTheClosingBoundaryWithNoFileOrMany() throws Exception {
		List<String> bodies = new Vector<>();
		HttpServer server = recorder(bodies);
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		HashMap<String, byte[]> files = new HashMap<>();
		upload(url, new HashMap<>(), files, 2);
		files.put("uploadedfile1", png(30));
		files.put("uploadedfile2", png(40));
		upload(url, new HashMap<>(), files, 2);
		server.stop(0);
		// With no field and no file, the body is just the closing boundary.
		assertEquals("--ahhjifeohiawf--\r\n", bodies.get(0));
		String body = bodies.get(1);
		// The first closing boundary found is the one at the very end, so it is written once and
		// only after the last file.
		assertEquals(body.length() - "--ahhjifeohiawf--\r\n".length(), body.indexOf("--ahhjifeohiawf--"));
	}

	@Test
	public void noAnswerWithinFortySecondsCancelsEvenWithoutACallbackAndABrokenConnectionFails() throws Exception {
		List<String> events;
		try (ServerSocket silent = new ServerSocket(0)) {
			// The socket accepts the connection but never answers, so only the start callback
			// arrives until the timer fires.
			events = upload("http://127.0.0.1:" + silent.getLocalPort() + "/", new HashMap<>(), new HashMap<>(), 1);
			waitFor("cancel", () -> {
				// Each poll moves the main looper forty seconds on, which fires the timeout and
				// gives the cancel.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
				return events.size() == 2;
			});
			// This Uploader has no callback set, and its timeout must still run without failing.
			Uploader quiet = new Uploader(activity, "http://127.0.0.1:" + silent.getLocalPort() + "/", new HashMap(), new HashMap());
			new Thread(quiet::upload).start();
			waitFor("the timer", () -> quiet.timeoutHandler.hasMessages(1));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		}
		// Closing the socket at the end of the try breaks the first upload's connection, which
		// then reports a failure after its cancel.
		assertEquals(Arrays.asList("start", "cancel"), events);
		waitFor("the failure", () -> events.size() == 3);
		assertTrue(events.get(2), events.get(2).startsWith("failure "));
	}
}
