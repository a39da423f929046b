/*
 * Shows the user's private mail list: initData requests the first page through httpClient with
 * EmailListCallback, and every later resume asks again for page 1 through refreshClient with
 * EmailUnreadCallback. Both requests send the user id, a page number and a page size of 8.
 * EmailHandler, EmailTouchListener and EmailNavigateListener are all built on this activity, and
 * the system mail row is wired to EmailNavigateListener.
 */
package com.pelrazo.ui;

import android.content.Intent;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.model.Post;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 私信
 * 
 */
public class Email extends BaseActivity {

	ListView listView;

	Intent intent;

	RelativeLayout systemEmailLayout;

	HttpPostTask httpClient;

	HttpPostTask refreshClient;

	TextView newMsgView;

	ScrollView scrollView;

	LinearLayout itemParent;

	protected int moveCount;

	/**
	 * Holds Post objects: releaseResources casts each element to Post to recycle its picture.
	 */
	ArrayList mails = new ArrayList(); // 邮件列表

	ArrayList items = new ArrayList();

	Handler handler;

	int newSysMailFlag = 0;
	
    /**
     * Page sent by loadMailList, starting at 1; refreshMailList ignores it and always asks for
     * page 1.
     */
    int nowPage = 1;

	/**
	 * True until the first onResume, which follows the load already started in initData during
	 * onCreate.
	 */
	private boolean skipFirstResume = true;
	
	@Override
	public void initViews() {
		listView = (ListView) findViewById(R.id.email_list);
		systemEmailLayout = (RelativeLayout) findViewById(R.id.system_email_layout);
		newMsgView = (TextView) findViewById(R.id.new_msg);
		scrollView = (ScrollView) findViewById(R.id.email_scrollview);
		itemParent = (LinearLayout) findViewById(R.id.email_item_parent);
	}

	@Override
	public void initData() {
		httpClient = new HttpPostTask();
		// A second HttpPostTask, so refreshes go through a different client than the paged load.
		refreshClient = new HttpPostTask();
		handler = new EmailHandler(this);
		// Prepared once for opening SysEmailContent; it is not started here.
		intent = new Intent(this, SysEmailContent.class);
		loadMailList();
		scrollView.setOnTouchListener(new EmailTouchListener(this));
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.mail);
	}

	@Override
	public void releaseResources() {
        for (int i = 0; i < mails.size(); i++) {
        	Post postItem = (Post)mails.get(i);
        	AppUtils.recyclePic("Email.photo"+i, postItem.getBitmap());
		}
		System.gc();
	}
	
	@Override
	public void bindListeners() {
		systemEmailLayout.setOnClickListener(new EmailNavigateListener(this));
	}
	
	
	/**
	 * <p>加载数据</p>
	 */
	public void loadMailList() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", UserSession.getUid(this));
		params.put("nowpage", "" + nowPage);
		params.put("perpage", "8");
		httpClient.execute(this, "Email.req",
				"http://api.swapservice.example/PelraZo/api/index.php/mail/maillist",
				AppUtils.buildQueryString(params), new EmailListCallback(this));
	}

	
	
	/**
	 * <p>重新刷新私信</p>
	 * @return void
	 */
	public void refreshMailList() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", UserSession.getUid(this));
		params.put("nowpage", "" + 1);
		params.put("perpage", "8");
		refreshClient.execute(this, "Email.req",
				"http://api.swapservice.example/PelraZo/api/index.php/mail/maillist",
				AppUtils.buildQueryString(params),
				new EmailUnreadCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (skipFirstResume) {
			// 第一次会进来，不需要处理
			skipFirstResume = false;
		} else {
			// 每次返回，都应该重新刷新私信
			refreshMailList();
		}
	}

}
