/*
 * Checks how HttpPostTask turns each HTTP reply into a ResultCallback outcome, using a local echo
 * server that the test starts itself. The post helper clears the shared result field, runs the
 * task and blocks until a callback has filled that field, so calls must run one after another. The
 * cases show which replies count as success: flag 1, or status "1" when there is no flag. Replies
 * without success carry their msg, and a missing msg, a 404 status or a refused connection each
 * give a fixed text.
 */
package com.pelrazo.http;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import android.app.Activity;

import com.pelrazo.BackendTestBase;
import com.pelrazo.callback.ResultCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HttpPostTaskTest extends BackendTestBase {

	private String result;

	/** Posts the body to url and returns "ok:<reply>" or "failed:<msg>" as the callback got it. */
	private String post(Activity activity, String url, String body) throws InterruptedException {
		// Cleared first so the wait below can only end on this call's callback and not on an
		// earlier answer.
		result = null;
		new HttpPostTask().execute(activity, "test", url, body, new ResultCallback() {
			@Override
			public void onSuccess(String reply) {
				result = "ok:" + reply;
			}

			@Override
			public void onFailure(String msg) {
				result = "failed:" + msg;
			}
		});
		// The field is written from the callback, so the test thread polls it until it is no
		// longer null.
		waitFor("the reply", () -> result != null);
		return result;
	}

	@Test
	public void flagOrElseStatusDecidesMsgIsRequiredAndErrorsBecomeFixedTexts() throws Exception {
		// Answers each POST with its own body as the reply; path /missing answers 404.
		HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		echo.createContext("/", exchange -> {
			byte[] body;
			try (InputStream in = exchange.getRequestBody()) {
				body = in.readAllBytes();
			}
			boolean missing = exchange.getRequestURI().getPath().equals("/missing");
			// A length of -1 tells HttpServer that no body follows, so the 404 reply is empty,
			// while every other path echoes exactly as many bytes as it read.
			exchange.sendResponseHeaders(missing ? 404 : 200, missing ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(missing ? new byte[0] : body);
			}
		});
		echo.start();
		// The port is bound and released right away, so nothing listens on it and a request to it
		// is expected to be refused.
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			String url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/";
			assertEquals("ok:{\"flag\":1,\"msg\":\"\"}", post(activity, url, "{\"flag\":1,\"msg\":\"\"}"));
			// The body is the form-encoded JSON with "+" for the space; the echo returns it still
			// encoded, yet the callback gets plain JSON, so the task decodes the reply before
			// reading status and msg.
			assertEquals("ok:{\"status\":\"1\",\"msg\":\"a b\"}",
					post(activity, url, "%7B%22status%22%3A%221%22%2C%22msg%22%3A%22a+b%22%7D"));
			// Flag 0 decides here even though status is 1.
			assertEquals("failed:no", post(activity, url, "{\"flag\":0,\"status\":1,\"msg\":\"no\"}"));
			assertEquals("failed:none", post(activity, url, "{\"msg\":\"none\"}"));
			// Flag 1 but no msg fails with the fixed text rather than succeeding.
			assertEquals("failed:Exception.exception", post(activity, url, "{\"flag\":1}"));
			assertEquals("failed:404", post(activity, url + "missing", "a=1"));
			assertEquals("failed:网络异常，请查看网络重试！", post(activity, "http://127.0.0.1:" + closed + "/", "a=1"));
		} finally {
			// Stopped in finally so the server's thread and port are released even when an
			// assertion fails.
			echo.stop(0);
		}
	}
}
