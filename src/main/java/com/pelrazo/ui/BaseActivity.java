/*
 * Template base for the app's screens: onCreate calls setLayout, initViews, initData and
 * bindListeners in that order and trims and registers the activity in the shared SysApplication
 * list. onDestroy releases resources and unregisters it, and every subclass also gets the JPush
 * pause and resume calls.
 */
package com.pelrazo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.SysApplication;

import java.util.ArrayList;

/**
 * 
 * @description BaseActivity基类
 */
public abstract class BaseActivity extends Activity {
	public abstract void setLayout();

	public abstract void initViews();

	public abstract void initData();

	public abstract void bindListeners();

	public abstract void releaseResources();

	// 保存的Activity超过3个时，只保留第一个和最近的两个，其余的关闭
	public void trimActivityStack() {
		ArrayList activities = SysApplication.getInstance().getActivities();
		ArrayList removedActivities = new ArrayList();
		LogUtils.log(getClass().getSimpleName(), "goBack.history.activity.size="
				+ activities.size());
		// Example: with five entries [A,B,C,D,E] the loop takes B and C, leaving [A,D,E]; the new
		// activity is added afterwards.
		if (activities.size() > 3) {
			// 跳过第一个页面和最近的两个页面
			for (int i = 1; i < activities.size() - 2; i++) {
				Activity activity = (Activity) activities.get(i);
				removedActivities.add(activity);
			}
			// Collected first so the index loop is not shifted by removals, then removed from the
			// list before each one is finished.
			activities.removeAll(removedActivities);
			// 将需要移除的activity执行finish，并清除队列数据
			for (int i = 0; i < removedActivities.size(); i++) {
				Activity activity = (Activity) removedActivities.get(i);
				activity.finish();
			}
			removedActivities.clear();
		}
		LogUtils.log(getClass().getSimpleName(),
				"goBack.history.123.activity.size=" + activities.size());
	}

	/**
	 * Delegates to onBackPressed so any subclass override of back handling also applies to this
	 * click.
	 */
	public void goBack(View view) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setLayout();
		initViews();
		// Trimming runs before this activity is added, so it is never among those finished.
		trimActivityStack();
		SysApplication.getInstance().addActivity(this);
		initData();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		LogUtils.log("onDestory", getClass().getSimpleName()
				+ ".come in destory");
		releaseResources();
		SysApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
}
