/*
 * Handles clicks in FenLeiAdapter rows and chooses by action code: 1 opens the item's detail, 6
 * opens an ad and 7 opens the poster's profile. Any other code does nothing.
 */
package com.pelrazo.adapter;

import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.pelrazo.model.FenLeiItem;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.LogUtils;

import org.json.JSONObject;

class FenLeiClickListener implements OnClickListener {
	final FenLeiAdapter outer;
	/**
	 * For action 6 this is the ad's slot in adItems, not the row position; for the other actions
	 * it is the row position in items.
	 */
	int index;
	int action;

	public FenLeiClickListener(FenLeiAdapter outer, int index, int action) {
		this.outer = outer;
		this.index = index;
		this.action = action;
	}

	@Override
	public void onClick(View view) {
		if (action == 1) {
			outer.openDetail(1, index);
		}

		if (action == 6) {
			// Ad type 1 opens the ad's link in a browser; any other type opens the activity
			// detail screen.
			FenLeiItem ad = (FenLeiItem) outer.adItems.get(index);
			if (ad.getType() == 1) {// 打开网页
				String url = ad.getAd().getUrl();
				LogUtils.log("Normal_FenLei", "http.url=" + url);
				// Parsing and starting share one try block, so a missing browser, which makes
				// startActivity throw, ends in a toast and a log line.
				try {
					Uri uri = Uri.parse(url);
					outer.browserIntent.setData(uri);
					outer.activity.startActivity(outer.browserIntent);
				} catch (Exception ex) {
					Toast.makeText(outer.activity, "找不到浏览器！", Toast.LENGTH_LONG)
							.show();
					AppUtils.writeLog("外部广告异常：" + ex.getMessage());
				}
			} else {// 打开活动
				// A failed put only prints the trace, and the intent still carries the fields set
				// before it.
				JSONObject jsonData = new JSONObject();
				try {
					jsonData.put("title", ad.getUserName());
					jsonData.put("aid", ad.getUserId());
					jsonData.put("activitytitle", ad.getContent());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The adapter shares one intent across clicks, so each click overwrites these same
				// extras.
				outer.activityIntent.putExtra("result", jsonData.toString());
				outer.activityIntent.putExtra("aid", ad.getAd().getId());
				outer.activityIntent.putExtra("status", "");
				outer.activityIntent.putExtra("title", "精选活动");
				outer.activity.startActivity(outer.activityIntent);
			}
		}

		if (action == 7) {// 查看用户信息
			AppUtils.openPersonDetail(outer.activity, ((FenLeiItem) outer.items.get(index)).getUserId()+"");
		}
	}
}
