/*
 * Reacts to the upload result. Success hides the notice, toasts, sets result 999 and closes the
 * screen; cancel and failure hide the notice and toast a reason.
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.Toast;

import com.pelrazo.callback.ShareStatusListener;

class SendUpNeedUploadCallback implements ShareStatusListener {

    final SendUpNeed sendUpNeed;

    SendUpNeedUploadCallback(SendUpNeed sendUpNeed) {
        this.sendUpNeed = sendUpNeed;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String postId) {
        sendUpNeed.noticeLayout.setVisibility(View.GONE);
        Toast.makeText(sendUpNeed, "上传成功！", Toast.LENGTH_LONG).show();
        sendUpNeed.setResult(999);
        sendUpNeed.finish();
    }

    @Override
    public void onCancel() {
        // Acting only while the notice is visible means a later cancel or failure report, after
        // the notice is hidden, shows no extra toast.
        if (sendUpNeed.noticeLayout.getVisibility() != View.GONE) {
            sendUpNeed.noticeLayout.setVisibility(View.GONE);
            Toast.makeText(sendUpNeed, "请求超时。。。！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(String response) {
        if (sendUpNeed.noticeLayout.getVisibility() != View.GONE) {
            sendUpNeed.noticeLayout.setVisibility(View.GONE);
            Toast.makeText(sendUpNeed, "上传失败：" + response, Toast.LENGTH_LONG).show();
        }
    }
}
