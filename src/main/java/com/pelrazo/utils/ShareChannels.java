/*
 * Holds the platform name strings that identify each share target, one public static field per
 * channel.
 */
package com.pelrazo.utils;

public class ShareChannels {

	// 类型 新浪微博 QQ空间 微信好友 短信 邮箱 QQ
	public static String qZone = "QZone";
	public static String wechat = "Wechat";
	public static String wechatFavorite = "WechatFavorite";
	public static String qq = "QQ";
	public static String email = "Email";
	public static String shortMessage = "ShortMessage";
	public static String sinaWeibo = "SinaWeibo";

}
