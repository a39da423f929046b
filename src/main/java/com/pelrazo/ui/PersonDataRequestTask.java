/*
 * Runnable that calls data.uploader.upload and only logs and prints an exception, so a failure
 * never escapes the running thread.
 */
package com.pelrazo.ui;

import com.pelrazo.utils.LogUtils;

class PersonDataRequestTask implements Runnable {

	final PersonData data;
	
	PersonDataRequestTask(PersonData data){
		this.data=data;
	}
	
	@Override
	public void run() {
		LogUtils.log("PersonData", "send req.go");
		try {
			data.uploader.upload();
		} catch (Exception e) {
			LogUtils.log("PersonData", "PersonData.exception=" + e.getMessage());
			e.printStackTrace();
		}
	}

}
