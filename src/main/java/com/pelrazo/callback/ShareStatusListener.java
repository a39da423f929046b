/*
 * Four notifications about a share: start, success with content, cancellation, and failure with a
 * message.
 */
package com.pelrazo.callback;

public interface ShareStatusListener {

   void onStart();

   void onSuccess(String content);

   void onCancel();

   void onFailure(String msg);

  }
