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
                    Banner activity = (Banner) sysEmailContent.mailList.get(i);
                    int tempM = activity.getId();

                    // add a view only once per key
                    if (!sysEmailContent.pendingIcons.contains(tempM)) {
                        SystemMailItemView item = new SystemMailItemView(sysEmailContent, sysEmailContent.itemContainer, activity, sysEmailContent.mailList, sysEmailContent.sysIcon);
                        item.refreshPhoto();
                        sysEmailContent.itemContainer.addView(item);

                        sysEmailContent.pendingIcons.add(Integer.valueOf(tempM));
                    }
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
