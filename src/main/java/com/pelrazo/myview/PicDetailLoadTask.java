/*
 * Background body of the picture load. It runs loadImage and turns any exception into message 2,
 * the error path of the popup's handler.
 */
package com.pelrazo.myview;

class PicDetailLoadTask implements Runnable
{
	final PicDetailPopup popup;
	private final String imagePath;
	private final int type;

	PicDetailLoadTask(PicDetailPopup popup, String imagePath, final int type)
	{
		this.type = type;
		this.imagePath = imagePath;
		this.popup = popup;
	}

	@Override
	public void run()
	{
		try
		{
			popup.loadImage(imagePath, type);
		} catch (Exception e)
		{
			popup.handler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}
}
