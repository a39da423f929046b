/*
 * One listener shared by the rows of the My screen, dispatching on the clicked view's id. Most
 * rows start an Intent held by the activity. The push row toggles push notifications, and the
 * cache row calls initUtilHelpers. Views with other ids are ignored.
 */
package com.pelrazo.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.solrolin.swap.R;
import com.pelrazo.utils.ImageUtils;
import com.pelrazo.utils.UserSession;

/**
 * “我的”页面上的各种按钮
 */
class MyMenuClickListener implements View.OnClickListener {

	final My activity;

	MyMenuClickListener(My activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_layout:// 头像layout
			// 为了修改自己的头像得跳转到personHead页面上去
			activity.startActivity(activity.personHeadIntent);
			break;
		case R.id.product_layout:// 我的产品layout
			// 页面跳转至我的产品
			activity.startActivity(activity.myProductsIntent);
			break;
		case R.id.collect_layout:// 我的收藏layout值
			// 界面跳转至我的收藏页面
			activity.startActivity(activity.myCollectIntent);
			break;
		case R.id.apply_activity_layout:// 我参加的活动layout
			// 跳转到我的活动页面
			activity.startActivity(activity.myActivityIntent);
			break;
		case R.id.message_ts_layout:// 消息推送layout
			// 判断pushState==1则将其设为2并关闭推送，显示推送已关闭，反之打开推送
			if (activity.pushState == 1) {
				activity.pushState = 2;
				activity.leftArrow.setBackgroundDrawable(new BitmapDrawable(ImageUtils.loadDrawableBitmap(activity, "set_close.png")));
				// The setting is mirrored in static UserSession.pushEnabled as well as in
				// pushState.
				UserSession.pushEnabled = false;
				// 调用推送方法
				if (!JPushInterface.isPushStopped(activity)) {
					JPushInterface.stopPush(activity);
				}
				Toast.makeText(activity, "推送已关闭", Toast.LENGTH_LONG).show();
			} else {
				activity.pushState = 1;
				// The on icon comes from a resource, while the off icon is decoded from the
				// "set_close.png" asset through ImageUtils.
				activity.leftArrow.setBackgroundResource(R.drawable.set_open);
				UserSession.pushEnabled = true;
				if (JPushInterface.isPushStopped(activity)) {
					JPushInterface.resumePush(activity);
				}
				Toast.makeText(activity, "推送已打开", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.help_layout:// 帮助layout
			// 跳转到帮助页面
			activity.startActivity(activity.helpIntent);
			break;
		case R.id.yjfk_layout:// 意见反馈layout
			// 跳转到意见反馈页面
			activity.startActivity(activity.reflectIntent);
			break;
		case R.id.clean_cach_layout: // 清理缓存layout
			// The success toast follows directly after initUtilHelpers returns; no result is
			// checked.
			activity.initUtilHelpers();
			Toast.makeText(activity, "清理缓存成功，使用更稳定流畅！", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
