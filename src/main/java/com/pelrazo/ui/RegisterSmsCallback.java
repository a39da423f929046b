/*
 * Stores the "data" field of the SMS-code reply in UserSession.smsCode and prints parse errors. On
 * failure it toasts the error text.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.utils.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterSmsCallback implements ResultCallback {

    final Register register;

    RegisterSmsCallback(Register register) {
        this.register = register;
    }

    @Override
    public void onSuccess(String json) {
        try {
            JSONObject response = new JSONObject(json);
            // RegisterSubmitListener later overwrites this value with the code the user typed.
            UserSession.smsCode = response.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(register, "信息已发送异常！：" + error, Toast.LENGTH_LONG).show();
    }
}
