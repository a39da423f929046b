/*
 * Validates the login form before doLogin runs, stopping at the first failing check with a toast.
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.Toast;

import com.pelrazo.utils.AppUtils;

class LoginClickListener implements View.OnClickListener{
	final Loading activity;
	LoginClickListener(Loading parentAct) {
		activity = parentAct;
	}
	@Override
	public void onClick(View v) {
		activity.phoneNumber = activity.phoneInput.getText().toString();
		activity.password = activity.passwordInput.getText().toString();
		if (activity.phoneNumber.length() < 1 || activity.password.length() < 1) {
			Toast.makeText(activity, "手机号或密码不能为空！", Toast.LENGTH_LONG).show();
			return;
		}
		// The phone must be exactly 11 characters, and its first three characters must be in
		// phonePrefixes. For example, an 11-digit number starting 138 passes only if "138" is
		// listed. The length test runs first, so substring cannot throw.
		if (activity.phoneNumber.length() != 11 || !activity.phonePrefixes.contains(activity.phoneNumber.substring(0, 3))) {
			Toast.makeText(activity, "输入的手机号码不合法！", Toast.LENGTH_LONG).show();
			return;
		}
		if (!AppUtils.isAlphanumeric(activity.password)) {
			Toast.makeText(activity, "输入的密码包含了非法字符！", Toast.LENGTH_LONG).show();
			return;
		}
		activity.doLogin();
	}
}
