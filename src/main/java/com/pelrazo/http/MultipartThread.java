/*
 * Worker thread whose run method performs one multipart request away from the UI thread.
 */
package com.pelrazo.http;

public class MultipartThread extends Thread {

  final MultipartPostTask multipartPostTask;

  public MultipartThread(MultipartPostTask multipartPostTask) {
    this.multipartPostTask = multipartPostTask;
  }

  @Override
  public void run() {
    multipartPostTask.sendMultipartRequest();
  }

}
