/*
 * Background job that calls downloadApk only if downloadState is still zero when the thread
 * actually runs.
 */
package com.pelrazo.ui;

class DownloadTask implements Runnable{
	final DownloadClickListener  parent;
	DownloadTask(DownloadClickListener dcl){
		parent = dcl;
	}
	@Override
	public void run() {
        if (parent.activity.downloadState == 0)
           parent.activity.downloadApk();
    }
}
