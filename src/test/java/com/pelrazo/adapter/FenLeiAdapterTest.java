/*
 * Checks FenLeiAdapter rows under Robolectric. One test checks which positions show the ad layout
 * and which show the product when only ads numbered 1 and 3 exist. The other checks that an item
 * with four cached pictures fills each of its three picture slots.
 */
package com.pelrazo.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelrazo.BackendTestBase;
import com.pelrazo.model.FenLeiItem;
import com.pelrazo.model.Photo;
import com.pelrazo.utils.BitmapCache;
import com.solrolin.swap.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FenLeiAdapterTest extends BackendTestBase {

	@Test
	public void anAdSlotWithoutAnAdOrWithoutItsPictureShowsTheProduct() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListView listView = new ListView(activity);
		ArrayList<FenLeiItem> items = new ArrayList<>();
		for (int i = 0; i < 45; i++) {
			// Forty-five plain products, each with one empty image name, so every position from 0
			// to 44 has an item.
			items.add(new FenLeiItem("", "name", new ArrayList<>(Arrays.asList("")), "ctime", i, "1"));
		}
		// Only two ads, and only the first passes a third Photo argument; by the test's name, an
		// empty or unpictured ad slot must fall back to the product.
		ArrayList<FenLeiItem> ads = new ArrayList<>(Arrays.asList(new FenLeiItem(1, new Photo(100, "", "x")), new FenLeiItem(3, new Photo(101, ""))));
		FenLeiAdapter adapter = new FenLeiAdapter(listView, activity, items, ads, "", "2130837517");
		for (int position : new int[] { 15, 29, 44 }) {
			// Passing null as the recycled view asks the adapter for a fresh row, so nothing
			// carries over between the positions checked.
			View row = adapter.getView(position, null, listView);
			assertEquals(View.VISIBLE, row.findViewById(R.id.feilei_layout).getVisibility());
			assertEquals(View.GONE, row.findViewById(R.id.adt_layout).getVisibility());
		}
		// Position 14 does show the ad layout, which proves the checks above don't pass merely
		// because ads never appear.
		assertEquals(View.VISIBLE, adapter.getView(14, null, listView).findViewById(R.id.adt_layout).getVisibility());
	}

	@Test
	public void anItemWithFourImagesShowsTheFirstThree() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListView listView = new ListView(activity);
		ArrayList<String> images = new ArrayList<>();
		for (String name : new String[] { "a", "b", "c", "d" }) {
			images.add("http://server.example/four/" + name + ".jpg");
			// Each picture is put in the memory cache first, so the row can be given a bitmap
			// without any download.
			BitmapCache.getInstance().putBitmap(images.get(images.size() - 1), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		}
		ArrayList<FenLeiItem> items = new ArrayList<>(Arrays.asList(new FenLeiItem("", "name", images, "ctime", 1, "1")));
		View row = new FenLeiAdapter(listView, activity, items, new ArrayList<>(), "", "2130837517").getView(0, null, listView);
		// Only three slots exist; the fourth picture has none. An empty slot would have no
		// drawable and fail the cast or the null check.
		for (int slot : new int[] { R.id.product1, R.id.product2, R.id.product3 }) {
			assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(slot)).getDrawable()).getBitmap());
		}
	}
}
