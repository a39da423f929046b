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
			// The page index advances before parsing, so a failed page is skipped.
			activity.pageIndex++;
			activity.loadingView.hidePopup();
			JSONObject obj = new JSONObject(result);
			JSONArray arr = obj.getJSONArray("data");// 数据集合data的名称(map:id、photourl、username、title、ctime、sort)
			for (int i = 0; i < arr.length(); i++) {
				JSONObject jo = arr.getJSONObject(i);

				String userid = jo.getString("userid");// 主题发布者用户ID
				long id = Long.valueOf(jo.getString("id"));// 主题id
				String username = jo.getString("username");// 发布者用户名
				String photoUrl = jo.getString("photourl");// 发布者头像地址
				String title = jo.getString("title");// 推荐描述
				String note = jo.getString("note");// 主题文本内容
				String ctime = jo.getString("ctime");// 推荐时间
				String sort = jo.getString("sort");// 回复数
				ArrayList<String> pics = new ArrayList<String>();
				if (jo.has("imgs")) {
					JSONArray imgs = jo.getJSONArray("imgs");
					for (int j = 0; j < imgs.length(); j++) {
						pics.add(imgs.getString(j));
					}
				}
				// The owner is always the current session's uid, not the "userid" field; "sort"
				// must be numeric or the page stops here.
				Topic topic = new Topic(UserSession.getUid(activity), id, username, pics, ctime, Integer.valueOf(sort));
				// 将封装的产品放入实体数据源
				activity.items.add(topic);
				// 将封装的产品放入本地缓存数据源
				activity.cachedItems.add(topic);
			}
			// 更新适配器
			activity.adapter.setData(activity.items, activity.cachedItems);
		} catch (Exception e) {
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
