/*
 * Parses the detail reply for one product and fills the detail screen. On the first reply only, it
 * stores the header fields and creates one Photo per image in pathS, adding as many gallery pages.
 * It also creates photoPojo for the publisher photo, starts loadImages, and sets the texts and the
 * collected state. On every reply it appends each pllist comment not yet in commentData as a
 * CommentItemView at the top of llDiscuss.
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.Toast;

import com.solrolin.swap.R;
import com.pelrazo.callback.ResultCallback;
import com.pelrazo.model.CommentInfo;
import com.pelrazo.model.Photo;
import com.pelrazo.myview.CommentItemView;
import com.pelrazo.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class DetailDataCallback implements ResultCallback {

	final Normal_FenLei_Detail detailActivity;

	DetailDataCallback(Normal_FenLei_Detail detail) {
		detailActivity = detail;
	}

	@Override
	public void onSuccess(String result) {
		// Message 6 is sent before parsing, whether or not the reply turns out to be valid.
		detailActivity.handler.sendEmptyMessage(6);
		try {
			// The same hide call is also made in the catch block and in onFailure, so every
			// outcome reaches it.
			detailActivity.pp.hidePopup();

			JSONObject jsonobject = new JSONObject(result);

			// A missing data object throws JSONException, which lands in the catch and also clears
			// fristIsRunning.
			JSONObject object = jsonobject.getJSONObject("data");
			// fristIsRunning works as a one-shot flag. The header, images and counts are filled only
			// on the first successful reply, and a parse error also sets it false.
			if (detailActivity.fristIsRunning) {
				detailActivity.fristIsRunning = false;

				// These field names do not match the JSON keys. For example, "title" goes into
				// productName and "note" is shown as the product intro.
				detailActivity.publisherName = object.getString("username");
				detailActivity.photoUrl = object.getString("photourl");
				detailActivity.productName = object.getString("title");
				detailActivity.des = object.getString("note");
				detailActivity.publishTime = object.getString("ctime");
				detailActivity.zanState = object.getInt("iszan"); // 是否点赞
				detailActivity.zanCount = object.getInt("zannum"); // 点赞数量
				detailActivity.sortType = object.getInt("sort");
				detailActivity.collectState = object.getInt("iscollect");

				if (object.has("imgs")) {
					JSONArray array = object.getJSONArray("imgs");

					// The page count equals the image count. This keeps page i paired with pathS
					// index i, the pairing DetailBitmapHandler and AdBannerIndicatorCallback rely
					// on.
					detailActivity.mgPictures.addPages(array
							.length());

					for (int i = 0; i < array.length(); i++) {
						LogUtils.log("Normal_FenLei_Detail", "pic." + i
								+ "=" + array.getString(i));

						// Every detail image, and photoPojo, is created with id -1L.
						Photo info = new Photo(-1L, array.getString(i));
						detailActivity.pathS.add(info);
					}
				}

				detailActivity.photoPojo = new Photo(-1L,
						detailActivity.photoUrl);

				// 加载所有图片
				detailActivity.loadImages();

				detailActivity.tvName.setText(detailActivity.publisherName);

				detailActivity.setTitle(detailActivity.sortType);
				detailActivity.tvTime.setText(detailActivity.publishTime);
				// Only the value 1 changes the look; any other value leaves the default icon and
				// text.
				if (detailActivity.collectState == 1) {
					detailActivity.ivZan
							.setBackgroundResource(R.drawable.zanorgen);
					detailActivity.tvZan.setText("已收藏");
					detailActivity.tvZan
							.setTextColor(detailActivity.getResources()
									.getColor(R.color.title_orgen));
				}

				// tvIntroduce is hidden and llPhotoIntroduce is shown in its place, holding the
				// note text.
				detailActivity.llApplyList.setVisibility(View.VISIBLE);
				detailActivity.tvIntroduce.setVisibility(View.GONE);
				detailActivity.llPhotoIntroduce.setVisibility(View.VISIBLE);

				detailActivity.tvProductIntroduce
						.setText(detailActivity.des);
			}

			if (object.has("pllist")) {
				JSONArray jarray = object.getJSONArray("pllist");

				// The count shown is the full length of pllist, including comments skipped below.
				// For example, 5 entries with 2 already known show 5 but add only 3 views.
				detailActivity.commentCountView.setText("共有"
						+ jarray.length() + "条评论");
				detailActivity.commentCountView.setVisibility(View.VISIBLE);

				for (int i = 0; i < jarray.length(); i++) {
					JSONObject row = jarray.getJSONObject(i);

					// Comment ids already in commentData, for example one just posted locally, are
					// skipped.
					int replyId = Integer.valueOf(row.getString("plid"));

					if (!detailActivity.commentData.contains(replyId)) {
						detailActivity.commentData.add(replyId);
					} else {
						continue;
					}

					String replyTopId = row.getString("plpid");
					String uid = row.getString("pluid");
					String replyTime = row.getString("plctime");
					String replyName = row.getString("plusername");
					String content = row.getString("plcontent");
					// cid, like plid, must be a numeric string. Otherwise NumberFormatException is
					// thrown and caught below, which ends the loop while views added earlier stay.
					int replyTopicId = Integer.valueOf(row.getString("cid"));
					String toUserId = row.getString("hftouid");
					String toUserName = row.getString("hftouname");

					CommentInfo comment = new CommentInfo(replyName,
							toUserName, content, uid, toUserId, replyId, replyTopicId);

					CommentItemView view = new CommentItemView(detailActivity,
							detailActivity.llDiscuss);
					view.bind(comment, detailActivity.handler,
							++detailActivity.commentViewId,
							detailActivity.edDiscuss, detailActivity.commentData);

					// Inserting each row at index 0 puts it above the earlier ones, so the views
					// end up in reverse pllist order.
					detailActivity.llDiscuss.addView(view, 0);
				}
			}
		} catch (Exception e) {
			detailActivity.fristIsRunning = false;
			detailActivity.pp.hidePopup();

			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String result) {
		detailActivity.pp.hidePopup();
		Toast.makeText(detailActivity, result, Toast.LENGTH_LONG).show();
	}

}
