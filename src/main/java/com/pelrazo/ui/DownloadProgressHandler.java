/*
 * Runs on the main thread and drives the update dialog from download work. Message 1 opens it with
 * the total size, 2 updates the progress text and bar, 3 closes it and installs the APK, and 4
 * reports an aborted download. Byte counts are read from MainActivity fields, so those must be set
 * before each message is sent.
 */
package com.pelrazo.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.LogUtils;

class DownloadProgressHandler extends Handler {

	final MainActivity activity;

	DownloadProgressHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.showUpdateDialog();
			LogUtils.debug("MainActivity", "showpop is ok.123");
			if (activity.updateContent.length() > 0) {
				activity.updateContentView.setText(activity.updateContent);
			}
			// Converts bytes to megabytes without rounding: 3145728 bytes gives 3.0, shown as
			// "3.0M".
			double fileSize = activity.totalBytes / 1024.0 / 1024;
			activity.fileSizeView.setText(fileSize + "M");
			activity.downSizeView.setText("0M");
			// totalBytes becomes the bar's maximum, so message 2 can pass downloadedBytes directly
			// as the progress value.
			activity.downloadProgressBar.setMax(activity.totalBytes);
		}
		if (msg.what == 2) {
			double progress = activity.downloadedBytes / 1024.0 / 1024;
			activity.downSizeView.setText(progress + "M");
			activity.downloadProgressBar.setProgress(activity.downloadedBytes);
		}
		if (msg.what == 3) {
			activity.updateDialog.dismiss();
			// 安装apk文件
			AppUtils.installApk(activity, AppUtils.getFileDir() + activity.apkFileName);
		}
		if (msg.what == 4) {
			Toast.makeText(activity, "下载异常退出", Toast.LENGTH_LONG).show();
			// Message 4 checks isShowing before dismissing, whereas message 3 dismisses
			// unconditionally.
			if (activity.updateDialog.isShowing()) {
				activity.updateDialog.dismiss();
			}
		}
		super.handleMessage(msg);
	}
}
