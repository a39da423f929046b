/*
 * Handler that, for a message whose what is 1, places each photo of the detail activity that
 * already has a bitmap into the gallery, at the page index matching its list position.
 */
package com.pelrazo.ui;

import android.os.Handler;
import android.os.Message;

import com.pelrazo.model.Photo;

class JinItemsHandler extends Handler {

    final JinSelectActivity_Detail detail;

    JinItemsHandler(JinSelectActivity_Detail detail) {
        this.detail = detail;
    }


    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            for (int i = 0; i < detail.pictures.size(); i++) {
                Photo photo = detail.pictures.get(i);
                // Photos whose bitmap is still null are skipped, so their pages keep what they
                // showed before.
                if (photo.bitmap != null) {
                    detail.gallery.setPageImage(photo, i);
                }
            }
        }
        super.handleMessage(message);
    }

}
