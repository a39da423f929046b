/*
 * Completes a login after the server answers. Success saves the uid and phone to the session,
 * creates or updates the local account record, then closes this screen and opens the main one.
 * Failure dismisses the dialog and toasts the message.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.UserSession;

import org.json.JSONObject;

class LoginCallback implements ResultCallback{
	final Loading activity;
	LoginCallback(Loading parentAct) {
		activity = parentAct;
	}
	@Override
	public void onSuccess(String result) {
		activity.loadingDialog.dismiss();
		try {
			// A reply without a numeric uid only prints the error; the login still continues,
			// using the entered phone number.
			JSONObject userInfo = new JSONObject(result);
			UserSession.setUid(activity,userInfo.getInt("uid")+ "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils.log("Loading","result="+result+"__phone="+activity.phoneNumber);
		UserSession.setPhone(activity,activity.phoneNumber);
		// The local record is keyed by phone, which also serves as its uid. An existing record
		// only gets its password replaced.
		if (activity.accountStore.findPerson(UserSession.getPhone(activity))== null) {
			activity.account.setUid(activity.phoneNumber);
			activity.account.setPassword(activity.password);
			activity.accountStore.insertPerson(activity.account);
		}else {
			activity.accountStore.updatePassword(UserSession.getPhone(activity), activity.password);
		}

		activity.finish();
		activity.startActivity(activity.mainIntent);
	}
	@Override
	public void onFailure(String msg) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}
}
