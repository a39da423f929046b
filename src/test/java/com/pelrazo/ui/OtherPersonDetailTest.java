package com.pelrazo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.pelrazo.BackendTestBase;
import com.solrolin.swap.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OtherPersonDetailTest extends BackendTestBase {

	@Test
	public void showsTheUserAndProductsPagesOpensOneAndTogglesTheBlock() throws Exception {
		String me = signIn(RuntimeEnvironment.getApplication(), "访客", "北京");
		String other = register(newPhone(), "abc123", "主人", "上海");
		String[] products = new String[7];
		for (int i = 0; i < products.length; i++) {
			products[i] = publish(other, "goods" + i);
		}

		OtherPersonDetail page = open(other);
		waitFor("first page", () -> page.otherProductAdapter.getCount() == 6);
		assertEquals("ID:主人", page.tvID.getText().toString());
		assertEquals("上海", page.tvAddress.getText().toString());
		assertEquals("hi", page.tvInfo.getText().toString());
		assertEquals(View.VISIBLE, page.ivShield.getVisibility());
		waitFor("avatar", () -> page.ivHeaderIcon.getBackground() != null);
		page.listView.setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(page.listView).getOnScrollListener().onScrollStateChanged(page.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("second page", () -> page.otherProductAdapter.getCount() == 7);

		page.otherProductAdapter.getView(0, null, page.listView).findViewById(R.id.feilei_layout).performClick();
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(Normal_FenLei_Detail.class.getName(), detail.getComponent().getClassName());
		assertEquals(Long.parseLong(products[6]), detail.getLongExtra("nid", 0));
		assertEquals(other, detail.getStringExtra("nuid"));

		page.ivShield.performClick();
		waitFor("blocked", () -> "该用户已被屏蔽！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(api("mail/sendmail", "uid=" + other + "&ouid=" + me + "&content=x").contains("\"flag\":0"));
		OtherPersonDetail again = open(other);
		waitFor("page again", () -> again.otherProductAdapter.getCount() == 6);
		assertFalse(again.loadEnabled);
		again.ivShield.performClick();
		waitFor("unblocked", () -> "已解除对该用户的屏蔽！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(api("mail/sendmail", "uid=" + other + "&ouid=" + me + "&content=x").contains("\"flag\":1"));

		assertEquals(View.GONE, open(me).ivShield.getVisibility());
	}

	private static OtherPersonDetail open(String uid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPersonDetail.class).putExtra("uid", uid);
		OtherPersonDetail page = Robolectric.buildActivity(OtherPersonDetail.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return page;
	}

	/** Publishes a product with one picture, as a multipart post does; gives its id. */
	private static String publish(String uid, String title) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(
				"http://server.example/PelraZo/api/index.php/Product/addproduct").openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=x7Kq2");
		String head = "--x7Kq2\r\nContent-Disposition: form-data; name=\"";
		try (OutputStream out = connection.getOutputStream()) {
			out.write((head + "uid\"\r\n\r\n" + uid + "\r\n" + head + "title\"\r\n\r\n" + title + "\r\n" + head
					+ "uploadedfile1\"; filename=\"1.png\"\r\n\r\n").getBytes("UTF-8"));
			out.write(Files.readAllBytes(Paths.get("src/main/assets/01.png")));
			out.write("\r\n--x7Kq2--\r\n".getBytes("UTF-8"));
		}
		byte[] reply = new byte[connection.getContentLength()];
		new DataInputStream(connection.getInputStream()).readFully(reply);
		return new JSONObject(new String(reply, "UTF-8")).get("id").toString();
	}
}
