/*
 * Opens the WeChat entry screen two ways. With "show" and an "extInfo" extra, the extra's text is
 * shown as a toast and no screen is started. With no extras, the app's Index screen is started.
 */
package com.solrolin.swap.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelrazo.BackendTestBase;
import com.pelrazo.ui.Index;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WXEntryActivityTest extends BackendTestBase {

	@Test
	public void showsTheExtraInfoOfAShownMessageAndOpensTheAppForAPlainOne() {
		Intent show = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra("show", true).putExtra("extInfo", "来自微信的换物");
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, show).setup().get();
		assertEquals("来自微信的换物", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(entry).getNextStartedActivity());

		entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		assertEquals(Index.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
	}
}
