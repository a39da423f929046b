/*
 * Exercises publishing a product. Normal_FenLei starts SendUpNeed for a result, passing its
 * category; each photo slot goes through the gallery and ClipImageActivity; and the publish click
 * hands the note and pictures to UploadTask. UploadTask's callback, SendUpNeedUploadCallback,
 * hides the progress notice, shows the server's answer and, on success, finishes with result 999
 * so the list reloads. Pictures are written into the app folders by the picture helper, and the
 * server's state dump confirms what arrived. Two tests run UploadTask on their own thread against
 * a socket that accepts the connection but never answers, to check the 25-second timeout on the
 * main looper's clock.
 */
package com.pelrazo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import com.pelrazo.BackendTestBase;
import com.pelrazo.model.FenLeiItem;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.UploadTask;
import com.pelrazo.utils.UserSession;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Publishing a product (SendUpNeed) from a category list, through the picker, the clip screen and UploadTask. */
public class SendUpNeedTest extends BackendTestBase {

	/**
	 * The uid of the user signed in before each test; the published product must carry it.
	 */
	String me;

	@Before
	public void signInWithDirs() throws Exception {
		AppUtils.createAppDirs(RuntimeEnvironment.getApplication());
		me = signIn(RuntimeEnvironment.getApplication(), "小红", "杭州");
	}

	@Test
	public void aPhotoPickedAndClippedAndANoteArePublishedAndTheListReloads() throws Exception {
		Normal_FenLei list = Robolectric.buildActivity(Normal_FenLei.class, new Intent().putExtra("type", 5)).setup().get();
		list.publishButton.performClick();
		IntentForResult publishing = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(999, publishing.requestCode);
		// The category the list was opened with (5) reaches the publish screen as its "sort"
		// extra.
		assertEquals(5, publishing.intent.getIntExtra("sort", 0));
		SendUpNeed send = Robolectric.buildActivity(SendUpNeed.class, publishing.intent).setup().get();

		send.photoViews[0].performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult gallery = shadowOf(send).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		// An 800x600 picture saved into the folder for type 3 serves as the gallery's pick.
		File photo = picture("gallery.png", 800, 600, 3);
		shadowOf(send).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		IntentForResult clipping = shadowOf(send).getNextStartedActivityForResult();
		assertEquals(999, clipping.requestCode);
		assertEquals(photo.getPath(), clipping.intent.getStringExtra("imageurl"));
		ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, clipping.intent).setup().get();
		clip.okView.performClick();
		settle("the clipped picture", clip::isFinishing);
		assertEquals(999, shadowOf(clip).getResultCode());
		// Feeding the clip result back gives slot 0 a small copy, the same bitmap that becomes the
		// slot's background.
		shadowOf(send).receiveResult(clipping.intent, 999, shadowOf(clip).getResultIntent());
		Bitmap small = send.photoPickers[0].getBitmap();
		assertEquals(small, ((BitmapDrawable) send.photoViews[0].getBackground()).getBitmap());
		// Filling a slot adds the next empty slot, so the layout now holds two.
		assertEquals(2, send.addLayout.getChildCount());

		send.remarkEdit.setText("一只旧闹钟");
		send.ofcUseView.performClick();
		settle("the upload", send::isFinishing);
		assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(999, shadowOf(send).getResultCode());
		// The uploaded file is the clipped copy in the temp folder, and it is deleted once the
		// upload is done.
		File uploaded = new File(AppUtils.getTempPicDir() + send.photoPickers[0].getImagePath());
		waitFor("the temp file's removal", () -> !uploaded.exists());
		JSONObject product = last(new JSONObject(backend("state", "")).getJSONArray("products"));
		assertEquals(me, product.getString("uid"));
		assertEquals(5, product.getInt("sort"));
		assertEquals("一只旧闹钟", product.getString("note"));
		assertEquals(1, product.getJSONArray("imgs").length());
		// The server keeps a separate thumbnail, so the thumbnail URL differs from the full image
		// URL.
		assertNotEquals(product.getJSONArray("imgs").get(0), product.getJSONArray("thumbs").get(0));

		long id = product.getLong("id");
		// A result of 999, even with no data, makes the list load again, and the new product then
		// comes first.
		shadowOf(list).receiveResult(publishing.intent, 999, null);
		settle("the reloaded list", () -> list.items.size() > 0 && ((FenLeiItem) list.items.get(0)).getProductId() == id);
	}

	@Test
	public void aNoteAndAPhotoAreNeededEachSlotKeepsASmallCopyAndARefusalIsShown() throws Exception {
		SendUpNeed send = Robolectric.buildActivity(SendUpNeed.class, new Intent().putExtra("type", 2).putExtra("sort", 2))
				.setup().get();
		// The product count before any attempt, so the end of the test can show the refused upload
		// added nothing.
		int products = new JSONObject(backend("state", "")).getJSONArray("products").length();
		send.ofcUseView.performClick();
		assertEquals("请填写备注信息便于换物！", ShadowToast.getTextOfLatestToast());
		send.remarkEdit.setText("两本漫画");
		send.ofcUseView.performClick();
		assertEquals("亲，请选择要上传的图片！", ShadowToast.getTextOfLatestToast());

		// the small copy is decoded with the sample size floor(sqrt((w/120)^2 + (h/120)^2)), at least 1
		int[][] sizes = { { 100, 100, 100, 100 }, { 240, 240, 120, 120 }, { 480, 120, 120, 30 } };
		// Traced with the rule above: 100x100 gives 0 on both axes and so the minimum of 1,
		// staying 100x100; 240x240 gives sqrt(8), which floors to 2, giving 120x120; 480x120 gives
		// sqrt(17), which floors to 4, giving 120x30.
		for (int slot = 0; slot < 3; slot++) {
			picture("clip" + slot + ".jpg", sizes[slot][0], sizes[slot][1], 4);
			// onActivityResult is called directly, so clickPosition has to name the slot the
			// result is for.
			send.clickPosition = slot;
			send.onActivityResult(999, 999, new Intent().putExtra("bitmap", "clip" + slot + ".jpg"));
			Bitmap small = send.photoPickers[slot].getBitmap();
			assertEquals(sizes[slot][2] + "x" + sizes[slot][3], small.getWidth() + "x" + small.getHeight());
			assertEquals("clip" + slot + ".jpg", send.photoPickers[slot].getImagePath());
			// One empty slot is added after each filled one, up to three slots: 2, 3, 3.
			assertEquals(Math.min(slot + 2, 3), send.addLayout.getChildCount());
		}

		// A uid of "0" makes the server refuse the upload with its login message.
		UserSession.setUid(send, "0");
		send.ofcUseView.performClick();
		assertEquals(View.VISIBLE, send.noticeLayout.getVisibility());
		settle("the refusal", () -> send.noticeLayout.getVisibility() == View.GONE);
		assertEquals("上传失败：请先登录", ShadowToast.getTextOfLatestToast());
		assertFalse(send.isFinishing());
		// After a refusal the temp file is kept and the screen stays open, and the product count
		// is unchanged.
		assertTrue(new File(AppUtils.getTempPicDir() + "clip0.jpg").exists());
		assertEquals(products, new JSONObject(backend("state", "")).getJSONArray("products").length());
	}

	@Test
	public void anUploadThatGetsNoAnswerTimesOutAfter25Seconds() throws Exception {
		SendUpNeed send = Robolectric.buildActivity(SendUpNeed.class, new Intent()).setup().get();
		send.noticeLayout.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", me);
		// Port 0 picks a free port; the socket accepts the request but never writes a reply.
		try (ServerSocket silent = new ServerSocket(0)) {
			Thread upload = new Thread(new UploadTask(send, params, new HashMap(), "http://localhost:" + silent.getLocalPort()
					+ "/PelraZo/api/index.php/Product/addproduct", new SendUpNeedUploadCallback(send)));
			upload.start();
			try (Socket request = silent.accept()) {
				// Up to 24 seconds of looper time the notice stays up; the 25th second hides it
				// and shows the timeout toast.
				ShadowLooper.idleMainLooper(24, TimeUnit.SECONDS);
				assertEquals(View.VISIBLE, send.noticeLayout.getVisibility());
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
				assertEquals(View.GONE, send.noticeLayout.getVisibility());
				assertEquals("请求超时。。。！", ShadowToast.getTextOfLatestToast());
			}
			// The upload thread must end on its own once the connection closes.
			upload.join();
		}
		ShadowLooper.idleMainLooper();
		// Draining the looper after the thread ends leaves the timeout toast as the latest, so no
		// later message replaces it.
		assertEquals("请求超时。。。！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAnsweredUploadLeavesNoTimeoutBehindAndOneWithoutListenerCannotCrash() throws Exception {
		SendUpNeed send = Robolectric.buildActivity(SendUpNeed.class, new Intent()).setup().get();
		send.noticeLayout.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", "0");
		new Thread(new UploadTask(send, params, new HashMap(), "http://server.example/PelraZo/api/index.php/Product/addproduct",
				new SendUpNeedUploadCallback(send))).start();
		settle("the refusal", () -> send.noticeLayout.getVisibility() == View.GONE);
		send.noticeLayout.setVisibility(View.VISIBLE); // the next try is on its way
		// Running the clock a full 25 seconds after an answered upload shows its timeout was
		// cancelled: the notice stays visible and no timeout toast appears.
		ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, send.noticeLayout.getVisibility());
		assertEquals("上传失败：请先登录", ShadowToast.getTextOfLatestToast());

		Thread upload;
		try (ServerSocket silent = new ServerSocket(0)) {
			// With a null callback the timeout still fires on the silent socket; the test passes
			// as long as nothing throws.
			upload = new Thread(new UploadTask(send, params, new HashMap(), "http://localhost:" + silent.getLocalPort() + "/", null));
			upload.start();
			try (Socket request = silent.accept()) {
				ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
			}
		}
		upload.join();
		ShadowLooper.idleMainLooper();
	}

	private static File picture(String name, int width, int height, int type) {
		// Saves a blank RGB_565 bitmap into the folder for the given type and returns that file.
		AppUtils.saveBitmap(name, Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565), type);
		return new File(AppUtils.getPicDirByType(type) + name);
	}

	private static JSONObject last(JSONArray rows) throws Exception {
		// The newest product is the last row of the state dump.
		return rows.getJSONObject(rows.length() - 1);
	}
}
