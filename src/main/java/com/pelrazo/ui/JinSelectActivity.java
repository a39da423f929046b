/*
 * Shows a server-backed list of activities that can be filtered by a keyword and is requested one
 * page at a time. initData creates the request task, loading popup, handler and adapter, and
 * attaches a scroll listener to the list. On the first onResume a message is queued on the handler
 * after a delay; on every later resume only the adapter is refreshed. loadList sends the query,
 * and JinSelectResponseCallback receives the result.
 */
package com.pelrazo.ui;

import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.solrolin.swap.R;
import com.pelrazo.adapter.JinSelectAdapter;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.myview.ProgressPopup;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

public class JinSelectActivity extends BaseActivity {

	ListView listView;
	Intent detailIntent;
	ImageView searchButton;
	EditText searchEdit;
	HttpPostTask request;
	long adId;
	ProgressPopup loadingDialog;
	JinSelectAdapter listAdapter;
	/**
	 * Raw list handed to the adapter in initData, so changes made to it show up after
	 * notifyDataSetChanged.
	 */
	ArrayList items = new ArrayList();
	/**
	 * One-based page number sent as "nowpage"; it starts at 1.
	 */
	int page = 1;
	private int offset = 0;
	String keyword = "";
	boolean firstLoad = true;
	Handler handler;
	@Override
	public void initViews() {
		listView = (ListView) findViewById(R.id.activity_list);
		searchButton = (ImageView) findViewById(R.id.search);
		searchEdit = (EditText) findViewById(R.id.search_edit);
	}

	@Override
	public void initData() {
		// getExtras() returns null when the launching intent carries no extras, and this line
		// would then throw; a missing "adid" key reads as 0.
		adId = getIntent().getExtras().getLong("adid");
		request = new HttpPostTask();
		loadingDialog = new ProgressPopup(this);
		this.handler = new JinSelectHandler(this);
		listAdapter = new JinSelectAdapter(this, items, 1, listView, "");
		listView.setAdapter(listAdapter);
		detailIntent = new Intent(this,JinSelectActivity_Detail.class);
		listView.setOnScrollListener(new JinSelectScrollListener(this));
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
		searchButton.setOnClickListener(new JinSearchClickListener(this));
	}
	public void loadList(){
		// The popup is anchored to the search field while the request runs.
		loadingDialog.showWithMessage(searchEdit, getString(R.string.loading_data));
		HashMap <String, String> params = new HashMap<String, String>();
		params.put("uid", UserSession.getUid(this));
		params.put("type", "1");
		params.put("nowpage", page+"");
		// "key" is sent only when a keyword exists, so an empty keyword requests the unfiltered
		// list.
		if (keyword.length()>0) {
			params.put("key", keyword+"");
		}
		// Fixed page size of 8 rows for each request.
		params.put("perpage", "8");
		String paramsString = AppUtils.buildQueryString(params);
		request.execute(this, "MyActivity.Req", "http://server.example/PelraZo/api/index.php/product/getactivitylist", paramsString, new JinSelectResponseCallback(this));	
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The first resume defers the load by 500 ms through the handler instead of starting it
		// directly; later resumes only redraw the rows already held in items.
		if (firstLoad) {
			firstLoad = false;
			handler.sendEmptyMessageDelayed(1, 500);
		}else {
			listAdapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void onStop() {
		releaseResources();
		super.onStop();
	}
}
