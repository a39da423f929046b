/*
 * Shows one activity's pictures in a grid. It reads the title and activity id from the launching
 * intent, fills picList through a PicGridAdapter, and requests the images from the server once
 * during setup, with ActivityShowCallback receiving the reply. A PicDetailPopup held by the
 * adapter is closed on back and on resume before the page itself is left.
 */
package com.pelrazo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.adapter.PicGridAdapter;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.model.Photo;
import com.pelrazo.model.Thumbnail;
import com.pelrazo.myview.PicDetailPopup;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

public class Activity_Show extends BaseActivity {
	ScrollView scrollView;
	LinearLayout itemParent;
	GridView picGrid;
	/**
	 * Raw list shared with the adapter; releaseResources casts every element to Thumbnail, so only
	 * Thumbnail objects may be added.
	 */
	ArrayList picList = new ArrayList();
	PicGridAdapter picAdapter;
	Handler handler;
	protected int moveCount;
	int pendingPosition = -1;
	Intent intent;
	long activityId;
	Photo imageInfo;
	int pageNumber = 1;
	HttpPostTask httpClient;
	TextView titleView; // 标题栏内容view
	String activityTitle;
	String iconUrl;
	Bitmap adIcon;

	@Override
	public void initViews() {
		picGrid = (GridView) findViewById(R.id.pic_grid);
		titleView = (TextView) findViewById(R.id.title);
		intent = getIntent();
		scrollView = (ScrollView) findViewById(R.id.activity_scrollview);
		itemParent = (LinearLayout) findViewById(R.id.act_item_parent);
	}

	@Override
	public void initData() {
		httpClient = new HttpPostTask();
		// The launching intent must carry extras; "aid" falls back to 0 when it is absent.
		Bundle bundle = getIntent().getExtras();
		activityTitle = bundle.getString("activitytitle");
		titleView.setText(activityTitle);
		activityId = bundle.getLong("aid");
		picAdapter = new PicGridAdapter(this, picGrid, picList, activityTitle);
		picGrid.setAdapter(picAdapter);
		handler = new ShowItemsHandler(this);
		// The request is sent only after the adapter, handler and HTTP client are set up.
		loadAfterImages();
		scrollView.setOnTouchListener(new ScrollTouchListener(this));
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.show_activity_pic);
	}

	@Override
	public void releaseResources() {
		for (int i = 0; i < picList.size(); i++) {
			Thumbnail image = (Thumbnail) picList.get(i);
			// Each key is the prefix plus the index, e.g. "Activity_Show.1563" for index 3.
			AppUtils.recyclePic("Activity_Show.156" + i, image.getBitmap());
		}
		AppUtils.recyclePic("Activity_Show.158.adIcon", adIcon);
		System.gc();
	}

	@Override
	public void bindListeners() {

	}

	/**
	 * 加载批次后图片
	 */
	public void loadAfterImages() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Sends the user id and this page's activity id as form parameters; the reply goes to
		// ActivityShowCallback.
		params.put("uid", UserSession.getUid(this));
		params.put("aid", "" + activityId);
		String url = "http://api.swapservice.example/PelraZo/api/index.php/Product/getAfterimgs";
		httpClient.execute(this, "ActivityEnd", url,
				AppUtils.buildQueryString(params), new ActivityShowCallback(
						this));
	}

	@Override
	public void onBackPressed() {
		PicDetailPopup popup = this.picAdapter.getPicker();
		// Back first closes an open picture popup; only when none is showing does the activity go
		// back.
		if (popup != null && popup.isShowing()) {
			popup.hidePopup();
		} else {
			super.onBackPressed();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides any popup still open when the page comes back to the front.
		if (picAdapter.getPicker() != null) {
			picAdapter.getPicker().hidePopup();
		}
	}

}
