/*
 * Takes the "content" HTML from the help reply and converts it on a new thread through
 * HelpHtmlRunnable. A failure is shown as a toast.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;

import org.json.JSONObject;

class HelpContentCallback implements ResultCallback {

    final HelpActivity helpActivity;

    HelpContentCallback(HelpActivity help) {
        this.helpActivity = help;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            final String html = reply.getString("content");
            // The conversion runs off this thread because the image getter opens a network stream
            // for each image.
            new Thread(new HelpHtmlRunnable(this, html)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        Toast.makeText(helpActivity, errorMsg, Toast.LENGTH_LONG).show();
    }
}
