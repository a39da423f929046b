/*
 * Handles the result of a comment delete. Success detaches the item and drops its cid from the
 * shared list, and failure shows the response in a toast.
 */
package com.pelrazo.myview;

import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;

class CommentDeleteCallback implements ResultCallback
{
	final CommentItemView commentItem;

	CommentDeleteCallback(CommentItemView commentItem)
	{
		this.commentItem = commentItem;
	}

	@Override
	public void onSuccess(String response)
	{
		commentItem.parentView.removeView(commentItem);
		// Boxing selects remove(Object), so the cid is matched by value and not used as an index.
		commentItem.commentList.remove(Integer.valueOf(commentItem.commentInfo.getCid()));
		Toast.makeText(commentItem.activity, "删除评论成功！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFailure(String response)
	{
		Toast.makeText(commentItem.activity, response, Toast.LENGTH_LONG).show();
	}
}
