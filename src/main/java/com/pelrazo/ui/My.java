/*
 * Shows the user's profile page with eight menu rows, their icons, the avatar, name, city and
 * introduction. initData loads and applies the row icons, reads the local PersonInfo by the stored
 * phone and asks the server for the user's info, with MyInfoCallback receiving the reply. Each row
 * gets its own MyMenuClickListener built with this activity. When firstOpen is false, onResume
 * rereads the local record, fills the avatar and text views and posts refreshTask. onStop detaches
 * every row icon and the avatar from its view and recycles the bitmaps.
 */
package com.pelrazo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.database.PersonDao;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.model.Photo;
import com.pelrazo.model.PersonInfo;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.ImageUtils;
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.StandardUtils;
import com.pelrazo.utils.UserSession;

import java.util.HashMap;

public class My extends BaseActivity {

	/**
	 * Looked up by the stored phone in initData and read again in onResume when firstOpen is
	 * false.
	 */
	PersonInfo userInfo;
	TextView nameView;
	TextView addressView;
	TextView introduceView;
	PersonDao dbHelper;
	
	HttpPostTask requestClient;
	Photo photoInfo;
	
	Handler handler;
	private Runnable refreshTask;
	RelativeLayout headLayout;
	RelativeLayout productLayout;
	RelativeLayout collectLayout;
	RelativeLayout applyActivityLayout;
	RelativeLayout helpLayout;
	RelativeLayout msgPushLayout;
	RelativeLayout yjfkLayout;
	RelativeLayout cleanLayout;
	
	Intent personHeadIntent;
	Intent myProductsIntent;
	Intent myCollectIntent;
	Intent myActivityIntent;
	Intent helpIntent;
	Intent reflectIntent;
	
	ImageView leftArrow;
	ImageView photoView;
	ImageView productIcon;
	ImageView collectIcon;
	ImageView applyActivityIcon;
	ImageView helpIcon;
	ImageView msgPushIcon;
	ImageView yjfkIcon;
	ImageView cleanIcon;
	Bitmap photoBitmap;
	
	//我的动态图标
	Bitmap productBitmap;	
	Bitmap myNeedBitmap;	
	Bitmap activityBitmap;	
	Bitmap helpBitmap;	
	Bitmap msgPushBitmap;	
	Bitmap suggestBitmap;	
	Bitmap cleanBitmap;	
	
	int pushState = 1;
	/**
	 * Checked in onResume: only when it is false does resume reload the profile from the local
	 * store.
	 */
	boolean firstOpen = true;
	
	@Override
	public void initViews() {
		//个人中心模块
		headLayout = (RelativeLayout) findViewById(R.id.head_layout);
		productLayout = (RelativeLayout) findViewById(R.id.product_layout);
		collectLayout = (RelativeLayout) findViewById(R.id.collect_layout);
		applyActivityLayout = (RelativeLayout) findViewById(R.id.apply_activity_layout);
		helpLayout = (RelativeLayout) findViewById(R.id.help_layout);
		msgPushLayout = (RelativeLayout) findViewById(R.id.message_ts_layout);
		yjfkLayout = (RelativeLayout) findViewById(R.id.yjfk_layout);
		cleanLayout = (RelativeLayout) findViewById(R.id.clean_cach_layout);
		//箭头图标
		leftArrow = (ImageView) findViewById(R.id.left6_arrow);
		//头像
		photoView = (ImageView) findViewById(R.id.photo);
		//左侧图标
		productIcon = (ImageView) findViewById(R.id.product_icon);
		applyActivityIcon = (ImageView) findViewById(R.id.apply_activity_icon);
		helpIcon = (ImageView) findViewById(R.id.help_icon);
		msgPushIcon = (ImageView) findViewById(R.id.message_ts_icon);
		yjfkIcon = (ImageView) findViewById(R.id.yjfk__icon);
		cleanIcon = (ImageView) findViewById(R.id.clean_cach_icon);
		//昵称
		nameView = (TextView) findViewById(R.id.name);
		//地址 居然是地址了
		addressView = (TextView) findViewById(R.id.address);
		//简介
		introduceView = (TextView) findViewById(R.id.introduce);
		//我的动态
		collectIcon = (ImageView)findViewById(R.id.collect_icon);
	}

	@Override
	public void initData() {
		// The local store must exist before initData's lookup and before onResume reads from it.
		dbHelper = new PersonDao(My.this);
		requestClient = new HttpPostTask();
		//加载设置图标
		loadBitmaps();
		applyBitmaps();
		//刷新任务
		initHandlers();
		
		LogUtils.log("My", "phone="+UserSession.getPhone(My.this));
		// The record is keyed by the stored phone value, the same key MainActivity uses when it
		// inserts the record.
		userInfo = dbHelper.findPerson(UserSession.getPhone(My.this));
		// The server reply is handled by MyInfoCallback, which holds this activity.
		loadUserInfo();

		personHeadIntent = new Intent(My.this, PersonHeadDeta.class);
		myProductsIntent = new Intent(My.this, MyProducts.class);
		myCollectIntent = new Intent(My.this, MyCollect.class);
		myActivityIntent = new Intent(My.this, MyActivity.class);
		helpIntent = new Intent(My.this, HelpActivity.class);
		reflectIntent = new Intent(My.this, Reflect_Suggest.class);
		
		LogUtils.log("My", "name="+userInfo.getName()+"__city="+userInfo.getCity());
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.my_information);
	}

	@Override
	public void releaseResources() {
		//释放掉imageview，防止bitmap不能释放
		photoView.setImageBitmap(null);
		productIcon.setImageBitmap(null);
		applyActivityIcon.setImageBitmap(null);
		collectIcon.setImageBitmap(null);
		helpIcon.setImageBitmap(null);
		msgPushIcon.setImageBitmap(null);
		yjfkIcon.setImageBitmap(null);
		cleanIcon.setImageBitmap(null);
		//回收内存
		AppUtils.recyclePic("My.photo", photoBitmap);
		AppUtils.recyclePic("My.my_product", productBitmap);
		// myNeedBitmap is the image applyBitmaps puts in collectIcon, so it is released under the
		// collect tag.
		AppUtils.recyclePic("My.my_collect", myNeedBitmap);
		AppUtils.recyclePic("My.my_activity", activityBitmap);
		AppUtils.recyclePic("My.my_help", helpBitmap);
		AppUtils.recyclePic("My.my_msg_push", msgPushBitmap);
		AppUtils.recyclePic("My.my_reflect", suggestBitmap);
		AppUtils.recyclePic("My.my_clean", cleanBitmap);
		System.gc();
	}

	@Override
	public void bindListeners() {
		// Every row gets its own MyMenuClickListener built with this activity.
		headLayout.setOnClickListener(new MyMenuClickListener(My.this));
		productLayout.setOnClickListener(new MyMenuClickListener(My.this));
		collectLayout.setOnClickListener(new MyMenuClickListener(My.this));
		applyActivityLayout.setOnClickListener(new MyMenuClickListener(My.this));
		helpLayout.setOnClickListener(new MyMenuClickListener(My.this));
		msgPushLayout.setOnClickListener(new MyMenuClickListener(My.this));
		yjfkLayout.setOnClickListener(new MyMenuClickListener(My.this));
		cleanLayout.setOnClickListener(new MyMenuClickListener(My.this));
	}
	

	/**
	 * Each icon is decoded only when its field is null or recycled, so a later call restores just
	 * the ones lost in releaseResources.
	 */
	public void loadBitmaps() {
		//查看我的作品
		if(productBitmap==null || (productBitmap!=null && productBitmap.isRecycled())){
			productBitmap = ImageUtils.loadDrawableBitmap(My.this, "myproduct.png");
		}
		//查看我的需求
		if(myNeedBitmap==null || (myNeedBitmap!=null && myNeedBitmap.isRecycled())){
			myNeedBitmap = ImageUtils.loadDrawableBitmap(My.this, "myneed.png");
		}
		//报名的活动
		if(activityBitmap==null || (activityBitmap!=null && activityBitmap.isRecycled())){
			activityBitmap = ImageUtils.loadDrawableBitmap(My.this, "myactivity.png");
		}
		//帮助图标
		if(helpBitmap==null || (helpBitmap!=null && helpBitmap.isRecycled())){
			helpBitmap = ImageUtils.loadDrawableBitmap(My.this, "helpicon.png");
		}
		//消息推送
		if(msgPushBitmap==null || (msgPushBitmap!=null && msgPushBitmap.isRecycled())){
			msgPushBitmap = ImageUtils.loadDrawableBitmap(My.this, "msgpush.png");
		}
		//意见反馈
		if(suggestBitmap==null || (suggestBitmap!=null && suggestBitmap.isRecycled())){
			suggestBitmap = ImageUtils.loadDrawableBitmap(My.this, "suggestreflect.png");
		}
		//清理缓存
		if(cleanBitmap==null || (cleanBitmap!=null && cleanBitmap.isRecycled())){
			cleanBitmap = ImageUtils.loadDrawableBitmap(My.this, "cleancach.png");
		}
	}
	
	/**
	 * Seven row icons are set here. myNeedBitmap goes into collectIcon, and the avatar is set only
	 * in onResume.
	 */
	public void applyBitmaps() {
		productIcon.setImageBitmap(productBitmap);
		applyActivityIcon.setImageBitmap(activityBitmap);
		collectIcon.setImageBitmap(myNeedBitmap);
		helpIcon.setImageBitmap(helpBitmap);
		msgPushIcon.setImageBitmap(msgPushBitmap);
		yjfkIcon.setImageBitmap(suggestBitmap);
		cleanIcon.setImageBitmap(cleanBitmap);
	}

	public void initHandlers() {
		handler = new MyRefreshHandler(My.this);
		refreshTask = new MyRefreshRunner(My.this);
	}
	
	public void initUtilHelpers() {
		//密度统一
		StandardUtils.initDensity(My.this);
		StandardUtils.initLocalPath(My.this);
	}
	
	/**
	 * Posts uid as a query string to the user-info endpoint.
	 */
	public void loadUserInfo() {
		HashMap data = new HashMap();
		data.put("uid", UserSession.getUid(My.this));
		requestClient.execute(My.this, "My.Req",
				"http://g.server.example/PelraZo/api/index.php/user/getuserinfo", 
				AppUtils.buildQueryString(data), 
				new MyInfoCallback(My.this));
	}
	
	@Override
	protected void onResume() {
		LogUtils.log("My", "isFirstOpen="+firstOpen);
		// When firstOpen is false, the profile is rebuilt from the local record, so changes saved
		// there appear on return.
		if(!firstOpen){
			userInfo = dbHelper.findPerson(UserSession.getPhone(My.this));
			// Stored in photoBitmap so releaseResources can recycle it on the next stop.
			photoBitmap = userInfo.loadPhoto();
			photoView.setImageBitmap(photoBitmap);
			
			nameView.setText(userInfo.getName());
			addressView.setText(userInfo.getCity());
			introduceView.setText(userInfo.getIntroduce());
			
			// Posted after the views are filled, so refreshTask runs on the handler's thread once
			// they hold the new values.
			handler.post(refreshTask);
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		LogUtils.log("My", "onStop is go");
		// Resources are released before super.onStop, so all eight bitmaps go whenever the page
		// leaves the screen.
		releaseResources();
		super.onStop();
	}
}
