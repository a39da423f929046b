package cn.sharesdk.wechat.utils;

/**
 * Stand-in for the ShareSDK WeChat library: app data carried by a WeChat message.
 */
public class WXAppExtendObject {

	public String extInfo;
}
