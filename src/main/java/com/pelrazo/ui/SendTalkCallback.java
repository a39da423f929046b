/*
 * After a message is sent, appends it locally to the chat list as an entry with side value 1. The
 * entry is built from the input text with face spans and the current time. The callback then
 * clears the input and closes the face panel and the keyboard.
 */
package com.pelrazo.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.solrolin.swap.R;
import com.pelrazo.callback.ResultCallback;
import com.pelrazo.model.ListEntry;

class SendTalkCallback implements ResultCallback {
	
	final NormalEmailContent emailContent;
	
	SendTalkCallback(NormalEmailContent content) {
		emailContent = content;
	}

	@Override
	public void onSuccess(String result) {
		try {
			// The entry is built from inputEdit's text, so it must be created before setText
			// clears it below.
			ListEntry entry = new ListEntry(emailContent.buildFaceSpannable(emailContent.inputEdit.getText().toString()), 
					emailContent.getCurrentTime(), 1);
			emailContent.dataList.add(entry);
			emailContent.adapter.notifyDataSetChanged();
			emailContent.inputEdit.setText("");
			
			// If the face panel is open, it is hidden and the face button icon is reset. The
			// keyboard is forced open here, and the next line hides it in either case.
			if (emailContent.scrollView.getVisibility() == View.VISIBLE) {
				emailContent.scrollView.setVisibility(View.GONE);
				emailContent.pointsLayout.setVisibility(View.GONE);
				emailContent.faceButton.setBackgroundResource(R.drawable.hideface);
				emailContent.inputMethodManager.showSoftInput(emailContent.inputEdit, InputMethodManager.SHOW_FORCED); // 显示软键盘
			}
			emailContent.inputMethodManager.hideSoftInputFromWindow(emailContent.inputEdit.getWindowToken(), 0); // 隐藏软键盘
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String result) {
		Toast.makeText(emailContent, result, Toast.LENGTH_LONG).show();
	}

}
