/*
 * UI-thread runnable that passes the task's decoded response field to onSuccess, reading the field
 * when it runs.
 */
package com.pelrazo.http;

class MultipartSuccessTask implements Runnable {

  final MultipartPostTask multipartPostTask;

  MultipartSuccessTask(MultipartPostTask multipartPostTask) {
    this.multipartPostTask = multipartPostTask;
  }

  @Override
  public void run() {
    multipartPostTask.callback.onSuccess(multipartPostTask.response);
  }

}
