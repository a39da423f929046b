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
        // The screen's rows are gone once it stops; the icon is kept in its mail for the rebuild.
        if (item != null) {
            item.refreshPhoto();
        }
    }
}
