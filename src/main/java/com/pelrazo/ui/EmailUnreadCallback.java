/*
 * Shows or hides the new-system-mail badge from the "syshasnew" value of the reply, and toasts the
 * error text on failure.
 */
package com.pelrazo.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.utils.ImageUtils;

import org.json.JSONObject;

class EmailUnreadCallback implements ResultCallback {

    final Email email;

    EmailUnreadCallback(Email email) {
        this.email = email;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            // A reply without the key reuses the previous flag, so the badge keeps its last state.
            if (reply.has("syshasnew")) {
                email.newSysMailFlag = reply.getInt("syshasnew");
            }
            // Only a flag of 1 shows the badge; every other value hides it.
            if (email.newSysMailFlag == 1) {
                email.newMsgView.setVisibility(View.VISIBLE);
                email.newMsgView.setBackgroundDrawable(new BitmapDrawable(ImageUtils.loadDrawableBitmap(email, "newmsg.png")));
            } else {
                email.newMsgView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        Toast.makeText(email, errorMsg, Toast.LENGTH_LONG).show();
    }
}
