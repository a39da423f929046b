/*
 * Confirm button of the comment delete dialog: it dismisses the dialog first, then sends the
 * delete request through the item.
 */
package com.pelrazo.myview;

import android.content.DialogInterface;

class CommentDeleteConfirmListener implements DialogInterface.OnClickListener
{
	final CommentItemView commentItem;

	CommentDeleteConfirmListener(CommentItemView commentItem)
	{
		this.commentItem = commentItem;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		commentItem.deleteComment();
	}
}
