package com.pelrazo.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

/**
 * 表情页面3的每个表情的点击事件监听器
 * 
 */
class FacePageThreeItemListener implements AdapterView.OnItemClickListener {

	final NormalEmailContent activity;

	FacePageThreeItemListener(NormalEmailContent activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.faceBitmap = (Bitmap) activity.pageThreeFaces.get(position);
		// Page three orders start at 43, so position 0 gives face 41 (insertFace skips the delete cells).
		activity.insertFace(position + 43);
	}
}
