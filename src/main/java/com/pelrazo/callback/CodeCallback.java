/*
 * Callback that delivers a single integer code to its listener.
 */
package com.pelrazo.callback;

public interface CodeCallback {

  public abstract void onCode(int code);

}
