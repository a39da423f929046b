/*
 * Checks the start screen Index: its three buttons are shown. button1 posts notification id 1,
 * whose content intent opens Loading, qqload starts Loading and finishes Index, and wxload starts
 * Register. A fresh Index is built for the wxload case because the first one is already finishing.
 */
package com.pelrazo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.pelrazo.BackendTestBase;
import com.solrolin.swap.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IndexTest extends BackendTestBase {

	@Test
	public void startsWithThreeButtonsThatOpenLoginRegisterAndTheNotification() {
		Index index = Robolectric.buildActivity(Index.class).setup().get();
		View login = index.findViewById(R.id.qqload);
		View register = index.findViewById(R.id.wxload);
		View notify = index.findViewById(R.id.button1);
		assertTrue(login.isShown() && register.isShown() && notify.isShown());

		notify.performClick();
		NotificationManager manager = (NotificationManager) index.getSystemService(Context.NOTIFICATION_SERVICE);
		// The content intent is read back from the PendingIntent to see which screen the
		// notification opens.
		Notification notification = shadowOf(manager).getNotification(1);
		assertEquals(Loading.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		login.performClick();
		assertEquals(Loading.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		// Index finishes itself after starting Loading, so back cannot return to it.
		assertTrue(index.isFinishing());

		index = Robolectric.buildActivity(Index.class).setup().get();
		index.findViewById(R.id.wxload).performClick();
		assertEquals(Register.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
	}
}
