/*
 * Crops the activity's bitmap on a worker thread, saves the result as a JPEG and frees both
 * bitmaps. It then sends the file name to the activity's handler as message 1 under key "picname".
 * Any exception is only written to the log, so no message is sent and the activity is never told.
 */
package com.pelrazo.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.pelrazo.model.GridCell;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.LogUtils;

class ClipImageTask implements Runnable {
    final ClipImageConfirmListener clipImageConfirmListener;
    private final GridCell cropArea;
    private final int bitmapWidth;
    private final int bitmapHeight;

    ClipImageTask(ClipImageConfirmListener clipImageConfirmListener, GridCell cropArea, int bitmapWidth, int bitmapHeight) {
        this.clipImageConfirmListener = clipImageConfirmListener;
        this.cropArea = cropArea;
        this.bitmapWidth = bitmapWidth;
        this.bitmapHeight = bitmapHeight;
    }

    @Override
    public void run() {
        try {
            AppUtils.writeLog("开始剪切。。");
            Bitmap clipbitmap = clipImageConfirmListener.clipImage.clipBitmap(clipImageConfirmListener.clipImage.bitmap,
                    cropArea, bitmapWidth, bitmapHeight);
            // When clipping returned a different object, the source is recycled here and the field
            // is cleared, so the activity no longer holds it.
            if (!clipbitmap.equals(clipImageConfirmListener.clipImage.bitmap)) {

                AppUtils.recyclePic("ClipImageActivity.clipbitmap.195", clipImageConfirmListener.clipImage.bitmap);
                clipImageConfirmListener.clipImage.bitmap = null;
            }
            AppUtils.writeLog("剪切完。。开始保存剪切的图片");
            // The name is the millisecond clock plus ".jpg", so two clips in the same millisecond
            // would get the same name.
            String picName = System.currentTimeMillis() + ".jpg";
            AppUtils.saveBitmap(picName, clipbitmap, 4);

            LogUtils.log("ClipImageActivity", "剪切完。。。");

            AppUtils.writeLog("保存完剪切的图片。。");

            AppUtils.recyclePic("ClipImageActivity.load.bitmap.201", clipImageConfirmListener.clipImage.bitmap);
            AppUtils.recyclePic("ClipImageActivity.clipbitmap.202", clipbitmap);

            // The message carries the file name, not a bitmap, because both bitmaps were recycled
            // above.
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("picname", picName);
            msg.what = 1;
            msg.setData(data);
            clipImageConfirmListener.clipImage.handler.sendMessage(msg);

        } catch (Exception e) {
            AppUtils.writeLog("点击剪切后的异常：" + e.getMessage());
        }
    }
}
