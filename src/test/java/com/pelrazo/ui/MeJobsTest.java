/*
 * Drives the "my" section. It covers the My page's profile and its rows, the push switch, cache
 * clearing, profile editing through PersonHeadDeta and its child screens, the paged lists of own
 * products and of collected ones, help with search marks, feedback, and two edge cases of the
 * profile submit. signInWithRow reproduces a log-in by adding a local PersonInfo row keyed by the
 * phone and creating the app folders. returnTo replays how Android hands a finished screen's
 * result back to its caller. pageOpenAndDelete holds the paging, open and delete checks that
 * MyProducts and MyCollect share.
 */
package com.pelrazo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelrazo.BackendTestBase;
import com.pelrazo.database.PersonDao;
import com.pelrazo.model.PersonInfo;
import com.pelrazo.model.Topic;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.UserSession;
import com.solrolin.swap.R;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MeJobsTest extends BackendTestBase {

	/** Signs a new user in as a log-in does (the session and the local row keyed by the phone); gives the uid. */
	private static String signInWithRow(String name, String city) throws Exception {
		String uid = signIn(RuntimeEnvironment.getApplication(), name, city);
		PersonInfo row = new PersonInfo();
		// The local row is keyed by the phone held in the session, not by the uid; the screens
		// look it up with findPerson(getPhone).
		row.setUid(UserSession.getPhone(RuntimeEnvironment.getApplication()));
		new PersonDao(RuntimeEnvironment.getApplication()).insertPerson(row);
		// The folders must exist before avatars and pictures are saved.
		AppUtils.createAppDirs(RuntimeEnvironment.getApplication());
		return uid;
	}

	@Test
	public void myPageShowsTheServerProfileKeepsItLocallyAndOpensEachRow() throws Exception {
		String uid = signInWithRow("小明", "杭州");
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.my_layout).performClick();
		My my = Robolectric.buildActivity(My.class, shadowOf(home).getNextStartedActivity()).setup().get();
		waitFor("profile", () -> my.nameView.getText().toString().equals("小明"));
		assertEquals("杭州", my.addressView.getText().toString());
		assertEquals("hi", my.introduceView.getText().toString());
		waitFor("avatar", () -> ((ImageView) my.findViewById(R.id.photo)).getDrawable() != null);
		// My copies the server profile into the local row, sex 1 included.
		PersonInfo row = new PersonDao(RuntimeEnvironment.getApplication()).findPerson(UserSession.getPhone(my));
		assertEquals("小明", row.getName());
		assertEquals("杭州", row.getCity());
		assertEquals("hi", row.getIntroduce());
		assertEquals(1, row.getSex());
		String photo = new JSONObject(api("user/getuserinfo", "uid=" + uid)).getJSONObject("data").getString("photo");
		// Only the last path segment of the photo URL is kept locally; for ".../up/a.jpg" the name
		// is "a.jpg".
		assertEquals(photo.substring(photo.lastIndexOf('/') + 1), row.getPhotoName());

		int[] rows = { R.id.head_layout, R.id.product_layout, R.id.collect_layout, R.id.apply_activity_layout,
				R.id.help_layout, R.id.yjfk_layout };
		Class<?>[] screens = { PersonHeadDeta.class, MyProducts.class, MyCollect.class, MyActivity.class,
				HelpActivity.class, Reflect_Suggest.class };
		// rows[i] is paired with screens[i], so both arrays must stay in the same order.
		for (int i = 0; i < rows.length; i++) {
			my.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void pushSwitchStopsAndResumesPushWithItsIcon() throws Exception {
		signInWithRow("推送", "北京");
		My my = Robolectric.buildActivity(My.class).setup().get();
		View pushRow = my.findViewById(R.id.message_ts_layout);
		pushRow.performClick();
		assertTrue(JPushInterface.isPushStopped(my));
		// The first tap stops push and sets a bitmap background on the arrow; the second tap
		// resumes push and sets the set_open drawable.
		assertTrue(my.leftArrow.getBackground() instanceof BitmapDrawable);
		assertEquals("推送已关闭", ShadowToast.getTextOfLatestToast());
		pushRow.performClick();
		assertFalse(JPushInterface.isPushStopped(my));
		assertEquals(R.drawable.set_open, shadowOf(my.leftArrow.getBackground()).getCreatedFromResId());
		assertEquals("推送已打开", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearCacheEmptiesThePictureFoldersAndSaysSo() throws Exception {
		signInWithRow("清理", "北京");
		My my = Robolectric.buildActivity(My.class).setup().get();
		File cached = new File(AppUtils.getPicDirByType(3), "old.jpg");
		assertTrue(cached.createNewFile());
		my.findViewById(R.id.clean_cach_layout).performClick();
		assertFalse(cached.exists());
		// Clearing empties the picture folder but keeps the folder itself.
		assertTrue(new File(AppUtils.getPicDirByType(3)).isDirectory());
		assertEquals("清理缓存成功，使用更稳定流畅！", ShadowToast.getTextOfLatestToast());
	}

	/** Closes a finished screen and hands what it set back to the screen that started it, as Android does. */
	private static void returnTo(ActivityController<?> caller, Intent started, ActivityController<?> screen) {
		Activity done = (Activity) screen.pause().get();
		// The caller is paused, receives the result and is then resumed, the same order in which
		// Android calls onActivityResult before onResume.
		caller.pause();
		shadowOf(caller.get()).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		caller.resume();
		// The finished screen is destroyed only after its result has been read from it.
		screen.stop().destroy();
	}

	@Test
	public void editProfileSendsNameSignatureCitySexAndCroppedAvatarAndMyShowsThem() throws Exception {
		signInWithRow("旧名", "北京");
		ActivityController<My> myScreen = Robolectric.buildActivity(My.class).setup();
		My my = myScreen.get();
		waitFor("profile", () -> my.nameView.getText().toString().equals("旧名"));
		my.findViewById(R.id.head_layout).performClick();
		Intent started = shadowOf(my).getNextStartedActivity();
		// My is stopped while the head screen is on top, so the restart at the end runs its
		// refresh again.
		myScreen.pause().stop();
		ActivityController<PersonHeadDeta> headScreen = Robolectric.buildActivity(PersonHeadDeta.class, started).setup();
		PersonHeadDeta head = headScreen.get();
		assertEquals("旧名", head.nickNameView.getText().toString());

		String[] texts = { "新名字", "新的签名" };
		int[] rows = { R.id.name_layout, R.id.introduce_layout };
		// Name and signature each go through Person_Detail_Update, and each result is handed back
		// before the next row is tapped.
		for (int i = 0; i < 2; i++) {
			head.findViewById(rows[i]).performClick();
			started = shadowOf(head).getNextStartedActivity();
			ActivityController<Person_Detail_Update> update = Robolectric.buildActivity(Person_Detail_Update.class, started).setup();
			update.get().contentEdit.setText(texts[i]);
			update.get().saveView.performClick();
			returnTo(headScreen, started, update);
		}
		head.findViewById(R.id.city_layout).performClick();
		started = shadowOf(head).getNextStartedActivity();
		ActivityController<LocationCity> city = Robolectric.buildActivity(LocationCity.class, started).setup();
		city.get().findViewById(R.id.hot_2).performClick();
		// The city is picked with the hot_2 button and confirmed; the expected text is read from
		// the same string resource.
		city.get().nextView.performClick();
		returnTo(headScreen, started, city);
		head.findViewById(R.id.sex_layout).performClick();
		// Item 0 of the sex dialog shows "男" and is stored as 0, as the row and server checks
		// below show.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("新名字", head.nickNameView.getText().toString());
		assertEquals("新的签名", head.introduceView.getText().toString());
		String newCity = head.getString(R.string.local_city_hot_2);
		assertEquals(newCity, head.cityView.getText().toString());
		assertEquals("男", head.sexView.getText().toString());

		File picture = new File(AppUtils.getTempPicDir(), "gallery.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A 300 × 300 PNG file takes the place of the gallery pick that the test answers
			// below.
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		head.findViewById(R.id.photo_layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		started = shadowOf(head).getNextStartedActivity();
		// The pick is answered with RESULT_OK and the file's URI, and the head screen then starts
		// ClipImageActivity with it.
		shadowOf(head).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		started = shadowOf(head).getNextStartedActivity();
		ActivityController<ClipImageActivity> clip = Robolectric.buildActivity(ClipImageActivity.class, started).setup();
		clip.get().okView.performClick();
		// The crop screen finishes itself once the cropped picture is ready, and only then is its
		// result handed back.
		waitFor("crop", clip.get()::isFinishing);
		returnTo(headScreen, started, clip);
		// photoChanged is what makes the submit include the avatar.
		assertTrue(head.photoChanged);

		head.commitView.performClick();
		// The head screen finishes itself after the upload succeeds.
		waitFor("upload", head::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		PersonInfo row = new PersonDao(RuntimeEnvironment.getApplication()).findPerson(UserSession.getPhone(head));
		assertEquals("新名字", row.getName());
		assertEquals("新的签名", row.getIntroduce());
		assertEquals(newCity, row.getCity());
		assertEquals(0, row.getSex());
		assertNotNull(row.loadPhoto());
		JSONObject server = new JSONObject(api("user/getuserinfo", "uid=" + UserSession.getUid(head))).getJSONObject("data");
		assertEquals("新名字", server.getString("name"));
		assertEquals("新的签名", server.getString("signnote"));
		assertEquals(newCity, server.getString("city"));
		assertEquals(0, server.getInt("sex"));

		// The checks run right after resume without waiting, so My shows the new values as soon as
		// it resumes.
		myScreen.restart().resume();
		assertEquals("新名字", my.nameView.getText().toString());
		assertEquals(newCity, my.addressView.getText().toString());
		assertEquals("新的签名", my.introduceView.getText().toString());
		assertNotNull(((ImageView) my.findViewById(R.id.photo)).getDrawable());
	}

	/**
	 * Loads a list of seven in two pages (the second when the list settles at its last row), opens
	 * the newest row's detail, deletes that row through its icon and confirm, and gives the detail
	 * intent.
	 */
	private static Intent pageOpenAndDelete(Activity screen, ListView list, List<?> rows) throws Exception {
		// A second of looper time runs the screen's delayed first load.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor("first page", () -> rows.size() == 6);
		// Selecting row 5 and letting layout run puts the last of the six rows on screen, and the
		// idle scroll state then loads the second page of one row, 6 + 1 = 7.
		list.setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("second page", () -> rows.size() == 7);
		// A fresh view is made for row 0, the newest, and clicked; its listeners act on the
		// screen's list.
		list.getAdapter().getView(0, null, list).findViewById(R.id.product_layout).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(Normal_FenLei_Detail.class.getName(), detail.getComponent().getClassName());
		// The detail receives the first Topic's id as nid.
		assertEquals(((Topic) rows.get(0)).getId(), detail.getLongExtra("nid", 0));
		list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("deleted", () -> rows.size() == 6);
		assertEquals("删除该物品成功！", ShadowToast.getTextOfLatestToast());
		return detail;
	}

	@Test
	public void myProductsArePagedOpenTheirDetailAndAreDeleted() throws Exception {
		String uid = signInWithRow("卖家", "北京");
		for (int i = 1; i <= 7; i++) {
			api("product/addproduct", "sort=1&uid=" + uid + "&title=item" + i);
		}
		MyProducts screen = Robolectric.buildActivity(MyProducts.class).setup().get();
		// nuid is the product's owner: the user for their own products, and the other owner for
		// collected ones.
		assertEquals(uid, pageOpenAndDelete(screen, screen.listView, screen.items).getStringExtra("nuid"));
		// perpage is 10, so all remaining products come back in one page and six remain.
		assertEquals(6, new JSONObject(api("product/getprolist", "ismine=1&perpage=10&uid=" + uid)).getJSONArray("data").length());
	}

	@Test
	public void myCollectionIsPagedOpensTheDetailAndUncollects() throws Exception {
		String owner = register(newPhone(), "abc123", "物主", "上海");
		String uid = signInWithRow("收藏家", "北京");
		for (int i = 1; i <= 7; i++) {
			String pid = String.valueOf(addProduct(owner, 1, "collected" + i));
			// Each product is collected with the owner's uid passed as ouid.
			api("product/changecollect", "uid=" + uid + "&ouid=" + owner + "&pid=" + pid);
		}
		MyCollect screen = Robolectric.buildActivity(MyCollect.class).setup().get();
		assertEquals(owner, pageOpenAndDelete(screen, screen.listView, screen.items).getStringExtra("nuid"));
		assertEquals(6, new JSONObject(api("product/getcollection", "perpage=10&uid=" + uid)).getJSONArray("data").length());
	}

	@Test
	public void helpShowsTheHtmlWithItsPictureAndMarksEveryMatchInRed() throws Exception {
		signInWithRow("求助", "北京");
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		waitFor("help", () -> help.contentView.getText().toString().contains("如何报名活动"));
		Spanned shown = (Spanned) help.contentView.getText();
		ImageSpan[] pictures = shown.getSpans(0, shown.length(), ImageSpan.class);
		// The help HTML contains one picture, which becomes one ImageSpan with its drawable
		// loaded.
		assertEquals(1, pictures.length);
		assertNotNull(pictures[0].getDrawable());

		help.searchInput.setText("如何");
		help.searchIcon.performClick();
		shown = (Spanned) help.contentView.getText();
		ForegroundColorSpan[] marks = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
		// Each occurrence of the keyword gets a red span exactly as long as the keyword, so a
		// match at index i covers i to i + 2.
		assertEquals(2, marks.length);
		String text = shown.toString();
		int[] at = { text.indexOf("如何"), text.lastIndexOf("如何") };
		for (int i = 0; i < 2; i++) {
			assertEquals(Color.RED, marks[i].getForegroundColor());
			assertEquals(at[i], shown.getSpanStart(marks[i]));
			assertEquals(at[i] + 2, shown.getSpanEnd(marks[i]));
		}

		help.searchInput.setText("不存在的词");
		help.searchIcon.performClick();
		assertEquals("没有找到相关信息！", ShadowToast.getTextOfLatestToast());
		// A keyword with no match shows a toast and clears the input.
		assertEquals("", help.searchInput.getText().toString());
	}

	@Test
	public void feedbackIsSentThankedAndTheFieldsClear() throws Exception {
		String uid = signInWithRow("反馈", "北京");
		Reflect_Suggest screen = Robolectric.buildActivity(Reflect_Suggest.class).setup().get();
		screen.titleEdit.setText("建议标题" + uid);
		screen.introduceEdit.setText("希望增加搜索");
		screen.commitButton.performClick();
		waitFor("thanks", () -> "谢谢反馈,提交完成！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", screen.titleEdit.getText().toString());
		assertEquals("", screen.introduceEdit.getText().toString());
		// backend("state") exposes the feedback the server received; the last entry is this
		// submission.
		JSONArray feedback = new JSONObject(backend("state", "")).getJSONArray("feedback");
		JSONObject sent = feedback.getJSONObject(feedback.length() - 1);
		assertEquals(uid, sent.getString("uid"));
		assertEquals("建议标题" + uid, sent.getString("title"));
		assertEquals("希望增加搜索", sent.getString("content"));
	}

	@Test
	public void profileSubmitLeavesOutEmptyFieldsAndAnUnchangedAvatar() throws Exception {
		// Empty name and city, so the submit has empty fields to leave out.
		String uid = signInWithRow("", "");
		JSONObject before = new JSONObject(api("user/getuserinfo", "uid=" + uid)).getJSONObject("data");
		PersonHeadDeta head = Robolectric.buildActivity(PersonHeadDeta.class).setup().get();
		assertEquals("男", head.sexView.getText().toString());
		head.commitView.performClick();
		waitFor("upload", head::isFinishing);
		JSONObject after = new JSONObject(api("user/getuserinfo", "uid=" + uid)).getJSONObject("data");
		for (String key : new String[] { "name", "city", "signnote", "photo" }) {
			// Fields that are empty and an avatar that was not changed are not sent, so the server
			// keeps its earlier values.
			assertEquals(before.getString(key), after.getString(key));
		}
		assertEquals(1, before.getInt("sex"));
		// Sex is still sent: it reads 1 before the submit and 0 after it.
		assertEquals(0, after.getInt("sex"));
		PersonInfo row = new PersonDao(RuntimeEnvironment.getApplication()).findPerson(UserSession.getPhone(head));
		assertEquals("", row.getName());
		assertEquals("", row.getPhotoName());
	}

	@Test
	public void refusedProfileSubmitClosesItsLoadingPopupForARetry() throws Exception {
		signInWithRow("", "");
		// A uid of -1 makes the server refuse the change with "请先登录".
		UserSession.setUid(RuntimeEnvironment.getApplication(), "-1");
		PersonHeadDeta head = Robolectric.buildActivity(PersonHeadDeta.class).setup().get();
		head.commitView.performClick();
		assertTrue(head.loadingDialog.isShowing());
		waitFor("the refusal", () -> "修改信息失败:请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// On the refusal the loading popup closes and the screen stays open so the user can submit
		// again.
		assertFalse(head.loadingDialog.isShowing());
		assertFalse(head.isFinishing());
	}

	@Test
	public void helpSearchLeavesTheTextForAnEmptyKeywordAndMarksMatchesAtTheStartTheEndAndSideBySide() throws Exception {
		signInWithRow("搜索", "北京");
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		waitFor("help", () -> help.contentView.getText().length() > 0);
		String loaded = help.contentView.getText().toString();
		help.searchIcon.performClick();
		// An empty keyword leaves the loaded text as it was.
		assertEquals(loaded, help.contentView.getText().toString());

		// searchText is the text the search scans, so it is set along with the shown text.
		help.contentView.setText(help.searchText = "换物换物，再换物");
		help.searchInput.setText("换物");
		help.searchIcon.performClick();
		Spanned shown = (Spanned) help.contentView.getText();
		ForegroundColorSpan[] marks = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
		// In "换物换物，再换物" the keyword starts at 0 and 2, side by side, and at 6, where it runs to
		// the end of the 8-character text.
		int[] at = { 0, 2, 6 };
		assertEquals(at.length, marks.length);
		for (int i = 0; i < at.length; i++) {
			assertEquals(at[i], shown.getSpanStart(marks[i]));
		}
	}
}
