/*
 * UI-thread runnable that reports a non-I/O multipart failure, such as bad JSON, with the fixed
 * text "Exception.exception".
 */
package com.pelrazo.http;

class MultipartExceptionTask implements Runnable {

  final MultipartPostTask multipartPostTask;

  MultipartExceptionTask(MultipartPostTask multipartPostTask) {
    this.multipartPostTask = multipartPostTask;
  }

  @Override
  public void run() {
    multipartPostTask.callback.onFailure("Exception.exception");
  }

}
