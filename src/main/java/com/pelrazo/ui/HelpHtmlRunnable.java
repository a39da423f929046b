/*
 * Converts the help HTML to styled text, fetching images through the activity's image getter, then
 * signals the help handler.
 */
package com.pelrazo.ui;

import android.text.Html;

class HelpHtmlRunnable implements Runnable {

    final HelpContentCallback helpContentCallback;
    private final String html;

    HelpHtmlRunnable(HelpContentCallback helpContentCallback, String html) {
        this.helpContentCallback = helpContentCallback;
        this.html = html;
    }

    @Override
    public void run() {
        helpContentCallback.helpActivity.searchText = Html.fromHtml(html,
                helpContentCallback.helpActivity.imgGetter, null);
        // The field is written before the message is sent, so the handler reads the finished text.
        helpContentCallback.helpActivity.handler.sendEmptyMessage(1);
    }
}
