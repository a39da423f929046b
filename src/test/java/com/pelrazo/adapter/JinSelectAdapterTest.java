/*
 * Builds four ActivityItems whose dates lead to different statuses, then checks JinSelectAdapter
 * rows. The checks cover the label text and colour, the hidden delete button, and which screen a
 * row click opens with which extras. The expected labels come from AppUtils.getActivityStatus and
 * the isJoin flag.
 */
package com.pelrazo.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrazo.BackendTestBase;
import com.pelrazo.model.ActivityItem;
import com.pelrazo.ui.Activity_Show;
import com.pelrazo.ui.JinSelectActivity_Detail;
import com.solrolin.swap.R;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class JinSelectAdapterTest extends BackendTestBase {

	@Test
	public void rowsShowTheStatusFromTheDatesAndOpenTheDetailOrThePhotos() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<Object> items = new ArrayList<>();
		// Sign-up ended in 2000 but the activity is in 2099, which the assertions below expect to
		// read 报名结束 in grey.
		items.add(new ActivityItem(1, "http://x/1.png", "closed", "2099-02-01", "2099-03-01", 0, "2000-01-01", "2000-02-01"));
		// Sign-up doesn't begin until 2098, so the detail screen is handed 活动筹备.
		items.add(new ActivityItem(2, "http://x/2.png", "coming", "2099-02-01", "2099-03-01", 0, "2098-01-01", "2099-01-01"));
		// The activity and its sign-up both lie in 2000, and isJoin is 1. The row therefore says
		// 已报名, yet a click opens the photo screen rather than the detail.
		items.add(new ActivityItem(3, "http://x/3.png", "ended", "2000-02-01", "2000-03-01", 1, "2000-01-01", "2000-01-31"));
		// Sign-up runs from 2000 to 2099, spanning today, so the stored status is 报名中. Meanwhile
		// isJoin 1 makes the row and the detail say 已报名.
		items.add(new ActivityItem(4, "http://x/4.png", "open", "2099-02-01", "2099-03-01", 1, "2000-01-01", "2099-01-01"));
		ListView list = new ListView(activity);
		JinSelectAdapter adapter = new JinSelectAdapter(activity, items, 3, list, "");

		View closed = adapter.getView(0, null, list);
		TextView label = (TextView) closed.findViewById(R.id.status);
		assertEquals("报名结束", label.getText().toString());
		assertEquals(Color.GRAY, label.getCurrentTextColor());
		assertEquals(View.GONE, closed.findViewById(R.id.delete).getVisibility());
		closed.findViewById(R.id.jinsele_activity).performClick();
		// getNextStartedActivity pops the started intents in order, so each click below is checked
		// against its own intent.
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(JinSelectActivity_Detail.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getLongExtra("aid", 0));
		assertEquals("所有活动", detail.getStringExtra("title"));
		assertEquals("报名结束", detail.getStringExtra("status"));

		adapter.getView(1, null, list).findViewById(R.id.jinsele_activity).performClick();
		assertEquals("活动筹备", shadowOf(activity).getNextStartedActivity().getStringExtra("status"));

		// an ended activity opens its photos even when the user signed up for it
		View ended = adapter.getView(2, null, list);
		assertEquals("已报名", ((TextView) ended.findViewById(R.id.status)).getText().toString());
		ended.findViewById(R.id.jinsele_activity).performClick();
		Intent show = shadowOf(activity).getNextStartedActivity();
		assertEquals(Activity_Show.class.getName(), show.getComponent().getClassName());
		assertEquals(3, show.getLongExtra("aid", 0));
		assertEquals("ended", show.getStringExtra("activitytitle"));

		// the item keeps its status from the dates; only the row and the detail say it is signed
		assertEquals("报名中", ((ActivityItem) items.get(3)).getStatus());
		// Row 2's view is handed back as the recycled view. The adapter must rebind it to item 4
		// rather than keep the ended item's click target, or the photo screen would open again.
		adapter.getView(3, ended, list).findViewById(R.id.jinsele_activity).performClick();
		assertEquals("已报名", shadowOf(activity).getNextStartedActivity().getStringExtra("status"));
	}
}
