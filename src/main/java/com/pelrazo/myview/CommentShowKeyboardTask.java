/*
 * Timer task of the reply flow. On the timer thread it asks the input method manager to show the
 * keyboard for the reply field, then posts the reply runnable through the item's handler after 500
 * ms.
 */
package com.pelrazo.myview;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class CommentShowKeyboardTask extends TimerTask
{
	final CommentItemView commentItem;

	CommentShowKeyboardTask(CommentItemView commentItem)
	{
		this.commentItem = commentItem;
	}

	@Override
	public void run()
	{
		// 显示键盘
		InputMethodManager inputManger = (InputMethodManager) commentItem.replyInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManger.showSoftInput(commentItem.replyInput, 0);
		commentItem.handler.postDelayed(commentItem.runnable, 500);
	}
}
