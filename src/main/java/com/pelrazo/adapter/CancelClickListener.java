/*
 * Dialog button handler that only closes the dialog, so declining changes neither the list nor the
 * server.
 */
package com.pelrazo.adapter;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	
	final MyProductAdapter owner;
	
	CancelClickListener(MyProductAdapter owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
