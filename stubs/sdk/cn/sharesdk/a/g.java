package cn.sharesdk.a;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the ShareSDK one-key share: fills in the params of the platform chosen in the
 * share dialog (b).
 */
public interface g {

	void a(Platform platform, Platform.ShareParams params);
}
