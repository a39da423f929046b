/*
 * Handles the profile update response. Success dismisses loadingDialog, toasts, writes only the
 * changed fields to userDao under the session phone and finishes; failure logs and toasts.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import com.pelrazo.callback.ShareStatusListener;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.UserSession;

class PersonHeadUpdateCallback implements ShareStatusListener {

	final PersonHeadDeta head;

	PersonHeadUpdateCallback(PersonHeadDeta head) {
		this.head = head;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(String result) {
		head.loadingDialog.dismiss();
		Toast.makeText(head, "提交成功", Toast.LENGTH_LONG).show();
		if (head.photoChanged) {
			// The avatar is saved under a new name built from the current time in milliseconds,
			// and only when photoChanged is set.
			String filename = System.currentTimeMillis() + ".jpg";
			// 保存图片到本地
			AppUtils
					.saveBitmap(filename,
							head.photoPicker.getBitmap(), 2);
			head.userDao.updatePhotoName(UserSession.getPhone(head),filename);
		}
		// An empty string or a sexCode of -1 or less means unchanged, so for example sexCode -1
		// skips updateSex.
		if (head.updatedName.length() > 0) {
			head.userDao.updateName(UserSession.getPhone(head),
					head.updatedName);
		}
		if (head.sexCode > -1) {
			head.userDao.updateSex(UserSession.getPhone(head), head.sexCode);
		}
		if (head.updatedCity.length() > 0) {
			head.userDao.updateCity(UserSession.getPhone(head), head.updatedCity);
		}
		if (head.updatedIntroduce.length() > 0) {
			head.userDao.updateIntroduce(UserSession.getPhone(head), head.updatedIntroduce);
		}
		head.finish();
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onFailure(String msg) {
		LogUtils.log("PersonHead", msg);
		head.loadingDialog.dismiss();
		Toast.makeText(head, "修改信息失败:" + msg, Toast.LENGTH_LONG).show();
	}

}
