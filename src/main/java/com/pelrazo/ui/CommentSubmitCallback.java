/*
 * After a comment is posted, builds a CommentItemView for it from the local input text and inserts
 * it at the top of llDiscuss. It then clears the input, hides the keyboard and runs scrollTask
 * after 200 ms. The server reply supplies only the new comment id. That id is recorded in
 * commentData, so DetailDataCallback skips the same comment when the list is reloaded.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.model.CommentInfo;
import com.pelrazo.myview.CommentItemView;
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class CommentSubmitCallback implements ResultCallback {

	final Normal_FenLei_Detail detailActivity;

	CommentSubmitCallback(Normal_FenLei_Detail detail) {
		detailActivity = detail;
	}

	@Override
	public void onSuccess(String result) {
		// Stays -1 if the reply is not JSON or has no integer id. In that case the view is still
		// added, but no id is recorded.
		int id = -1;

		try {
			JSONObject reply = new JSONObject(result);

			id = reply.getInt("id");

			detailActivity.commentData.add(id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		CommentItemView view = new CommentItemView(detailActivity,
				detailActivity.llDiscuss);

		LogUtils.log("Normal_FenLei_Datail", "clickid="
				+ detailActivity.cid);

		// A cid of 0 means a top-level comment on the product (last argument 0). Any other
		// value is a reply to replyName (last argument 1).
		if (detailActivity.cid == 0) {
			CommentInfo comment = new CommentInfo(
					detailActivity.self, "",
					detailActivity.edDiscuss.getText()
							.toString(), UserSession.getUid(detailActivity),
					detailActivity.pid + "", id, 0);

			// commentViewId is pre-incremented and shared with DetailDataCallback, so each bound
			// view gets an id one higher than the last, for example 5 then 6.
			view.bind(comment, detailActivity.handler,
					++detailActivity.commentViewId,
					detailActivity.edDiscuss, detailActivity.commentData);
		} else {
			CommentInfo comment = new CommentInfo(
					detailActivity.self,
					detailActivity.replyName,
					detailActivity.edDiscuss.getText()
							.toString(), UserSession.getUid(detailActivity),
					"", id, 1);

			view.bind(comment, detailActivity.handler,
					++detailActivity.commentViewId,
					detailActivity.edDiscuss, detailActivity.commentData);
		}

		detailActivity.llDiscuss.addView(view, 0);

		Toast.makeText(detailActivity, "评论成功！", Toast.LENGTH_LONG)
				.show();

		// The text is cleared only after both branches have copied it into the CommentInfo.
		detailActivity.edDiscuss.setText("");
		detailActivity.imm.hideSoftInputFromWindow(
				detailActivity.edDiscuss.getWindowToken(), 0);

		// Posted with the same 200 ms delay that ScrollToBottomClickListener uses.
		detailActivity.handler.postDelayed(detailActivity.scrollTask, 200);
	}

	@Override
	public void onFailure(String result) {
		Toast.makeText(detailActivity, result, Toast.LENGTH_LONG).show();
	}

}
