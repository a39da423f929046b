/*
 * Starts the clip when the confirm view is tapped. It deletes a temp copy of the source file,
 * makes okView unclickable, shows the progress layout and hands the crop area to ClipImageTask on
 * a new thread.
 */
package com.pelrazo.ui;

import android.view.View;

import com.pelrazo.model.GridCell;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.LogUtils;

import java.io.File;

class ClipImageConfirmListener implements View.OnClickListener {

    final ClipImageActivity clipImage;

    ClipImageConfirmListener(ClipImageActivity clipImage) {
        this.clipImage = clipImage;
    }

    @Override
    public void onClick(View view) {
        // Only paths under the app's temp picture directory are deleted, because the clip works
        // from the bitmap already held in memory.
        if (clipImage.imagePath.contains(AppUtils.getTempPicDir())) {
            File file = new File(clipImage.imagePath);
            if (file.exists()) {
                file.delete();
            }
        }
        LogUtils.log("ClipImageActivity", "剪切中。。。");

        clipImage.okView.setClickable(false);
        clipImage.progressLayout.setVisibility(View.VISIBLE);

        // The sizes are read here, before the task starts, and passed to it as fixed values.
        int bitmapWidth = clipImage.bitmap.getWidth();
        int bitmapHeight = clipImage.bitmap.getHeight();
        // crop area for the current bitmap size
        GridCell cropArea = clipImage.clipLayout.getCropInfo(bitmapWidth, bitmapHeight);
        new Thread(new ClipImageTask(this, cropArea, bitmapWidth, bitmapHeight)).start();
    }
}
