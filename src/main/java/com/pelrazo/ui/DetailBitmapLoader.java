package com.pelrazo.ui;

import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.ImageUtils;
import com.pelrazo.utils.LogUtils;

/**
 * Loads again each bitmap that is null or recycled, then posts message 1 so the handler applies
 * them.
 */
class DetailBitmapLoader implements Runnable {
	
	final DetailImageTask holder;
	
	DetailBitmapLoader(DetailImageTask task) {
		holder = task;
	}

	@Override
	public void run() {
		// Bitmaps that are already loaded and not recycled are kept, so repeated runs do not
		// decode them again.
		if(holder.detailActivity.plBackground == null || (holder.detailActivity.plBackground != null && 
				holder.detailActivity.plBackground.isRecycled())) {
			holder.detailActivity.plBackground = ImageUtils.loadDrawableBitmap(holder.detailActivity, "plbg.png");
		}
		
		if(holder.detailActivity.dingBackground == null || (holder.detailActivity.dingBackground != null && 
				holder.detailActivity.dingBackground.isRecycled())) {
			holder.detailActivity.dingBackground = ImageUtils.loadDrawableBitmap(holder.detailActivity, "plding.png");
		}
		
			for(int i = 0; i < holder.detailActivity.pictureInfos.size(); i++) {
				if(holder.detailActivity.pictureInfos.get(i).bitmap == null || 
						(holder.detailActivity.pictureInfos.get(i).bitmap != null && holder.detailActivity.pictureInfos.get(i).bitmap.isRecycled())) {
					// Pictures are read from the cache with mode 3, and the header with mode 1.
					holder.detailActivity.pictureInfos.get(i).bitmap = AppUtils.loadCachedBitmap(holder.detailActivity.pictureInfos.get(i).getName(), 3);
					LogUtils.log("Normal_FenLei_Detail", "adInfoS.get(i).pic=" + holder.detailActivity.pictureInfos.get(i).bitmap);
				}
			}
			
			if(holder.detailActivity.headerPicInfo != null && (holder.detailActivity.headerPicInfo.bitmap == null 
					|| (holder.detailActivity.headerPicInfo.bitmap != null && holder.detailActivity.headerPicInfo.bitmap.isRecycled()))) {
				holder.detailActivity.headerPicInfo.bitmap = AppUtils.loadCachedBitmap(holder.detailActivity.headerPicInfo.getName(), 1);
			}
		// The message is sent even when some loads returned null, and the handler skips those.
		holder.detailActivity.updateHandler.sendEmptyMessage(1);
	}

}
