/*
 * Handles the verification-code reply. The check code is kept in the static UserSession.checkCode.
 * A reply that is not JSON or lacks that key only prints the error, and a failure toasts the
 * server message.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.utils.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback implements ResultCallback{
	final LookForPassword activity;
	SendCodeCallback(LookForPassword parentAct) {
		activity = parentAct;
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject jresponse = new JSONObject(result);
        	UserSession.checkCode = jresponse.getString("checkcode");
        } catch (JSONException e) {
        	e.printStackTrace();
        }
	}

	@Override
	public void onFailure(String msg) {
		Toast.makeText(activity, "信息发送异常！："+msg, Toast.LENGTH_LONG).show();
	}
}
