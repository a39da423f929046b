/*
 * Validates the register form and saves the account locally. All three fields must be filled, the
 * phone must be 11 characters with a known three-character prefix, and both passwords must match.
 * It then stores the phone in the session, inserts or updates the user record, and opens the
 * location screen with extra "update" set to 0.
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.Toast;

import com.pelrazo.utils.UserSession;

class RegisterSubmitListener implements View.OnClickListener {

    final Register register;

    RegisterSubmitListener(Register register) {
        this.register = register;
    }

    @Override
    public void onClick(View view) {
        // Unlike the send-code check, the phone is not trimmed here, so surrounding spaces change
        // its length and fail the 11-character test.
        String phone = register.phoneEdit.getText().toString();
        String pwd = register.passwordEdit.getText().toString();
        String pwd2 = register.passwordAgainEdit.getText().toString();

        if (phone.length() < 1 || pwd.length() < 1 || pwd2.length() < 1) {
            Toast.makeText(register, "填写的内容不能为空", Toast.LENGTH_LONG).show();
        } else {
            if (phone.length() != 11 || !register.phonePrefixes.contains(phone.substring(0, 3))) {// 号码不合法
                Toast.makeText(register, "输入的手机号码不合法！", Toast.LENGTH_LONG).show();
            } else {
                if (!pwd.equals(pwd2)) {
                    Toast.makeText(register, "两次输入的密码不一致！", Toast.LENGTH_LONG).show();
                } else {
                    UserSession.setPhone(register, phone);
                    UserSession.smsCode = register.codeEdit.getText().toString();
                    register.userInfo.setUid(UserSession.getPhone(register));
                    // The password is lowercased both for a new record and for an update, so
                    // stored passwords ignore letter case.
                    register.userInfo.setPassword(pwd.toLowerCase());
                    if (register.userDao.findPerson(UserSession.getPhone(register)) != null) {
                        register.userDao.updatePassword(UserSession.getPhone(register), pwd.toLowerCase());
                    } else {
                        register.userDao.insertPerson(register.userInfo);
                    }

                    register.locationIntent.putExtra("update", 0);
                    register.startActivity(register.locationIntent);
                }
            }
        }
    }
}
