/*
 * Parses one page of activities for MyActivity into ActivityItem objects appended to
 * activity.items, then notifies the adapter. The loading popup is hidden and the page counter
 * raised before parsing, so both happen even for a malformed reply.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.model.ActivityItem;

class MyListCallback implements ResultCallback {

	final MyActivity activity;

	MyListCallback(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.loadingView.hidePopup();
		activity.page++;
		try {
			JSONObject reply = new JSONObject(result);
			// 数据集合data的名称
			JSONArray arr = reply.getJSONArray("data");
			for (int i = 0; i < arr.length(); i++) {
				// Every field is required. A missing key throws and ends the loop, and rows read
				// before it stay in items.
				JSONObject row = arr.getJSONObject(i);
				// id
				long id = row.getLong("id");
				// 图片
				String pictureUrl = row.getString("icon");
				// 标题
				String title = row.getString("title");
				// 活动开始时间
				String stime = row.getString("stime");
				// 活动截止时间
				String etime = row.getString("etime");
				// 是否报名（0：未报名；1：已报名）
				int isJoin = row.getInt("isjoin");
				// 申请起始时间
				String sappltime = row.getString("sapplytime");
				// 申请截止时间
				String eappltime = row.getString("eapplytime");
				// 把所得到的数据用ActivityItem封装
				ActivityItem item = new ActivityItem(id, pictureUrl, title, stime, etime, isJoin, sappltime, eappltime);
				// 添加到集合中
				activity.items.add(item);

			}
			// Runs only after the whole array is read. If a row fails, rows already added sit in
			// items, but the adapter is not told.
			activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String message) {
		activity.loadingView.hidePopup();
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
