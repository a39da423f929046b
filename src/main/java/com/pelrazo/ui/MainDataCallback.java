package com.pelrazo.ui;

import android.view.View;
import android.widget.Toast;

import com.solrolin.swap.R;
import com.pelrazo.callback.ResultCallback;
import com.pelrazo.model.Photo;
import com.pelrazo.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class MainDataCallback implements ResultCallback{
	final MainActivity  activity;
	MainDataCallback(MainActivity parentAct) {
		activity = parentAct;
	}

	@Override
	public void onSuccess(String result) {
		try {
			LogUtils.log("MainActivity", "req.successstime="+System.currentTimeMillis());
			JSONObject local_JSONObject = new JSONObject(result);
			if (local_JSONObject.has("mnum")) {
				activity.unreadCount = local_JSONObject.getInt("mnum");
			}
			if (local_JSONObject.has("ver")) {
				activity.serverVersion = local_JSONObject.getString("ver");
			}
			JSONArray jsonArray = local_JSONObject.getJSONArray("imgs");
			activity.adInfoList.clear();
			activity.pictureGallery.addPages(jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject node = jsonArray.getJSONObject(i);
				String imgUrl = node.getString("img");
				activity.adInfoList.add(new Photo(-1,imgUrl));
			}
			activity.downloadAdImages();
			if (activity.unreadCount >0) {
				activity.newMsgIcon.setVisibility(View.VISIBLE);
			}
			if (local_JSONObject.has("apkupdatecontent")) {
				activity.updateContent = local_JSONObject.getString("apkupdatecontent");
			}
			if (local_JSONObject.has("newapkurl")) {
				activity.apkUrl = local_JSONObject.getString("newapkurl");
				if (activity.apkUrl.length() >0) {
					activity.apkFileName = activity.apkUrl.substring(activity.apkUrl.lastIndexOf("/")+1,activity.apkUrl.length());
					LogUtils.log("MainActivity", "downApkName="+activity.apkFileName);
					if (activity.apkUrl.endsWith(".apk")) {
						if (!activity.serverVersion.contains(activity.getString(R.string.version))) {
							activity.startDownload();
						}
					}
				}
			}
		} catch (Exception localException2) {
			LogUtils.log("MainActivity",localException2.getMessage());
			localException2.printStackTrace();
		}
	}

	@Override
	public void onFailure(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}
}
