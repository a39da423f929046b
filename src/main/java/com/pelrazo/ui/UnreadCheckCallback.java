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
			JSONObject local_JSONObject = new JSONObject(result);
			if (local_JSONObject.has("mnum")) {
				activity.unreadCount = local_JSONObject.getInt("mnum");
			}
			if (local_JSONObject.has("ver")) {
				activity.serverVersion = local_JSONObject.getString("ver");
			}
			if (activity.unreadCount >0) {
				activity.newMsgIcon.setVisibility(View.VISIBLE);
			}else {
				activity.newMsgIcon.setVisibility(View.GONE);
			}
		} catch (Exception localException2) {
			LogUtils.log("MainActivity",localException2.getMessage());
			localException2.printStackTrace();
			AppUtils.writeLog("检查邮件状态：请求后："+localException2.getMessage());
		}
	}
	@Override
	public void onFailure(String msg) {
		AppUtils.writeLog("检查邮件状态：请求异常："+msg);
	}
}
