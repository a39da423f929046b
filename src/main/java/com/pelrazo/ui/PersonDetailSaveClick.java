/*
 * Returns the edited text to the caller in the content extra, with result code 111 when the title
 * is 我的昵称 (my nickname) and 222 otherwise, then finishes; empty input only toasts.
 */
package com.pelrazo.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class PersonDetailSaveClick implements View.OnClickListener	{

	final Person_Detail_Update update;
	
	PersonDetailSaveClick(Person_Detail_Update update){
		this.update=update;
	}
	
	@Override
	public void onClick(View v) {
		String newContent = update.contentEdit.getText().toString();
		if (newContent.length() < 1) {
			Toast.makeText(update, "输入的内容不能为空！", Toast.LENGTH_LONG)
					.show();
		} else {
			Intent intent = new Intent();
			intent.putExtra("content", newContent);
			if (update.title.equals("我的昵称")) {
				update.setResult(111, intent);
			} else {
				update.setResult(222, intent);
			}
			update.finish();
		}
	}

}
