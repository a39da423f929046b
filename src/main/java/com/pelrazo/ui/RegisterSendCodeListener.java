/*
 * Checks the trimmed phone number. If it is valid, toasts that a message was sent and asks the
 * register screen for an SMS code.
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.Toast;

class RegisterSendCodeListener implements View.OnClickListener {

    final Register register;

    RegisterSendCodeListener(Register register) {
        this.register = register;
    }

    @Override
    public void onClick(View view) {
        String phone = register.phoneEdit.getText().toString().trim();
        if (phone.length() < 1) {
            Toast.makeText(register, "填写的内容不能为空", Toast.LENGTH_LONG).show();
        } else {
            // The length test runs first, so substring(0, 3) only ever sees 11-character input.
            // For example, 13912345678 passes when "139" is in phonePrefixes.
            if (phone.length() != 11 || !register.phonePrefixes.contains(phone.substring(0, 3))) {// 号码不合法
                Toast.makeText(register, "输入的手机号码不合法！", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(register, "信息已发送，请稍等接收短信！", Toast.LENGTH_LONG).show();
                register.requestSmsCode();
            }
        }
    }
}
