/*
 * Handles the password reset reply. Success toasts a prompt to log in again and closes the
 * recovery screen. Failure appends the server message to a failure toast and keeps the screen
 * open.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;

class PasswordResetCallback implements ResultCallback{
	final PasswordResetClickListener parent;
	PasswordResetCallback(PasswordResetClickListener pcl){
		parent = pcl;
	}
	@Override
	public void onSuccess(String result) {
		Toast.makeText(parent.activity, "密码设置成功,请重新登录！", Toast.LENGTH_LONG).show();
        parent.activity.finish();
	}
	@Override
	public void onFailure(String msg) {
		Toast.makeText(parent.activity, "密码设置失败！"+msg, Toast.LENGTH_LONG).show();
	}
}
