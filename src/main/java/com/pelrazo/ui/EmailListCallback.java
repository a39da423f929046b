/*
 * Handles one page of the mail list. It advances the page counter and updates the new-system-mail
 * badge. Each "data" entry becomes a Post, appended to email.mails with a matching EmailItemView
 * row in itemParent. It then starts one icon load per new post, and each load reports back through
 * an EmailItemCallback that turns its code into a row index.
 */
package com.pelrazo.ui;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.model.Post;
import com.pelrazo.myview.EmailItemView;
import com.pelrazo.utils.BitmapLoader;
import com.pelrazo.utils.ImageUtils;
import com.pelrazo.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class EmailListCallback implements ResultCallback {

    final Email email;

    EmailListCallback(Email email) {
        this.email = email;
    }

    @Override
    public void onSuccess(String response) {
        // The page counter moves forward before parsing, so a reply that fails to parse still
        // moves the next request on by one page.
        email.nowPage = email.nowPage + 1;
        try {
            JSONObject reply = new JSONObject(response);
            // This is taken before appending, so it is the row index of the batch's first post.
            // For example, with 20 rows shown, a 5-post page fills rows 20 to 24.
            int cursor = email.mails.size();

            // Without this key the earlier flag is kept, so a flag of 1 from an earlier reply
            // keeps redrawing the badge.
            if (reply.has("syshasnew")) {
                email.newSysMailFlag = reply.getInt("syshasnew");
            }
            if (email.newSysMailFlag == 1) {
                email.newMsgView.setBackgroundDrawable(new BitmapDrawable(ImageUtils.loadDrawableBitmap(email, "newmsg.png")));
            }
            List<Post> newPosts = new ArrayList<Post>();

            if (reply.has("data")) {
                JSONArray array = reply.getJSONArray("data");
                // getLong, getString and getInt throw when a key is missing, which ends the loop.
                // Posts added before the bad entry stay in place, but no icons load for any of
                // them.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    long id = object.getLong("id");
                    String uid = object.getString("fromuid");// uid
                    String name = object.getString("name");
                    String title = object.getString("content");
                    String picurl = object.getString("photo");// photourl
                    String date = object.getString("ctime");// ctime

                    int astate = object.getInt("state");
                    boolean active = false;
                    if (astate == 1) {
                        active = true;
                    }

                    Post post = new Post(id, picurl, name, date, title, uid, active);

                    email.mails.add(post);
                    newPosts.add(post);

                    EmailItemView emailView = new EmailItemView(email);
                    emailView.bind(post, email.mails, email.itemParent);

                    email.itemParent.addView(emailView);

                }
            }

            LogUtils.log("Email", "mNewData.size()=" + newPosts.size());

            for (int i = 0; i < newPosts.size(); i++) {
                BitmapLoader loader = new BitmapLoader(
                        new EmailItemCallback(this, cursor));
                loader.loadPostIcon(newPosts.get(i), i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        Toast.makeText(email, errorMsg, Toast.LENGTH_LONG).show();
    }
}
