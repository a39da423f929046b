/*
 * System mail screen. initData creates the HTTP tasks, the refresh handler and runnable, and the
 * mail icon, then requests page nowPage, six mails per page, with replies going to
 * SysEmailContentListCallback. It also attaches a touch listener to the scroll view. Each resume
 * after the first posts the refresh runnable, and onStop frees the item views, banner bitmaps and
 * icon.
 */
package com.pelrazo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solrolin.swap.R;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.model.Banner;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.ImageUtils;
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

public class SysEmailContent extends BaseActivity {

    HttpPostTask mailApi, contentApi;
    /**
     * Page number sent with each mail request, starting at 1.
     */
    int nowPage = 1;
    /**
     * Banner items whose bitmaps releaseResources recycles one by one.
     */
    ArrayList mailList = new ArrayList();
    ScrollView scrollView;
    LinearLayout itemContainer;
    protected int moveCount;
    Bitmap sysIcon;
    Intent detailIntent;

    /**
     * The first resume is skipped because initData has already requested the mails.
     */
    boolean firstResume = true;
    /**
     * Cleared in releaseResources together with the item views, so the two stay in step.
     */
    ArrayList addedIds = new ArrayList();

    Handler refreshHandler;
    private Runnable refreshTask;

    @Override
    public void initViews() {
        LogUtils.log("SysEmailContent", "go to initUi");
        scrollView = (ScrollView) findViewById(R.id.sys_email_scrollview);
        itemContainer = (LinearLayout) findViewById(R.id.sys_email_item_parent);
    }

    @Override
    public void initData() {
        mailApi = new HttpPostTask();
        contentApi = new HttpPostTask();

        // Runs here so that refreshHandler and refreshTask exist before any later onResume posts
        // the task.
        initHandlers();
        sysIcon = ImageUtils.loadDrawableBitmap(this, "sysmailphoto.png");
        detailIntent = new Intent(this, Normal_FenLei_Detail.class);
        requestMails();

        scrollView.setOnTouchListener(new SysEmailContentTouchListener(this));
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.systemmail);
    }

    @Override
    public void releaseResources() {
        itemContainer.removeAllViews();
        // Each banner's bitmap is recycled after the views are removed from the container.
        for (int i = 0; i < mailList.size(); i++) {
            Banner banner = (Banner) mailList.get(i);
            AppUtils.recyclePic("SysEmailContent.photo." + i, banner.getBitmap());
        }
        addedIds.clear();
        AppUtils.recyclePic("SysEmailContent.sysicon", sysIcon);
        System.gc();
    }

    @Override
    public void bindListeners() {
    }

    public void initHandlers() {
        refreshHandler = new SysEmailContentHandler(this);
        refreshTask = new SysEmailContentLoadRunnable(this);
    }

    public void requestMails() {
        HashMap map = new HashMap();
        map.put("uid", UserSession.getUid(this));
        map.put("nowpage", nowPage + "");
        map.put("perpage", "6");
        mailApi.execute(this, "SystemEmailContent", "http://server.example/PelraZo/api/index.php/Mail/getsysmail",
                AppUtils.buildQueryString(map), new SysEmailContentListCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume clears the flag. Every later one posts refreshTask to
        // refreshHandler.
        if (firstResume) {
            firstResume = false;
        } else {
            refreshHandler.post(refreshTask);
        }
    }

    @Override
    protected void onStop() {
        LogUtils.log("SysEmailContent", "onStop is go");
        // Resources are freed on every stop, not only on destroy, so after the user returns the
        // screen depends on the refresh posted by onResume.
        releaseResources();
        super.onStop();
    }
}
