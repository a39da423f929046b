package cn.sharesdk.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;

import com.pelrazo.utils.ShareChannels;

/**
 * Stand-in for the ShareSDK one-key share dialog: a() is a setting with no use here, a(g) sets the
 * customizer, a(Context) shows the app's share channels in a plain list. The chosen platform gets
 * its params from the customizer and is then shared.
 */
public class b implements DialogInterface.OnClickListener {

	private g customizer;
	private String[] platforms;

	public void a() {
	}

	public void a(g customizer) {
		this.customizer = customizer;
	}

	public void a(Context context) {
		platforms = new String[] { ShareChannels.sinaWeibo, ShareChannels.qZone,
				ShareChannels.wechat, ShareChannels.wechatFavorite, ShareChannels.qq,
				ShareChannels.email, ShareChannels.shortMessage };
		new AlertDialog.Builder(context).setItems(platforms, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Platform platform = new Platform(platforms[which]);
		Platform.ShareParams params = new Platform.ShareParams();
		customizer.a(platform, params);
		platform.share(params);
	}
}
