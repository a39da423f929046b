/*
 * Detail screen for one activity, identified by the "aid", "title" and "status" extras. The
 * gallery, a banner callback and a sign-up callback exchange data through the list fields below.
 * On the first resume, message 1 is posted to DetailHandler after 300 ms. On later resumes,
 * refreshTask is posted on refreshHandler. onStop recycles every picture bitmap and clears the
 * gallery, which is why later resumes go through refreshTask. requestDetail loads the data,
 * loadImages fetches one bitmap per Photo, and submitApply sends the sign-up.
 */
package com.pelrazo.ui;

import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.callback.ConfirmCallback;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.model.Photo;
import com.pelrazo.myview.MyGallery;
import com.pelrazo.myview.PicDetailPopup;
import com.pelrazo.myview.ProgressPopup;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.BitmapLoader;
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

public class JinSelectActivity_Detail extends BaseActivity {

	TextView titleView;
	TextView activityName;
	TextView time;
	TextView address;
	TextView applySumNotice;//报名人数提示
	TextView applyTime;
	PicDetailPopup popupDialog;
	HttpPostTask loadRequest;
	HttpPostTask applyRequest;
	RelativeLayout rootView;
	LinearLayout noticePointLayout;
	Handler handler;
	LinearLayout progressLayout;
	ProgressPopup loadingDialog;
	RelativeLayout bottomLayout;
	TextView applyStart;
	long activityId;
	String title;
	String status;
	ArrayList cachedItems = new ArrayList();
	ArrayList applyItems = new ArrayList();
	ArrayList signList = new ArrayList();
	ArrayList photoUrls = new ArrayList();
	ArrayList tagList = new ArrayList();
	/**
	 * Typed list of gallery photos; releaseResources recycles their bitmaps and loadImages fetches
	 * them again.
	 */
	ArrayList<Photo> pictures = new ArrayList<Photo>();
	ArrayList pictureItems = new ArrayList();
	int selectedIndex = 0;
	boolean firstResume = true;
	Handler refreshHandler;
	private Runnable refreshTask;
	TextView introduce;
	LinearLayout applyList;
	MyGallery gallery;
	@Override
	public void initViews() {
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		applyList = (LinearLayout) findViewById(R.id.apply_list);
		gallery = (MyGallery) findViewById(R.id.picture);
		// picCallback is a field initializer, so it already exists when the constructor finishes
		// and is non-null here.
		gallery.setLoadPicCallBack(picCallback);
		noticePointLayout = (LinearLayout) findViewById(R.id.notice_ponit_layout);
		introduce = (TextView) findViewById(R.id.introduce);
		applyStart = (TextView) findViewById(R.id.apply_start);
		titleView = (TextView) findViewById(R.id.title);
		activityName = (TextView) findViewById(R.id.activity_name);
		time = (TextView) findViewById(R.id.time);
		address = (TextView) findViewById(R.id.address);
		applySumNotice = (TextView) findViewById(R.id.apply_sum_notice);
		applyTime = (TextView) findViewById(R.id.apply_time);
		rootView = (RelativeLayout) findViewById(R.id.rootview);
		progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
	}

	@Override
	public void initData() {
		loadRequest = new HttpPostTask();
		applyRequest = new HttpPostTask();
		loadingDialog = new ProgressPopup(this);
		// Creates refreshHandler and refreshTask before any resume can post refreshTask.
		initHandlers();
		handler = new DetailHandler(this);
		// This throws if the intent has no extras; a missing "aid" reads as 0 and a missing title
		// or status as null.
		activityId = getIntent().getExtras().getLong("aid");
		title = getIntent().getExtras().getString("title");
		status = getIntent().getExtras().getString("status");
		applyStart.setText(status);
		titleView.setText(title);
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.jinselect_activity_detail);
	}

	@Override
	public void releaseResources() {
		for (int i = 0; i < pictures.size(); i++) {
			if (pictures.get(i).bitmap != null) {
				// The isRecycled check keeps a bitmap from being recycled twice; the reference is
				// then nulled so later code can see it is gone.
				if (pictures.get(i).bitmap!=null 
						&& !pictures.get(i).bitmap.isRecycled()) {
					pictures.get(i).bitmap.recycle();
					pictures.get(i).bitmap = null;
				}
			}
		}
		gallery.clearImages();
		System.gc();
	}

	@Override
	public void bindListeners() {
		bottomLayout.setOnClickListener(new DetailSignUpClickListener(this));
	}
	/**
	 * Creates each object only when its field is null, so repeated calls from onResume keep the
	 * same handler and runnable.
	 */
	public void initHandlers(){
		if (refreshHandler == null ) {
			refreshHandler = new JinItemsHandler(this);	
		}
		if (refreshTask == null) {
			refreshTask = new JinStartRunnable(this);
		}	
	}
	public void requestDetail(){
		loadingDialog.showWithMessage(applyList, getString(R.string.loading_data));
		HashMap <String, String> params = new HashMap<String, String>();
		params.put("uid", UserSession.getUid(this));
		params.put("aid", activityId+"");
		String paramsString = AppUtils.buildQueryString(params);
		loadRequest.execute(this, "JinSelectDate.req", "http://server.example/PelraZo/api/index.php/Product/getActivityInfo", paramsString, new DetailRequestCallback(this));
	}
	/**
	 * Creates a separate loader for each photo and passes index i along with it, which lets the
	 * callback match each bitmap to its position.
	 */
	public void loadImages(){
		for (int i = 0; i < pictures.size(); i++) {
			BitmapLoader mBitmapLoader = new BitmapLoader(new DetailBannerCallback(this));
			mBitmapLoader.loadItemBitmap(pictures.get(i), i,3);
		}
	}
	/**
	 * Sends the user's id, the activity id and the phone number stored in UserSession;
	 * DetailSignUpCallback handles the reply.
	 */
	public void submitApply(){
		HashMap <String, String> params = new HashMap<String, String>();
		params.put("uid", UserSession.getUid(this));
		params.put("aid", this.activityId+"");
		params.put("phone", UserSession.getPhone(this));	
		String paramsString = AppUtils.buildQueryString(params);
		applyRequest.execute(this, "ApplyActivity.req", "http://server.example/PelraZo/api/index.php/Product/addsign", paramsString, new DetailSignUpCallback(this));
	}
	@Override
	public void onBackPressed() {
		// Back first closes an open picture popup and leaves the screen only when no popup is
		// showing.
		if (popupDialog != null && popupDialog.isShowing()) {
			popupDialog.dismiss();
		}else {
			super.onBackPressed();
		}
	}
	ConfirmCallback picCallback = new JinImageLoadCallback(this);
	@Override
	protected void onResume() {
		super.onResume();
		// Only the first resume takes the delayed-message path; every later one reruns
		// refreshTask, because onStop has released the images.
		if (firstResume) {
			firstResume = false;
			handler.sendEmptyMessageDelayed(1, 300);
		}else {
			initHandlers();
			refreshHandler.post(refreshTask);
		}
	}
	@Override
	protected void onStop() {
		LogUtils.log("JinSelectActivity_Detail", "onStop is go");
		releaseResources();
		super.onStop();
	}
}
