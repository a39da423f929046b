package cn.sharesdk.wechat.utils;

/**
 * Stand-in for the ShareSDK WeChat library: a message from WeChat and what it carries.
 */
public class WXMediaMessage {

	public Object mediaObject;
}
