package com.pelrazo.ui;

import com.pelrazo.callback.CodeCallback;
import com.pelrazo.myview.SystemMailItemView;

class SysEmailContentItemCallback implements CodeCallback {

    final SysEmailContentListCallback listCallback;
    private final int cursor;

    SysEmailContentItemCallback(SysEmailContentListCallback listCallback, int cursor) {
        this.listCallback = listCallback;
        this.cursor = cursor;
    }

    @Override
    public void onCode(int code) {
        SystemMailItemView item = (SystemMailItemView) listCallback.sysEmailContent.itemContainer.getChildAt(cursor + code);
        // The screen's rows are gone once it stops; the icon is kept in its mail for the rebuild.
        if (item != null) {
            item.refreshPhoto();
        }
    }
}
