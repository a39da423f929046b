/*
 * UI-thread runnable that reports a non-200 HTTP status of the POST, using the code as the failure
 * message.
 */
package com.pelrazo.http;

class PostStatusTask implements Runnable {

  final HttpPostTask httpPostTask;
  private final int responseCode;

  PostStatusTask(HttpPostTask httpPostTask, int responseCode) {
    this.httpPostTask = httpPostTask;
    this.responseCode = responseCode;
  }
  @Override
  public void run() {
    httpPostTask.callback.onFailure(""+responseCode);
  }

}
