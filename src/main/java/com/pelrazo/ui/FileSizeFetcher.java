/*
 * Background task that reads the content length of the file at MainActivity.apkUrl and stores it
 * in totalBytes. It then posts message 1 to downloadHandler so the main thread can open the update
 * dialog. Any exception is only printed, and then no message is sent.
 */
package com.pelrazo.ui;

import java.net.HttpURLConnection;
import java.net.URL;

import com.pelrazo.utils.LogUtils;

/**
 * 这个任务用于获取apk文件的大小
 * 
 */
class FileSizeFetcher implements Runnable {

	final MainActivity activity;

	FileSizeFetcher(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			LogUtils.debug("MainActivity", "showpop is ok=" + activity.apkUrl);
			URL url;
			url = new URL(activity.apkUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// This timeout covers only connecting; no read timeout is set.
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			activity.totalBytes = conn.getContentLength();
			conn.disconnect();
			LogUtils.debug("MainActivity", "fileSize=" + activity.totalBytes);
			// 发送消息给ui线程，告知文件大小
			activity.downloadHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
