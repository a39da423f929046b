/*
 * Displays help text fetched from the server and lets the user search it: loadHelpInfo posts the
 * user id with HelpContentCallback, findMatches records where each keyword hit starts, and
 * highlightMatches colors every hit red over searchText. The search icon is wired to
 * HelpSendListener, and images in the HTML text go through HelpImageGetter. Bitmaps collected in
 * bitmaps are recycled when the activity is destroyed.
 */
package com.pelrazo.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrolin.swap.R;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 右侧侧边栏相关的帮助信息
 * 
 */
public class HelpActivity extends BaseActivity {
	TextView hintView;

	TextView contentView;

	HttpPostTask httpClient;

	EditText searchInput;

	Handler handler;

	CharSequence searchText;

	/** 搜索结果的下标集合 */
	ArrayList matchIndexes = new ArrayList();

	/** 销毁时需要回收的图片 */
	ArrayList bitmaps = new ArrayList();

	ImageView searchIcon;
	Html.ImageGetter imgGetter = new HelpImageGetter(this);

	@Override
	public void initViews() {
		contentView = (TextView) findViewById(R.id.content);
		hintView = (TextView) findViewById(R.id.text_hint);
		searchIcon = (ImageView) findViewById(R.id.iv_search);
		searchInput = (EditText) findViewById(R.id.search);
	}

	/**
	 * <p>根据搜索结果自动高亮显示搜索关键字</p>
	 * @param len
	 * @return void
	 */
	public void highlightMatches(int len) {
		// 如果没有符合条件的搜索，则提示，并清空已输入的内容，重新输入
		if (matchIndexes.size() == 0) {
			// An empty result only warns and clears the input, leaving the shown text as it was.
			Toast.makeText(this, "没有找到相关信息！", Toast.LENGTH_LONG).show();
			searchInput.setText("");
		} else {
			// Each match covers len characters from its start, e.g. start 4 with len 3 colors
			// indexes 4 to 6.
			Editable editable = new SpannableStringBuilder(searchText);
			for (int i = 0; i < matchIndexes.size(); i++) {
				ForegroundColorSpan colorFirst = new ForegroundColorSpan(
						Color.RED);
				editable.setSpan(colorFirst,
						(Integer) matchIndexes.get(i),
						((Integer) matchIndexes.get(i)) + len,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			contentView.setText(editable);
		}
	}

	/**
	 * <p>根据原文和本次搜索结果，找到相应的同内容所有匹配项的坐标配置</p>
	 * @param filter
	 * @param content
	 * @return void
	 */
	public void findMatches(String filter, String content) {
		// Cleared first so a search with no hit leaves an empty list for highlightMatches.
		matchIndexes.clear();
		if (content.indexOf(filter) == -1) {
			return;
		}
		// Pattern.quote makes the keyword literal, so characters like '.' or '*' are not read as a
		// regex.
		String parts[] = content.split(Pattern.quote(filter));

		// Each start is the previous one plus the keyword length plus the next piece. Example:
		// "aXbXc" with filter "X" splits into a, b, c; i=0 adds 1, i=1 adds 1+1+1=3, and the last
		// piece adds nothing.
		int sum = 0;
		for (int i = 0; i < parts.length; i++) {
			if (i==0) {
				sum=parts[0].length();
			}else if (i==parts.length-1) {
				//如果是最后一个字符串数组就不符合条件就不再高亮了
				return;
			}else {
				sum=sum+filter.length()+parts[i].length();
			}
			matchIndexes.add(sum);
		}
	}

	@Override
	public void initData() {
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Setting a movement method replaces the previous one, so LinkMovementMethod is the one in
		// effect; it also scrolls, being a subclass of ScrollingMovementMethod.
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		contentView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		httpClient = new HttpPostTask();
		handler = new HelpHandler(this);
		loadHelpInfo();
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.helpactivity);
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void bindListeners() {
		searchIcon.setOnClickListener(new HelpSendListener(this));
	}

	/**
	 * <p>加载帮助信息</p>
	 */
	public void loadHelpInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", UserSession.getUid(this));
		String url = "http://api.swapservice.example/PelraZo/api/index.php/User/gethelpinfo";
		httpClient.execute(this, "HelpGet", url,
				AppUtils.buildQueryString(params), new HelpContentCallback(this));
	}

	/**
	 * <p>销毁资源</p>
	 */
	@Override
	protected void onDestroy() {
		// super.onDestroy runs first, calling the empty releaseResources and unregistering the
		// activity; the bitmaps are recycled after that.
		super.onDestroy();
		// 释放掉资源
		for (int i = 0; i < bitmaps.size(); i++) {
			// Entries that are null or already recycled are skipped.
			Bitmap bitmap = (Bitmap) bitmaps.get(i);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
