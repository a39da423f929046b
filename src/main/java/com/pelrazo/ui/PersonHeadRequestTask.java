package com.pelrazo.ui;

import com.pelrazo.utils.LogUtil;

/**
 * Sends the update request off the UI thread; exceptions are only logged.
 */
class PersonHeadRequestTask implements Runnable {

	final PersonHeadDeta head;
	
	PersonHeadRequestTask(PersonHeadDeta head){
		this.head=head;
	}
	
	@Override
	public void run() {
		LogUtil.log("PersonHead", "send req.go");
		try {
			head.updateRequest.send();
		} catch (Exception e) {
			LogUtil.log("PersonData", "PersonData.exception=" + e.getMessage());
			e.printStackTrace();
		}
	}

}
