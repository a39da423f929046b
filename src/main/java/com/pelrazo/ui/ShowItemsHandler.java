/*
 * Handler that, for a message whose what is 1, sets the activity's shared adIcon bitmap on each
 * child of itemParent, one for each entry in picList. It needs at least picList.size() children,
 * and each must be an ActShowItemView.
 */
package com.pelrazo.ui;

import android.os.Handler;
import android.os.Message;

import com.pelrazo.myview.ActShowItemView;

class ShowItemsHandler extends Handler {

    final Activity_Show activity;

    ShowItemsHandler(Activity_Show activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            for (int i = 0; i < activity.picList.size(); i++) {
                ((ActShowItemView) activity.itemParent.getChildAt(i)).setBitmap(activity.adIcon);
            }
        }
    }
}
