/*
 * Opens a popup showing the clicked thumbnail's image, anchored to the owner's grid. Each click
 * builds a new popup and stores it as the owner's picker.
 */
package com.pelrazo.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelrazo.model.Thumbnail;
import com.pelrazo.myview.PicDetailPopup;

class PopupClickListener implements OnClickListener{
	Thumbnail data;
	final PicGridAdapter owner;
	public PopupClickListener(PicGridAdapter owner, Thumbnail data){
		this.owner = owner;
		this.data = data;
	}
	@Override
	public void onClick(View view) {
		owner.picker = new PicDetailPopup(owner.activity, data.getImageUrl(), 3);
		owner.picker.setBackgroundDrawable(null);
		owner.picker.showPopup(owner.gridView);
	}

}
