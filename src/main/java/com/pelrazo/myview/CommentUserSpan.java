/*
 * Clickable span over a name in the comment text. Its onClick satisfies both ClickableSpan and
 * View.OnClickListener and passes the tap to the wrapped profile listener.
 */
package com.pelrazo.myview;

import android.text.style.ClickableSpan;
import android.view.View;

class CommentUserSpan extends ClickableSpan implements View.OnClickListener
{
	final CommentItemView commentItem;
	private final CommentUserClickListener clickListener;

	public CommentUserSpan(CommentItemView commentItem, CommentUserClickListener clickListener)
	{
		super();
		this.commentItem = commentItem;
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View v)
	{
		clickListener.onClick(v);
	}
}
