/*
 * Handles a tap on a comment's text. It compares the session user's uid with the comment author's
 * uid. A match opens the delete dialog, and any other author starts the reply flow.
 */
package com.pelrazo.myview;

import android.view.View;

import com.pelrazo.model.CommentInfo;
import com.pelrazo.utils.UserSession;

class CommentClickListener implements View.OnClickListener
{
	final CommentItemView commentItem;
	final CommentInfo commentInfo;

	CommentClickListener(CommentItemView commentItem, CommentInfo commentInfo)
	{
		this.commentItem = commentItem;
		this.commentInfo = commentInfo;
	}

	@Override
	public void onClick(View v)
	{
		if (UserSession.getUid(commentItem.activity).equals(commentInfo.getAuthorUid()))
		{
			commentItem.showDeleteDialog(); // 删除关于自己的评论
		} else
		{
			commentItem.showKeyboard(); // 回复对方的评论
		}
	}
}
