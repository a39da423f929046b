/*
 * Implements the share SDK's PlatformActionListener. ShareContentCustomizer.onShare creates one
 * instance per platform and passes itself in, so each listener keeps a reference to the customizer
 * that configured that share.
 */
package com.pelrazo.callback;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {

  /**
   * Customizer that created this listener; it is set once in the constructor.
   */
  final ShareContentCustomizer shareContent;

  ShareActionListener(ShareContentCustomizer shareContentCustomizer) {
    this.shareContent = shareContentCustomizer;
  }

  @Override
  public void onComplete(Platform platform, int action, HashMap<String, Object> result) {

  }

  @Override
  public void onError(Platform platform, int action, Throwable throwable) {

  }

  @Override
  public void onCancel(Platform platform, int action) {
  }

}
