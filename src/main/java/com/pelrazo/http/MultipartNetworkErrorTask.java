/*
 * UI-thread runnable that reports an IOException from the multipart request using the fixed
 * network-error message.
 */
package com.pelrazo.http;

class MultipartNetworkErrorTask implements Runnable {

  final MultipartPostTask multipartPostTask;

  MultipartNetworkErrorTask(MultipartPostTask multipartPostTask) {
    this.multipartPostTask = multipartPostTask;
  }

  @Override
  public void run() {
    multipartPostTask.callback.onFailure("网络异常，请查看网络重试！");
  }

}
