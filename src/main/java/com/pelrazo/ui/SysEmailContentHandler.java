/*
 * On message 1, walks the system mail list and adds a SystemMailItemView to itemContainer for each
 * mail id not yet in addedIds, refreshing the row's photo before adding it.
 */
package com.pelrazo.ui;

import android.os.Handler;
import android.os.Message;

import com.pelrazo.model.Banner;
import com.pelrazo.myview.SystemMailItemView;

class SysEmailContentHandler extends Handler {

    final SysEmailContent sysEmailContent;

    SysEmailContentHandler(SysEmailContent sysEmailContent) {
        this.sysEmailContent = sysEmailContent;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                for (int i = 0; i < sysEmailContent.mailList.size(); i++) {
                    // The cast assumes every element of mailList is a Banner.
                    Banner banner = (Banner) sysEmailContent.mailList.get(i);
                    int id = banner.getId();

                    // add a view only once per mail id
                    if (!sysEmailContent.addedIds.contains(id)) {
                        SystemMailItemView item = new SystemMailItemView(sysEmailContent, sysEmailContent.itemContainer, banner, sysEmailContent.mailList, sysEmailContent.sysIcon);
                        item.refreshPhoto();
                        sysEmailContent.itemContainer.addView(item);

                        // Recording the id makes a later message 1 over the same list skip this
                        // mail, so repeated refreshes do not duplicate its row.
                        sysEmailContent.addedIds.add(Integer.valueOf(id));
                    }
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
