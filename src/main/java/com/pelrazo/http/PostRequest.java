/*
 * Holds a URL, form parameters and a callback. PostRequestTask reads these package-private fields
 * on a new thread started by execute. Unlike HttpPostTask, the callbacks run on that worker
 * thread, not on a UI thread.
 */
package com.pelrazo.http;

import java.util.HashMap;

import com.pelrazo.callback.ResultCallback;

public class PostRequest {

  String url;
  HashMap params = new HashMap();
  ResultCallback callback;

  public PostRequest(String url, HashMap params, ResultCallback callback) {
    this.url = url;
    this.params = params;
    this.callback = callback;

  }

  public void execute() {
    new Thread(new PostRequestTask(PostRequest.this)).start();
  }
}
