/*
 * A list row for one private message. The Activity constructor inflates the mail_item layout and
 * looks up its child views. bind then fills the row from a Post and attaches click listeners coded
 * 1 for the photo, 2 for the row and 3 for delete. markRead and deleteMail send requests through
 * the task that bind creates, so bind must run first. Their replies go to callback objects that
 * receive this view. The AttributeSet constructor inflates nothing, which leaves every child view
 * null.
 */
package com.pelrazo.myview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.model.Post;
import com.pelrazo.ui.NormalEmailContent;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

public class EmailItemView extends RelativeLayout {
	/** 发件人头像 */
	public ImageView photoView;
	/** 信件标题 */
	public TextView titleView;
	/** 信件内容 */
	public TextView contentView;
	/** 时间*/
	public TextView timeView;
	/**信息容器*/
	public RelativeLayout itemLayout; 
	/**删除按钮*/
	public ImageView deleteView;
	/** 页面接口 */
	Activity activity;

	Post mailInfo;

	LinearLayout container;
	
	ArrayList mails = new ArrayList();
	
	/** 请求网络服务 */
	HttpPostTask http;
	
	HttpPostTask deleteHttp;
	
	HttpPostTask readHttp;
	
	/**请求网络数据*/
	HttpPostTask loadHttp ;
	
	/**用来跳转到邮件详情*/
	Intent intent ;
	
	/**
	 * Three request tasks and the intent for the detail screen are prepared here, before any data
	 * is bound.
	 */
	public EmailItemView(Activity activity) {
		super(activity);
		deleteHttp = new HttpPostTask();
		readHttp = new HttpPostTask();
		this.activity = activity;
		loadHttp = new HttpPostTask();
		intent = new Intent(this.activity, NormalEmailContent.class);
		LayoutInflater inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because this view is passed as the root, the inflated layout is attached to it, and the
		// lookups below find the row's children.
		View item = inflate.inflate(R.layout.mail_item, this);

		titleView = (TextView) item.findViewById(R.id.title);
		photoView = (ImageView) item.findViewById(R.id.photo);
		contentView = (TextView) item.findViewById(R.id.txt_content);
		timeView =(TextView) item.findViewById(R.id.time);
		itemLayout = (RelativeLayout) item.findViewById(R.id.mail_item_layou);
		deleteView = (ImageView) item.findViewById(R.id.delete);

	}

	/**
	 * No layout is inflated here, so bind and loadPhoto would fail on a row built this way.
	 */
	public EmailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	
	
	/**
	 * 加载图片
	 */
	public void loadPhoto() {
			// A background is set only when there is none, so a photo already set by bind is not
			// replaced; mailInfo must already be bound.
			if (photoView.getBackground() == null) {
				photoView.setBackgroundDrawable(new BitmapDrawable(mailInfo.getBitmap()));
				
			}
	}

	/**
	 * 将数据绑定到Mail页面
	 */
	public void bind(Post mail,ArrayList mails,LinearLayout container){
		this.mailInfo  = mail;
		this.container = container;
		this.mails = mails;
		http = new HttpPostTask();
		// A null bitmap leaves the background empty, which lets loadPhoto fill it in later.
		if (this.mailInfo.getBitmap() != null) {
			photoView.setBackgroundDrawable(new BitmapDrawable(this.mailInfo.getBitmap()));
		}
		this.timeView.setText(mail.getCreateTime());
		this.titleView.setText(mail.getSenderName());
		String content = mail.getContent();
		// Content that both starts and ends with "@", such as "@smile@" or a lone "@", is shown as
		// the emoticon placeholder instead of its raw text.
		if(content.endsWith("@")&&content.startsWith("@")){
			content = "[表情]";
		}
		this.contentView.setText(content);
		// Each listener receives this view and a code that tells it which part of the row was
		// clicked.
		this.photoView.setOnClickListener(new EmailItemActionListener(this, 1));
		deleteView.setOnClickListener(new EmailItemActionListener(this, 3));
		itemLayout.setOnClickListener(new EmailItemActionListener(this,2));
	}

	/**
	 * 弹出确定删除的对话框
	 */
	public void showDeleteDialog() {
		// Confirming hands off to EmailItemConfirmListener and cancelling to
		// EmailItemCancelListener, each of which receives this row.
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setTitle("删除提示");
		dialog.setMessage("确定要删除该条留言吗？");
		dialog.setButton("确定", new EmailItemConfirmListener(this));
		dialog.setButton2("取消", new EmailItemCancelListener(this));
		dialog.show();
	}


	/**
	 * 读取私信，把本私信置为已读
	 */
	public void markRead(){
		// The request identifies the current user from the session, and the response goes to
		// EmailItemReceiveCallback.
		HashMap hashMap = new HashMap();
		hashMap.put("uid", UserSession.getUid(this.activity));
		// The other party is the sender.
		hashMap.put("ouid", mailInfo.getSenderUid());
		
		// This uses the task created in bind, and the string ReadLiuyan.Req is passed to execute
		// with the URL and the query string.
		http.execute(
				activity,
				"ReadLiuyan.Req",
				"http://api.example/PelraZo/api/index.php/Mail/editmail",
				AppUtils.buildQueryString(hashMap), new EmailItemReceiveCallback(this));
	}
	
	/**
	 * 删除私信
	 */
	public void deleteMail(){
		HashMap hashMap = new HashMap();
		hashMap.put("uid", UserSession.getUid(this.activity));
		// Here the same sender uid is concatenated into a string, and the key is "otheruid" rather
		// than "ouid".
		hashMap.put("otheruid", mailInfo.getSenderUid()+"");
		// This goes through the same task created in bind, not deleteHttp, and
		// EmailItemDeleteCallback receives the result.
		http.execute(
				activity,
				"deleteLiuyan.Req",
				"http://api.example/PelraZo/api/index.php/Mail/delallmail",
				AppUtils.buildQueryString(hashMap), new EmailItemDeleteCallback(this));
		
	}
	
	
	public Post getMailInfo(){
		return this.mailInfo;
	}

}
