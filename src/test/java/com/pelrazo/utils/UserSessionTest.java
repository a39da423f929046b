/*
 * Checks that UserSession keeps the uid and phone signed in the "phone_info" preferences. A value
 * that was never set, was altered, or was written without its signed prefix reads back as an empty
 * string.
 */
package com.pelrazo.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrazo.BackendTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserSessionTest extends BackendTestBase {

	@Test
	public void signedValuesReadBackAndUnsetOrTamperedOnesReadAsEmpty() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("", UserSession.getUid(context));
		UserSession.setUid(context, "42");
		UserSession.setPhone(context, "13800000001");
		assertEquals("42", UserSession.getUid(context));
		assertEquals("13800000001", UserSession.getPhone(context));

		SharedPreferences store = context.getSharedPreferences("phone_info", Context.MODE_PRIVATE);
		String signed = store.getString("uid", "");
		// Keeps the stored text up to its first ';' and swaps what follows, 42 for 43.
		store.edit().putString("uid", signed.substring(0, signed.indexOf(';') + 1) + "43").commit();
		assertEquals("", UserSession.getUid(context));
		store.edit().putString("phone", "13800000002").commit();
		assertEquals("", UserSession.getPhone(context));
	}
}
