/*
 * Opens the screen a system mail points to when this handler gets message 1; other codes are
 * ignored. Mail type 1 points to an activity and type 2 to a product, and any other type opens
 * nothing.
 */
package com.pelrazo.myview;

import android.os.Handler;
import android.os.Message;

import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.UserSession;

class SystemMailItemHandler extends Handler
{
	final SystemMailItemView view;

	SystemMailItemHandler(SystemMailItemView view)
	{
		this.view = view;
	}

	/**
	 * 处理该条系统消息
	 */
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (msg.what == 1)
		{
			int type = view.mailInfo.getType();
			long aid = view.mailInfo.getActivityId();
			LogUtils.log("SystemMailItem", "aid=" + aid);
			int activityState = view.mailInfo.getActivityState();
			// Type 1 is an activity: activity state 2 opens showIntent, any other state opens
			// the featured-activity screen with a fixed title.
			if (type == 1)
			{
				if (activityState == 2)
				{
					view.showIntent.putExtra("aid", aid);
					view.activity.startActivity(view.showIntent);
				} else
				{
					view.detailIntent.putExtra("aid", aid);
					// The detail screen receives an empty status and gets the mail's icon URL
					// under the activitytitle key.
					view.detailIntent.putExtra("status", "");
					view.detailIntent.putExtra("title", "精选活动");
					view.detailIntent.putExtra("activitytitle", view.mailInfo.getIconUrl());
					view.activity.startActivity(view.detailIntent);
				}

			}
			if (type == 2)
			{
				// A product opens with its id and the session user's uid.
				view.categoryIntent.putExtra("nid", view.mailInfo.getProductId());
				view.categoryIntent.putExtra("nuid", UserSession.getUid(view.activity));
				view.activity.startActivity(view.categoryIntent);

			}
		}
	}
}
