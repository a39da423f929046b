/*
 * Background job that downloads one fixed image URL through the login screen's downloadFile. Any
 * exception is printed rather than ending the thread.
 */
package com.pelrazo.ui;

class LoadingImageTask implements Runnable {
	final Loading activity;
	LoadingImageTask(Loading parentAct) {
		activity = parentAct;
	}
	@Override
	public void run() {
		try {
			activity.downloadFile("http://api.example/PelraZo/api/Public/Common/Img/Photo/1458015623.jpg");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
