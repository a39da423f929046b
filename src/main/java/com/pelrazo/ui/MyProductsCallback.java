/*
 * Converts one page of the user's products into Topic objects, adds each to both items and
 * cachedItems of MyProducts, then gives both lists to the adapter. Rows without pictures are kept.
 * The loading popup is hidden on success, on a parse error and on failure.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.model.Topic;
import com.pelrazo.utils.UserSession;

class MyProductsCallback implements ResultCallback {

	final MyProducts activity;

	MyProductsCallback(MyProducts activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		try {
			// Raised before parsing, so a malformed reply still moves to the next page.
			activity.pageIndex++;
			activity.loadingView.hidePopup();
			JSONObject reply = new JSONObject(result);
			JSONArray arr = reply.getJSONArray("data");// 数据集合data的名称(map:id、photourl、username、title、ctime、sort)
			for (int i = 0; i < arr.length(); i++) {
				JSONObject row = arr.getJSONObject(i);

				String userid = row.getString("userid");// 主题发布者用户ID
				long id = Long.valueOf(row.getString("id"));// 主题id
				String username = row.getString("username");// 发布者用户名
				String photoUrl = row.getString("photourl");// 发布者头像地址
				String title = row.getString("title");// 推荐描述
				String note = row.getString("note");// 主题文本内容
				String ctime = row.getString("ctime");// 推荐时间
				// sort must hold an integer string, since Integer.valueOf below throws otherwise
				// and ends the loop.
				String sort = row.getString("sort");// 回复数
				ArrayList<String> pics = new ArrayList<String>();
				if (row.has("imgs")) {
					JSONArray imgs = row.getJSONArray("imgs");
					for (int j = 0; j < imgs.length(); j++) {
						pics.add(imgs.getString(j));
					}
				}
				// The owner id comes from the session, not from the row's userid, and the row's id
				// becomes the topic id.
				Topic topic = new Topic(UserSession.getUid(activity), id, username, pics, ctime, Integer.valueOf(sort));
				// 将封装的产品放入实体数据源
				activity.items.add(topic);
				// 将封装的产品放入本地缓存数据源
				activity.cachedItems.add(topic);
			}
			// 更新适配器
			activity.adapter.setData(activity.items, activity.cachedItems);
		} catch (Exception e) {
			// Topics added before the failing row remain, but setData is not called.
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
