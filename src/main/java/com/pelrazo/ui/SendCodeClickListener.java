/*
 * Checks the phone field before requesting a verification code. The field must be non-empty, start
 * with an allowed three-character prefix and be 11 characters after trimming. Each failed check
 * toasts and stops; otherwise a sent toast shows and sendVerificationCode runs.
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.Toast;

class SendCodeClickListener implements View.OnClickListener{
	final LookForPassword activity;
	SendCodeClickListener(LookForPassword parentAct) {
		activity = parentAct;
	}

	@Override
	public void onClick(View v) {
        if (activity.phoneInput.getText().toString().length() == 0) {
        	Toast.makeText(activity, "输入的号码不能为空！", Toast.LENGTH_LONG).show();
        	return;
        }
        String phone =  activity.phoneInput.getText().toString().trim();
        // The length-below-3 test keeps substring from throwing. For example, "  " passes the
        // untrimmed empty check but trims to length 0 and is rejected here.
        if (phone.length() < 3 || !activity.phonePrefixes.contains(phone.substring(0, 3))) {
        	Toast.makeText(activity, "输入的号码不合法！", Toast.LENGTH_LONG).show();
        	return;
        }
        if (activity.phoneInput.getText().toString().trim().length() != 11) {
        	Toast.makeText(activity, "输入的号码不合法！", Toast.LENGTH_LONG).show();
        	return;
        }
        Toast.makeText(activity, "信息已发送，请注意查看！", Toast.LENGTH_LONG).show();
        activity.sendVerificationCode();
    }
}
