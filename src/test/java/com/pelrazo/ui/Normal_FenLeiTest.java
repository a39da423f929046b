/*
 * Exercises the category product list against the test backend: each test adds products, opens the
 * list for one category and pages through it by faking a scroll to the last row. pageNum serves as
 * the load counter. It reaches 2 once the first page is in and rises by one for each further page,
 * so open() and scrollToEnd() wait on it before any row is checked. rows() then reads the loaded
 * items in order, so paging, search and city filters can be compared with the product ids the
 * backend returned. row() inflates a single row to reach its click targets.
 */
package com.pelrazo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.pelrazo.BackendTestBase;
import com.pelrazo.model.FenLeiItem;
import com.solrolin.swap.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class Normal_FenLeiTest extends BackendTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Opens the list of the category, as a home tile does, and waits for its first page. */
	private static Normal_FenLei open(int type) throws InterruptedException {
		Normal_FenLei list = Robolectric.buildActivity(Normal_FenLei.class, new Intent().putExtra("type", type)).setup().get();
		// Lets the main looper run the first load that setup starts before pageNum is polled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		waitFor("page 1", () -> list.pageNum == 2);
		return list;
	}

	/** Scrolls the list to its last row and waits for the page that follows. */
	private static void scrollToEnd(Normal_FenLei list) throws InterruptedException {
		int page = list.pageNum;
		// Selecting the last row and then sending SCROLL_STATE_IDLE to the list's scroll listener
		// stands in for a user flinging to the end, which is what asks for the next page.
		list.listView.setSelection(list.adapter.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(list.listView).getOnScrollListener().onScrollStateChanged(list.listView,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("page " + page, () -> list.pageNum == page + 1);
	}

	/** The product ids of the rows, top first. */
	private static List<Long> rows(Normal_FenLei list) {
		List<Long> ids = new ArrayList<>();
		for (Object item : list.items) {
			ids.add(((FenLeiItem) item).getProductId());
		}
		return ids;
	}

	/**
	 * Builds a fresh row view at the position and returns one child of it, so click handlers and
	 * visibility can be checked without scrolling.
	 */
	private static View row(Normal_FenLei list, int position, int id) {
		return list.adapter.getView(position, null, list.listView).findViewById(id);
	}

	@Test
	public void categoryPagesShowNoRowTwiceAndOpenDetailProfileTopAndLinkAd() throws Exception {
		String uid = signIn(app, "分类", "广州");
		List<Long> ids = new ArrayList<>();
		for (int i = 0; i < 16; i++) {
			// Inserting at the front keeps ids newest first, which is the order the list shows.
			ids.add(0, addProduct(uid, 2, "物品" + i));
		}
		Normal_FenLei list = open(2);
		// A page holds six rows, so the first load shows the six newest.
		assertEquals(ids.subList(0, 6), rows(list));
		// This product is added after page 1 has loaded and is newer than every loaded row; the
		// checks below require the next pages to continue the 16 older rows in order, with no id
		// repeated.
		addProduct(uid, 2, "新物品");
		scrollToEnd(list);
		scrollToEnd(list);
		assertEquals(ids, rows(list).subList(0, 16));
		assertEquals(rows(list).size(), new HashSet<>(rows(list)).size());

		row(list, 0, R.id.feilei_layout).performClick();
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(Normal_FenLei_Detail.class.getName(), detail.getComponent().getClassName());
		assertEquals((long) ids.get(0), detail.getLongExtra("nid", 0));
		assertEquals(uid, detail.getStringExtra("nuid"));
		row(list, 1, R.id.photo).performClick();
		Intent profile = shadowOf(list).getNextStartedActivity();
		assertEquals(OtherPersonDetail.class.getName(), profile.getComponent().getClassName());
		assertEquals(uid, profile.getStringExtra("uid"));

		// In this list the outside ad appears on row 14 but not on row 13; clicking it opens a
		// browser view of the first outsidead URL returned by the same product list call.
		assertEquals(View.GONE, row(list, 13, R.id.adt_layout).getVisibility());
		View ad = row(list, 14, R.id.adt_layout);
		assertEquals(View.VISIBLE, ad.getVisibility());
		ad.performClick();
		Intent browser = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		String adurl = new JSONObject(api("Product/getprolist", "sort=2")).getJSONArray("outsidead").getJSONObject(0).getString("adurl");
		assertEquals(Uri.parse(adurl), browser.getData());

		// Row 14 was reached by scrolling, so the list is away from the top; tapping the title
		// brings it back to position 0.
		assertTrue(list.listView.getFirstVisiblePosition() > 0);
		list.titleView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.listView.getFirstVisiblePosition());
	}

	@Test
	public void searchListsMatchesOnlyAndSameCityListsOwnersOfTheUsersCity() throws Exception {
		// Appending a fresh phone number keeps the city and the keyword unique to this run, so
		// rows left by other tests cannot match.
		String city = "城" + newPhone(), key = "钥" + newPhone();
		signIn(app, "搜索", city);
		String neighbour = register(newPhone(), "abc123", "邻居", city);
		String far = register(newPhone(), "abc123", "远方", "远" + city);
		long near = addProduct(neighbour, 1, "旧台灯");
		long match = addProduct(far, 1, key + "书");
		addProduct(far, 1, "别的");
		Normal_FenLei list = open(1);

		// A blank keyword only raises a toast, and pageNum staying at 2 shows that no reload
		// started.
		list.searchEdit.setText(" ");
		list.searchButton.performClick();
		assertEquals("输入的关键字不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(2, list.pageNum);
		list.searchEdit.setText(key);
		list.searchButton.performClick();
		waitFor("the matches", () -> list.pageNum == 2);
		// Only the far user's product that carries the keyword matches, even though it is in
		// another city.
		assertEquals(Arrays.asList(match), rows(list));

		// The same-city view clears the keyword and lists only the neighbour's product, leaving
		// out both of the far user's products.
		list.localTextView.performClick();
		waitFor("the same city", () -> list.pageNum == 2);
		assertEquals("", list.searchText);
		assertEquals(Arrays.asList(near), rows(list));
	}

	@Test
	public void activityAdRowOpensThatActivity() throws Exception {
		String uid = signIn(app, "活动广告", "广州");
		for (int i = 0; i < 30; i++) {
			addProduct(uid, 5, "物品" + i);
		}
		Normal_FenLei list = open(5);
		// Four more pages of six bring in all 30 products.
		for (int page = 2; page <= 5; page++) {
			scrollToEnd(list);
		}
		// Row 29 carries an activity ad, which opens the activity detail screen with the first
		// activityad id, a fixed title and an empty status.
		View ad = row(list, 29, R.id.adt_layout);
		assertEquals(View.VISIBLE, ad.getVisibility());
		ad.performClick();
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(JinSelectActivity_Detail.class.getName(), detail.getComponent().getClassName());
		long aid = new JSONObject(api("Product/getprolist", "sort=5")).getJSONArray("activityad").getJSONObject(0).getLong("id");
		assertEquals(aid, detail.getLongExtra("aid", 0));
		assertEquals("精选活动", detail.getStringExtra("title"));
		assertEquals("", detail.getStringExtra("status"));

		// Opening the started intent checks that the detail screen loads and shows the activity
		// name returned by getActivityInfo.
		JinSelectActivity_Detail shown = Robolectric.buildActivity(JinSelectActivity_Detail.class, detail).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		String title = new JSONObject(api("Product/getActivityInfo", "uid=" + uid + "&aid=" + aid)).getString("title");
		waitFor("the activity", () -> title.equals(shown.activityName.getText().toString()));
	}
}
