/*
 * UI-thread runnable that reports an IOException from the POST using the fixed network-error
 * message.
 */
package com.pelrazo.http;

class PostNetworkErrorTask implements Runnable {

  final HttpPostTask httpPostTask;

  PostNetworkErrorTask(HttpPostTask httpPostTask) {
    this.httpPostTask = httpPostTask;
  }

  @Override
  public void run() {
    httpPostTask.callback.onFailure("网络异常，请查看网络重试！");
  }

}
