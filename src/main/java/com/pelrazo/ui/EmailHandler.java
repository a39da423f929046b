/*
 * Handler for the email screen. Its handleMessage takes no action for what 1, what 2 or any other
 * value.
 */
package com.pelrazo.ui;

import android.os.Handler;
import android.os.Message;

class EmailHandler extends Handler {

    final Email email;

    EmailHandler(Email email) {
        this.email = email;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                break;

            case 2:
                break;
            default:
                break;
        }
    }
}
