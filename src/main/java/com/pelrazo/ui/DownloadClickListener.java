/*
 * When tapped, starts the package download on a new background thread. If downloadState is above
 * zero, it instead shows a toast saying a download is in progress.
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.Toast;

class DownloadClickListener implements View.OnClickListener {
	final MainActivity  activity;
	DownloadClickListener(MainActivity parentAct) {
		activity = parentAct;
	}

	@Override
	public void onClick(View v) {
		if (activity.downloadState>0) {
			Toast.makeText(activity, "下载中...", Toast.LENGTH_LONG).show();
        } else {
            new Thread(new DownloadTask(this)).start();
        }
    }
}
