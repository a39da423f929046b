/*
 * Applies the main screen's data reply: it stores the unread count and server version, rebuilds
 * the banner list from imgs and starts the image downloads, shows the new-message icon when there
 * are unread messages, and records the update text and package URL. A download starts
 * automatically only for a URL ending in .apk whose server version does not contain the app's
 * version string.
 */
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
			JSONObject reply = new JSONObject(result);
			if (reply.has("mnum")) {
				activity.unreadCount = reply.getInt("mnum");
			}
			if (reply.has("ver")) {
				activity.serverVersion = reply.getString("ver");
			}
			// imgs is required. Without it, the exception skips the message icon and all update
			// checks below, and only the error is logged.
			JSONArray jsonArray = reply.getJSONArray("imgs");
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
			if (reply.has("apkupdatecontent")) {
				activity.updateContent = reply.getString("apkupdatecontent");
			}
			if (reply.has("newapkurl")) {
				activity.apkUrl = reply.getString("newapkurl");
				if (activity.apkUrl.length() >0) {
					// The file name is the text after the last slash; for example, .../app-2.apk
					// gives app-2.apk. A URL without a slash keeps the whole string, because
					// lastIndexOf returns -1 and the start becomes 0.
					activity.apkFileName = activity.apkUrl.substring(activity.apkUrl.lastIndexOf("/")+1,activity.apkUrl.length());
					LogUtils.log("MainActivity", "downApkName="+activity.apkFileName);
					if (activity.apkUrl.endsWith(".apk")) {
						if (!activity.serverVersion.contains(activity.getString(R.string.version))) {
							activity.startDownload();
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtils.log("MainActivity",e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}
}
