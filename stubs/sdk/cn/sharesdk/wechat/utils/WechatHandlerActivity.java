package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the ShareSDK WeChat library: the screen WeChat opens with a request. The intent's
 * extra "extInfo" becomes the message's app data; with the boolean extra "show" it is a request to
 * show the message, otherwise a message to get.
 */
public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads plain intent extras, not a request sent by WeChat.
		Intent intent = getIntent();
		WXMediaMessage message = new WXMediaMessage();
		if (intent.hasExtra("extInfo")) {
			WXAppExtendObject object = new WXAppExtendObject();
			object.extInfo = intent.getStringExtra("extInfo");
			message.mediaObject = object;
		}
		if (intent.getBooleanExtra("show", false)) {
			onShowMessageFromWXReq(message);
		} else {
			onGetMessageFromWXReq(message);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
