/*
 * Parses another user's profile and item list. Success calls pp.dismiss, copies name, city,
 * signnote and sex into person and calls setIfo, starts an avatar download through BitmapLoader
 * with OtherPersonPhotoCallback, sets the shield icon from close, then appends items and refreshes
 * otherProductAdapter.
 */
package com.pelrazo.ui;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import com.solrolin.swap.R;
import com.pelrazo.callback.ResultCallback;
import com.pelrazo.model.Album;
import com.pelrazo.model.Photo;
import com.pelrazo.utils.ImageUtils;
import com.pelrazo.utils.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class OtherPersonDataCallback implements ResultCallback {

	final OtherPersonDetail person;

	OtherPersonDataCallback(OtherPersonDetail person) {
		this.person = person;
	}

	@Override
	public void onSuccess(String result) {
		person.pp.dismiss();// 停止pengding
		// nowPage advances before parsing, so a response that fails to parse still counts as a
		// loaded page.
		person.nowPage++;
		try {
			JSONObject resultJsonObj = new JSONObject(result);
			person.photoPath = resultJsonObj.getString("photo");
			person.name = resultJsonObj.getString("name");
			person.city = resultJsonObj.getString("city");
			person.info = resultJsonObj.getString("signnote");
			person.sex = resultJsonObj.getInt("sex");
			person.setIfo();
			person.avatarPhoto = new Photo(-1l,
					person.photoPath);
			BitmapLoader codeLoader = new BitmapLoader(
					new OtherPersonPhotoCallback(this));
			codeLoader.loadItemBitmap(person.avatarPhoto, -1, 2);
			// A close value of 1 means blocked, so unblocked becomes false and the closed icon
			// shows; any other value shows the open icon.
			if (resultJsonObj.getInt("close") == 1) {
				person.unblocked = false;
				person.ivShield.setBackgroundDrawable(new BitmapDrawable(ImageUtils
						.loadDrawableBitmap(person, "closedialog.png")));
			} else {
				person.unblocked = true;
				person.ivShield.setBackgroundResource(R.drawable.opendialog);
			}

			JSONArray jsonArray = resultJsonObj.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				long goodsId = jsonObj.getLong("id");
				String goodsTitle = jsonObj.getString("title");
				String goodsIntroduce = jsonObj.getString("note");
				String createTime = jsonObj.getString("ctime");
				String typeStr = jsonObj.getString("sort");
				ArrayList<String> imgNames = new ArrayList<String>();
				if (jsonObj.has("imgs")) {
					JSONArray imgArr = jsonObj.getJSONArray("imgs");
					for (int j = 0; j < imgArr.length(); j++) {
						String name = imgArr.getString(j);
						imgNames.add(name);
					}
				}
				// Items whose imgs key is missing or empty are dropped and never reach the
				// adapter.
				if (imgNames.size() > 0) {
					Album item = new Album(goodsId, imgNames, createTime);
					// The same Album goes into both newDatas and initDatas.
					person.newDatas.add(item);
					person.initDatas.add(item);
				}
			}
			// setItems gets the whole accumulated newDatas, so each page's items follow those of
			// earlier pages.
			person.otherProductAdapter.setItems(person.newDatas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String msg) {
		person.pp.dismiss();
		Toast.makeText(person, msg, Toast.LENGTH_LONG).show();
	}

}
