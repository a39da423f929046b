package com.pelrazo.myview;

class PicDetailLoadTask implements Runnable
{
	final PicDetailPopup popup;
	private final String imagePath;
	private final int imageId;

	PicDetailLoadTask(PicDetailPopup popup, String imagePath, final int imageId)
	{
		this.imageId = imageId;
		this.imagePath = imagePath;
		this.popup = popup;
	}

	@Override
	public void run()
	{
		try
		{
			popup.loadImage(imagePath, imageId);
		} catch (Exception e)
		{
			popup.handler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}
}
