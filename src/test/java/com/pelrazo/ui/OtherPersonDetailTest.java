/*
 * Checks the screen that shows another user's profile and products against the test backend. The
 * first test seeds seven products, pages through them, opens one and toggles the block switch. It
 * proves each toggle by whether the backend then accepts a mail from that user. The second test
 * feeds albums straight to the adapter, with their pictures placed in BitmapCache beforehand. It
 * checks how many photo slots a row fills and that a reused row drops the pictures of the previous
 * album.
 */
package com.pelrazo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.pelrazo.BackendTestBase;
import com.pelrazo.model.Album;
import com.pelrazo.utils.BitmapCache;
import com.solrolin.swap.R;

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
			products[i] = String.valueOf(addProduct(other, 5, "goods" + i));
		}

		OtherPersonDetail page = open(other);
		// Six products fit the first page; the seventh arrives only after the scroll below.
		waitFor("first page", () -> page.otherProductAdapter.getCount() == 6);
		assertEquals("ID:主人", page.tvID.getText().toString());
		assertEquals("上海", page.tvAddress.getText().toString());
		assertEquals("hi", page.tvInfo.getText().toString());
		// The block switch is visible when viewing someone else; the last check shows it gone on
		// one's own page.
		assertEquals(View.VISIBLE, page.ivShield.getVisibility());
		waitFor("avatar", () -> page.ivHeaderIcon.getBackground() != null);
		// Selecting row 5 and sending SCROLL_STATE_IDLE to the scroll listener mimics reaching the
		// end of the list, which loads the next page.
		page.listView.setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(page.listView).getOnScrollListener().onScrollStateChanged(page.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("second page", () -> page.otherProductAdapter.getCount() == 7);

		page.otherProductAdapter.getView(0, null, page.listView).findViewById(R.id.feilei_layout).performClick();
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(Normal_FenLei_Detail.class.getName(), detail.getComponent().getClassName());
		// Rows run newest first, so row 0 is the last product added.
		assertEquals(Long.parseLong(products[6]), detail.getLongExtra("nid", 0));
		assertEquals(other, detail.getStringExtra("nuid"));

		page.ivShield.performClick();
		waitFor("blocked", () -> "该用户已被屏蔽！".equals(ShadowToast.getTextOfLatestToast()));
		// A flag of 0 from sendmail shows that the backend now refuses mail from the blocked user
		// to me; after unblocking it answers 1.
		assertTrue(api("mail/sendmail", "uid=" + other + "&ouid=" + me + "&content=x").contains("\"flag\":0"));
		OtherPersonDetail again = open(other);
		waitFor("page again", () -> again.otherProductAdapter.getCount() == 6);
		// A page opened afresh reads the block state back, so unblocked starts false and the next
		// tap lifts the block.
		assertFalse(again.unblocked);
		again.ivShield.performClick();
		waitFor("unblocked", () -> "已解除对该用户的屏蔽！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(api("mail/sendmail", "uid=" + other + "&ouid=" + me + "&content=x").contains("\"flag\":1"));

		assertEquals(View.GONE, open(me).ivShield.getVisibility());
	}

	@Test
	public void aRowShowsAtMostThreePhotosAndAReusedRowNoneOfTheLastAlbums() throws Exception {
		signIn(RuntimeEnvironment.getApplication(), "访客", "北京");
		OtherPersonDetail page = open(register(newPhone(), "abc123", "相册", "上海"));
		ArrayList<Album> albums = new ArrayList<>();
		// The first album has four photos, one more than the three slots in a row.
		albums.add(new Album(1, photos("a", "b", "c", "d"), "四张"));
		albums.add(new Album(2, photos("e"), "一张"));
		page.otherProductAdapter.setItems(albums);
		View row = page.otherProductAdapter.getView(0, null, page.listView);
		for (int slot : new int[] { R.id.product1, R.id.product2, R.id.product3 }) {
			assertNotNull(shown(row, slot));
		}
		// Passing the old row as convertView must return that same view, now filled from the
		// one-photo album, with the second and third slots cleared.
		assertSame(row, page.otherProductAdapter.getView(1, row, page.listView));
		assertNotNull(shown(row, R.id.product1));
		assertNull(shown(row, R.id.product2));
		assertNull(shown(row, R.id.product3));
	}

	/**
	 * Returns the bitmap in a row's photo slot, or null when the slot holds no drawable.
	 */
	private static Bitmap shown(View row, int slot) {
		Drawable picture = ((ImageView) row.findViewById(slot)).getDrawable();
		return picture == null ? null : ((BitmapDrawable) picture).getBitmap();
	}

	/** Photo URLs whose pictures are already in memory, so a row shows them at once. */
	private static ArrayList<String> photos(String... names) {
		ArrayList<String> urls = new ArrayList<>();
		for (String name : names) {
			urls.add("http://server.example/album/" + name + ".jpg");
			BitmapCache.getInstance().putBitmap(urls.get(urls.size() - 1), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		}
		return urls;
	}

	private static OtherPersonDetail open(String uid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPersonDetail.class).putExtra("uid", uid);
		OtherPersonDetail page = Robolectric.buildActivity(OtherPersonDetail.class, intent).setup().get();
		// 100 ms of looper time lets the requests fired during setup start; callers still wait for
		// their results.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return page;
	}
}
