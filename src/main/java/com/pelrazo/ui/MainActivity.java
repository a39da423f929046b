/*
 * Builds the home screen. initViews binds the banner gallery, the five category tiles, the mail
 * and "me" entries and the bottom bar. initData then sets up the local person record, loads and
 * applies the icon bitmaps, posts the main-info request and starts the CheckUpdata service. Server
 * replies and image loads come back through helper callback classes built with this activity, such
 * as MainDataCallback, UnreadCheckCallback and MainPointCallback, which can read and write its
 * package-private fields. The update flow shows a non-cancelable dialog, runs FileSizeFetcher on a
 * new thread, and lets downloadApk stream the package to disk while it reports to downloadHandler
 * by message code. onStop recycles the banner bitmaps.
 */
package com.pelrazo.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solrolin.swap.R;
import com.pelrazo.callback.ConfirmCallback;
import com.pelrazo.database.PersonDao;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.model.Photo;
import com.pelrazo.model.PersonInfo;
import com.pelrazo.myview.MyGallery;
import com.pelrazo.service.CheckUpdata;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.BitmapLoader;
import com.pelrazo.utils.ImageUtils;
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.SysApplication;
import com.pelrazo.utils.UserSession;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends BaseActivity {

	//自定义相册
	MyGallery pictureGallery;
	/**
	 * Local store of PersonInfo records keyed by the value UserSession keeps as the phone.
	 * initData either inserts a new record or looks an existing one up.
	 */
	PersonDao localDb;
	PersonInfo userInfo;
	HttpPostTask requestClient;
	/**
	 * Receives empty messages from downloadApk: 2 after each chunk written, 3 when the stream
	 * ends, and 4 when any exception is caught.
	 */
	Handler downloadHandler;
	
	Button updateOkButton;
	Button updateCancelButton;
	TextView updateContentView;
	TextView downSizeView;
	TextView fileSizeView;
	ProgressBar downloadProgressBar;
	
	/**
	 * Running total of bytes written by downloadApk. Each chunk's length is added, so three full
	 * chunks make it 3 × 4096 = 12288 more than before.
	 */
	int downloadedBytes;
	int totalBytes;
	
	LinearLayout fashionLayout;// 时尚运动
	LinearLayout diyLayout;// DIY创意
	LinearLayout gameLayout;// 被需要的游戏
	LinearLayout petLayout;// 宠物萌萌哒
	LinearLayout elseLayout;// 星星的其他

	LinearLayout myMailLayout;
	LinearLayout myLayout;// 我
	
	Intent jinSelectIntent;
	Intent sendUpNeedIntent;
	Intent myIntent;
	Intent emailIntent;
	Intent normalFenleiIntent;
	
	HttpPostTask mainInfoClient;
	
	// 各个图标
	ImageView fashionIcon;
	ImageView diyIcon;
	ImageView yuzaiIcon;
	ImageView petIcon;
	ImageView elsePsIcon;
	ImageView emailIcon;
	ImageView myIcon;

	//时尚小图标
	Bitmap fashionBitmapMain;
	
	//消息红点
	ImageView newMsgIcon;
	
	int unreadCount = 0;
	String serverVersion = "";
	
	//首页信息
	ArrayList<Photo> adInfoList = new ArrayList<Photo>();
	//通知点显示容器
	LinearLayout noticePointLayout;
	//主底部菜单
	RelativeLayout bottomLayout;
	
	//相册滚屏数统计
	int adCount=0;
	
	/**
	 * Created in the field initializer, so it exists before initViews hands it to the gallery as
	 * its picture-load callback.
	 */
	ConfirmCallback adImageCallback = new MainBannerCallback(MainActivity.this);
	
	/**
	 * apkUrl is the source that downloadApk opens. apkFileName is appended to
	 * AppUtils.getFileDir() by plain string concatenation, so any path separator must come from
	 * one of the two values.
	 */
	String apkUrl = "";
	String updateContent = "";
	String apkFileName = "";

	/**
	 * 0 before any download, 1 while downloadApk runs, 2 after the stream is fully saved, and 3
	 * after an exception.
	 */
	int downloadState = 0;
	
	DecimalFormat sizeFormat;
	
	/**
	 * Lets onResume skip the refresh on the first resume, which follows initData. Later resumes
	 * post refreshTask instead.
	 */
	boolean firstOpen = true;
	Bitmap holdHomeBitmap;
	Bitmap mengwaBitmap;
	Bitmap elseIconBitmap;
	Bitmap messageBitmap;
	Bitmap myBitmap;
	Bitmap bgBarBitmap;
	Bitmap circleBitmap;
	Bitmap newMsgBitmap;
	Bitmap diyBitmap;
	LinearLayout progressLayout;
	
	//刷新所有图标
	Handler refreshHandler;
	Runnable refreshTask;
	
	@Override
	public void initViews() {
		// Turns on the push SDK's debug mode and initializes it with this activity as the context,
		// before any view lookup.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(MainActivity.this);
		
		LogUtils.log("MainActivity", "inituitime="+System.currentTimeMillis());
		pictureGallery = (MyGallery) findViewById(R.id.picture);
		// The gallery reports its image loads through adImageCallback.
		pictureGallery.setLoadPicCallBack(adImageCallback);
		//通知点容器
		noticePointLayout = (LinearLayout)findViewById(R.id.notice_ponit_layout);
		
		myLayout = (LinearLayout)findViewById(R.id.my_layout);
		myMailLayout = (LinearLayout)findViewById(R.id.my_mail_layout);
		fashionLayout = (LinearLayout) findViewById(R.id.fashion_layout);
		diyLayout = (LinearLayout) findViewById(R.id.diy_layout);
		gameLayout = (LinearLayout) findViewById(R.id.game_layout);
		petLayout = (LinearLayout) findViewById(R.id.pet_layout);
		elseLayout = (LinearLayout) findViewById(R.id.else_layout);

		SysApplication.getInstance().exit(-1);

		// 初始化各个图标
		fashionIcon = (ImageView) findViewById(R.id.fashion);
		diyIcon = (ImageView) findViewById(R.id.diy);
		yuzaiIcon = (ImageView) findViewById(R.id.yuzai);
		petIcon = (ImageView) findViewById(R.id.pet);
		elsePsIcon = (ImageView) findViewById(R.id.elseps);
		emailIcon = (ImageView) findViewById(R.id.email_icon);
		myIcon = (ImageView) findViewById(R.id.my_icon);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		newMsgIcon = (ImageView)findViewById(R.id.new_msg);
		progressLayout = (LinearLayout)findViewById(R.id.progress_layout);
	}
	
	@Override
	public void initData() {
		
		// Pattern "0.0" always prints exactly one fractional digit, so 12.46 becomes "12.5" and 3
		// becomes "3.0".
		sizeFormat = new DecimalFormat("0.0");
		
		// The refresh handler and task must exist before onResume can post refreshTask.
		initHandlers();
		
		downloadHandler = new DownloadProgressHandler(MainActivity.this);
		
		LogUtils.log("MainActivity", "initDatatime="+System.currentTimeMillis());
		requestClient = new HttpPostTask();
		// Also created lazily in requestMainInfo, so that method works even if it is called before
		// initData.
		mainRequestClient = new HttpPostTask();
		localDb = new PersonDao(MainActivity.this);
		
		// An empty stored phone means no person record exists yet. The device ID from
		// TelephonyManager becomes the phone, and a PersonInfo with that value as uid is inserted.
		// Otherwise the stored record is read back.
		if(UserSession.getPhone(MainActivity.this).length()<1){
			UserSession.setPhone(MainActivity.this, ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId());
			userInfo = new PersonInfo();
			userInfo.setUid(UserSession.getPhone(MainActivity.this));
			localDb.insertPerson(userInfo);
		}else{
			LogUtils.log("MainActivity", "Constant.phone="+UserSession.getPhone(MainActivity.this));
			userInfo = localDb.findPerson(UserSession.getPhone(MainActivity.this));
		}
		
		// loadBitmaps must run first, because applyBitmaps only copies the bitmap fields into the
		// views; without it the icons would be set to null.
		loadBitmaps();
		applyBitmaps();
		
		// loadMainInfo uses mainInfoClient, so the client must be created on the line before the
		// call.
		mainInfoClient = new HttpPostTask();
		loadMainInfo();
		startService(new Intent(MainActivity.this, CheckUpdata.class));
		
		// Built once here so the click listeners can reuse them.
		jinSelectIntent = new Intent(MainActivity.this, JinSelectActivity.class);
		sendUpNeedIntent = new Intent(MainActivity.this, SendUpNeed.class);
		myIntent = new Intent(MainActivity.this, My.class);
		emailIntent = new Intent(MainActivity.this, Email.class);
		normalFenleiIntent = new Intent(MainActivity.this, Normal_FenLei.class);
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_main);
	}

	@Override
	public void releaseResources() {
		// Clears the gallery first, then recycles each banner bitmap. An entry is nulled only when
		// it reports itself recycled, so later code sees null rather than a recycled bitmap.
		pictureGallery.clearImages();
		for (int i = 0; i < adInfoList.size(); i++) {
			if(adInfoList.get(i).bitmap!=null){
				LogUtils.log("MainActivity", "recycle adInfoS="+i);
				AppUtils.recyclePic("MainActivity.adInfoS." + i,
						adInfoList.get(i).bitmap);
				if(adInfoList.get(i).bitmap!=null && adInfoList.get(i).bitmap.isRecycled()){
					adInfoList.get(i).bitmap = null;
				}
				LogUtils.log("MainActivity", "recycle.after adInfoS.get(i).pic="+adInfoList.get(i).bitmap);
			}
		}
		System.gc();
	}

	@Override
	public void bindListeners() {
		// Each tile gets its own listener carrying a type number from 1 to 5, in the order
		// fashion, DIY, game, pet, else.
		fashionLayout.setOnClickListener(new TypedActivityClickListener(MainActivity.this, 1));
		diyLayout.setOnClickListener(new TypedActivityClickListener(MainActivity.this, 2));
		gameLayout.setOnClickListener(new TypedActivityClickListener(MainActivity.this, 3));
		petLayout.setOnClickListener(new TypedActivityClickListener(MainActivity.this, 4));
		elseLayout.setOnClickListener(new TypedActivityClickListener(MainActivity.this, 5));

		myMailLayout.setOnClickListener(new NavigateEmailClickListener(MainActivity.this));
		myLayout.setOnClickListener(new NavigateMyClickListener(MainActivity.this));
	}

	AlertDialog updateDialog;
	
	/**
	 * 显示下载提示框
	 * 
	 */
	public void showUpdateDialog() {

	    // show() has to come before the window's setContentView so that the custom updateversion
	    // layout replaces the default dialog content. The view lookups below depend on that
	    // layout.
	    updateDialog = new AlertDialog.Builder(MainActivity.this).create();
	    updateDialog.show();
		Window window = updateDialog.getWindow();
	    window.setContentView(R.layout.updateversion);
		// With cancel turned off, the back key cannot dismiss the dialog, leaving the two buttons
		// as the way out.
		updateDialog.setCancelable(false);
		
		updateOkButton = (Button) window.findViewById(R.id.ok);
		updateCancelButton = (Button) window.findViewById(R.id.cancel);
		updateContentView = (TextView) window.findViewById(R.id.update_content);
		downSizeView = (TextView) window.findViewById(R.id.down_size);
		fileSizeView=(TextView) window.findViewById(R.id.file_size);
		downloadProgressBar = (ProgressBar) window.findViewById(R.id.progressBar);
		
		updateOkButton.setOnClickListener(new DownloadClickListener(MainActivity.this));
		updateCancelButton.setOnClickListener(new PopupDismissListener(MainActivity.this));
	}

	public void startDownload() {
		// Runs FileSizeFetcher on a new thread, keeping the network work off the UI thread.
		new Thread(new FileSizeFetcher(MainActivity.this)).start();
	}

	/**
	 * Sends the same uid and version parameters to the same endpoint as loadMainInfo, but with its
	 * own client and UnreadCheckCallback as the receiver.
	 */
	final void requestMainInfo(){
		if(mainRequestClient==null){
			mainRequestClient = new HttpPostTask();
		}
		HashMap params = new HashMap();
		params.put("uid", UserSession.getUid(MainActivity.this));
		params.put("version", getString(R.string.version));
		mainRequestClient.execute(MainActivity.this, "MainActivity.Req", 
				"http://g.server.example/PelraZo/api/index.php/Product/getmaininfo", AppUtils.buildQueryString(params), new UnreadCheckCallback(MainActivity.this));
	}
	
	//异步即时
	final void downloadApk(){
		// Blocking network and file I/O, so this must run off the UI thread. Progress reaches the
		// UI only through downloadHandler messages.
		try {
			downloadState=1;
			URL url = new URL(apkUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only a 5000 ms connect timeout is set; reads use the connection's default.
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			InputStream inputStream = conn.getInputStream();
			byte[] buffer = new byte[4096];
			
			File file = new File(AppUtils.getFileDir()+apkFileName);
			// RandomAccessFile in "rw" mode does not truncate an existing file. Deleting it first
			// stops a shorter new download from leaving old bytes at the end.
			if(file.exists()){
				file.delete();
			}
			
			RandomAccessFile oSavedFile = new RandomAccessFile(AppUtils.getFileDir()+apkFileName, "rw");
			
			int hasRead = 0;
			// read returns -1 at end of stream. For example, a 10000-byte body read in full
			// 4096-byte chunks gives 4096, 4096 and 1808, which means three writes and three
			// code-2 messages.
			while ((hasRead = inputStream.read(buffer)) != -1) {
				oSavedFile.write(buffer, 0, hasRead);
				
				downloadedBytes += hasRead;
				LogUtils.log("MainActivity.561", "hasRead="+hasRead+"__downSize="+downloadedBytes);
				downloadHandler.sendEmptyMessage(2);
			}
			oSavedFile.close();
			inputStream.close();
			downloadHandler.sendEmptyMessage(3);
			downloadState = 2;
		} catch (Exception e) {
			downloadHandler.sendEmptyMessage(4);
			e.printStackTrace();
			downloadState = 3;
		}
	}
	
	public void initHandlers() {
		refreshHandler = new ImageLoadHandler(MainActivity.this);
		refreshTask = new PhotoLoadRunner(MainActivity.this);
	}
	
	/**
	 * Each icon is decoded only when its field is null or already recycled. Calling this again
	 * after a recycle reloads just the lost ones.
	 */
	public void loadBitmaps() {
		if(fashionBitmapMain==null || (fashionBitmapMain!=null && fashionBitmapMain.isRecycled())){
			fashionBitmapMain = ImageUtils.loadDrawableBitmap(MainActivity.this, "fashion.png");
		}
		if(diyBitmap==null || (diyBitmap!=null && diyBitmap.isRecycled())){
			diyBitmap = ImageUtils.loadDrawableBitmap(MainActivity.this, "diy.png");
		}
		if(holdHomeBitmap==null || (holdHomeBitmap!=null && holdHomeBitmap.isRecycled())){
			holdHomeBitmap = ImageUtils.loadDrawableBitmap(MainActivity.this, "holdhome.png");
		}
		if(mengwaBitmap==null || (mengwaBitmap!=null && mengwaBitmap.isRecycled())){
			mengwaBitmap = ImageUtils.loadDrawableBitmap(MainActivity.this, "mengwa.png");
		}
		if(elseIconBitmap==null || (elseIconBitmap!=null && elseIconBitmap.isRecycled())){
			elseIconBitmap = ImageUtils.loadDrawableBitmap(MainActivity.this, "elseicon.png");
		}
		if(messageBitmap==null || (messageBitmap!=null && messageBitmap.isRecycled())){
			messageBitmap = ImageUtils.loadDrawableBitmap(MainActivity.this, "message.png");
		}
		if(myBitmap==null || (myBitmap!=null && myBitmap.isRecycled())){
			myBitmap = ImageUtils.loadDrawableBitmap(MainActivity.this, "my.png");
		}
		if(bgBarBitmap==null || (bgBarBitmap!=null && bgBarBitmap.isRecycled())){
			bgBarBitmap = ImageUtils.loadDrawableBitmap(MainActivity.this, "bg_bar.png");
		}
		if(circleBitmap==null || (circleBitmap!=null && circleBitmap.isRecycled())){
			circleBitmap = ImageUtils.loadDrawableBitmap(MainActivity.this, "circle.png");
		}
		if(newMsgBitmap==null || (newMsgBitmap!=null && newMsgBitmap.isRecycled())){
			newMsgBitmap = ImageUtils.loadDrawableBitmap(MainActivity.this, "newmsg.png");
		}
	}
	
	public void applyBitmaps() {
		newMsgIcon.setImageBitmap(newMsgBitmap);
		emailIcon.setImageBitmap(messageBitmap);
		myIcon.setImageBitmap(myBitmap);
		// The bar background is wrapped in a BitmapDrawable built from the loaded bitmap.
		bottomLayout.setBackgroundDrawable(new BitmapDrawable(bgBarBitmap));
		
		fashionIcon.setImageBitmap(fashionBitmapMain);
		diyIcon.setImageBitmap(diyBitmap);
		yuzaiIcon.setImageBitmap(holdHomeBitmap);
		petIcon.setImageBitmap(mengwaBitmap);
		elsePsIcon.setImageBitmap(elseIconBitmap);
	}

	HttpPostTask mainRequestClient;
	
	/**
	 * Posts uid and the app's version string as a query string. The reply goes to
	 * MainDataCallback, which holds this activity.
	 */
	public void loadMainInfo(){
		HashMap data = new HashMap();
		data.put("uid", UserSession.getUid(MainActivity.this));
		data.put("version", getString(R.string.version));
		mainInfoClient.execute(MainActivity.this, 
				"MainActivity.Req", 
				"http://g.server.example/PelraZo/api/index.php/Product/getmaininfo", 
				AppUtils.buildQueryString(data), 
				new MainDataCallback(MainActivity.this));
	}
	
	/**
	 * Starts one BitmapLoader per banner entry, passing the entry and its index i so each reply
	 * can be matched to its slot.
	 */
	public void downloadAdImages(){
		for (int i = 0; i < adInfoList.size(); i++) {
			new BitmapLoader(new MainPointCallback(MainActivity.this)).loadItemBitmap(adInfoList.get(i), i, 3);
		}
	}
	
	public void logout(){
		// Sends uid as a raw "uid=" body rather than through buildQueryString. The reply goes to
		// LogoutCallback.
		requestClient.execute(MainActivity.this, "exit", 
				"http://g.server.example/PelraZo/api/index.php/User/logout", "uid="+UserSession.getUid(MainActivity.this),
				new LogoutCallback(MainActivity.this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens a confirm dialog whose buttons are handled by ExitConfirmListener and
		// DialogDismissListener. The method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
			dialog.setTitle("退出提示");
			dialog.setMessage("确定要退出趣换吗？");
			dialog.setButton("确定", new ExitConfirmListener(MainActivity.this));
			dialog.setButton2("取消", new DialogDismissListener(MainActivity.this));
			dialog.show();
		}
		return false;

	}
	
	@Override
	protected void onPause() {
		LogUtils.log("MainActivity", "onPause is go isFirst=");
		
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		LogUtils.log("MainActivity", "onResume is go isFirst="+firstOpen);
		// The first resume only clears the flag. Each later resume posts refreshTask on
		// refreshHandler.
		if(firstOpen){
			firstOpen = false;
		}else{
			refreshHandler.post(refreshTask);
		}
		
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		LogUtils.log("MainActivity", "onStop is go");
		// Bitmaps are released before super.onStop so they go as soon as the screen is no longer
		// visible.
		releaseResources();
		super.onStop();
	}
}
