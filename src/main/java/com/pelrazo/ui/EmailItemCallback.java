package com.pelrazo.ui;

import com.pelrazo.callback.CodeCallback;
import com.pelrazo.myview.EmailItemView;

/**
 * Photo-ready callback for one page of mail rows. cursor is the row count before that page, so
 * cursor + code is the row's index.
 */
class EmailItemCallback implements CodeCallback {

    final EmailListCallback listCallback;
    private final int cursor;

    EmailItemCallback(EmailListCallback listCallback, int cursor) {
        this.listCallback = listCallback;
        this.cursor = cursor;
    }

    @Override
    public void onCode(int code) {
        EmailItemView child = (EmailItemView) listCallback.email.itemParent.getChildAt(cursor + code);
        // A row deleted before the photos arrive leaves fewer rows than the indexes count on.
        if (child != null) {
            child.loadPhoto();
        }
    }
}
