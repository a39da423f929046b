/*
 * Background job that loads every detail-screen photo whose bitmap is null or recycled from the
 * local bitmap cache. Photos that already hold a live bitmap are kept. Afterwards it sends empty
 * message 1 to the detail screen's refreshHandler.
 */
package com.pelrazo.ui;

import com.pelrazo.model.Photo;
import com.pelrazo.utils.AppUtils;

/**
 * 图片预加载任务
 */
class PhotoPreloadTask implements Runnable {
    final JinStartRunnable owner;

    PhotoPreloadTask(JinStartRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void run() {
         for(int i = 0; i < owner.detail.pictures.size(); i++) {
               Photo photo = owner.detail.pictures.get(i);
               if(photo.bitmap == null || (photo.bitmap!=null&& photo.bitmap.isRecycled())) {
                    photo.bitmap = AppUtils.loadCachedBitmap(photo.getName(), 3);
               }
           }
           owner.detail.refreshHandler.sendEmptyMessage(1);
           return;
      }
 }
