/*
 * Turns a list response into ActivityItem rows for the select screen, appends them to the shared
 * items list and refreshes the adapter. The loading dialog is dismissed on every outcome.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.model.ActivityItem;

import org.json.JSONArray;
import org.json.JSONObject;

class JinSelectResponseCallback implements ResultCallback {
	final JinSelectActivity activity;

	JinSelectResponseCallback(JinSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		// page advances before parsing, so the next load asks for the following page even when
		// this response fails to parse.
		activity.page++;
		JSONArray jsonArray;
		try {
			activity.loadingDialog.dismiss();
			jsonArray = new JSONObject(response).getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject row = jsonArray.getJSONObject(i);
				long id = row.getLong("id");
				String icon = row.getString("icon");
				String title = row.getString("title");
				String stime = row.getString("stime");
				String etime = row.getString("etime");
				String sApplyTime = row.getString("sapplytime");
				String eApplyTime = row.getString("eapplytime");
				int status = row.getInt("isjoin");

				ActivityItem item = new ActivityItem(id, icon, title, stime,
						etime, status, sApplyTime, eApplyTime);
				activity.items.add(item);
			}

			activity.listAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			// A missing field or bad JSON lands here. Rows added before the failing one stay in
			// items, but the adapter is not notified of them.
			activity.loadingDialog.dismiss();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String message) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
