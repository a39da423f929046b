/*
 * Handler bound to a MyGallery; only message code 1 reaches the gallery, and every other code
 * stops after the base handling.
 */
package com.pelrazo.myview;

import android.os.Handler;
import android.os.Message;

class MyGalleryHandler extends Handler
{
	final MyGallery gallery;

	MyGalleryHandler(MyGallery gallery)
	{
		this.gallery = gallery;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// Message 1 reports cancellation to loadPicCallBack.
		if (msg.what == 1)
		{
			gallery.loadPicCallBack.onCancel();
		}
	}
}
