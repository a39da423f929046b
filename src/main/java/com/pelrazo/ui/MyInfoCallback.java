/*
 * Applies the profile reply to the My screen. On the first load it creates and stores a local
 * PersonInfo; otherwise it writes each changed field to the database. It then starts the avatar
 * download and fills the name, city and introduction views. MyPhotoDownloadCallback shows the
 * avatar later by reading the bitmap back from activity.photoInfo.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import org.json.JSONObject;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.model.Photo;
import com.pelrazo.model.PersonInfo;
import com.pelrazo.utils.BitmapLoader;
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.UserSession;

class MyInfoCallback implements ResultCallback {

	final My activity;

	MyInfoCallback(My activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		try {
			// Cleared before parsing, so it becomes false even when the reply cannot be parsed.
			activity.firstOpen = false;
			JSONObject reply = new JSONObject(result);
			JSONObject data = reply.getJSONObject("data");
			// 获取个人信息
			String photoUrl = data.getString("photo");
			String name = data.getString("name");
			String city = data.getString("city");
			// sex arrives as a string; a non-numeric value throws here and stops the rest of the
			// update.
			int sex = Integer.valueOf(data.getString("sex"));
			String introduce = data.getString("signnote");
			int isPush = data.getInt("ispush");
			// Keeps the text after the last slash: "a/b/c.png" gives "c.png". With no slash,
			// lastIndexOf returns -1 and the whole string is kept.
			String fileName = photoUrl.substring(photoUrl.lastIndexOf("/") + 1, photoUrl.length());
			// 当用户信息为null时，表示第一次从服务器获取信息，和本地数据库同步
			if (activity.userInfo == null) {
				// The session's phone number is the key under which this record is inserted and
				// later updated.
				activity.userInfo = new PersonInfo(UserSession.getPhone(activity), fileName, name, sex, city, introduce, isPush);
				activity.userInfo.setExtra(photoUrl);
				activity.dbHelper.insertPerson(activity.userInfo);
			} else {
				// 当不是第一次打开时，如果与本地保存的信息不同，那么更新本地信息，保持同步
				LogUtils.debug("My", "fileName=" + fileName + "__mInfo.getPhotoName()=" + activity.userInfo.getPhotoName());
				// Each field is compared with the in-memory userInfo, and only differing fields
				// are written to the database. userInfo itself is left unchanged in this branch.
				if (!fileName.equals(activity.userInfo.getPhotoName())) {
					activity.dbHelper.updatePhotoName(UserSession.getPhone(activity), fileName);
				}
				if (!city.equals(activity.userInfo.getCity())) {
					activity.dbHelper.updateCity(UserSession.getPhone(activity), city);
				}
				if (!introduce.equals(activity.userInfo.getIntroduce())) {
					activity.dbHelper.updateIntroduce(UserSession.getPhone(activity), introduce);
				}
				if (!name.equals(activity.userInfo.getName())) {
					activity.dbHelper.updateName(UserSession.getPhone(activity), name);
				}
				LogUtils.debug("My", "bendiSex=" + activity.userInfo.getSex() + "__req.sex=" + sex);
				if (sex != activity.userInfo.getSex()) {
					activity.dbHelper.updateSex(UserSession.getPhone(activity), sex);
				}
			}
			// 以下获取网络图片信息
			activity.photoInfo = new Photo(1L, photoUrl);
			// The callback holds this object to reach the activity later. photoInfo is assigned
			// just above because the callback reads its bitmap.
			BitmapLoader loadUtil = new BitmapLoader(new MyPhotoDownloadCallback(this));
			// 下载头像图标
			loadUtil.loadItemBitmap(activity.photoInfo, -1, 2);

			// These views are filled right after the download starts, without waiting for it to
			// finish.
			activity.nameView.setText(name);
			activity.addressView.setText(city);
			activity.introduceView.setText(introduce);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
