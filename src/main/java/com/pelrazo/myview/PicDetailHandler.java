/*
 * Receives load results for the picture popup. Every message hides the loading layout. Code 1
 * shows the loaded bitmap, and code 2 shows an error toast and hides the popup.
 */
package com.pelrazo.myview;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class PicDetailHandler extends Handler
{
	final PicDetailPopup popup;

	PicDetailHandler(PicDetailPopup popup)
	{
		this.popup = popup;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		popup.loadingLayout.setVisibility(View.GONE);
		if (msg.what == 1)
		{
			popup.imageLayout.setImageDrawable(popup.bitmap);
		}
		if (msg.what == 2)
		{
			Toast.makeText(popup.activity, "图片加载异常", Toast.LENGTH_LONG).show();
			popup.hidePopup();
		}
	}
}
