/*
 * Covers the home screen MainActivity: banners and the unread-mail mark loaded from the backend,
 * tiles leading to each screen, banner paging by swipe, the update dialog with its download and
 * install, when an update is offered at all, and the exit path. swipeLeft drags a finger through
 * the window's decor view. signInAndOffer sets the backend's update offer, and each update test
 * clears that offer in finally so other tests do not see it. NoExit turns System.exit into an
 * exception so the exit can be observed.
 */
package com.pelrazo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.pelrazo.BackendTestBase;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.UserSession;
import com.solrolin.swap.R;

import java.io.File;
import java.net.URLEncoder;
import java.security.Permission;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends BackendTestBase {

	@Test
	public void homeShowsBannersAndUnreadMarkAndOpensEveryScreen() throws Exception {
		String uid = signIn(RuntimeEnvironment.getApplication(), "主页", "广州");
		String friend = register(newPhone(), "abc123", "来信", "广州");
		api("mail/sendmail", "uid=" + friend + "&ouid=" + uid + "&content=hi");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// adCount reaches 3 once the banners are loaded, and one notice point is added per banner.
		waitFor("banners", () -> main.adCount == 3);
		assertEquals(3, main.noticePointLayout.getChildCount());
		for (Object page : main.pictureGallery.getImageViews()) {
			assertNotNull(((ImageView) page).getDrawable());
		}
		assertEquals(View.GONE, main.progressLayout.getVisibility());
		// The friend's unread mail shows the mark; after editmail marks it read, a pause and
		// resume reload the mark and hide it.
		assertEquals(View.VISIBLE, main.newMsgIcon.getVisibility());

		api("mail/editmail", "uid=" + uid + "&ouid=" + friend);
		controller.pause().resume();
		waitFor("unread mark hidden", () -> main.newMsgIcon.getVisibility() == View.GONE);

		int[] tiles = { R.id.fashion_layout, R.id.diy_layout, R.id.game_layout, R.id.pet_layout, R.id.else_layout };
		// Tiles map in order to types 1 to 5, from fashion_layout as 1 to else_layout as 5.
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(Normal_FenLei.class.getName(), next.getComponent().getClassName());
			assertEquals(i + 1, next.getIntExtra("type", -1));
		}
		main.findViewById(R.id.my_mail_layout).performClick();
		assertEquals(Email.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.my_layout).performClick();
		assertEquals(My.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		((View) main.pictureGallery.getImageViews().get(1)).performClick();
		assertEquals(JinSelectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSecondSwipeWhileTheBannersStillScrollTurnsThePageAgain() throws Exception {
		signIn(RuntimeEnvironment.getApplication(), "翻页", "广州");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor("banners", () -> main.adCount == 3);
		// Lets a second of main-looper time pass so the banner gallery settles before the first
		// swipe.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		swipeLeft(main);
		assertEquals(1, main.pictureGallery.getCurrentPage());
		// The second swipe comes right after the first, while the page may still be scrolling, and
		// still moves from page 1 to 2.
		swipeLeft(main);
		assertEquals(2, main.pictureGallery.getCurrentPage());
	}

	/** A finger drawn from the right of the banner to its left, through the screen's window. */
	private static void swipeLeft(MainActivity main) {
		int[] at = new int[2];
		main.pictureGallery.getLocationInWindow(at);
		// Touches 20 px below the gallery's top edge; for a width of 400 the finger moves from x
		// 300 to x 100.
		int width = main.pictureGallery.getWidth(), y = at[1] + 20;
		long time = SystemClock.uptimeMillis();
		// Events go through the decor view so the window's normal dispatch and any intercepting
		// parents take part.
		View window = main.getWindow().getDecorView();
		window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + width * 3 / 4, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, at[0] + width / 4, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, at[0] + width / 4, y, 0));
	}

	/** Signs a user in, with the app's folders made as the launcher makes them, and has the server offer an update. */
	private static void signInAndOffer(String name, String update) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppUtils.createAppDirs(app);
		signIn(app, name, "广州");
		backend("update", update);
	}

	private static MainActivity updating() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor("the update dialog", () -> main.updateDialog != null && main.updateDialog.isShowing());
		return main;
	}

	@Test
	public void newerVersionShowsTheUpdateDialogThatClosesOrDownloadsAndInstallsTheApk() throws Exception {
		try {
			// 3145728 bytes is 3 × 1024 × 1024, shown as "3.0M"; the content is URL-encoded
			// because it is sent inside a form string.
			signInAndOffer("更新", "ver=2.0&size=3145728&content=" + URLEncoder.encode("修复若干问题", "UTF-8"));
			MainActivity first = updating();
			assertEquals("修复若干问题", first.updateContentView.getText().toString());
			assertEquals("3.0M", first.fileSizeView.getText().toString());
			first.updateCancelButton.performClick();
			assertFalse(first.updateDialog.isShowing());

			// After a cancel, a new home screen offers the update again.
			MainActivity main = updating();
			main.updateOkButton.performClick();
			waitFor("the install", () -> shadowOf(main).peekNextStartedActivity() != null);
			Intent install = shadowOf(main).getNextStartedActivity();
			// The download is saved as "swap_" plus the offered ver plus ".apk" in the app's file
			// folder.
			File apk = new File(AppUtils.getFileDir() + "swap_2.0.apk");
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(Uri.fromFile(apk), install.getData());
			assertEquals(3145728, apk.length());
			// The progress bar counts bytes, so a finished download ends at the full size.
			assertEquals(3145728, main.downloadProgressBar.getProgress());
			assertEquals("3.0M", main.downSizeView.getText().toString());
			assertFalse(main.updateDialog.isShowing());
		} finally {
			backend("update", "");
		}
	}

	@Test
	public void updateOnlyWhenVerLacksTheAppVersionAndTheUrlEndsInApkAndAFailedDownloadSaysSo() throws Exception {
		try {
			// An offered ver of 1.0.1 opens no dialog, as the single shown dialog counted below
			// confirms.
			signInAndOffer("更新规则", "ver=1.0.1&size=1024");
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			waitFor("the main info", () -> main.adCount == 3);
			String apk = new JSONObject(backend("update", "ver=2.0&size=1024")).getString("newapkurl");
			// A reply whose URL ends in "?v=2" rather than ".apk" is handed to the callback
			// directly and opens no dialog either.
			new MainDataCallback(main).onSuccess("{\"imgs\":[],\"ver\":\"2.0\",\"newapkurl\":\"" + apk + "?v=2\"}");
			main.loadMainInfo();
			waitFor("the update dialog", () -> main.updateDialog != null && main.updateDialog.isShowing());
			assertEquals(1, ShadowDialog.getShownDialogs().size());

			// The offer is cleared before the tap, so downloading the offered URL fails, the
			// dialog closes, a toast reports the failure and no install starts.
			backend("update", "");
			main.updateOkButton.performClick();
			waitFor("the error", () -> "下载异常退出".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(main.updateDialog.isShowing());
			assertNull(shadowOf(main).getNextStartedActivity());
		} finally {
			backend("update", "");
		}
	}

	/** Throws instead of ending the JVM while it is installed. */
	static class NoExit extends SecurityManager {
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}

	@Test
	public void backAsksToLeaveThenLogsOutFinishesEveryScreenAndEndsTheApp() throws Exception {
		signIn(RuntimeEnvironment.getApplication(), "退出", "广州");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Normal_FenLei list = Robolectric.buildActivity(Normal_FenLei.class, new Intent().putExtra("type", 1)).setup().get();
		// Back does not leave at once; it first shows a confirm dialog.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出趣换吗？", shadowOf(dialog).getMessage().toString());
		System.setSecurityManager(new NoExit());
		try {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The condition is never true, so the wait ends only by an exception; the exit 0 from
			// the leave path is caught below.
			waitFor("the exit", () -> false);
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			// The manager is removed and the static appExiting flag is reset so that later tests
			// run with a normal JVM exit and a false flag.
			System.setSecurityManager(null);
			UserSession.appExiting = false;
		}
		// Leaving finishes every open screen, the list screen included, not only the home screen.
		assertTrue(main.isFinishing() && list.isFinishing());
	}
}
