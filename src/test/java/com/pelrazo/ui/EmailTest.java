/*
 * Drives the Email mailbox screen. It is opened from home and shows one row per writer, newest
 * first, eight to a page, with the ninth row arriving when a scroll to the bottom is released. A
 * row opens the writer's profile or the conversation, and its delete icon removes it after
 * confirmation. The system-mail mark is refreshed on each resume. The setup has nine writers, each
 * sending one mail, and a product that the writers collect to produce system mail. mailList reads
 * the server's mail list so the checks can see read state and deletions.
 */
package com.pelrazo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.io.UncheckedIOException;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelrazo.BackendTestBase;
import com.pelrazo.myview.EmailItemView;
import com.solrolin.swap.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class EmailTest extends BackendTestBase {

	@Test
	public void listsOneRowPerWriterOpensDeletesPagesAndRefreshesTheSystemMark() throws Exception {
		String me = signIn(RuntimeEnvironment.getApplication(), "收信人", "北京");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.my_mail_layout).performClick();
		assertEquals(Email.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// When a writer collects this product, it produces system mail for the recipient, which
		// drives newMsgView.
		String product = new JSONObject(api("product/addproduct", "uid=" + me + "&title=旧书&note=换&sort=1")).get("id").toString();
		String[] writers = new String[9];
		for (int i = 0; i < writers.length; i++) {
			writers[i] = register(newPhone(), "abc123", "写信人" + i, "上海");
			// Writer 8 sends only "@05@", which its row shows as "[表情]"; writer 7's row shows
			// "@05@hello7" unchanged.
			api("mail/sendmail", "uid=" + writers[i] + "&ouid=" + me + "&content=" + (i == 8 ? "@05@" : "@05@hello" + i));
		}
		api("product/changecollect", "uid=" + writers[0] + "&pid=" + product);

		ActivityController<Email> controller = Robolectric.buildActivity(Email.class).setup();
		Email email = controller.get();
		// Eight rows, that is, the first page of the nine writers.
		waitFor("first page", () -> email.itemParent.getChildCount() == 8);
		// Rows come newest first: row 0 is writer 8 and row 1 is writer 7.
		EmailItemView face = (EmailItemView) email.itemParent.getChildAt(0), text = (EmailItemView) email.itemParent.getChildAt(1);
		assertEquals("写信人8", face.titleView.getText().toString());
		assertEquals("[表情]", face.contentView.getText().toString());
		assertEquals("@05@hello7", text.contentView.getText().toString());
		assertFalse(text.timeView.getText().toString().isEmpty());
		assertTrue(email.newMsgView.getBackground() != null);
		// Avatars load asynchronously, after the text has been filled in.
		waitFor("avatars", () -> text.photoView.getBackground() != null);

		text.photoView.performClick();
		Intent profile = shadowOf(email).getNextStartedActivity();
		assertEquals(OtherPersonDetail.class.getName(), profile.getComponent().getClassName());
		assertEquals(writers[7], profile.getStringExtra("uid"));
		text.itemLayout.performClick();
		Intent talk = shadowOf(email).getNextStartedActivity();
		assertEquals(NormalEmailContent.class.getName(), talk.getComponent().getClassName());
		assertEquals("写信人7", talk.getStringExtra("title"));
		assertEquals(writers[7], talk.getStringExtra("uid"));
		assertTrue(talk.hasExtra("bitmap"));
		// Opening the conversation marks the mail read on the server; (?s) lets the pattern span
		// lines, and [^}]* keeps the name and the state 0 inside one JSON object.
		waitFor("mail marked read", () -> mailList(me).matches("(?s).*\"name\":\"写信人7\"[^}]*\"state\":0}.*"));

		long now = SystemClock.uptimeMillis();
		// Scrolled to the bottom, then a move and a release are sent; the release at the bottom is
		// what loads the next page.
		email.scrollView.scrollTo(0, 100000);
		email.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 0, 0));
		email.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		waitFor("second page", () -> email.itemParent.getChildCount() == 9);

		face.deleteView.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Deleting writer 8's row leaves eight, and the server list no longer names writer 8.
		waitFor("row gone", () -> email.itemParent.getChildCount() == 8);
		assertEquals("删除该人留言成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(mailList(me).contains("写信人8"));

		email.systemEmailLayout.performClick();
		assertEquals(SysEmailContent.class.getName(), shadowOf(email).getNextStartedActivity().getComponent().getClassName());
		// Reading the system mail through the API marks it read, so the next resume hides the
		// mark.
		api("mail/getsysmail", "uid=" + me + "&nowpage=1&perpage=6");
		controller.pause().resume();
		waitFor("mark hidden", () -> email.newMsgView.getVisibility() == View.GONE);
		// A new collect produces unread system mail again, so the next resume shows the mark
		// again.
		api("product/changecollect", "uid=" + writers[1] + "&pid=" + product);
		controller.pause().resume();
		waitFor("mark back", () -> email.newMsgView.getVisibility() == View.VISIBLE);
	}

	/**
	 * IOException is wrapped in an unchecked exception so that the call can run inside waitFor
	 * conditions, which cannot throw checked exceptions.
	 */
	private static String mailList(String me) {
		try {
			return api("mail/maillist", "uid=" + me + "&nowpage=1&perpage=8");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
