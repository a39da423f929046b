/*
 * Lists the products of one category, chosen by the intent extra type, with paging, keyword search
 * and a publish button. initViews turns the type into a Counter. initData sets the title, then
 * builds FenLeiAdapter over items and pageItems plus a multipart HTTP task. loadProducts posts the
 * category or search text with sort and page, and FenLeiDataCallback takes the reply. The first
 * onResume sends handler message 1 after 500 ms. Later resumes refill both lists from their caches
 * if onStop emptied them, then post refreshRunnable.
 */
package com.pelrazo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.adapter.FenLeiAdapter;
import com.pelrazo.http.MultipartPostTask;
import com.pelrazo.model.Counter;
import com.pelrazo.myview.ProgressPopup;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.ImageUtils;
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.ThreadHelper;
import com.pelrazo.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分类信息
 *
 */
public class Normal_FenLei extends BaseActivity {
	
	MultipartPostTask requestClient;

	/**
	 * items and pageItems are passed to the adapter by reference. cachedItems and cachedPageItems
	 * are what onResume copies back after a stop.
	 */
	ArrayList items = new ArrayList();
	ArrayList cachedItems = new ArrayList();
	ArrayList pageItems = new ArrayList();
	ArrayList cachedPageItems = new ArrayList();
	ArrayList seenIds = new ArrayList();

	Runnable refreshRunnable;
	FenLeiAdapter adapter;
	
	Handler handler;

	Bitmap circleBitmap;

	ProgressPopup loadingView;
	ThreadHelper threadHelper;
	TextView firstPageView;
	
	TextView titleView;
	TextView searchButton;
	TextView localTextView;
	EditText searchEdit;
	ListView listView;
	ImageView publishButton;
	RelativeLayout bottomLayout;
	
	Intent launchIntent;
	Intent detailIntent,publishIntent;

	Counter categoryInfo;

	/**
	 * Category from the launch intent. It is -1 when the extra is missing, and -1 matches no title
	 * case.
	 */
	int categoryType = -1;

	String searchText = "";
	
	HashMap<String, Object> requestParams = new HashMap<String, Object>();

	/**
	 * 1-based page sent as nowpage, with 6 rows per page. resetSearch and a result with request
	 * code 999 set it back to 1.
	 */
	int pageNum = 1;
	boolean firstOpen = true;
	boolean restoring = false;

	int scrollOffset = 0;

	@Override
	public void initViews() {
		listView = (ListView) findViewById(R.id.products_list);
		titleView = (TextView) findViewById(R.id.title);
		localTextView = (TextView) findViewById(R.id.tongcheng);

		launchIntent = getIntent();
		// Read in initViews, so initData can rely on categoryType and categoryInfo.
		categoryType = launchIntent.getIntExtra("type", -1);
		categoryInfo = new Counter(categoryType);
		
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		
		publishButton = (ImageView) findViewById(R.id.fabu);
		searchButton = (TextView) findViewById(R.id.search_show);
		searchEdit = (EditText) findViewById(R.id.search_edit);

		firstPageView = (TextView) findViewById(R.id.first_page);
		

	}

	/**
	 * 根据分类类型设置标题
	 */
	public void setTitleByType(int type) {
		
		// Types 1 to 5 each pick a title string. Any other type leaves the layout's title text
		// unchanged.
		switch (type) {
		case 1:
			titleView.setText(R.string.main_index_fl2);
			break;
		case 2:
			titleView.setText(R.string.main_index_fl3);
			break;
		case 3:
			titleView.setText(R.string.main_index_fl4);
			break;
		case 4:
			titleView.setText(R.string.main_index_fl5);
			break;
		case 5:
			titleView.setText(R.string.main_index_fl7);
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
		 threadHelper = new ThreadHelper();

		
		// Kept in a field so releaseResources can detach and recycle it.
		circleBitmap = ImageUtils.loadDrawableBitmap(this, "circle.png");
		
	
		publishButton.setBackgroundDrawable(new BitmapDrawable(circleBitmap));

		handler = new FenLeiHandler(this);
		
		refreshRunnable = new FenLeiLoadTask(this);
		
		loadingView  = new ProgressPopup(this);

		// The title must be set before the adapter is built, because its current text is passed to
		// FenLeiAdapter.
		setTitleByType(categoryType);

		adapter = new FenLeiAdapter(listView, this, items, pageItems,titleView.getText().toString(), String.valueOf(R.drawable.row_background));
		
		listView.setAdapter(adapter);

		requestClient = new MultipartPostTask();
		
		detailIntent = new Intent(this, Normal_FenLei_Detail.class);
		
		publishIntent = new Intent(this,SendUpNeed.class);
		

		listView.setOnScrollListener(new LoadMoreScrollListener(this));


	
	}
	
	@Override
	public void setLayout() {
		setContentView(R.layout.my_fenlei1);
	}
	

	@Override
	public void releaseResources() {
		
		// The drawable is detached before the bitmap is recycled, so the button never draws a
		// recycled bitmap.
		publishButton.setBackgroundDrawable(null);
		
		AppUtils.recyclePic("fabuCircle" , circleBitmap);

		items.clear();
		
		pageItems.clear();
		
		// Hands the emptied lists to the adapter, so the list shows no rows while the activity is
		// stopped.
		adapter.refresh(items,pageItems);
		
		System.gc();

	}

	
	
	@Override
	public void bindListeners() {
		
		publishButton.setOnClickListener(new SortLaunchClickListener(this));

		searchButton.setOnClickListener(new SearchClickListener(this));
		
		localTextView.setOnClickListener(new ResetSearchClickListener(this));
		
		titleView.setOnClickListener(new ScrollToTopClickListener(this));

	}
	
	/**
	 * 重置传递值
	 */
	public void resetSearch(){
    	searchText = "";
    	searchEdit.setText("");
    	System.gc();
    	pageNum = 1;
    	loadProducts();
	}

	/**
	 * Synchronized on the activity instance, so concurrent calls build and send one after another.
	 */
	public synchronized void loadProducts() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("uid", UserSession.getUid(this));
		// A non-empty search text replaces the category filter: seachtxt is sent and type is left
		// out. Sort always comes from categoryInfo.
		if(searchText.length()>0){
			hashMap.put("seachtxt", searchText);
		}else{
			hashMap.put("type", categoryInfo.getType() + "");
		}
		hashMap.put("sort", categoryInfo.getSort() + "");
		hashMap.put("nowpage", pageNum + "");
		hashMap.put("perpage", "6");
	    hashMap.put("ismine", "0");
	    
	    loadingView.showWithMessage(searchEdit, getString(R.string.loading_data));
		
		// The map is passed as is to MultipartPostTask rather than built into a query string.
		requestClient.execute(this, "getFeiLei", "http://api.example/PelraZo/api/index.php/Product/getprolist", hashMap, new FenLeiDataCallback(this));
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return with request code 999 clears the search and reloads page 1, whatever the
		// result code is.
		if (requestCode == 999) {
			pageNum = 1;
			searchText = "";
			loadProducts();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		LogUtils.log("Normal_Fenlei", "come in onResume.isFirstOpen="+firstOpen);
		super.onResume();
		if(firstOpen){
			firstOpen = false;
			Message message = new Message();
			message.what = 1;
			handler.sendMessageDelayed(message, 500);
		}else{
			LogUtils.log("Normal_Fenlei", "mData.size="+items.size()+"__copyMData.size="+cachedItems.size());
			if(items.size() == 0){
				for(int i=0; i<cachedItems.size(); i++){
					items.add(cachedItems.get(i));
				}
			}
			
			// Same refill for the second list the adapter holds.
			if(pageItems.size() == 0){
				for(int i=0; i<cachedPageItems.size(); i++){
					pageItems.add(cachedPageItems.get(i));
				}
			}
			
			// Posted without delay, after both lists have been refilled.
			handler.post(refreshRunnable);
		}
	}

	@Override
	protected void onStop() {
		LogUtils.log("Normal_FenLei", "onStop is go");
		// Releases before super.onStop, which leaves both lists empty until the next onResume.
		releaseResources();
		super.onStop();
	}
	
	
}
