/*
 * Listener with two no-argument outcomes, confirm or cancel.
 */
package com.pelrazo.callback;

public interface ConfirmCallback {

  public abstract void onConfirm();

  public abstract void onCancel();

}
