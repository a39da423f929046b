package com.pelrazo.ui;

import com.pelrazo.utils.LogUtil;

/**
 * Sends the upload request off the UI thread; exceptions are only logged.
 */
class PersonDataRequestTask implements Runnable {

	final PersonData data;
	
	PersonDataRequestTask(PersonData data){
		this.data=data;
	}
	
	@Override
	public void run() {
		LogUtil.log("PersonData", "send req.go");
		try {
			data.uploadTask.send();
		} catch (Exception e) {
			LogUtil.log("PersonData", "PersonData.exception=" + e.getMessage());
			e.printStackTrace();
		}
	}

}
