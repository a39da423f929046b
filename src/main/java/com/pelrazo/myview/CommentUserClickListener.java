/*
 * Opens the profile screen for one uid, fixed when the comment is bound, by writing it into the
 * item's shared intent.
 */
package com.pelrazo.myview;

import android.view.View;

/**
 * 监听用户操作
 */
class CommentUserClickListener implements View.OnClickListener
{
	final CommentItemView commentItem;
	String uid = "";

	public CommentUserClickListener(CommentItemView commentItem, String uid)
	{
		this.commentItem = commentItem;
		this.uid = uid;
	}

	@Override
	public void onClick(View v)
	{ // 评论人的信息
		commentItem.intent.putExtra("uid", uid);
		commentItem.activity.startActivity(commentItem.intent);
	}
}
