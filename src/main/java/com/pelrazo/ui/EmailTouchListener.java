/*
 * Loads the next mail page when a drag on the email ScrollView ends at the bottom of its content.
 */
package com.pelrazo.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.pelrazo.utils.LogUtils;

class EmailTouchListener implements View.OnTouchListener {

    final Email email;

    EmailTouchListener(Email email) {
        this.email = email;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.log("Email", "scrollView.downX=" + event.getRawY());

                break;

            case MotionEvent.ACTION_MOVE:

                // Counting moves lets a plain tap, which has no moves, end without loading a page.
                email.moveCount = email.moveCount + 1;
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (email.moveCount > 0) {
                    email.moveCount = 0;
                    LogUtils.log("Email", "ACTION_UP");
                    // The bottom is reached when the content height is at most the scroll offset
                    // plus the view height. For example, 2000 tall content in an 800 high view
                    // scrolled to 1200 gives 2000 <= 2000.
                    if (((ScrollView) view).getChildAt(0).getMeasuredHeight() <= view
                            .getScrollY() + view.getHeight()) {
                        email.loadMailList();
                        LogUtils.log("Email", "Move to bottom");
                    }
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event to the ScrollView, so it still scrolls.
        return false;
    }
}
