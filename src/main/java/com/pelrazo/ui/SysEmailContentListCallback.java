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
            JSONObject obj = new JSONObject(response);
            JSONArray array = obj.getJSONArray("data");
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
            int cursor = sysEmailContent.mailList.size();
            List<Banner> temp = new ArrayList<Banner>();
            for (int i = 0; i < array.length(); i++) {

                JSONObject object = array.getJSONObject(i);
                if (object.has("unid")) {
                    nuid = object.getString("unid");
                }

                LogUtils.log("SysEmailContent", "nuid=" + nuid + "__myuid=" + UserSession.getUid(sysEmailContent));
                if (UserSession.getUid(sysEmailContent).equals(nuid)) {//自己的uid不通知自己
                    continue;
                }

                if (object.has("id")) {
                    lastID = Integer.valueOf(object.getString("id"));
                }
                if (object.has("aid")) {
                    aid = Long.valueOf(object.getString("aid"));
                }
                if (object.has("type")) {
                    type = Integer.valueOf(object.getString("type"));
                }
                if (object.has("content")) {
                    content = object.getString("content");
                }
                if (object.has("ctime")) {
                    ctime = object.getString("ctime");
                }
                if (object.has("astate")) {
                    astate = Integer.valueOf(object.getString("astate"));
                }
                if (object.has("state")) {
                    state = Integer.valueOf(object.getString("state"));
                }
                if (object.has("iconurl")) {
                    iconurl = object.getString("iconurl");
                }
                if (object.has("pid")) {
                    pid = Long.valueOf(object.getString("pid"));
                }
                Banner activity = new Banner(lastID, iconurl, content, ctime, aid, type, astate, nuid, state, pid);
                temp.add(activity);
            }
            sysEmailContent.mailList.addAll(temp);
            for (int i = 0; i < temp.size(); i++) {

                final SystemMailItemView item = new SystemMailItemView(sysEmailContent, sysEmailContent.itemContainer, temp.get(i), sysEmailContent.mailList, sysEmailContent.sysIcon);
                sysEmailContent.itemContainer.addView(item);
                BitmapLoader loader = new BitmapLoader(
                        new SysEmailContentItemCallback(this, cursor));
                loader.loadBannerIcon(temp.get(i), i);

            }
        } catch (Exception e) {
            LogUtils.log("SysEmailContent", "SysEmailContent.exception=" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        LogUtils.log("SysEmailContent", "errorMsg.onFail" + errorMsg);
        String error = errorMsg;
        Toast.makeText(sysEmailContent, error, Toast.LENGTH_LONG).show();
    }
}
