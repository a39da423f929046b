/*
 * Finishes registration once the upload reports back. Success saves the picked avatar as a jpg
 * named by the current time in milliseconds and stores any returned uid in UserSession. It then
 * writes introduce, name, photo name and sex to userDao under the session phone, starts
 * data.intent and finishes. Failure logs and toasts.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import com.pelrazo.callback.ShareStatusListener;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.UserSession;

import org.json.JSONObject;

class PersonDataRegisterCallback implements ShareStatusListener {

	final PersonData data;
	
	PersonDataRegisterCallback(PersonData data){
		this.data=data;
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(String result) {
		// The name is built before the try block, so updatePhotoName records it even if saving or
		// parsing throws.
		String name = System.currentTimeMillis() + ".jpg";
		try {
			data.pp.dismiss();
			// 保存图片到本地
			AppUtils.saveBitmap(name, data.pickerUtils.getBitmap(), 2);
			JSONObject resultJsonObj = new JSONObject(result);
			if(resultJsonObj.has("uid")){
				UserSession.setUid(data, resultJsonObj.getInt("uid")+"");
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These userDao writes run even when the try block above throws.
		data.userDao.updateIntroduce(UserSession.getPhone(data), data.autograph);
		data.userDao.updateName(UserSession.getPhone(data), data.nickName);
		data.userDao.updatePhotoName(UserSession.getPhone(data),name);
		data.userDao.updateSex(UserSession.getPhone(data), data.sex);
		UserSession.setPhone(data, UserSession.getPhone(data));
		Toast.makeText(data, "注册成功！", Toast.LENGTH_LONG).show();

		data.startActivity(data.intent);
		data.finish();
	}

	@Override
	public void onFailure(String msg) {
		LogUtils.log("PersonData", msg);
		data.pp.dismiss();
		Toast.makeText(data, "注册失败:" + msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCancel() {
		
	}

}
