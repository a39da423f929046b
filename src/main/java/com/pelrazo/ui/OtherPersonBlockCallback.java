/*
 * Handles the result of a block or unblock request for the viewed user: success toggles
 * person.unblocked, swaps the shield icon and shows the matching toast, while failure toasts the
 * returned message.
 */
package com.pelrazo.ui;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import com.solrolin.swap.R;
import com.pelrazo.callback.ResultCallback;
import com.pelrazo.utils.ImageUtils;

/**
 * unblocked true means the user is not blocked; success flips it and swaps the icon.
 */
class OtherPersonBlockCallback implements ResultCallback {
	final OtherPersonDetail person;

	OtherPersonBlockCallback(OtherPersonDetail person) {
		this.person = person;
	}

	@Override
	public void onSuccess(String result) {
		if (person.unblocked) {
			person.unblocked = false;
			// The blocked icon is the closedialog.png bitmap loaded through ImageUtils, and the
			// unblocked icon is the opendialog resource, the same pair OtherPersonDataCallback
			// sets from close.
			person.ivShield.setBackgroundDrawable(new BitmapDrawable(ImageUtils
					.loadDrawableBitmap(person, "closedialog.png")));
			Toast.makeText(person, "该用户已被屏蔽！", Toast.LENGTH_LONG).show();
		} else {
			person.unblocked = true;
			person.ivShield.setBackgroundResource(R.drawable.opendialog);
			Toast.makeText(person, "已解除对该用户的屏蔽！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFailure(String msg) {
		Toast.makeText(person, msg, Toast.LENGTH_LONG).show();
	}
}
