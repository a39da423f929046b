package com.pelrazo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of every app test: runs it under Robolectric with the stand-in backend (stubs/server) up on
 * port 80. The server is loaded through the system class loader, outside Robolectric's sandboxes,
 * so there is one server and one state per JVM; it isn't started when port 80 already answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

	@BeforeClass
	public static void startBackend() throws Exception {
		ClassLoader.getSystemClassLoader().loadClass("stub.Server").getMethod("startOnce").invoke(null);
	}

	/**
	 * Calls the server's test control and returns its JSON reply: "update" with form
	 * "ver=2.0&content=...&size=..." offers a newer version and serves its apk ("" goes back to none),
	 * "state" gives all stored state, "reset" starts over from the seed data.
	 */
	protected static String backend(String action, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(
				"http://server.example/PelraZo/api/index.php/stub/" + action).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
		}
		return reply.toString("UTF-8");
	}
}
