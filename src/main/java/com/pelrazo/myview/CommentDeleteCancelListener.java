/*
 * Cancel button of the comment delete dialog; it only dismisses the dialog and leaves the comment
 * in place.
 */
package com.pelrazo.myview;

import android.content.DialogInterface;

class CommentDeleteCancelListener implements DialogInterface.OnClickListener
{
	final CommentItemView commentItem;

	CommentDeleteCancelListener(CommentItemView commentItem)
	{
		this.commentItem = commentItem;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
