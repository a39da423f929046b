/*
 * Handles a system mail delete result. Success sends message 1 to the row's handler, detaches the
 * row, recycles its photo and drops the mail from the shared list. Failure only logs the response.
 */
package com.pelrazo.myview;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.LogUtils;

class SystemMailDeleteCallback implements ResultCallback
{
	final SystemMailItemView view;

	SystemMailDeleteCallback(SystemMailItemView view)
	{
		this.view = view;
	}

	@Override
	public void onSuccess(String response)
	{
		view.handler.sendEmptyMessage(1);
		view.listLayout.removeView(view);
		AppUtils.recyclePic("SystemMailItemView.photo", view.mailInfo.getBitmap());
		view.mailList.remove(view.mailInfo);
		LogUtils.log("SystemMailItemView", "delet.ok");
	}

	@Override
	public void onFailure(String response)
	{
		LogUtils.log("SystemMailItemView", "delet.fail." + response);
	}
}
