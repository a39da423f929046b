/*
 * Worker thread that runs one form POST away from the UI thread.
 */
package com.pelrazo.http;

public class PostThread extends Thread {

  final HttpPostTask httpPostTask;

  public PostThread(HttpPostTask httpPostTask) {
    this.httpPostTask = httpPostTask;
  }

  @Override
  public void run() {
    httpPostTask.sendRequest();
  }

}
