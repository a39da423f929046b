/*
 * ReflectSuggestSubmitClick creates a new instance of this callback for each submit, and it
 * reaches the screen through parent.suggest; on failure it toasts the message and leaves the typed
 * text in place.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;

/*
 * 反馈成功后，回调执行。清空输入框, 并提示建议成功信息
 */
class ReflectSuggestCallback implements ResultCallback {

	final ReflectSuggestSubmitClick parent;

	ReflectSuggestCallback(ReflectSuggestSubmitClick parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(String result) {
		// 恢复文本框为空
		parent.suggest.titleEdit.setText("");
		parent.suggest.introduceEdit.setText("");
		Toast.makeText(parent.suggest, "谢谢反馈,提交完成！", Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onFailure(String msg) {
		Toast.makeText(parent.suggest, msg, Toast.LENGTH_LONG).show();
	}
}
