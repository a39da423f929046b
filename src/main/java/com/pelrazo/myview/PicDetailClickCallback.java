/*
 * Code callback given to the popup's image: any reported code hides the popup.
 */
package com.pelrazo.myview;

import com.pelrazo.callback.CodeCallback;

class PicDetailClickCallback implements CodeCallback
{
	final PicDetailPopup popup;

	PicDetailClickCallback(PicDetailPopup popup)
	{
		this.popup = popup;
	}

	@Override
	public void onCode(int code)
	{
		popup.hidePopup();
	}
}
