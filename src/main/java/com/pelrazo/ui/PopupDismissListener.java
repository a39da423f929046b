/*
 * Click handler on the main screen that closes the update dialog if it is showing, and otherwise
 * does nothing.
 */
package com.pelrazo.ui;

import android.view.View;

class PopupDismissListener implements View.OnClickListener{
	final MainActivity  activity;
	PopupDismissListener(MainActivity parentAct) {
		activity = parentAct;
	}

	@Override
	public void onClick(View v) {
		if (activity.updateDialog.isShowing())
			activity.updateDialog.dismiss();
	}

}
