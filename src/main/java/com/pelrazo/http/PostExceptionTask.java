/*
 * UI-thread runnable that reports a non-I/O POST failure, such as bad JSON, as
 * "Exception.exception".
 */
package com.pelrazo.http;

class PostExceptionTask implements Runnable {

  final HttpPostTask httpPostTask;

  PostExceptionTask(HttpPostTask httpPostTask) {
    this.httpPostTask = httpPostTask;
  }

  @Override
  public void run() {
    httpPostTask.callback.onFailure("Exception.exception");
  }

}
