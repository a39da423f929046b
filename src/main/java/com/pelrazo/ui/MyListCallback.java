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
		// The page advances even when parsing fails later, so a bad page is skipped, not retried.
		activity.page++;
		try {
			JSONObject obj = new JSONObject(result);
			// 数据集合data的名称
			JSONArray arr = obj.getJSONArray("data");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject jo = arr.getJSONObject(i);
				// id
				long id = jo.getLong("id");
				// 图片
				String pictureUrl = jo.getString("icon");
				// 标题
				String title = jo.getString("title");
				// 活动开始时间
				String stime = jo.getString("stime");
				// 活动截止时间
				String etime = jo.getString("etime");
				// 是否报名（0：未报名；1：已报名）
				int isJoin = jo.getInt("isjoin");
				// 申请起始时间
				String sappltime = jo.getString("sapplytime");
				// 申请截止时间
				String eappltime = jo.getString("eapplytime");
				// 把所得到的数据用ActivityItem封装
				ActivityItem ac = new ActivityItem(id, pictureUrl, title, stime, etime, isJoin, sappltime, eappltime);
				// 添加到集合中
				activity.items.add(ac);

			}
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
