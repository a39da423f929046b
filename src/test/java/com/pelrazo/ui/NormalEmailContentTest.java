/*
 * Drives the one-to-one mail screen with Robolectric against the test backend. Mails are posted
 * through api calls, then the activity opened on the other user is checked for which side each row
 * sits on, for face images and for the sending flow. users() must run before open(), because it
 * fills the me and other ids that the intent and the api parameters use. The second test checks
 * that each face grid cell inserts a code that buildFaceSpannable maps back to the same asset
 * bitmap.
 */
package com.pelrazo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.pelrazo.BackendTestBase;
import com.pelrazo.database.PersonDao;
import com.pelrazo.model.ListEntry;
import com.pelrazo.model.PersonInfo;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.UserSession;
import com.solrolin.swap.R;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NormalEmailContentTest extends BackendTestBase {

	private String me, other;

	/**
	 * Signs in as me, stores a PersonInfo whose uid is the session phone in the local PersonDao,
	 * then registers a second user; both ids feed the api calls and the intent of open().
	 */
	private void users() throws Exception {
		me = signIn(RuntimeEnvironment.getApplication(), "我", "北京");
		PersonInfo person = new PersonInfo();
		person.setUid(UserSession.getPhone(RuntimeEnvironment.getApplication()));
		new PersonDao(RuntimeEnvironment.getApplication()).insertPerson(person);
		other = register(newPhone(), "abc123", "对方", "上海");
	}

	/**
	 * Opens the conversation with other, passing the title that the title bar is expected to show;
	 * setup() runs the activity through to resume.
	 */
	private NormalEmailContent open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalEmailContent.class)
				.putExtra("uid", other).putExtra("title", "对方");
		return Robolectric.buildActivity(NormalEmailContent.class, intent).setup().get();
	}

	@Test
	public void showsBothSidesInOrderAndSendsTextAndFaces() throws Exception {
		users();
		api("mail/sendmail", "uid=" + other + "&ouid=" + me + "&content=hi@07@");
		api("mail/sendmail", "uid=" + me + "&ouid=" + other + "&content=hello");
		api("mail/sendmail", "uid=" + other + "&ouid=" + me + "&content=bye");
		NormalEmailContent talk = open(), screen = talk;
		// Two of the three mails are received and one is sent, so the screen is expected to list
		// all three in send order.
		waitFor("conversation", () -> screen.adapter.getCount() == 3);
		assertEquals("对方", talk.titleView.getText().toString());
		String[] texts = { "hi@07@", "hello", "bye" };
		for (int i = 0; i < 3; i++) {
			View row = talk.adapter.getView(i, null, talk.listView);
			// Row 1 is the mail me sent, so its text sits in the right bubble, and the right
			// layout is shown only for that row.
			TextView text = row.findViewById(i == 1 ? R.id.right_content_txt : R.id.left_content_txt);
			assertEquals(texts[i], text.getText().toString());
			assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.right_layout).getVisibility());
		}
		Spanned received = (Spanned) ((ListEntry) talk.adapter.getItem(0)).getLabel();
		// In the received "hi@07@" the ImageSpan starts right after "hi", at index 2.
		assertEquals(2, received.getSpanStart(received.getSpans(0, received.length(), ImageSpan.class)[0]));

		talk.sendButton.performClick();
		assertEquals("输入的内容不能为空！", ShadowToast.getTextOfLatestToast());

		talk.faceButton.performClick();
		assertEquals(View.VISIBLE, talk.scrollView.getVisibility());
		talk.inputEdit.append("ok");
		// Page 2 starts at face 21, so its first cell appends "@21@"; the click at position 20 on
		// page 3 then removes that whole trailing code, leaving "ok".
		talk.gridPage2.performItemClick(null, 0, 0);
		assertEquals("ok@21@", talk.inputEdit.getText().toString());
		talk.gridPage3.performItemClick(null, 20, 20);
		assertEquals("ok", talk.inputEdit.getText().toString());
		// Position 4 on page 1 is face 5, which is stored as "ok@05@", as the diallist check
		// shows.
		talk.gridPage1.performItemClick(null, 4, 4);
		TimeZone zone = TimeZone.getDefault();
		// Worked example: at 10 UTC the zone becomes GMT+5, from (39 - 10) % 24, and at 20 UTC it
		// becomes GMT+19, so local time is 15 either way; the default zone is restored once the
		// send has landed.
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (39 - utcHour) % 24 + ":00")); // sent at 15 o'clock
		talk.sendButton.performClick();
		waitFor("sent", () -> screen.adapter.getCount() == 4);
		TimeZone.setDefault(zone);
		// The hour, read from characters 11 and 12 of the row time, may be 16 if the clock turns
		// over during the send, hence compareTo rather than equality.
		assertTrue(((ListEntry) talk.adapter.getItem(3)).getTime().substring(11, 13).compareTo("15") >= 0);
		assertTrue(api("mail/diallist", "uid=" + me + "&ouid=" + other).contains("\"content\":\"ok@05@\""));
		// whoTalk 1 marks the row as sent by me; sending also clears the input and hides the face
		// panel.
		assertEquals(1, ((ListEntry) talk.adapter.getItem(3)).getWhoTalk());
		assertEquals("", talk.inputEdit.getText().toString());
		assertFalse(talk.scrollView.getVisibility() == View.VISIBLE);
	}

	@Test
	public void faceCodesMatchTheFacesBothWays() throws Exception {
		users();
		NormalEmailContent talk = open();
		// Each triple is grid page, cell position and face number: the pages hold faces 1 to 20,
		// 21 to 40 and 41 to 60, and the picks cover both ends of each page.
		int[][] picks = { { 1, 0, 1 }, { 1, 19, 20 }, { 2, 0, 21 }, { 2, 19, 40 }, { 3, 0, 41 }, { 3, 19, 60 } };
		for (int[] pick : picks) {
			talk.inputEdit.setText("");
			(pick[0] == 1 ? talk.gridPage1 : pick[0] == 2 ? talk.gridPage2 : talk.gridPage3).performItemClick(null, pick[1], pick[1]);
			String code = talk.formatFaceIndex(pick[2]);
			assertEquals("@" + code + "@", talk.inputEdit.getText().toString());
			// The span that the click puts at index 0 must draw the same asset bitmap that the
			// face code names.
			assertTrue(AppUtils.loadAssetBitmap(talk, code).sameAs(bitmapOf(talk.inputEdit.getText(), 0)));
		}
		Spanned shown = (Spanned) talk.buildFaceSpannable("a@41@b@60@");
		ImageSpan[] spans = shown.getSpans(0, shown.length(), ImageSpan.class);
		assertEquals(2, spans.length);
		// The first span covers "@41@", indexes 1 to 5, after the leading "a"; the second starts
		// at 6, after "b".
		assertEquals(1, shown.getSpanStart(spans[0]));
		assertEquals(5, shown.getSpanEnd(spans[0]));
		assertTrue(AppUtils.loadAssetBitmap(talk, "41").sameAs(bitmapOf(shown, 1)));
		assertTrue(AppUtils.loadAssetBitmap(talk, "60").sameAs(bitmapOf(shown, 6)));
	}

	/**
	 * Returns the bitmap of the first ImageSpan over the character at the given index; the spans
	 * are expected to hold BitmapDrawables.
	 */
	private static Bitmap bitmapOf(Spanned text, int at) {
		return ((BitmapDrawable) text.getSpans(at, at + 1, ImageSpan.class)[0].getDrawable()).getBitmap();
	}
}
