/*
 * Receives WeChat callbacks through the ShareSDK handler activity. A message from WeChat starts
 * this app's launch screen, and a shown request that carries an app-extend object displays its
 * extra info in a short toast; other objects are ignored.
 */
package com.solrolin.swap.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	/** 
	  * Function  : 当微信终端发来消息时被触发
	 */ 
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
	}
	
	/** 
	  * Function  : 微信请求本应用时被触发
	 */ 
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if(msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject extendObject = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, extendObject.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
}
