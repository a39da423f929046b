/*
 * On message 1, puts the converted help text from searchText into contentView, on the looper
 * thread this handler was created on.
 */
package com.pelrazo.ui;

import android.os.Handler;
import android.os.Message;

class HelpHandler extends Handler {

    final HelpActivity helpActivity;

    HelpHandler(HelpActivity help) {
        this.helpActivity = help;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                helpActivity.contentView.setText(helpActivity.searchText);
                break;
            default:
                break;
        }
    }
}
