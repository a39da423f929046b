package com.pelrazo.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

/**
 * 表情页面2的每个表情的点击事件监听器
 * 
 */
class FacePageTwoItemListener implements AdapterView.OnItemClickListener {

	final NormalEmailContent activity;

	FacePageTwoItemListener(NormalEmailContent activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.faceBitmap = (Bitmap) activity.pageTwoFaces.get(position);
		// Page two orders start at 22, so position 0 gives face 21 (insertFace skips the delete cells).
		activity.insertFace(position + 22);
	}
}
