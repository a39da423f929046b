/*
 * Exercises MultipartPostTask against the backend from BackendTestBase and against a server that
 * records request bodies. send appends each callback outcome to the answers list and waits for a
 * new entry, returning only the entry this call added. The first test searches for a product whose
 * title mixes characters a form encoding must escape, then covers each failing reply: the server's
 * own msg, a 404, a reply that is not JSON and an unreachable host. The second test pins the exact
 * multipart body, boundary lines included.
 */
package com.pelrazo.http;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pelrazo.BackendTestBase;
import com.pelrazo.callback.ResultCallback;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MultipartPostTaskTest extends BackendTestBase {

	private static final String API = "http://api.example/PelraZo/api/index.php/";
	/**
	 * JUnit builds a new instance for each test method, so each test gets its own activity and an
	 * empty answers list.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> answers = new ArrayList<>();

	/** Posts the form as the category list does and returns what its callback got, on the UI thread. */
	private String send(String url, HashMap<String, String> form) throws InterruptedException {
		// The size before the call marks this call's slot, so get(before) returns its answer even
		// though earlier answers remain in the list.
		int before = answers.size();
		new MultipartPostTask().execute(activity, "test", url, form, new ResultCallback() {
			@Override
			public void onSuccess(String result) {
				answers.add("ok " + result);
			}

			@Override
			public void onFailure(String msg) {
				answers.add("failed " + msg);
			}
		});
		waitFor("the answer", () -> answers.size() > before);
		return answers.get(before);
	}

	@Test
	public void sendsUrlEncodedPartsAndHandsOnEachKindOfReply() throws Exception {
		String uid = signIn(activity, "编码", "广州");
		// %, +, &, spaces and Chinese text all have to survive encoding and decoding; newPhone()
		// is appended so that the one-row assertion below can match only this product.
		String title = "50% off + 旧书 & 杂志 " + newPhone();
		addProduct(uid, 3, title);
		HashMap<String, String> form = new HashMap<>();
		form.put("uid", uid);
		form.put("seachtxt", title);
		form.put("sort", "3");
		String reply = send(API + "Product/getprolist", form);
		// The "ok " prefix added by send is stripped before the reply is parsed.
		JSONArray rows = new JSONObject(reply.substring("ok ".length())).getJSONArray("data");
		assertEquals(1, rows.length());
		assertEquals(title, rows.getJSONObject(0).getString("title"));

		// Product id 0 names no product, so the server answers with its own failure msg and the
		// callback passes that msg on.
		form.put("pid", "0");
		assertEquals("failed 该物品不存在", send(API + "Product/getproduct", form));
		assertEquals("failed 404", send(API + "Product/nosuchthing", form));
		String picture = new JSONObject(api("Product/getmaininfo", "")).getJSONArray("imgs").getJSONObject(0).getString("img");
		// The first home picture URL answers with image bytes, not JSON, so parsing fails and the
		// callback gets the fixed "Exception.exception" text.
		assertEquals("failed Exception.exception", send(picture, form));
		// Port 81 on this host is expected to be unreachable, which gives the network error text.
		assertEquals("failed 网络异常，请查看网络重试！", send("http://server.example:81/PelraZo/api/index.php/Product/getprolist", form));
	}

	@Test
	public void theBodyEndsWithTheClosingBoundary() throws Exception {
		// A Vector, because the recording server's threads add to the list while the test thread
		// reads it.
		List<String> bodies = new Vector<>();
		HttpServer server = recorder(bodies);
		HashMap<String, String> form = new HashMap<>();
		form.put("sort", "3");
		assertEquals("failed 404", send("http://127.0.0.1:" + server.getAddress().getPort() + "/", form));
		// Stopped before the comparison so that no later request can change the recorded bodies.
		server.stop(0);
		// Each form entry becomes one part that opens with "--" plus the boundary, and the body
		// ends with the boundary followed by "--" and CRLF.
		assertEquals(Arrays.asList("--ahhjifeohiawf\r\nContent-Disposition: form-data; name=\"sort\"\r\n\r\n3\r\n"
				+ "--ahhjifeohiawf--\r\n"), bodies);
	}
}
