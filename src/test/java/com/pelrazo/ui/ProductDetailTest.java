/*
 * Drives the product detail screen with Robolectric against the backend reached through the
 * BackendTestBase helpers. Before each test an owner publishes one product and a separate viewer
 * signs in. Each test opens the detail screen for that product and checks what it shows, what it
 * sends and how it reacts to touches. The two open helpers build the activity from an intent
 * carrying the product id and the owner's uid, and return only once a picture has been counted, so
 * every check runs after the first load. The comment, product and comments helpers call the API
 * directly to seed state or read it back, and all of them read the shared pid field, which one
 * test replaces to switch products.
 */
package com.pelrazo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrazo.BackendTestBase;
import com.pelrazo.callback.ShareContentCustomizer;
import com.pelrazo.myview.SFClipZoomImageView;
import com.pelrazo.myview.SuoFangImageLayout;
import com.pelrazo.utils.AppUtils;
import com.solrolin.swap.R;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The product detail screen (Normal_FenLei_Detail) against the stand-in server: a viewer looks at the owner's product. */
public class ProductDetailTest extends BackendTestBase {

	/**
	 * Set fresh before each test: owner is the publisher's uid, pid the product id as text and me
	 * the signed-in viewer's uid; open, comment and product all read pid.
	 */
	String owner, pid, me;

	@Before
	public void publishAndSignIn() throws Exception {
		// The app's picture folders must exist before the screen caches downloaded pictures; the
		// share test reads the cached file back from the big-picture folder.
		AppUtils.createAppDirs(RuntimeEnvironment.getApplication());
		owner = register(newPhone(), "abc123", "阿花", "上海");
		// The id is kept as a String because the API helpers splice it into request text; open
		// parses it back to a long for the "nid" extra.
		pid = String.valueOf(addProduct(owner, 3, "旧书一本换绘本"));
		// Signing in after publishing makes the viewer, not the owner, the session's user, which
		// is why the detail screen treats the product as someone else's and sent comments carry me
		// as pluid.
		me = signIn(RuntimeEnvironment.getApplication(), "小明", "北京");
	}

	@Test
	public void aCategoryRowOpensTheDetailWithOwnerPicturesAndCommentCount() throws Exception {
		// Seeding exactly one comment before opening lets the count line and the discussion list
		// be checked at one row each.
		comment(owner, 0, "还在吗");
		Normal_FenLei list = Robolectric.buildActivity(Normal_FenLei.class, new Intent().putExtra("type", 3)).setup().get();
		// The list is opened with type 3, the category the product was added under, so the product
		// can appear among its rows.
		settle("the category rows", () -> list.items.size() > 0);
		// A fresh row is built for position 0, and the click goes to its feilei_layout child,
		// which is the view whose click starts the detail activity read on the next line.
		list.adapter.getView(0, null, list.listView).findViewById(R.id.feilei_layout).performClick();
		// The intent the list started is used unchanged, so the extras checked here are the ones
		// the list itself supplies, not ones built by the open(String) helper.
		Normal_FenLei_Detail detail = open(shadowOf(list).getNextStartedActivity());

		assertEquals("阿花", detail.tvName.getText().toString());
		assertEquals("御宅门", detail.title.getText().toString());
		assertEquals("旧书一本换绘本", detail.tvProductIntroduce.getText().toString());
		assertTrue(detail.tvTime.getText().length() > 0);
		settle("the owner's avatar", () -> detail.iconView.getBackground() != null);
		assertNotNull(((ImageView) detail.mgPictures.getImageViews().get(0)).getDrawable());
		// The indicator row holds one child, one for each of the product's pictures, and the
		// product has a single picture.
		assertEquals(1, detail.llGallyPoint.getChildCount());
		assertEquals("共有1条评论", detail.commentCountView.getText().toString());
		assertEquals(View.VISIBLE, detail.commentCountView.getVisibility());
		assertEquals(1, detail.llDiscuss.getChildCount());

		// On someone else's product a tap on the avatar opens that person's profile with the
		// owner's uid; on one's own product, at the end of the collect test, nothing starts.
		detail.iconView.performClick();
		Intent profile = shadowOf(detail).getNextStartedActivity();
		assertEquals(OtherPersonDetail.class.getName(), profile.getComponent().getClassName());
		assertEquals(owner, profile.getStringExtra("uid"));
	}

	@Test
	public void aPictureOpensTheZoomPopupWhereADoubleTapZoomsAndATapCloses() throws Exception {
		Normal_FenLei_Detail detail = open(owner);
		((View) detail.mgPictures.getImageViews().get(0)).performClick();
		assertTrue(detail.popupwindow.isShowing());
		SuoFangImageLayout layout = detail.popupwindow.getContentView().findViewById(R.id.photo);
		SFClipZoomImageView image = layout.getSFImage();
		assertNotNull(image.getDrawable());
		// Running the main looper for 100 ms lets the zoom view finish fitting the picture before
		// its base scale is read.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// fitted is the scale after the first fit, and a double tap must double it exactly: for
		// example 0.8 becomes 1.6, within 0.001.
		float fitted = image.getScale();

		long time = SystemClock.uptimeMillis();
		// Two taps 100 ms apart at the same point form a double tap; the popup must still be
		// showing afterwards, so the first tap alone does not count as the closing tap.
		tap(image, time);
		tap(image, time + 100);
		settle("the zoom", () -> Math.abs(image.getScale() - 2 * fitted) < 0.001);
		assertTrue(detail.popupwindow.isShowing());

		// a drag begun away from the taps moves the picture only as far as the finger
		float[] before = new float[9], after = new float[9];
		image.getImageMatrix().getValues(before);
		time = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 150, 150, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 120, 150, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 120, 150, 0));
		image.getImageMatrix().getValues(after);
		// Only the x translation is compared because the drag is purely horizontal, from x 150 to
		// 120, so the picture must move left by exactly 30 pixels.
		assertEquals(before[Matrix.MTRANS_X] - 30, after[Matrix.MTRANS_X], 0.001);

		// A lone tap with no second tap after it closes the popup; the close is awaited through
		// settle rather than asserted at once.
		tap(image, SystemClock.uptimeMillis());
		settle("the popup to close", () -> !detail.popupwindow.isShowing());
	}

	@Test
	public void aCommentGoesOutAndShowsAtTheTopButAnEmptyOneIsNotSent() throws Exception {
		comment(owner, 0, "还在吗");
		Normal_FenLei_Detail detail = open(owner);
		// An empty field only raises a toast; the server count of two read later shows that
		// nothing was posted by this click.
		detail.tvSend.performClick();
		assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());

		detail.edDiscuss.setText("想换这本");
		detail.tvSend.performClick();
		settle("the comment", () -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Two comments on the server: the one seeded before opening plus the one typed here.
		assertEquals(2, comments().length());
		JSONObject sent = comments().getJSONObject(1);
		assertEquals("想换这本", sent.getString("plcontent"));
		assertEquals(me, sent.getString("pluid"));
		// cid 0 marks a top-level comment, the same value the comment helper uses for non-replies.
		assertEquals("0", sent.getString("cid"));
		assertEquals(2, detail.llDiscuss.getChildCount());
		// The newest comment appears at row 0, and the viewer's own comment is labelled with the
		// "me" prefix instead of a name.
		assertEquals("我：想换这本", text(detail, 0));
		assertEquals("", detail.edDiscuss.getText().toString());
	}

	@Test
	public void aTapOnAnothersCommentRepliesToItUntilTheKeyboardHides() throws Exception {
		int asked = comment(owner, 0, "还在吗");
		Normal_FenLei_Detail detail = open(owner);
		View asking = detail.llDiscuss.getChildAt(0).findViewById(R.id.content);
		asking.performClick();
		// A tap on someone else's comment must not open the delete confirmation that a tap on
		// one's own comment opens.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The reply target is filled in after the click returns, so the test waits for cid to
		// become non-zero.
		settle("the reply target", () -> detail.cid != 0);
		assertEquals(asked, detail.cid);
		assertEquals(owner, detail.peopleName);
		assertEquals("回复阿花:", detail.edDiscuss.getHint().toString());
		int height = detail.mvLayoutRoot.getMeasuredHeight();
		// Measuring the root at half its height imitates the keyboard showing, and the reply
		// target must survive that.
		measureRoot(detail, height / 2);
		assertEquals(asked, detail.cid);
		// Measuring back at full height imitates the keyboard hiding, which resets cid to 0 and
		// clears peopleName and the hint.
		measureRoot(detail, height);
		assertEquals(0, detail.cid);
		assertEquals("", detail.peopleName);
		assertEquals("", detail.edDiscuss.getHint().toString());

		asking.performClick();
		settle("the reply target again", () -> detail.cid != 0);
		detail.edDiscuss.setText("在的");
		detail.tvSend.performClick();
		settle("the reply", () -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The server lists comments oldest first, so index 1 is the reply, while on screen row 0
		// is the newest.
		JSONObject reply = comments().getJSONObject(1);
		// A reply carries the answered comment's id as cid and that comment author's uid as
		// hftouid.
		assertEquals(asked + "", reply.getString("cid"));
		assertEquals(owner, reply.getString("hftouid"));
		assertEquals("我回复阿花：在的", text(detail, 0));
	}

	@Test
	public void aTapOnOnesOwnCommentDeletesItAfterConfirming() throws Exception {
		int mine = comment(me, 0, "我先占个座");
		// The product is the owner's, but the comment is the viewer's, so the tap below offers
		// deletion rather than a reply.
		Normal_FenLei_Detail detail = open(owner);
		assertEquals("我：我先占个座", text(detail, 0));
		detail.llDiscuss.getChildAt(0).findViewById(R.id.content).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除该条评论吗？", shadowOf(confirm).getMessage().toString());

		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle("the deletion", () -> "删除评论成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, detail.llDiscuss.getChildCount());
		// The deleted id must also leave commentData, the screen's record of which comment ids it
		// already shows.
		assertFalse(detail.commentData.contains(mine));
		assertEquals(0, comments().length());
	}

	@Test
	public void aSwipeUpAtTheBottomAddsOnlyTheCommentsNotShown() throws Exception {
		int first = comment(owner, 0, "第一条");
		Normal_FenLei_Detail detail = open(owner);
		// Sending one comment through the screen puts two rows on it before the third comment is
		// added on the server, behind the screen's back.
		detail.edDiscuss.setText("第二条");
		detail.tvSend.performClick();
		settle("my comment", () -> detail.llDiscuss.getChildCount() == 2);
		// This reply to the first comment is posted straight to the API, so the screen can only
		// learn of it by loading again.
		int third = comment(owner, first, "第三条");

		// Scrolling far past the end leaves the scroll view clamped at its bottom, where the
		// upward swipe below is made.
		detail.svLayoutRoot.scrollTo(0, 100000);
		// the swipe starts on the product's intro, where no child takes the touch
		int y = detail.llPhotoIntroduce.getTop() - detail.svLayoutRoot.getScrollY() + 10;
		long time = SystemClock.uptimeMillis();
		// y turns the intro's top from content into screen coordinates by subtracting the scroll
		// offset, then adds 10 to land inside it; the move then goes 100 pixels up, for example
		// from 410 to 310.
		detail.svLayoutRoot.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, y, 0));
		detail.svLayoutRoot.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, y - 100, 0));
		detail.svLayoutRoot.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100, y - 100, 0));
		// Three rows means only the missing reply was added, and the two rows already shown were
		// not added again.
		settle("the new comment", () -> detail.llDiscuss.getChildCount() == 3);
		assertEquals("共有3条评论", detail.commentCountView.getText().toString());
		// Newest first: the owner's reply uses the reply label, then the viewer's comment, then
		// the owner's first comment.
		assertEquals("阿花回复：第三条", text(detail, 0));
		assertEquals("我：第二条", text(detail, 1));
		assertEquals("阿花：第一条", text(detail, 2));
		assertTrue(detail.commentData.contains(third));
	}

	@Test
	public void collectMarksTheProductOnceAndIsGoneOnOnesOwnProduct() throws Exception {
		Normal_FenLei_Detail detail = open(owner);
		assertEquals(View.VISIBLE, detail.zanLayout.getVisibility());
		detail.zanLayout.performClick();
		settle("the collect", () -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已收藏", detail.tvZan.getText().toString());
		// Collecting recolours the label with the title_orgen colour and swaps the icon to the
		// zanorgen drawable.
		assertEquals(detail.getResources().getColor(R.color.title_orgen), detail.tvZan.getCurrentTextColor());
		assertEquals(R.drawable.zanorgen, shadowOf(detail.ivZan.getBackground()).getCreatedFromResId());
		// The product is read back as the viewer, so iscollect reports the viewer's collection.
		assertEquals(1, product().getInt("iscollect"));

		detail.zanLayout.performClick();
		// The real-time pause gives any request sent by the second click time to finish before the
		// looper is drained and the server is asked again.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(1, product().getInt("iscollect"));
		// A newly opened screen still shows the product as collected, so the second click did not
		// undo the collection.
		assertEquals("已收藏", open(owner).tvZan.getText().toString());

		// Replacing pid points every helper at a product owned by the viewer, so open(me) shows
		// one's own product.
		pid = String.valueOf(addProduct(me, 3, "我的旧台灯"));
		Normal_FenLei_Detail own = open(me);
		assertEquals(View.GONE, own.zanLayout.getVisibility());
		own.iconView.performClick();
		// On one's own product the avatar tap starts no activity, unlike the profile opened on
		// someone else's product.
		assertNull(shadowOf(own).getNextStartedActivity());
	}

	@Test
	public void shareOffersThePlatformsForACachedPictureOrSaysItIsMissing() throws Exception {
		Normal_FenLei_Detail detail = open(owner);
		// The screen caches its first picture in the big-picture folder, under a name taken from
		// the picture's URL; sharing needs that file to exist.
		File picture = new File(AppUtils.getBigPicDir() + AppUtils.getFileNameFromUrl(detail.pathS.get(0).getName()));
		assertTrue(picture.exists());
		detail.rlShare.performClick();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The share dialog offers seven platforms, and item 4 is QQ.
		assertEquals(7, dialog.getItems().length);
		assertEquals("QQ", dialog.getItems()[4].toString());
		dialog.clickOnItem(4);

		// The choice in the dialog is not followed further; the test runs ShareContentCustomizer
		// on a QQ platform itself and captures what the listener receives on completion.
		HashMap<String, Object> shared = new HashMap<String, Object>();
		Platform qq = new Platform("QQ");
		Platform.ShareParams params = new Platform.ShareParams();
		new ShareContentCustomizer(picture.getPath()).onShare(qq, params);
		qq.setPlatformActionListener(new PlatformActionListener() {
			public void onComplete(Platform platform, int action, HashMap<String, Object> values) {
				shared.putAll(values);
			}

			public void onError(Platform platform, int action, Throwable error) {
			}

			public void onCancel(Platform platform, int action) {
			}
		});
		qq.share(params);
		assertEquals("趣味换物，快乐交友", shared.get("text"));
		assertEquals(picture.getPath(), shared.get("imagePath"));

		// Once the cached picture is gone, the share button shows the missing-picture toast
		// instead of the platform dialog.
		assertTrue(picture.delete());
		detail.rlShare.performClick();
		assertEquals("物品图片不存在，无法分享！", ShadowToast.getTextOfLatestToast());
	}

	private Normal_FenLei_Detail open(String nuid) throws Exception {
		// nuid is the product owner's uid; whether it equals the session's uid decides the
		// own-product behaviour seen in the collect test.
		return open(new Intent().putExtra("nid", Long.parseLong(pid)).putExtra("nuid", nuid));
	}

	private static Normal_FenLei_Detail open(Intent intent) throws Exception {
		// setup runs the activity through create, start and resume; the product then arrives
		// later, so the helper waits for available_picture_count to turn positive before returning
		// the screen.
		Normal_FenLei_Detail detail = Robolectric.buildActivity(Normal_FenLei_Detail.class, intent).setup().get();
		settle("the product's picture", () -> detail.available_picture_count > 0);
		return detail;
	}

	/** Posts a comment (cid 0) or a reply (cid = the comment answered) as uid; returns its id. */
	private int comment(String uid, int cid, String content) throws Exception {
		// The content is URL-encoded because it is non-ASCII text spliced into the request; the
		// new comment's id is read from the JSON answer.
		return new JSONObject(api("Product/setcomment", "uid=" + uid + "&pid=" + pid + "&cid=" + cid + "&content="
				+ URLEncoder.encode(content, "UTF-8"))).getInt("id");
	}

	private JSONObject product() throws Exception {
		// The product is read with uid=me, so fields such as iscollect are those seen by the
		// viewer.
		return new JSONObject(api("Product/getproduct", "uid=" + me + "&pid=" + pid)).getJSONObject("data");
	}

	private JSONArray comments() throws Exception {
		return product().getJSONArray("pllist");
	}

	private static String text(Normal_FenLei_Detail detail, int row) {
		// Reads the text shown in a discussion row's content view; row 0 is the newest comment.
		return ((TextView) detail.llDiscuss.getChildAt(row).findViewById(R.id.content)).getText().toString();
	}

	/** Measures the screen's root at the given height, as the window does when the keyboard shows (lower) or hides. */
	private static void measureRoot(Normal_FenLei_Detail detail, int height) {
		// forceLayout makes the root measure again instead of reusing its last result for the same
		// specs; the width is fixed at 320 so that only the height changes.
		detail.mvLayoutRoot.forceLayout();
		detail.mvLayoutRoot.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	private static void tap(View view, long time) {
		// A tap is a down and an up at (50, 50), 10 ms apart.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 50, 50, 0));
	}
}
