/*
 * Handles a tap on face page one. It stores the tapped bitmap in faceBitmap first, then calls
 * insertFace with position plus one, so position 0 gives face 1.
 */
package com.pelrazo.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

/**
 * 表情页面1的每个表情的点击事件监听器
 * 
 */
class FacePageOneItemListener implements AdapterView.OnItemClickListener {

	final NormalEmailContent activity;

	FacePageOneItemListener(NormalEmailContent activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.faceBitmap = (Bitmap) activity.pageOneFaces.get(position);
		activity.insertFace(position + 1);
	}
}
