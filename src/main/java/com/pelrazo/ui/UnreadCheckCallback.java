package com.pelrazo.ui;

import android.view.View;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.LogUtils;

import org.json.JSONObject;

class UnreadCheckCallback implements ResultCallback{
	final MainActivity  activity;
	UnreadCheckCallback(MainActivity parentAct) {
		activity = parentAct;
	}
	@Override
	public void onSuccess(String result) {
		try {
			LogUtils.log("MainActivity", "req.successstime="+System.currentTimeMillis());
			JSONObject response = new JSONObject(result);
			// A reply without "mnum" keeps the previous unreadCount, and the icon then follows
			// that old value.
			if (response.has("mnum")) {
				activity.unreadCount = response.getInt("mnum");
			}
			if (response.has("ver")) {
				activity.serverVersion = response.getString("ver");
			}
			// Unlike MainDataCallback, this branch also hides the icon when the count is 0 or
			// less.
			if (activity.unreadCount >0) {
				activity.newMsgIcon.setVisibility(View.VISIBLE);
			}else {
				activity.newMsgIcon.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			LogUtils.log("MainActivity",e.getMessage());
			e.printStackTrace();
			// Parse errors and request failures go only to AppUtils.writeLog; the user sees
			// nothing.
			AppUtils.writeLog("检查邮件状态：请求后："+e.getMessage());
		}
	}
	@Override
	public void onFailure(String msg) {
		AppUtils.writeLog("检查邮件状态：请求异常："+msg);
	}
}
