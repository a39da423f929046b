package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;

import com.pelrazo.utils.ShareChannels;

/**
 * Stand-in for the ShareSDK one-key share dialog: disableSSOWhenAuthorize() is a setting with no use
 * here, setShareContentCustomizeCallback sets the customizer, show(Context) shows the app's share
 * channels in a plain list. The chosen platform gets its params from the customizer and is then
 * shared.
 */
public class OnekeyShare implements DialogInterface.OnClickListener {

	private ShareContentCustomizeCallback customizer;
	private String[] platforms;

	/**
	 * Does nothing here; OnekeyShare uses it to turn off client SSO authorisation.
	 */
	public void disableSSOWhenAuthorize() {
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizer) {
		this.customizer = customizer;
	}

	public void show(Context context) {
		platforms = new String[] { ShareChannels.sinaWeibo, ShareChannels.qZone,
				ShareChannels.wechat, ShareChannels.wechatFavorite, ShareChannels.qq,
				ShareChannels.email, ShareChannels.shortMessage };
		new AlertDialog.Builder(context).setItems(platforms, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Platform platform = new Platform(platforms[which]);
		Platform.ShareParams params = new Platform.ShareParams();
		customizer.onShare(platform, params);
		platform.share(params);
	}
}
