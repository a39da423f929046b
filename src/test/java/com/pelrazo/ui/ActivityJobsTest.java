/*
 * Drives the activity features through their screens: the featured list, an activity's detail and
 * sign-up, the user's own sign-ups, and the photos taken afterwards. aid and signUp set up server
 * state through direct API calls. open builds a screen and advances the main looper past the
 * delayed first load. row, tap and status find a list row by the text in its R.id.introduce view.
 * Screens get their data asynchronously, so each step waits on a visible row count or text before
 * it checks anything.
 */
package com.pelrazo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrazo.BackendTestBase;
import com.pelrazo.myview.SuoFangImageLayout;
import com.pelrazo.utils.AppUtils;
import com.solrolin.swap.R;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The activity jobs, each through its screens against the stand-in server. */
public class ActivityJobsTest extends BackendTestBase {

	/** The id of a seeded activity, by title. */
	private static long aid(String title) throws Exception {
		// Only page 1 with eight entries of list type 1 is searched, so the title must be among
		// the first eight activities.
		JSONArray list = new JSONObject(api("product/getactivitylist", "type=1&nowpage=1&perpage=8")).getJSONArray("data");
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getString("title").equals(title)) {
				return list.getJSONObject(i).getLong("id");
			}
		}
		// Fails with the missing title as the message.
		throw new AssertionError(title);
	}

	private static void signUp(String uid, String title) throws Exception {
		// Signs up with a fixed phone number straight through the API, so a screen opened later
		// already shows the signed-up state.
		api("product/addsign", "uid=" + uid + "&aid=" + aid(title) + "&phone=13800000000");
	}

	/** Opens the screen and runs its first load, which a handler starts 300 to 500 ms later. */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Robolectric's main looper only runs posted work as its clock moves, so 500 ms covers the
		// delayed load posted during setup.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return activity;
	}

	/** The featured list as a home banner opens it, once its first page shows. */
	private static JinSelectActivity featured(int rows) throws Exception {
		JinSelectActivity list = open(JinSelectActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), JinSelectActivity.class).putExtra("adid", -1L));
		// Counts child views, that is, rows the ListView has actually laid out, not items in the
		// adapter.
		waitFor("the featured list", () -> list.listView.getChildCount() == rows);
		return list;
	}

	private static View row(ListView list, String title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// The first row whose introduce text equals the title wins.
			if (((TextView) list.getChildAt(i).findViewById(R.id.introduce)).getText().toString().equals(title)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(title);
	}

	/** Taps the row and gives the screen it starts. */
	private static Intent tap(Activity screen, ListView list, String title) {
		row(list, title).findViewById(R.id.jinsele_activity).performClick();
		// getNextStartedActivity removes the intent it returns, so each tap must be read exactly
		// once.
		return shadowOf(screen).getNextStartedActivity();
	}

	private static String status(ListView list, String title) {
		return ((TextView) row(list, title).findViewById(R.id.status)).getText().toString();
	}

	@Test
	public void featuredListShowsEachActivityWithItsStatusPagesAndSearches() throws Exception {
		String uid = signIn(RuntimeEnvironment.getApplication(), "jin", "北京");
		signUp(uid, "周末换物市集");
		JinSelectActivity list = featured(3);
		TextView open = (TextView) row(list.listView, "亲子旧书交换会").findViewById(R.id.status);
		// A row open for sign-up shows white "报名中" on the red shape, while a signed-up row shows
		// "已报名" on the gray shape.
		assertEquals("报名中", open.getText().toString());
		assertEquals(Color.WHITE, open.getCurrentTextColor());
		assertEquals(R.drawable.button_shape_red, shadowOf(open.getBackground()).getCreatedFromResId());
		TextView signed = (TextView) row(list.listView, "周末换物市集").findViewById(R.id.status);
		assertEquals("已报名", signed.getText().toString());
		assertEquals(R.drawable.button_shape_gray, shadowOf(signed.getBackground()).getCreatedFromResId());
		assertEquals("活动结束", status(list.listView, "春季宠物领养日"));
		TextView time = (TextView) row(list.listView, "春季宠物领养日").findViewById(R.id.time);
		// Start and end dates are joined by "--"; the year is left free so the check does not
		// depend on the current year.
		assertTrue(time.getText().toString().matches("\\d{4}-03-25--\\d{4}-03-25"));
		assertEquals(Color.GRAY, time.getCurrentTextColor());

		// the last row shows when scrolling stops: page 2 follows, empty with three activities
		new JinSelectScrollListener(list).onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// page holds the next page to fetch: after pages 1 and 2 have loaded it reads 3.
		waitFor("page 2", () -> list.page == 3);
		assertEquals(3, list.items.size());
		list.searchButton.performClick();
		// An empty keyword only shows a toast; the three loaded items stay.
		assertEquals("输入的关键字不能为空！", ShadowToast.getTextOfLatestToast());
		assertEquals(3, list.items.size());
		// a keyword starts again from page 1, with the matches only
		list.searchEdit.setText("宠物");
		list.searchButton.performClick();
		waitFor("the matches", () -> list.listView.getChildCount() == 1);
		// A search starts again from page 1, so after the one page of matches page reads 2.
		assertEquals(2, list.page);
		assertEquals("活动结束", status(list.listView, "春季宠物领养日"));
	}

	@Test
	public void detailShowsTheActivityItsPicturesAndSignsUp() throws Exception {
		String uid = signIn(RuntimeEnvironment.getApplication(), "sign", "北京");
		JinSelectActivity list = featured(3);
		Intent intent = tap(list, list.listView, "周末换物市集");
		// The tapped row passes its status text on to the detail screen.
		assertEquals("报名中", intent.getStringExtra("status"));
		JinSelectActivity_Detail detail = open(JinSelectActivity_Detail.class, intent);
		waitFor("the detail", () -> detail.activityName.getText().length() > 0);
		assertEquals("精选活动", detail.titleView.getText().toString());
		assertEquals("周末换物市集", detail.activityName.getText().toString());
		assertEquals("人民公园东门", detail.address.getText().toString());
		assertEquals("带上闲置物品，现场交换。", detail.introduce.getText().toString());
		assertTrue(detail.time.getText().toString().matches("\\d{4}-02-01--\\d{4}-02-01"));
		// The sign-up period is shown with a "报名时间:" prefix and runs from 12-01 to 01-31, with the
		// years left free.
		assertTrue(detail.applyTime.getText().toString().matches("报名时间:\\d{4}-12-01--\\d{4}-01-31"));
		assertEquals("我要报名", detail.applyStart.getText().toString());
		// The detail adds one notice point per picture, so two points mean both pictures arrived.
		waitFor("the pictures", () -> detail.noticePointLayout.getChildCount() == 2);
		ImageView page = (ImageView) detail.gallery.getImageViews().get(1);
		assertNotNull(page.getDrawable());
		page.performClick();
		assertTrue(detail.popupDialog.isShowing());
		detail.onBackPressed();
		// Back closes the open picture popup first and leaves the detail screen running.
		assertTrue(!detail.popupDialog.isShowing() && !detail.isFinishing());

		// Tapping the bottom bar signs up; the button text changes, and the server then reports
		// isjoin 1 for this user.
		detail.bottomLayout.performClick();
		waitFor("the sign-up", () -> "报名成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已报名", detail.applyStart.getText().toString());
		assertEquals(1, new JSONObject(api("Product/getActivityInfo", "uid=" + uid + "&aid=" + detail.activityId)).getInt("isjoin"));
	}

	@Test
	public void mySignUpsListsSearchesAndCancels() throws Exception {
		String uid = signIn(RuntimeEnvironment.getApplication(), "mine", "北京");
		signUp(uid, "周末换物市集");
		signUp(uid, "春季宠物领养日");
		MyActivity mine = open(MyActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyActivity.class));
		// Both sign-ups made through the API show up as rows.
		waitFor("my sign-ups", () -> mine.listView.getChildCount() == 2);
		assertEquals("我报名的活动", mine.titleView.getText().toString());
		mine.searchEdit.setText("周末");
		mine.searchButton.performClick();
		waitFor("the match", () -> mine.listView.getChildCount() == 1);
		Intent intent = tap(mine, mine.listView, "周末换物市集");
		// The title extra here is "我的报名的活动", which differs from the screen's own title.
		assertEquals("我的报名的活动", intent.getStringExtra("title"));
		assertEquals("已报名", intent.getStringExtra("status"));

		View delete = mine.listView.getChildAt(0).findViewById(R.id.delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		assertNotNull(((ImageView) delete).getDrawable());
		delete.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Confirming cancels the sign-up; the wait needs both the toast and the now-empty list.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the cancel", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()) && mine.listView.getChildCount() == 0);
		// type=2 together with uid lists this user's sign-ups, so one remaining entry shows that
		// only the tapped sign-up was cancelled.
		JSONArray left = new JSONObject(api("product/getactivitylist", "uid=" + uid + "&type=2&nowpage=1&perpage=8")).getJSONArray("data");
		assertEquals(1, left.length());
		assertEquals("春季宠物领养日", left.getJSONObject(0).getString("title"));
	}

	@Test
	public void photosAfterwardsShowInAGridAndOpenFull() throws Exception {
		// The app folders are needed before the full picture can be saved, which is waited for at
		// the end.
		AppUtils.createAppDirs(RuntimeEnvironment.getApplication());
		signIn(RuntimeEnvironment.getApplication(), "show", "北京");
		JinSelectActivity list = featured(3);
		Intent intent = tap(list, list.listView, "春季宠物领养日");
		Activity_Show show = open(Activity_Show.class, intent);
		waitFor("the photos", () -> show.picGrid.getChildCount() == 3);
		assertEquals("春季宠物领养日", show.titleView.getText().toString());
		show.picGrid.getChildAt(2).findViewById(R.id.photo).performClick();
		View popup = show.picAdapter.getPicker().getContentView();
		// loadpic_layout is hidden once the full picture is loaded, and the zoom view then holds a
		// drawable.
		waitFor("the full picture", () -> popup.findViewById(R.id.loadpic_layout).getVisibility() == View.GONE);
		assertNotNull(((SuoFangImageLayout) popup.findViewById(R.id.photo)).getImageView().getDrawable());
		// Index 2 of the server's list is the photo tapped above, so its URL names the file
		// expected on disk.
		String url = new JSONObject(api("Product/getAfterimgs", "aid=" + show.activityId)).getJSONArray("data")
				.getJSONObject(2).getString("img");
		waitFor("the saved picture", () -> AppUtils.picExists(url, 3));

		// The same intent with another activity's id opens a screen with no photos, which shows
		// the empty notice toast.
		intent.putExtra("aid", aid("周末换物市集"));
		open(Activity_Show.class, intent);
		waitFor("the empty notice", () -> "暂无对应活动图片！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
