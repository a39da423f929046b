/*
 * Requests the next page of system mail when a drag on the ScrollView ends with its content
 * scrolled to the bottom. Taps without movement are ignored.
 */
package com.pelrazo.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.pelrazo.utils.LogUtils;

class SysEmailContentTouchListener implements View.OnTouchListener {

    final SysEmailContent sysEmailContent;

    SysEmailContentTouchListener(SysEmailContent sysEmailContent) {
        this.sysEmailContent = sysEmailContent;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.log("SendEmailContent", "scrollView.downX=" + event.getRawY());

                break;

            case MotionEvent.ACTION_MOVE:

                // moveCount is reset only on an up event that follows at least one move.
                sysEmailContent.moveCount = sysEmailContent.moveCount + 1;
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (sysEmailContent.moveCount > 0) {
                    sysEmailContent.moveCount = 0;
                    LogUtils.log("SendEmailContent", "ACTION_UP");
                    // With 1500 tall content, a 600 high view and scroll offset 900, 1500 <= 1500
                    // counts as the bottom; at offset 899 it does not.
                    if (((ScrollView) view).getChildAt(0).getMeasuredHeight() <= view
                            .getScrollY() + view.getHeight()) {
                        // to next page
                        sysEmailContent.requestMails();
                        LogUtils.log("SendEmailContent", "Move to bottom");

                    }
                }
                break;
            default:
                break;
        }
        // Returning false lets the ScrollView keep handling the gesture and scroll normally.
        return false;
    }
}
