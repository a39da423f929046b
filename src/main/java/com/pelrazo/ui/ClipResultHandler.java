/*
 * Handles the clip screen's messages. What 1 hides the progress layout and finishes the activity
 * with result code 999, passing the clipped picture's name under the "bitmap" extra. What 2 resets
 * the clip layout.
 */
package com.pelrazo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelrazo.utils.AppUtils;

class ClipResultHandler extends Handler {

	final ClipImageActivity activity;
	
	ClipResultHandler(ClipImageActivity clipImageActivity) {
		activity = clipImageActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			// An exception here is only logged, and the activity stays open if it is thrown before
			// finish.
			try {
				AppUtils.writeLog("准备跳转到sendUpNeed");
				activity.progressLayout.setVisibility(View.GONE);
				Bundle data = msg.getData();
				// Bundle.getString returns null for a missing key, and that null is passed on as
				// the extra.
				String picName = data.getString("picname");
				
				Intent resultData = new Intent();
				resultData.putExtra("bitmap", picName); // 传递给上一个页面的图片名
				activity.setResult(999, resultData);

				activity.finish();
			} catch (Exception e) {
				AppUtils.writeLog("准备跳转时异常：" + e.getMessage());
			}
		}

		if (msg.what == 2) {
			activity.clipLayout.reset();
		}
	}
}
