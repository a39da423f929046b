/*
 * Outcome callback for the HTTP tasks, receiving either a result string on success or a message on
 * failure.
 */
package com.pelrazo.callback;

public interface ResultCallback {

  public abstract void onSuccess(String result);

  public abstract void onFailure(String msg);
  
}
