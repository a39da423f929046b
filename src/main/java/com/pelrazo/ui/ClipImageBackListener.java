package com.pelrazo.ui;

import android.view.View;

class ClipImageBackListener implements View.OnClickListener {
	
	final ClipImageActivity clipImage;
	
	ClipImageBackListener(ClipImageActivity clipImage) {
		this.clipImage = clipImage;
	}
	
	@Override
	public void onClick(View view) {
		clipImage.onBackPressed();
	}
}
