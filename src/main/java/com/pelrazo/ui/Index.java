/*
 * Sets up the entry screen: initData creates the app's directories, decodes four background
 * pictures and applies them to the layout, the title image and two buttons, and copies the bundled
 * logo into the middle picture directory if it is not there yet. bindListeners attaches
 * StartLoadingListener, StartRegisterListener and LoadingNotificationListener to the three
 * buttons, and releaseResources recycles the four backgrounds when the activity is destroyed.
 */
package com.pelrazo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.ImageUtils;
import com.pelrazo.utils.LogUtils;

import java.io.File;

/**
 * 登录加载页面
 */
public class Index extends BaseActivity {
	RelativeLayout layout;
	ImageView bgImage;
	Button wxLoadButton;
	Button qqLoadButton;
	TextView loadText;
	TextView registerText;
	Button loginButton;

	Bitmap indexBg;
	Bitmap wenzBg;
	Bitmap loadingBg;
	Bitmap registerBg;

	Intent loadingIntent; // 进入Loading页面
	Intent registerIntent; // 进入Register页面

	boolean firstStart = true;

	@Override
	public void initViews() {
		loadText = (TextView) findViewById(R.id.load);
		registerText = (TextView) findViewById(R.id.register);
		qqLoadButton = (Button) findViewById(R.id.qqload);
		wxLoadButton = (Button) findViewById(R.id.wxload);
		layout = (RelativeLayout) findViewById(R.id.index_layout);
		bgImage = (ImageView) findViewById(R.id.index_bg);
		loginButton = (Button) findViewById(R.id.button1);
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.index);
	}

	/**
	 * <p>初始化数据</p>
	 */
	@Override
	public void initData() {
		// Directories are created before the logo is saved into the middle picture directory
		// below.
		AppUtils.createAppDirs(this);
		loadingIntent = new Intent(this, Loading.class);
		registerIntent = new Intent(this, Register.class);
		indexBg = ImageUtils.loadDrawableBitmap(this, "qhindexbg.png");
		wenzBg = ImageUtils.loadDrawableBitmap(this, "qbwzbg.png");
		loadingBg = ImageUtils.loadDrawableBitmap(this, "loading.png");
		registerBg = ImageUtils.loadDrawableBitmap(this, "register.png");
		// All four loads must succeed, since two sizes are logged and all four are wrapped in
		// drawables here.
		LogUtils.log("Index", "loadBg=" + loadingBg.getByteCount()
				+ "registerBg__fromAssest.size=" + registerBg.getByteCount());
		layout.setBackgroundDrawable(new BitmapDrawable(getResources(),
				indexBg));
		bgImage.setBackgroundDrawable(new BitmapDrawable(getResources(), wenzBg));
		qqLoadButton.setBackgroundDrawable(new BitmapDrawable(getResources(),
				loadingBg));
		wxLoadButton.setBackgroundDrawable(new BitmapDrawable(getResources(),
				registerBg));
		File middleLogo = new File(AppUtils.getMiddlePicDir() + "logo.png");
		// The copy is made only once; later starts find the file and skip decoding.
		if (!middleLogo.exists()) {
			// 从app自身把中号图片拿出来，存到middle文件夹中
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.logo);
			AppUtils.saveBitmap("logo.png", bitmap, 2);
			// The temporary bitmap is recycled right after saving, since only the file is kept.
			bitmap.recycle();
		}
	}

	@Override
	public void bindListeners() {
		qqLoadButton.setOnClickListener(new StartLoadingListener(this));
		wxLoadButton.setOnClickListener(new StartRegisterListener(this));
		loginButton.setOnClickListener(new LoadingNotificationListener(this));
	}

	@Override
	public void releaseResources() {
		// Each of the four bitmaps set as a background in initData is recycled here.
		AppUtils.recyclePic("Index.bg", indexBg);
		AppUtils.recyclePic("Index.wenz", wenzBg);
		AppUtils
				.recyclePic("Index.loadBg", loadingBg);
		AppUtils
				.recyclePic("Index.registerBg", registerBg);
		System.gc(); // 调用手动回收
	}
}
