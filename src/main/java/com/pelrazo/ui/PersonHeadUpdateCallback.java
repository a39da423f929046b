package com.pelrazo.ui;

import android.widget.Toast;

import com.pelrazo.callback.ShareStatusListener;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.LogUtil;
import com.pelrazo.utils.UserPreferences;

/**
 * After a successful update, saves only changed fields locally and closes the screen.
 */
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
		// The avatar is saved only when a new photo was picked.
		if (head.photoChanged) {
			String filename = System.currentTimeMillis() + ".jpg";
			// 保存图片到本地
			AppUtils
					.saveImage(filename,
							head.photoPicker.getImage(), 2);
			head.userDao.setPhoto(UserPreferences.getUserKey(head),filename);
		}
		// Empty strings mean unchanged; a negative sexCode means gender was not changed.
		if (head.updatedName.length() > 0) {
			head.userDao.setName(UserPreferences.getUserKey(head),
					head.updatedName);
		}
		if (head.sexCode > -1) {
			head.userDao.setSex(UserPreferences.getUserKey(head), head.sexCode);
		}
		if (head.updatedCity.length() > 0) {
			head.userDao.setCity(UserPreferences.getUserKey(head), head.updatedCity);
		}
		if (head.updatedIntroduce.length() > 0) {
			head.userDao.setSignnote(UserPreferences.getUserKey(head), head.updatedIntroduce);
		}
		head.finish();
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onFailure(String msg) {
		LogUtil.log("PersonHead", msg);
		// The loading dialog stays open here.
		Toast.makeText(head, "修改信息失败:" + msg, Toast.LENGTH_LONG).show();
	}

}
