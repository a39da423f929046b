package com.pelrazo.ui;

import com.pelrazo.callback.CodeCallback;
import com.pelrazo.myview.SystemMailItemView;

class SysEmailContentItemCallback implements CodeCallback {

    final SysEmailContentListCallback itemCallback;
    private final int cursor;

    SysEmailContentItemCallback(SysEmailContentListCallback itemCallback, int cursor) {
        this.itemCallback = itemCallback;
        this.cursor = cursor;
    }

    @Override
    public void onCode(int code) {
        SystemMailItemView item = (SystemMailItemView) itemCallback.sysEmailContent.itemContainer.getChildAt(cursor + code);
        item.refreshPhoto();
    }
}
