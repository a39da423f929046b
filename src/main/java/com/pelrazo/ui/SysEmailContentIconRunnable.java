/*
 * Runs on a worker thread to make sure the system icon and each mail's icon bitmap are loaded,
 * replacing any that are missing or recycled. It then sends message 1 to refreshHandler, so the
 * rows are built on the handler's thread.
 */
package com.pelrazo.ui;

import android.graphics.Bitmap;

import com.pelrazo.model.Banner;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.ImageUtils;
import com.pelrazo.utils.LogUtils;

class SysEmailContentIconRunnable implements Runnable {

    final SysEmailContentLoadRunnable loadRunnable;

    SysEmailContentIconRunnable(SysEmailContentLoadRunnable loadRunnable) {
        this.loadRunnable = loadRunnable;
    }

    @Override
    public void run() {
        // A recycled bitmap cannot be drawn, so it is treated like a missing one and reloaded.
        if ((loadRunnable.sysEmailContent.sysIcon == null) || (loadRunnable.sysEmailContent.sysIcon != null && loadRunnable.sysEmailContent.sysIcon.isRecycled())) {
            loadRunnable.sysEmailContent.sysIcon = ImageUtils.loadDrawableBitmap(loadRunnable.sysEmailContent, "sysmailphoto.png");
            LogUtils.log("SysEmailContent", "add sysicon");
        }
        LogUtils.log("SysEmailContent", "mData.size=" + loadRunnable.sysEmailContent.mailList.size());
        for (int i = 0; i < loadRunnable.sysEmailContent.mailList.size(); i++) {
            Bitmap picMap = ((Banner) loadRunnable.sysEmailContent.mailList.get(i)).getBitmap();
            // Bitmaps that are present and not recycled are left alone, so a rerun only reloads
            // what was freed.
            if ((picMap == null) || (picMap != null && picMap.isRecycled())) {
                ((Banner) loadRunnable.sysEmailContent.mailList.get(i)).setBitmap(AppUtils.loadCachedBitmap(((Banner) loadRunnable.sysEmailContent.mailList.get(i)).getIconUrl(), 2));
                LogUtils.log("SysEmailContent", "add ActivityIcon");
            }
        }
        //update loadRunnable.sysEmailContent.refreshHandler
        loadRunnable.sysEmailContent.refreshHandler.sendEmptyMessage(1);
    }
}
