/*
 * Handles one page of system mail. It advances the page counter and builds a Banner for each
 * "data" entry, skipping those whose unid is the user's own uid. The new mails are appended to
 * mailList and each gets a SystemMailItemView in itemContainer. Each icon is then loaded through a
 * BitmapLoader whose SysEmailContentItemCallback turns the reported code into a row index. A parse
 * error is logged and drops the rest of the page.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.model.Banner;
import com.pelrazo.myview.SystemMailItemView;
import com.pelrazo.utils.BitmapLoader;
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SysEmailContentListCallback implements ResultCallback {

    final SysEmailContent sysEmailContent;

    SysEmailContentListCallback(SysEmailContent sysEmailContent) {
        this.sysEmailContent = sysEmailContent;
    }

    @Override
    public void onSuccess(String response) {
        sysEmailContent.nowPage++;
        try {
            JSONObject reply = new JSONObject(response);
            JSONArray array = reply.getJSONArray("data");
            // These values live outside the loop, so a mail missing a key inherits the previous
            // mail's value. For example, if mail 1 has iconurl "a" and mail 2 has none, mail 2
            // also gets "a".
            int lastID = 0;
            long aid = 0;
            int type = 0;
            String content = "";
            String ctime = "";
            int astate = 0;
            int state = 0;
            String iconurl = "";
            String nuid = "";
            long pid = 0;
            // This is the row index of the first new mail, taken before appending. With 10 mails
            // already shown, a new batch of 3 fills rows 10 to 12.
            int cursor = sysEmailContent.mailList.size();
            List<Banner> newMails = new ArrayList<Banner>();
            for (int i = 0; i < array.length(); i++) {

                JSONObject mail = array.getJSONObject(i);
                if (mail.has("unid")) {
                    nuid = mail.getString("unid");
                }

                LogUtils.log("SysEmailContent", "nuid=" + nuid + "__myuid=" + UserSession.getUid(sysEmailContent));
                // nuid also carries over, so a mail without "unid" is compared using the previous
                // mail's sender.
                if (UserSession.getUid(sysEmailContent).equals(nuid)) {//自己的uid不通知自己
                    continue;
                }

                if (mail.has("id")) {
                    // Numeric fields arrive as strings, and a non-numeric one throws
                    // NumberFormatException. Nothing is appended until the loop ends, so in that
                    // case the whole page is dropped.
                    lastID = Integer.valueOf(mail.getString("id"));
                }
                if (mail.has("aid")) {
                    aid = Long.valueOf(mail.getString("aid"));
                }
                if (mail.has("type")) {
                    type = Integer.valueOf(mail.getString("type"));
                }
                if (mail.has("content")) {
                    content = mail.getString("content");
                }
                if (mail.has("ctime")) {
                    ctime = mail.getString("ctime");
                }
                if (mail.has("astate")) {
                    astate = Integer.valueOf(mail.getString("astate"));
                }
                if (mail.has("state")) {
                    state = Integer.valueOf(mail.getString("state"));
                }
                if (mail.has("iconurl")) {
                    iconurl = mail.getString("iconurl");
                }
                if (mail.has("pid")) {
                    pid = Long.valueOf(mail.getString("pid"));
                }
                Banner banner = new Banner(lastID, iconurl, content, ctime, aid, type, astate, nuid, state, pid);
                newMails.add(banner);
            }
            sysEmailContent.mailList.addAll(newMails);
            for (int i = 0; i < newMails.size(); i++) {

                final SystemMailItemView item = new SystemMailItemView(sysEmailContent, sysEmailContent.itemContainer, newMails.get(i), sysEmailContent.mailList, sysEmailContent.sysIcon);
                sysEmailContent.itemContainer.addView(item);
                BitmapLoader loader = new BitmapLoader(
                        new SysEmailContentItemCallback(this, cursor));
                // The loader is given the position within the batch, and the item callback adds
                // cursor to it to find the row.
                loader.loadBannerIcon(newMails.get(i), i);

            }
        } catch (Exception e) {
            LogUtils.log("SysEmailContent", "SysEmailContent.exception=" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        LogUtils.log("SysEmailContent", "errorMsg.onFail" + errorMsg);
        Toast.makeText(sysEmailContent, errorMsg, Toast.LENGTH_LONG).show();
    }
}
