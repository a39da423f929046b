package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for the ShareSDK library: a share target such as "QQ" or "Wechat". Sharing reaches no
 * outside service; it completes at once and reports the shared params to the listener.
 */
public class Platform {

	private static final int ACTION_SHARE = 1;

	private String name;
	private PlatformActionListener listener;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Always completes at once; ShareSDK shares through the service and may report errors.
	 */
	public void share(ShareParams params) {
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, params.values);
		}
	}

	/**
	 * What is shared, kept by name.
	 */
	public static class ShareParams {

		HashMap<String, Object> values = new HashMap<String, Object>();

		public void setText(String text) {
			values.put("text", text);
		}

		public void setImagePath(String imagePath) {
			values.put("imagePath", imagePath);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setSite(String site) {
			values.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			values.put("siteUrl", siteUrl);
		}

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}
	}
}
