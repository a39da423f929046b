/*
 * Parses a JSON page of one activity's pictures into the shared Activity_Show screen. The reply's
 * title and icon fill the header fields, and each entry of its data array becomes a Thumbnail
 * appended to picList. The adapter then receives the whole accumulated list.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.model.Photo;
import com.pelrazo.model.Thumbnail;

class ActivityShowCallback implements ResultCallback {

	final Activity_Show activity;

	ActivityShowCallback(Activity_Show activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		// The page counter advances before parsing, so it moves forward even when the reply below
		// fails to parse.
		activity.pageNumber++;

		try {
			JSONObject jsonobj = new JSONObject(result);
			// 获取活动主界面标题
			activity.activityTitle = jsonobj.getString("title");
			activity.titleView.setText(activity.activityTitle);
			activity.iconUrl = jsonobj.getString("icon");
			activity.imageInfo = new Photo(-1L, activity.iconUrl);
			// 获取相应活动图片和说明集合
			JSONArray jsonarr = jsonobj.getJSONArray("data");
			for (int i = 0; i < jsonarr.length(); i++) {
				JSONObject item = jsonarr.getJSONObject(i);
				int id = item.getInt("id");
				String picurl = item.getString("img");
				String time = item.getString("time");
				Thumbnail thumbnail = new Thumbnail(time, picurl, id);
				// picList is appended to, not replaced, so each successful page adds to the
				// earlier ones.
				activity.picList.add(thumbnail);
			}

			// 数据为空时提示
			if (activity.picList.size() == 0) {
				// The check is on the accumulated list, so this toast appears only while no page
				// has yet produced a picture.
				Toast.makeText(activity, "暂无对应活动图片！", Toast.LENGTH_LONG).show();
			}

			// 更新适配器
			activity.picAdapter.setItems(activity.picList);
		} catch (Exception e) {
			// A missing key ends parsing here. Thumbnails already added stay in picList, but the
			// adapter is not updated.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
