/*
 * Fills the detail screen from the server's JSON reply. The times, address, intro, title and
 * sign-up window go into text views, the button text and status are derived, and image URLs are
 * added as photos before loadImages runs. The loading dialog is dismissed on success, on a parse
 * error and on failure; a failure also shows its message as a toast.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import com.solrolin.swap.R;
import com.pelrazo.callback.ResultCallback;
import com.pelrazo.model.Photo;
import com.pelrazo.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class DetailRequestCallback implements ResultCallback{
	final JinSelectActivity_Detail activity;
	DetailRequestCallback(JinSelectActivity_Detail parentAct) {
		activity = parentAct;
	}
	@Override
	public void onSuccess(String result) {
		try {
			activity.loadingDialog.dismiss();
			JSONObject jdata=new JSONObject(result);

			//遍历数据并显示
            String title=jdata.getString("title");
            String stime=jdata.getString("stime");
            String etime=jdata.getString("etime");
            // Every getString and getInt here throws JSONException when its key is missing,
            // including the curnum and holdnum reads whose values are not kept. The catch then
            // only dismisses the dialog and prints the trace, leaving the screen partly filled.
            int isJoin = jdata.getInt("isjoin");
            jdata.getInt("curnum");
            String address=jdata.getString("addr");
            String intro=jdata.getString("intro");
            jdata.getInt("holdnum");
            String apstime=jdata.getString("sapplytime");
            String apetime=jdata.getString("eapplytime");
            activity.time.setText(stime+"--"+etime);
            activity.address.setText(address);
            activity.introduce.setText(intro);
            activity.activityName.setText(title);
            activity.applyTime.setText("报名时间:"+apstime+"--"+apetime);
            if (isJoin==1) {
				activity.applyStart.setText("已报名");
				activity.status="已报名";
			}else {
				// For a user who has not joined, the status comes from the activity and sign-up
				// times. The signing-up state is relabelled to the join-button wording, which also
				// sets the bottom bar to title_orgen. That wording is the only status
				// DetailSignUpClickListener accepts for submitting.
				String activityStatus = AppUtils.getActivityStatus(stime, etime, apstime, apetime, true);
				if (activityStatus.equals("报名中")) {
					activityStatus = "我要报名";
				}
				activity.applyStart.setText(activityStatus);
				if (activityStatus.equals("我要报名")) {
					activity.bottomLayout.setBackgroundColor(activity.getResources().getColor(R.color.title_orgen));
				}
				activity.status = activityStatus;
			}

			//解析图片列表
			if (jdata.has("imgs")) {

				JSONArray imgs = jdata.getJSONArray("imgs");
				// One gallery page is added per image URL before the photos are appended, each
				// with id -1. The banner callback later reads photo i for page i.
				activity.gallery.addPages(imgs.length());
				for (int i = 0; i < imgs.length(); i++) {
					activity.pictures.add(new Photo(-1,imgs.getString(i)));
				}
			}
			//显示图片
			activity.loadImages();

		} catch (Exception e) {
			activity.loadingDialog.dismiss();
			e.printStackTrace();
		}
	}
	@Override
	public void onFailure(String msg) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity,msg, Toast.LENGTH_LONG).show();
	}
}
