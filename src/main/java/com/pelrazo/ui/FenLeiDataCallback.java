/*
 * Parses one page of the product list and merges it into Normal_FenLei's lists. Page 1 clears
 * everything first, and pageNum then advances so the next loadProducts asks for the following
 * page. Products with at least one image go into items and cachedItems. Outside and activity ads
 * go into pageItems and cachedPageItems. All of these are deduplicated through seenIds, and the
 * adapter is then refreshed with items and pageItems.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.model.FenLeiItem;
import com.pelrazo.model.Photo;
import com.pelrazo.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class FenLeiDataCallback implements ResultCallback {

	final Normal_FenLei activity;

	FenLeiDataCallback(Normal_FenLei fenLei) {
		activity = fenLei;
	}

	@Override
	public void onSuccess(String result) {
		// Checked before pageNum is bumped, so only a load that set pageNum to 1 clears the lists,
		// as SearchClickListener and ResetSearchClickListener do.
		if (activity.pageNum == 1) {
			activity.items.clear();
			activity.cachedItems.clear();
			activity.pageItems.clear();
			activity.cachedPageItems.clear();

			activity.seenIds.clear();
		}

		activity.loadingView.hidePopup();
		// Advanced before parsing, so a malformed reply still moves on to the next page.
		activity.pageNum++; // 向下滑动自动加载更多的信息

		try {
			JSONObject jsonobject = new JSONObject(result);

			JSONArray jsonarray = jsonobject.getJSONArray("data");

			// The logged page number is already the next one.
			LogUtils.log("Normal_FenLei", "nowPage." + activity.pageNum
					+ ".size=" + jsonarray.length());

			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject row = jsonarray.getJSONObject(i);

				String userId = row.getString("userid");
				// id arrives as a string. A non-numeric value throws, and the catch drops the rest
				// of the reply, leaving the adapter unrefreshed.
				int products_id = Integer.valueOf(row.getString("id"));
				String userName = row.getString("username");
				String thumbnail = row.getString("photourl");
				String requirements = row.getString("title");
				String description = row.getString("note");
				String postCreateTime = row.getString("ctime");
				ArrayList<String> photos = new ArrayList<String>();
				String sort = row.getString("sort");

				LogUtils.log("Normal_FenLei", "photourl" + i + "="
						+ thumbnail);

				if (row.has("imgs")) {
					JSONArray imgs = row.getJSONArray("imgs");

					LogUtils.log("Normal_FenLei", "images" + i + ".size="
							+ imgs.length());

					for (int j = 0; j < imgs.length(); j++) {
						String image = imgs.getString(j);

						photos.add(image);
					}
				}

				// Products without images are dropped and are not marked as seen.
				if (photos.size() > 0) {
					FenLeiItem info = new FenLeiItem(thumbnail,
							userName, photos, postCreateTime,
							products_id, userId);

					// An id seen on an earlier page is skipped. seenIds is cleared only on page 1,
					// so a product repeated across pages is listed once.
					if (!activity.seenIds.contains(products_id)) {
						activity.items.add(info);
						activity.cachedItems.add(info);
					}
					activity.seenIds.add(products_id);
				}
			}

			if (jsonobject.has("outsidead")) {
				jsonarray = jsonobject.getJSONArray("outsidead");

				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject row = jsonarray.getJSONObject(i);

					// Ad ids go into the same set as product ids, kept apart by the kind of ad.
					int adId = row.getInt("id");
					String leagueLink = row.getString("adurl");
					String pic = row.getString("icon");

					Photo adInfo = new Photo(adId, pic, leagueLink);

					FenLeiItem info = new FenLeiItem(1, adInfo);
					if (!activity.seenIds.contains("outsidead" + adId)) {
						activity.pageItems.add(info);
						activity.cachedPageItems.add(info);
					}
					activity.seenIds.add("outsidead" + adId);
				}
			}

			if (jsonobject.has("activityad")) {
				jsonarray = jsonobject.getJSONArray("activityad");

				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject row = jsonarray.getJSONObject(i);

					int adId = row.getInt("id");
					String pic = row.getString("icon");

					Photo adInfo = new Photo(adId, pic);

					FenLeiItem info = new FenLeiItem(2, adInfo);
					if (!activity.seenIds.contains("activityad" + adId)) {
						activity.pageItems.add(info);
						activity.cachedPageItems.add(info);
					}
					activity.seenIds.add("activityad" + adId);
				}
			}

			// Reached only when the whole reply parsed. Rows added before an exception stay in the
			// lists but are not shown until a later refresh.
			activity.adapter.refresh(activity.items, activity.pageItems);
		} catch (Exception e) {
			activity.loadingView.hidePopup();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String result) {
		activity.loadingView.hidePopup();
		Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
	}

}
