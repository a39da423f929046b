/*
 * Lists the activities the user signed up for, reusing the jinselect_activity layout and a
 * JinSelectAdapter over the shared items list. On the first resume it sends message 1 to
 * delayHandler after 500 ms. The handler, the scroll listener and the search-click listener are
 * all built with this activity. loadActivityList shows the loading popup and posts a paged request
 * whose reply goes to MyListCallback.
 */
package com.pelrazo.ui;

import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.adapter.JinSelectAdapter;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.myview.ProgressPopup;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

public class MyActivity extends BaseActivity {
	
	Intent detailIntent;
	
	ImageView searchButton;
	EditText searchEdit;
	
	HttpPostTask requestClient;
	Handler delayHandler;
	ProgressPopup loadingView;
	TextView titleView;
	
	ListView listView;
	JinSelectAdapter adapter;
	
	/**
	 * The same list object is given to the adapter, so the list view shows whatever is added to it
	 * here.
	 */
	ArrayList items = new ArrayList();
	
	/**
	 * Sent as nowpage and starts at 1. With perpage 8, page 2 asks for the second group of eight.
	 */
	int page = 1;
	boolean firstOpen = true;
	
	String searchKey = "";
	
	@Override
	public void initViews() {
		listView = (ListView) findViewById(R.id.activity_list);
		searchButton = (ImageView) findViewById(R.id.search);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		titleView = (TextView) findViewById(R.id.title);
	}

	@Override
	public void initData() {
		titleView.setText("我报名的活动");
		
		loadingView = new ProgressPopup(MyActivity.this);
		requestClient = new HttpPostTask();
		
		// Passes the delete icon's resource id as a decimal string.
		adapter = new JinSelectAdapter(MyActivity.this, items, 2, listView, String.valueOf(R.drawable.row_delete));
		listView.setAdapter(adapter);
		delayHandler = new MyActivityHandler(MyActivity.this);
		detailIntent = new Intent(MyActivity.this, JinSelectActivity_Detail.class);
		listView.setOnScrollListener(new MyScrollListener(MyActivity.this));
		
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.jinselect_activity);
	}
	
	@Override
	public void releaseResources() {
		
	}

	@Override
	public void bindListeners() {
		searchButton.setOnClickListener(new MySearchClickListener(MyActivity.this));
	}
	
	public void loadActivityList(){
		loadingView.showWithMessage(searchEdit, getString(R.string.loading_data));
		
		HashMap data = new HashMap();
		data.put("uid", UserSession.getUid(MyActivity.this));
		data.put("type", "2");
		// The key parameter is sent only when searchKey is non-empty, so an empty search lists
		// everything of type 2.
		if(searchKey.length()>0){
			data.put("key", ""+searchKey);
		}
		data.put("nowpage", page+"");
		data.put("perpage", "8");
		
		requestClient.execute(MyActivity.this, "MyActivity.Req", 
				"http://g.server.example/PelraZo/api/index.php/product/getactivitylist", AppUtils.buildQueryString(data), 
				new MyListCallback(MyActivity.this));
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Only the first resume schedules message 1, 500 ms later. Later resumes send nothing.
		if(firstOpen){
			firstOpen = false;
			delayHandler.sendEmptyMessageDelayed(1, 500);
		}
	}

	@Override
	protected void onStop() {
		releaseResources();
		super.onStop();
	}
}
