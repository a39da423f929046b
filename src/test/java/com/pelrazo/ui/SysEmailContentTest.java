/*
 * Drives the system-notice screen: notices made by comments on the user's product and by activity
 * sign-ups are listed newest first, a page at a time. Each tap deletes a notice and opens the
 * screen its kind calls for. The reader's own notices are dropped, and icons that load while the
 * screen is stopped are shown when it returns.
 */
package com.pelrazo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.pelrazo.BackendTestBase;
import com.pelrazo.model.Banner;
import com.pelrazo.myview.SystemMailItemView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SysEmailContentTest extends BackendTestBase {

	@Test
	public void listsPagesAndOpensEachNoticeByItsType() throws Exception {
		String me = signIn(RuntimeEnvironment.getApplication(), "物主", "北京");
		// Seven comment notices plus two sign-up notices make nine in all, and the first page
		// shows six of them.
		String product = commented(me, 7);
		String open = activity(me, "周末"), ended = activity(me, "春季");

		SysEmailContent screen = Robolectric.buildActivity(SysEmailContent.class).setup().get();
		waitFor("first page", () -> screen.itemContainer.getChildCount() == 6);
		long now = SystemClock.uptimeMillis();
		// The test asks for the next page by scrolling to the bottom and then sending a move and a
		// release; that page holds the other three notices.
		screen.scrollView.scrollTo(0, 100000);
		screen.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 0, 0));
		screen.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		waitFor("second page", () -> screen.itemContainer.getChildCount() == 9);
		// Notices come newest first. The ended activity's sign-up was made last, so it is row 0
		// and the open one is row 1; the oldest notice, comment c0, is row 8.
		SystemMailItemView endedRow = row(screen, 0), openRow = row(screen, 1), commentRow = row(screen, 8);
		assertTrue(openRow.titleView.getText().toString().startsWith("你已报名活动："));
		assertEquals("评论人 评论了你的物品：c0", commentRow.titleView.getText().toString());
		assertTrue(commentRow.timeView.getText().length() > 0);
		waitFor("icons", () -> openRow.activityPhotoView.getDrawable() != null && commentRow.activityPhotoView.getDrawable() != null);

		// The ended activity's end date is past and it has after-photos, so its notice carries
		// astate 2 and opens the photo screen rather than the details.
		endedRow.contentLayout.performClick();
		waitFor("ended notice gone", () -> screen.itemContainer.getChildCount() == 8);
		Intent photos = shadowOf(screen).getNextStartedActivity();
		assertEquals(Activity_Show.class.getName(), photos.getComponent().getClassName());
		assertEquals(Long.parseLong(ended), photos.getLongExtra("aid", 0));
		Activity_Show shown = Robolectric.buildActivity(Activity_Show.class, photos).setup().get();
		waitFor("the activity's title", () -> "春季宠物领养日".equals(shown.titleView.getText().toString()));
		// The open activity's notice has astate 1 and opens the detail screen titled 精选活动.
		openRow.contentLayout.performClick();
		waitFor("open notice gone", () -> screen.itemContainer.getChildCount() == 7);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(JinSelectActivity_Detail.class.getName(), detail.getComponent().getClassName());
		assertEquals(Long.parseLong(open), detail.getLongExtra("aid", 0));
		assertEquals("精选活动", detail.getStringExtra("title"));
		// A product notice (type 2) opens the product with its id and its owner's uid, here the
		// reader's.
		commentRow.contentLayout.performClick();
		waitFor("product notice gone", () -> screen.itemContainer.getChildCount() == 6);
		Intent goods = shadowOf(screen).getNextStartedActivity();
		assertEquals(Normal_FenLei_Detail.class.getName(), goods.getComponent().getClassName());
		assertEquals(Long.parseLong(product), goods.getLongExtra("nid", 0));
		assertEquals(me, goods.getStringExtra("nuid"));
		// Each tap also deleted its notice in the backend: nine minus three leaves six.
		assertEquals(6, new JSONObject(api("mail/getsysmail", "uid=" + me + "&nowpage=1&perpage=20")).getJSONArray("data").length());
	}

	@Test
	public void skipsTheReadersOwnNotices() throws Exception {
		String me = signIn(RuntimeEnvironment.getApplication(), "读者", "北京");
		SysEmailContent screen = Robolectric.buildActivity(SysEmailContent.class).setup().get();
		// Waits for the screen's own load, which finds nothing for a new user and leaves nowPage
		// at 2, before a reply is fed in by hand.
		waitFor("empty list", () -> screen.nowPage == 2);
		// The first notice has the reader's own uid as unid and is skipped; the second, with unid
		// 0, is the only row added.
		new SysEmailContentListCallback(screen).onSuccess("{\"data\":[{\"id\":\"7\",\"unid\":\"" + me + "\",\"type\":\"2\",\"pid\":\"5\"},"
				+ "{\"id\":\"8\",\"unid\":\"0\",\"type\":\"1\",\"aid\":\"3\",\"astate\":\"2\",\"content\":\"报名\",\"ctime\":\"t\"}]}");
		assertEquals(1, screen.itemContainer.getChildCount());
		assertEquals(8, ((Banner) screen.mailList.get(0)).getId());
	}

	@Test
	public void iconsThatArriveAfterTheScreenStopsAreKeptForItsReturn() throws Exception {
		// Eight comment notices: six on the first page and two on the second.
		commented(signIn(RuntimeEnvironment.getApplication(), "晚到", "北京"), 8);
		ActivityController<SysEmailContent> controller = Robolectric.buildActivity(SysEmailContent.class).setup();
		SysEmailContent screen = controller.get();
		waitFor("first page", () -> screen.itemContainer.getChildCount() == 6);
		long now = SystemClock.uptimeMillis();
		screen.scrollView.scrollTo(0, 100000);
		screen.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 0, 0));
		screen.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		// the second page's rows are added, its icons still on their way when the screen stops
		for (int i = 0; screen.itemContainer.getChildCount() < 8; i++) {
			// The main looper runs one task at a time, so the loop stops as soon as both rows
			// exist and before their icons have loaded; it gives up after 1000 rounds.
			assertTrue("second page", i < 1000);
			shadowOf(Looper.getMainLooper()).runOneTask();
			Thread.sleep(5);
		}
		// Stopping now makes the icons finish loading while the screen is stopped.
		controller.pause().stop();
		// The wait checks the bitmaps on the mail models, not on the rows.
		waitFor("the icons", () -> screen.mailList.stream().allMatch(mail -> ((Banner) mail).getBitmap() != null));
		Thread.sleep(100);
		// Runs whatever the loads posted to the main looper while the screen is still stopped.
		shadowOf(Looper.getMainLooper()).idle();

		controller.restart().start().resume();
		// After the return all eight rows are there, and the last one, from the second page, shows
		// its icon.
		waitFor("every mail again", () -> screen.itemContainer.getChildCount() == 8);
		assertTrue(row(screen, 7).activityPhotoView.getDrawable() != null);
	}

	private static SystemMailItemView row(SysEmailContent screen, int index) {
		return (SystemMailItemView) screen.itemContainer.getChildAt(index);
	}

	/** Adds a product of the user and that many comments on it by another user, each a notice; gives its id. */
	private static String commented(String uid, int comments) throws Exception {
		// The comments must come from another user, because a product notice is made only when the
		// actor is not the owner.
		String writer = register(newPhone(), "abc123", "评论人", "上海");
		String product = new JSONObject(api("product/addproduct", "uid=" + uid + "&title=旧书&note=换&sort=1")).get("id").toString();
		for (int i = 0; i < comments; i++) {
			// cid=0 makes a comment on the product itself, so each notice goes to the product's
			// owner.
			api("product/setcomment", "uid=" + writer + "&pid=" + product + "&cid=0&content=c" + i);
		}
		return product;
	}

	/** Signs the user up for the activity whose title holds the key, which sends a notice; gives its id. */
	private static String activity(String uid, String key) throws Exception {
		// type=1 lists every activity, joined or not. The first one whose title contains the key
		// is used.
		String id = new JSONObject(api("product/getactivitylist", "uid=" + uid + "&type=1&nowpage=1&perpage=10&key=" + key))
				.getJSONArray("data").getJSONObject(0).get("id").toString();
		api("product/addsign", "uid=" + uid + "&aid=" + id);
		return id;
	}
}
