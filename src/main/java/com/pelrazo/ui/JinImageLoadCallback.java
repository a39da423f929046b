/*
 * Hides the detail activity's progress layout when an image load ends. On cancel it also shows a
 * long toast saying the image failed to load and asking the user to check the network. Both
 * actions happen only while that layout is still visible.
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.Toast;

import com.pelrazo.callback.ConfirmCallback;

class JinImageLoadCallback implements ConfirmCallback {

    final JinSelectActivity_Detail detail;

    JinImageLoadCallback(JinSelectActivity_Detail detail) {
        this.detail = detail;
    }

    @Override
    public void onConfirm() {
        if (detail.progressLayout.getVisibility() == View.VISIBLE) {
            detail.progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel() {
        // Because of the visibility check, a cancel that arrives after the layout is already
        // hidden shows no toast, so the user sees at most one failure message.
        if (detail.progressLayout.getVisibility() == View.VISIBLE) {
            detail.progressLayout.setVisibility(View.GONE);
            Toast.makeText(detail, "加载图片失败，请检查网络！", Toast.LENGTH_LONG).show();
        }
    }
}
