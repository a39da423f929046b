/*
 * Prepares the share SDK's parameters for each target platform by comparing the platform name
 * against ShareChannels constants. It sets the title, text, links and image for the matched
 * channel, then attaches a new ShareActionListener to the platform. The only state is the picture
 * path given at construction.
 */
package com.pelrazo.callback;

import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;

import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.ShareChannels;

/**
 * Fills in per-channel share content; the implemented method is the single one declared by the
 * interface ShareContentCustomizeCallback.
 */
public class ShareContentCustomizer implements ShareContentCustomizeCallback {

  /**
   * Local image path handed to setImagePath by every matched branch; it is stored as given, so a
   * null path is passed on unchanged.
   */
  String picPath;

  public ShareContentCustomizer(String picPath) {
    this.picPath = picPath;
  }

  /**
   * Called once per target platform; every channel shares the picture whose path was passed to the
   * constructor.
   */
  @Override
  public void onShare(Platform platform, ShareParams paramsToShare) {
    LogUtils.log("MyShareContentCallBack1", "platform.name" + platform.getName() + "_picPath=" + picPath);


    // Each channel check is a separate if rather than else-if. With the constant on the left of
    // equals, a platform name that matches no constant simply skips every branch.
    if (ShareChannels.sinaWeibo.equals(platform.getName())) {
      paramsToShare.setText("趣味换物，快乐交友");
      paramsToShare.setImagePath(picPath);
    }
    // 邮件
    if (ShareChannels.email.equals(platform.getName()) || ShareChannels.shortMessage.equals(platform.getName())) {
      paramsToShare.setTitleUrl("https://www.pgyer.com/9tKJ");
      paramsToShare.setText("换趣\n趣味换物，快乐交友\nhttps://www.pgyer.com/9tKJ");
      paramsToShare.setImagePath(picPath);
    }
    // qq
    if (ShareChannels.qq.equals(platform.getName())) {
      paramsToShare.setTitle("换趣");
      paramsToShare.setText("趣味换物，快乐交友");
      paramsToShare.setTitleUrl("https://www.pgyer.com/9tKJ");
      paramsToShare.setImagePath(picPath);
    }
    // qzone
    if (ShareChannels.qZone.equals(platform.getName())) {
      paramsToShare.setTitle("换趣");
      paramsToShare.setText("趣味换物，快乐交友");
      paramsToShare.setTitleUrl("https://www.pgyer.com/9tKJ");
      paramsToShare.setImagePath(picPath);
      paramsToShare.setSite("换趣");
      paramsToShare.setSiteUrl("https://www.pgyer.com/9tKJ");
    }
    // wechat
    if (ShareChannels.wechat.equals(platform.getName()) || ShareChannels.wechatFavorite.equals(platform.getName())) {
      paramsToShare.setTitle("换趣");
      paramsToShare.setShareType(2);
      paramsToShare.setImagePath(picPath);
      paramsToShare.setText("趣味换物，快乐交友  https://www.pgyer.com/9tKJ");
    }


    // Runs for every platform, including one that no branch matched, so each share gets a fresh
    // listener that holds this customizer.
    platform.setPlatformActionListener(new ShareActionListener(this));
  }
}
