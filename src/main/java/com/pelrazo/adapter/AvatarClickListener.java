package com.pelrazo.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelrazo.utils.AppUtils;

/**
 * Opens the person detail page of the other user in the conversation.
 */
class AvatarClickListener implements OnClickListener{
	final NormalMailAdapter outer;
	AvatarClickListener(NormalMailAdapter outer){
		this.outer = outer;
	}
	
	@Override
	public void onClick(View view) {
		AppUtils.openPersonDetail(outer.context, outer.otherUid);
	}
	
}
