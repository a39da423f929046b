/*
 * Runnable that calls head.updateRequest.upload, logging and printing any exception instead of
 * letting it escape the thread.
 */
package com.pelrazo.ui;

import com.pelrazo.utils.LogUtils;

class PersonHeadRequestTask implements Runnable {

	final PersonHeadDeta head;
	
	PersonHeadRequestTask(PersonHeadDeta head){
		this.head=head;
	}
	
	@Override
	public void run() {
		LogUtils.log("PersonHead", "send req.go");
		try {
			head.updateRequest.upload();
		} catch (Exception e) {
			LogUtils.log("PersonData", "PersonData.exception=" + e.getMessage());
			e.printStackTrace();
		}
	}

}
