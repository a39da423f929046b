/*
 * UI-thread runnable that reports a non-200 HTTP status, using the code itself as the failure
 * message, for example "404".
 */
package com.pelrazo.http;

class MultipartStatusTask implements Runnable {

  final MultipartPostTask multipartPostTask;
  private final int responseCode;

  MultipartStatusTask(MultipartPostTask multipartPostTask, int responseCode) {
    this.multipartPostTask = multipartPostTask;
    this.responseCode = responseCode;
  }
  @Override
  public void run() {
    multipartPostTask.callback.onFailure(""+responseCode);
  }

}
