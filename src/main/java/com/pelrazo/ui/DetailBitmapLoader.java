/*
 * Background worker, started by DetailImageTask, that fills in every null or recycled bitmap the
 * detail screen needs. It then sends what 1 to updataHandler so the views are updated on that
 * handler's thread. It loads plbg.png and plding.png through ImageUtils.loadDrawableBitmap, each
 * gallery page by name with argument 3, and the publisher icon by name with argument 1. Bitmaps
 * that are still valid are kept, so a second run only reloads what is null or recycled.
 */
package com.pelrazo.ui;

import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.ImageUtils;
import com.pelrazo.utils.LogUtils;

class DetailBitmapLoader implements Runnable {
	
	final DetailImageTask holder;
	
	DetailBitmapLoader(DetailImageTask task) {
		holder = task;
	}

	@Override
	public void run() {
		if(holder.detailActivity.temp_bitmap_plbg == null || (holder.detailActivity.temp_bitmap_plbg != null && 
				holder.detailActivity.temp_bitmap_plbg.isRecycled())) {
			holder.detailActivity.temp_bitmap_plbg = ImageUtils.loadDrawableBitmap(holder.detailActivity, "plbg.png");
		}
		
		if(holder.detailActivity.temp_bitmap_dingicon == null || (holder.detailActivity.temp_bitmap_dingicon != null && 
				holder.detailActivity.temp_bitmap_dingicon.isRecycled())) {
			holder.detailActivity.temp_bitmap_dingicon = ImageUtils.loadDrawableBitmap(holder.detailActivity, "plding.png");
		}
		
			// Each page is checked by index. A page whose load returns null stays null, and
			// DetailBitmapHandler skips it.
			for(int i = 0; i < holder.detailActivity.pathS.size(); i++) {
				if(holder.detailActivity.pathS.get(i).bitmap == null || 
						(holder.detailActivity.pathS.get(i).bitmap != null && holder.detailActivity.pathS.get(i).bitmap.isRecycled())) {
					holder.detailActivity.pathS.get(i).bitmap = AppUtils.loadCachedBitmap(holder.detailActivity.pathS.get(i).getName(), 3);
					LogUtils.log("Normal_FenLei_Detail", "adInfoS.get(i).pic=" + holder.detailActivity.pathS.get(i).bitmap);
				}
			}
			
			// The icon is skipped entirely while photoPojo is null.
			if(holder.detailActivity.photoPojo != null && (holder.detailActivity.photoPojo.bitmap == null 
					|| (holder.detailActivity.photoPojo.bitmap != null && holder.detailActivity.photoPojo.bitmap.isRecycled()))) {
				holder.detailActivity.photoPojo.bitmap = AppUtils.loadCachedBitmap(holder.detailActivity.photoPojo.getName(), 1);
			}
		// Sent even if some loads returned null, because the handler checks each bitmap itself.
		holder.detailActivity.updataHandler.sendEmptyMessage(1);
	}

}
