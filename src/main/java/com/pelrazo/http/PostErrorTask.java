/*
 * UI-thread runnable that passes the server's "msg" text to the POST task's callback as a failure.
 */
package com.pelrazo.http;

class PostErrorTask implements Runnable {

  final HttpPostTask httpPostTask;
  private final String msg;

  PostErrorTask(HttpPostTask httpPostTask, String msg) {
    this.httpPostTask = httpPostTask;
    this.msg = msg;
  }

  @Override
  public void run() {
    httpPostTask.callback.onFailure(msg);
  }

}
