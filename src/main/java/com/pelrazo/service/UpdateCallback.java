/*
 * Logs the reply of an update-check request and, unless the app is exiting, sends message 1 to
 * checkUpdata.handler so the next step can run; a failure is only logged and sends nothing.
 */
package com.pelrazo.service;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.UserSession;

/**
 * 版本检测回调
 */
class UpdateCallback implements ResultCallback {
	final CheckUpdata checkUpdata;

	UpdateCallback(CheckUpdata checkUpdata) {
		this.checkUpdata = checkUpdata;
	}

	@Override
	public void onSuccess(String result) {
		LogUtils.log("CheckUpdata", "reuslt=" + result);
		if (!UserSession.appExiting) {

			// 应用未退出时，通知处理器继续执行后续任务
			checkUpdata.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onFailure(String errorMsg) {
		LogUtils.log("CheckUpdata", "errorMsg=" + errorMsg);
	}
}
