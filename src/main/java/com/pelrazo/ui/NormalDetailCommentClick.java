/*
 * Reads the detail screen's comment box on click and hands the text to sendComment, or shows a
 * toast that the comment may not be empty.
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.Toast;

import com.pelrazo.utils.LogUtils;

class NormalDetailCommentClick implements View.OnClickListener {

	final Normal_FenLei_Detail detail;
	
	NormalDetailCommentClick(Normal_FenLei_Detail detail){
		this.detail=detail;
	}
	
	@Override
	public void onClick(View v) {
		String content = detail.edDiscuss.getText().toString();
		LogUtils.log("Normal_FenLei_Datail", "sendMsg=" + content);
		// Only zero-length text is refused; a comment of just a space still goes to sendComment.
		if (content.length() < 1) {
			Toast.makeText(detail, "评论内容不能为空！", Toast.LENGTH_LONG).show();
		} else {
			detail.sendComment(content);
		}
	}

}
