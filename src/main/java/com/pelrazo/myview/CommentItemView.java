/*
 * Shows one comment as a single line of text and drives replying to it or deleting it. bind fills
 * the text and wires CommentClickListener, and spans over the names open that user's profile.
 * Replying goes through focus, a 200 ms timer task that shows the keyboard, then a 500 ms delayed
 * runnable that messages the caller's handler. Deleting goes through the dialog, the confirm
 * listener and deleteComment, then CommentDeleteCallback, which edits parentView and the shared
 * commentList.
 */
package com.pelrazo.myview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.model.CommentInfo;
import com.pelrazo.ui.OtherPersonDetail;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class CommentItemView extends RelativeLayout
{
	Activity activity;
	TextView contentText; // 评论内容

	LinearLayout parentView;
	CommentInfo commentInfo;
	int type;
	String authorUid;
	String replyToUid;
	HttpPostTask http;

	Handler handler;
	EditText replyInput; // 回复输入框

	String authorName; // 评论人的名称
	String replyToName; // 被评论人的名称
	/**
	 * One Intent is reused by both name spans; each click overwrites its uid extra before starting
	 * it.
	 */
	Intent intent;
	/**
	 * Starts empty; bind replaces it with the caller's list, which CommentDeleteCallback later
	 * shrinks.
	 */
	ArrayList commentList = new ArrayList();

	Runnable runnable;

	public CommentItemView(Activity activity, LinearLayout parentView)
	{
		super(activity);
		this.activity = activity;
		this.parentView = parentView;
		http = new HttpPostTask();
		View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pinglun_new_item1, this);
		contentText = (TextView) view.findViewById(R.id.content);
		this.setClickable(true);
		intent = new Intent(this.activity, OtherPersonDetail.class);
		runnable = new CommentReplyRunnable(this);
	}

	/**
	 * Must run before any click, because the listeners and the reply runnable read the handler,
	 * replyInput, commentInfo and the names set here.
	 */
	public void bind(CommentInfo commentInfo, Handler handler, int id, EditText input, ArrayList commentList)
	{
		this.handler = handler;
		replyInput = input;
		setId(id);
		this.commentList = commentList;
		contentText.setOnClickListener(new CommentClickListener(this, commentInfo));
		this.commentInfo = commentInfo;

		String hint = "";
		authorName = commentInfo.getAuthorName();
		replyToName = commentInfo.getReplyToName();
		authorUid = commentInfo.getAuthorUid();
		replyToUid = commentInfo.getReplyToUid();

		if (replyToName.length() > 0)
		{
			hint = "回复";
		}

		if (UserSession.getUid(activity).equals(this.commentInfo.getAuthorUid()))
		{
			authorName = "我";
		}
		if (UserSession.getUid(activity).equals(this.commentInfo.getReplyToUid()))
		{
			replyToName = "我";
		}
		// Runs after the session-user swaps, so a user replying to themself shows one name: both
		// become 我 and the reply-to part is cleared.
		if (authorName.equals(replyToName))
		{
			replyToName = "";
		}

		// A floor-0 comment is shown without any reply-to part, whatever its data holds.
		if (this.commentInfo.getFloor() == 0)
		{
			hint = "";
			replyToName = "";
		}

		contentText.setText(buildReplyText(authorName, replyToName, hint, commentInfo.getContent(), commentInfo.getAuthorUid(), commentInfo.getReplyToUid()));
		// Without this movement method the ClickableSpans would not receive taps.
		contentText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/** 生成评论回复 */
	private SpannableString buildReplyText(String authorName, String replyToName, String hint, String content, String authorUId, String replyToUid)
	{
		CommentUserClickListener authorClick = new CommentUserClickListener(this, authorUId);
		CommentUserClickListener replyToClick = new CommentUserClickListener(this, replyToUid);

		Spanned html = Html.fromHtml(String.format(activity.getString(R.string.pinglunnew), TextUtils.htmlEncode(authorName), hint,
				TextUtils.htmlEncode(replyToName), TextUtils.htmlEncode(content)));
		SpannableString text = new SpannableString(html);
		// Offsets count the plain name and hint lengths from index 0. For example, author 我 (1
		// char) and hint 回复 (2) put the reply-to span at 3 up to 3 plus its length. An empty
		// reply-to name gives an empty span.
		int authorEnd = authorName.length();
		int replyToStart = authorName.length() + hint.length();
		int replyToEnd = replyToStart + replyToName.length();
		text.setSpan(new CommentUserSpan(this, authorClick), 0, authorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new CommentUserSpan(this, replyToClick), replyToStart, replyToEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	/** 显示输入框 */
	public void showKeyboard()
	{
		// showSoftInput acts on the focused view, so focus is taken first. The 200 ms Timer then
		// runs the keyboard task on the timer's own thread.
		replyInput.setFocusable(true);
		replyInput.setFocusableInTouchMode(true);
		replyInput.requestFocus();
		Timer timer = new Timer();
		timer.schedule(new CommentShowKeyboardTask(this), 200);
	}

	public void showDeleteDialog()
	{
		// Uses the older setButton/setButton2 calls: the first button confirms and deletes, the
		// second only dismisses.
		AlertDialog dlg = new AlertDialog.Builder(activity).create();
		dlg.setTitle("删除提示");
		dlg.setMessage("确定删除该条评论吗？");
		dlg.setButton("确定", new CommentDeleteConfirmListener(this));
		dlg.setButton2("取消", new CommentDeleteCancelListener(this));
		dlg.show();
	}

	public void deleteComment()
	{
		// Sends the session uid and the comment id, and the result is handled by
		// CommentDeleteCallback.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", UserSession.getUid(activity));
		params.put("cid", commentInfo.getCid() + "");
		http.execute(activity, "delepinglun", "http://g.swapapp.example/PelraZo/api/index.php/Product/delcomment",
				AppUtils.buildQueryString(params), new CommentDeleteCallback(this));
	}

	public int getIdS()
	{
		return this.getId();
	}

	public LinearLayout getParentView()
	{
		return parentView;
	}

	public CommentInfo getPingLunInfo()
	{
		return commentInfo;
	}

	public int getType()
	{
		return type;
	}
}
