/*
 * Its run only starts a new thread running SysEmailContentIconRunnable, so icon loading never
 * blocks the caller.
 */
package com.pelrazo.ui;

class SysEmailContentLoadRunnable implements Runnable {

    final SysEmailContent sysEmailContent;

    SysEmailContentLoadRunnable(SysEmailContent sysEmailContent) {
        this.sysEmailContent = sysEmailContent;
    }

    @Override
    public void run() {
        new Thread(new SysEmailContentIconRunnable(this)).start();
    }
}
