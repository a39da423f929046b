/*
 * Sends the phone, check code and new password from the recovery form as a query string to the
 * getpwd endpoint. The request is tagged LookForPasswordReq, and PasswordResetCallback handles the
 * reply.
 */
package com.pelrazo.ui;

import android.view.View;

import com.pelrazo.utils.AppUtils;

import java.util.HashMap;

class PasswordResetClickListener implements View.OnClickListener {
	final LookForPassword activity;
	PasswordResetClickListener(LookForPassword parentAct) {
		activity = parentAct;
	}

	@Override
	public void onClick(View v) {
		HashMap params = new HashMap();
    	params.put("phone", activity.phoneInput.getText().toString().trim());
    	params.put("checkcode",activity.codeInput.getText().toString().trim());
    	// The password is trimmed and lower-cased before sending, so "Abc1 " and "abc1" submit the
    	// same value.
    	params.put("password", activity.newPasswordInput.getText().toString().trim().toLowerCase());
    	String data = AppUtils.buildQueryString(params);
    	activity.passwordRequest.execute(activity, "LookForPasswordReq", "http://api.example/PelraZo/api/index.php/user/getpwd", data, new PasswordResetCallback(this));
    }
}
