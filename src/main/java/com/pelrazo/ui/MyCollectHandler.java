package com.pelrazo.ui;

import android.os.Handler;
import android.os.Message;

import com.pelrazo.database.PersonDao;
import com.pelrazo.utils.UserSession;

class MyCollectHandler extends Handler {
	final MyCollect activity;

	MyCollectHandler(MyCollect myCollect) {
		activity = myCollect;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.loadCollections();
		}
		if (msg.what == 2) {
			// 获取宝贝作者信息，并且刷新界面
			if (activity.userName.length() == 0) {
				if (activity.dbHelper == null) {
					activity.dbHelper = new PersonDao(activity);
				}
				// The name is looked up only once, while userName is empty; findPerson must find
				// the current phone's record.
				activity.userName = activity.dbHelper.findPerson(UserSession.getPhone(activity)).getName();
			}
			// Items are handed over as the adapter and cachedItems pair, the same as in
			// MyCollectCallback.
			activity.adapter.setData(activity.items, activity.cachedItems);
		}
		super.handleMessage(msg);
	}
}
