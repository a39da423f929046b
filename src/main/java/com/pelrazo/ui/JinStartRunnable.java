/*
 * Runnable whose only job is to start a new thread running a PhotoPreloadTask, which is given this
 * runnable and through it the detail activity.
 */
package com.pelrazo.ui;

class JinStartRunnable implements Runnable {

    final JinSelectActivity_Detail detail;

    JinStartRunnable(JinSelectActivity_Detail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        new Thread(new PhotoPreloadTask(this)).start();
    }

}
