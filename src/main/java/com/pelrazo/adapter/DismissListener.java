/*
 * Closes the dialog it belongs to and does nothing else; it serves as the cancel dialog's second
 * button.
 */
package com.pelrazo.adapter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DismissListener implements OnClickListener{
	final ItemClickListener outer;
	
	DismissListener(ItemClickListener outer){
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int index) {
		dialog.dismiss();
	}

}
