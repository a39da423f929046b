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
                    Banner banner = (Banner) sysEmailContent.mailList.get(i);
                    int type = banner.getType();

                    // add a view only once per key
                    if (!sysEmailContent.addedTypes.contains(type)) {
                        SystemMailItemView item = new SystemMailItemView(sysEmailContent, sysEmailContent.itemContainer, banner, sysEmailContent.mailList, sysEmailContent.sysIcon);
                        item.refreshPhoto();
                        sysEmailContent.itemContainer.addView(item);

                        sysEmailContent.addedTypes.add(Integer.valueOf(type));
                    }
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
