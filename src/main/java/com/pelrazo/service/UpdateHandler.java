/*
 * On message 1, waits checkUpdata.delaySeconds seconds (5 becomes 5000 ms) and then runs
 * checkUpdata.followUpTask; an interrupted wait still runs the task, while any other exception is
 * only printed.
 */
package com.pelrazo.service;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final CheckUpdata checkUpdata;

	UpdateHandler(CheckUpdata checkUpdata) {
		this.checkUpdata = checkUpdata;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			try {
				Thread.sleep(checkUpdata.delaySeconds * 1000);
				checkUpdata.followUpTask.execute();
			} catch (InterruptedException e) {
				checkUpdata.followUpTask.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.handleMessage(msg);
	}
}
