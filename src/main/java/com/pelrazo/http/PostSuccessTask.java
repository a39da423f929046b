/*
 * UI-thread runnable that passes the task's decoded response field to onSuccess.
 */
package com.pelrazo.http;

class PostSuccessTask implements Runnable {

  final HttpPostTask httpPostTask;

  PostSuccessTask(HttpPostTask httpPostTask) {
    this.httpPostTask = httpPostTask;
  }

  @Override
  public void run() {
    httpPostTask.callback.onSuccess(httpPostTask.response);
  }

}
