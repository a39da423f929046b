/*
 * Last step of the reply flow. It puts a gray reply hint naming the comment author into the input.
 * It then sends message 1 to the item's handler with the author name, author uid, type and comment
 * id.
 */
package com.pelrazo.myview;

import android.os.Bundle;
import android.os.Message;

import com.solrolin.swap.R;

class CommentReplyRunnable implements Runnable
{
	final CommentItemView commentItem;

	CommentReplyRunnable(CommentItemView commentItem)
	{
		this.commentItem = commentItem;
	}

	@Override
	public void run()
	{
		commentItem.replyInput.setHintTextColor(commentItem.activity.getResources().getColor(R.color.gray));
		commentItem.replyInput.setHint("回复" + commentItem.authorName + ":");
		Message message = new Message();
		message.what = 1;
		Bundle bundle = new Bundle();
		bundle.putString("answerwho", commentItem.authorName);
		bundle.putString("answeruid", commentItem.authorUid);
		bundle.putInt("type", commentItem.type);
		bundle.putInt("cid", commentItem.commentInfo.getCid());
		message.setData(bundle);
		commentItem.handler.sendMessage(message);
	}
}
