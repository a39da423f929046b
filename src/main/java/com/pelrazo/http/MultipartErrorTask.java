/*
 * UI-thread runnable that passes the server's "msg" text to the multipart task's callback as a
 * failure.
 */
package com.pelrazo.http;

class MultipartErrorTask implements Runnable {

  final MultipartPostTask multipartPostTask;
  private final String msg;

  MultipartErrorTask(MultipartPostTask multipartPostTask, String msg) {
    this.multipartPostTask = multipartPostTask;
    this.msg = msg;
  }

  @Override
  public void run() {
    multipartPostTask.callback.onFailure(msg);
  }

}
