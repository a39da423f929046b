/*
 * Turns one page of the user's collections into Topic objects, adds each to both items and
 * cachedItems of MyCollect, then passes both lists to the adapter. The loading popup is hidden on
 * success, on a parse error and on failure.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.model.Topic;

class MyCollectCallback implements ResultCallback {

	final MyCollect activity;

	MyCollectCallback(MyCollect myCollect) {
		activity = myCollect;
	}

	@Override
	public void onSuccess(String result) {
		try {
			// Incremented before parsing, so the index advances even when the reply is not valid
			// JSON.
			activity.pageIndex++;
			activity.loadingView.hidePopup();
			JSONObject reply = new JSONObject(result);
			JSONArray arr = reply.getJSONArray("data");// 数据集合data的名称
			for (int i = 0; i < arr.length(); i++) {
				JSONObject row = arr.getJSONObject(i);

				String userid = row.getString("ouid");// 主题发布者用户ID
				long id = Long.valueOf(row.getString("id"));// 主题id
				long pid = Long.valueOf(row.getString("pid"));// 主题id
				String username = row.getString("username");// 发布者用户名
				String photoUrl = row.getString("photourl");// 发布者头像地址
				String title = row.getString("title");// 推荐描述
				String ctime = row.getString("ctime");// 收藏时间
				ArrayList<String> pics = new ArrayList<String>();
				if (row.has("imgs")) {
					JSONArray imgs = row.getJSONArray("imgs");
					for (int j = 0; j < imgs.length(); j++) {
						pics.add(imgs.getString(j));
					}
				}
				// Rows with a missing or empty imgs array are dropped entirely.
				if (pics.size() > 0) {
					Topic topic = new Topic(userid, pid, username, pics, ctime, 1);
					// 将封装的收藏信息添加到实体数据源
					activity.items.add(topic);
					// 将封装的收藏信息添加到本地缓存数据源
					activity.cachedItems.add(topic);
				}
			}
			// 更新适配器
			activity.adapter.setData(activity.items, activity.cachedItems);
		} catch (Exception e) {
			// A failing row ends the loop. Earlier topics stay in both lists, but setData is not
			// called.
			activity.loadingView.hidePopup();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String message) {
		activity.loadingView.hidePopup();
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
