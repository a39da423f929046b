package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the ShareSDK one-key share: fills in the params of the platform chosen in the
 * share dialog (OnekeyShare).
 */
public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, Platform.ShareParams params);
}
