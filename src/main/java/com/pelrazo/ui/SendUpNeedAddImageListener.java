/*
 * Click handler for one image slot: records the slot's index as the activity's clickPosition and
 * opens that slot's photo picker.
 */
package com.pelrazo.ui;

import android.view.View;

class SendUpNeedAddImageListener implements View.OnClickListener {

    final SendUpNeed sendUpNeed;
    int index;

    public SendUpNeedAddImageListener(SendUpNeed sendUpNeed, int index) {
        this.sendUpNeed = sendUpNeed;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        sendUpNeed.clickPosition = index;
        // The index must be a valid position in photoPickers.
        sendUpNeed.photoPickers[sendUpNeed.clickPosition].showPicker("添加图片");
    }
}
