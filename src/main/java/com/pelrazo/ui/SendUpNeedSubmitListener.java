/*
 * Guards publishing. A remark is required and at least one photo picker must hold a photo before
 * publish(2) is called; otherwise a toast says what is missing.
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.Toast;

class SendUpNeedSubmitListener implements View.OnClickListener {

    final SendUpNeed sendUpNeed;

    SendUpNeedSubmitListener(SendUpNeed sendUpNeed) {
        this.sendUpNeed = sendUpNeed;
    }

    @Override
    public void onClick(View view) {
        if (sendUpNeed.remarkEdit.getText().toString().length() < 1) {
            Toast.makeText(sendUpNeed, "请填写备注信息便于换物！", Toast.LENGTH_LONG).show();
        } else {
            boolean canActive = false;
            // The scan stops at the first picker with a photo. With three slots and only the
            // second filled, it checks two.
            for (int i = 0; i < sendUpNeed.photoPickers.length; i++) {
                if (sendUpNeed.photoPickers[i].hasPhoto()) {
                    canActive = true;
                    break;
                }
            }
            if (!canActive) {
                Toast.makeText(sendUpNeed, "亲，请选择要上传的图片！", Toast.LENGTH_LONG).show();
            } else {
                sendUpNeed.publish(2);
            }
        }
    }
}
