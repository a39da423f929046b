/*
 * Main-thread handler for MyProducts: message 1 loads the next product page. Message 2 fills
 * userName from the local person table while it is empty, creating the PersonDao on demand, then
 * refreshes the adapter.
 */
package com.pelrazo.ui;

import android.os.Handler;
import android.os.Message;

import com.pelrazo.database.PersonDao;
import com.pelrazo.utils.UserSession;

class MyProductsHandler extends Handler {
	final MyProducts activity;

	MyProductsHandler(MyProducts activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.loadProducts();
		}
		if (msg.what == 2) {
			// 获取用户真实名称，并且刷新与名称相关的界面
			if (activity.userName.length() == 0) {
				if (activity.dbHelper == null) {
					activity.dbHelper = new PersonDao(activity);
				}
				activity.userName = activity.dbHelper.findPerson(UserSession.getPhone(activity)).getName();
			}
			activity.adapter.setData(activity.items, activity.cachedItems);
		}
		super.handleMessage(msg);
	}
}
