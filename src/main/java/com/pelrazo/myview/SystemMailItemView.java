/*
 * Builds one row of a system mail list from the system_msg_item layout and binds a Banner record
 * to it. The activity constructor inflates the row, shows the given bitmap as the photo
 * background, fills time and title through bindMail and attaches a click listener to the content
 * area. requestDelete sends the mail id and the session user id to one of two endpoints and hands
 * the result to SystemMailDeleteCallback. The three prepared intents target the detail, show and
 * category screens.
 */
package com.pelrazo.myview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.model.Banner;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.ui.Activity_Show;
import com.pelrazo.ui.JinSelectActivity_Detail;
import com.pelrazo.ui.Normal_FenLei_Detail;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 系统邮件
 */
public class SystemMailItemView extends RelativeLayout {
	Banner mailInfo;

	ArrayList mailList;

	public ImageView photoView;

	public TextView titleView;
	
	public ImageView activityPhotoView;
	
	public TextView timeView;
	
	
	public LinearLayout contentLayout;

	Handler handler;

	Intent detailIntent;

	Intent showIntent;

	Intent categoryIntent;

	Activity activity;

	

	public SystemMailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public SystemMailItemView(Activity activity, LinearLayout layout, Banner mail, ArrayList mails,Bitmap bitmap) {
		super(activity);
		// The activity is kept for inflation, the intents, the session lookup and the delete
		// request.
		this.activity = activity;
		mailList = mails;
		detailIntent = new Intent(this.activity, JinSelectActivity_Detail.class);
		showIntent = new Intent(this.activity, Activity_Show.class);
		categoryIntent = new Intent(this.activity, Normal_FenLei_Detail.class);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout's children to the row itself.
		View mView = inflater.inflate(R.layout.system_msg_item, this);
		photoView = (ImageView) mView.findViewById(R.id.sys_photo);
		photoView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		titleView = (TextView) mView.findViewById(R.id.title);
		activityPhotoView = (ImageView) mView.findViewById(R.id.activity_photo);
		timeView = (TextView) mView.findViewById(R.id.time);
		contentLayout = (LinearLayout) mView.findViewById(R.id.content);

		bindMail(layout, mail);
		handler = new SystemMailItemHandler(SystemMailItemView.this);
	}

	public void refreshPhoto() {
		// Shows whatever bitmap the bound Banner holds at call time; bindMail must have run first,
		// or mailInfo is null.
		activityPhotoView.setImageBitmap(mailInfo.getBitmap());
	}
	

	HttpPostTask deleteRequester;

	HttpPostTask backupRequester;

	LinearLayout listLayout;

	/**
	 * Each bind creates new request tasks, so a rebound row never reuses a task from the previous
	 * mail.
	 */
	public void bindMail(final LinearLayout layout,
			final Banner mail) {
		listLayout = layout;
		mailInfo = mail;
		deleteRequester = new HttpPostTask();
		backupRequester = new HttpPostTask();
		
		
		timeView.setText(mail.getCreateTime());
		titleView.setText(mail.getContent());
		// Click handling is attached only to the content area, not to the whole row.
		contentLayout.setOnClickListener(new SystemMailItemClickListener(this, 1)); 

	}
	
	public void deleteMail(){
		requestDelete();
	}
	
	public void requestDelete() {
		// AppUtils.buildQueryString turns these params into the request body before sending.
		HashMap params = new HashMap();
		params.put("uid", UserSession.getUid(activity));
		// A positive product id switches to the second endpoint
		// and is also sent as pid.
		params.put("mid", mailInfo.getId()+"");
		String url = "http://api.example/PelraZo/api/index.php/Mail/delmail";
		if(mailInfo.getProductId()>0){
			params.put("pid", mailInfo.getProductId()+"");
			url = "http://api.example/PelraZo/api/index.php/Mail/delpromail"; 
		}
		// deleteRequester is created in bindMail, so this needs a bound mail; the tag string
		// labels the request.
		deleteRequester.execute(activity, "deleteLiuyan.Req", url,
				AppUtils.buildQueryString(params), new SystemMailDeleteCallback(this));
	}
	
	
	public Banner getSystemMailContentInfo() {
		
		return mailInfo;
	}
}
