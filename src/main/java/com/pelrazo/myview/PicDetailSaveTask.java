package com.pelrazo.myview;

import com.pelrazo.utils.AppUtils;

class PicDetailSaveTask implements Runnable
{
	final PicDetailPopup popup;
	private final String imagePath;
	private final int type;

	PicDetailSaveTask(PicDetailPopup popup, String imagePath, final int type)
	{
		this.type = type;
		this.imagePath = imagePath;
		this.popup = popup;
	}

	@Override
	public void run()
	{
		// Saves whatever bitmap the popup holds now; if hidePopup has recycled it meanwhile, it is
		// no longer usable.
		AppUtils.saveBitmap(imagePath, popup.bitmap, type);
	}
}
