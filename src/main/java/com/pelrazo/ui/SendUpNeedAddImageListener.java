package com.pelrazo.ui;

import android.view.View;

class SendUpNeedAddImageListener implements View.OnClickListener {

    final SendUpNeed sendUpNeed;
    int index;

    public SendUpNeedAddImageListener(SendUpNeed SendUpNeed, int index) {
        this.sendUpNeed = SendUpNeed;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        sendUpNeed.clickPosition = index;
        sendUpNeed.photoPickers[sendUpNeed.clickPosition].showPicker("添加图片");
    }
}
