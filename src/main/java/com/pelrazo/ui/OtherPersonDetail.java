/*
 * Shows another user's profile header and a paged list of their products, and offers a shield
 * action on profiles that are not the user's own. initData reads the other user's id from the
 * intent and gives OtherProductAdapter the newDatas list. A scroll listener and
 * OtherPersonLoadTask drive the list. getSaradaContent asks for one page of six items at nowPage,
 * and OtherPersonDataCallback receives the reply. The first resume sends handler message 1 after
 * 100 ms. onStop empties newDatas and recycles the header background, and a later resume refills
 * the list from initDatas before posting refreshRunnable.
 */
package com.pelrazo.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.adapter.OtherProductAdapter;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.model.Photo;
import com.pelrazo.myview.ProgressPopup;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.ImageUtils;
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

public class OtherPersonDetail extends BaseActivity {

    // 头布局
    ImageView ivShield;// 屏蔽
    TextView tvID, tvAddress, tvInfo;
    String photoPath;
    String name;
    String city;
    String info;
    int sex;
    String ouid;// 对方的ID
    // 图片
    ImageView ivHeaderIcon;
    Photo avatarPhoto;

    // listView
    ListView listView;
    OtherProductAdapter otherProductAdapter;
    /**
     * Copied into newDatas on a resume that finds newDatas empty.
     */
    ArrayList initDatas = new ArrayList();
    /**
     * The same list object is given to the adapter, cleared in releaseResources and refilled in
     * onResume, and its reference is never replaced.
     */
    ArrayList newDatas = new ArrayList();
    boolean unblocked = true;
    boolean isFristEnter = true;
    ArrayList sourceData = new ArrayList();
    int startId = 1;
    int nowPage = 1;

    // runnable
    Handler handler;
    Runnable refreshRunnable;

    // 网络请求类
    HttpPostTask hpt;

    ProgressPopup pp;// 进度栏

    // 个人详情背景
    Bitmap temp_bitmap_other_bg;
    RelativeLayout rl_other_bg;

    @Override
    public void initViews() {
        LogUtils.i("OtherPersonDetail", "go to initUi");
        ivHeaderIcon = (ImageView) findViewById(R.id.photo);
        tvID = (TextView) findViewById(R.id.name);
        tvAddress = (TextView) findViewById(R.id.address);
        tvInfo = (TextView) findViewById(R.id.gexing);
        listView = (ListView) findViewById(R.id.listview);
        ivShield = (ImageView) findViewById(R.id.shield);
        rl_other_bg = (RelativeLayout) findViewById(R.id.head_layout);
    }

    @Override
    public void initData() {
        // 头布局的背景
        temp_bitmap_other_bg = ImageUtils.loadDrawableBitmap(
                OtherPersonDetail.this, "other_bg.png");
        rl_other_bg
                .setBackgroundDrawable(new BitmapDrawable(temp_bitmap_other_bg));

        // 获取对方(id)
        hpt = new HttpPostTask();
        // The profile owner's id comes from the intent extra "uid", and the extras bundle must be
        // present.
        ouid = getIntent().getExtras().getString("uid");
        // Shielding oneself is not offered, so the button is hidden when the session uid matches
        // the profile id.
        if (UserSession.getUid(OtherPersonDetail.this).equals(ouid)) {
            ivShield.setVisibility(View.GONE);
        }
        pp = new ProgressPopup(this);
        otherProductAdapter = new OtherProductAdapter(listView, this,
                newDatas, ouid, String.valueOf(R.drawable.row_background));
        listView.setAdapter(otherProductAdapter);
        handler = new OtherPersonHandler(this);
        // 开启滑动监听
        listView.setOnScrollListener(new OtherPersonScrollListener(this));
        refreshRunnable = new OtherPersonLoadTask(this);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.other_person_detail);
    }

    @Override
    public void releaseResources() {
        // The guard lets releaseResources run on every onStop without recycling the background
        // twice; nulling the field keeps later checks false.
        if (temp_bitmap_other_bg != null && !temp_bitmap_other_bg.isRecycled()) {
            temp_bitmap_other_bg.recycle();
            temp_bitmap_other_bg = null;
        }
        rl_other_bg.setBackgroundDrawable(null);
        ivHeaderIcon.setBackgroundDrawable(null);
        // Clears the shared list and hands the same empty list back to the adapter, so the list
        // view shows no rows while stopped.
        newDatas.clear();
        otherProductAdapter.setItems(newDatas);
        System.gc();
    }

    @Override
    public void bindListeners() {
        this.ivShield.setOnClickListener(new OtherPersonActionClick(this));
    }

    /** 屏蔽对方 */
    public void operateShield() {
        HashMap<String, String> hmPar = new HashMap<String, String>();
        hmPar.put("uid", UserSession.getUid(OtherPersonDetail.this));
        hmPar.put("ouid", String.valueOf(ouid));
        String strParame = AppUtils.buildQueryString(hmPar);
        String url = "http://server.example/PelraZo/api/index.php/mail/shieldmail";
        // The reply goes to OtherPersonBlockCallback; the string is only a request tag.
        hpt.execute(OtherPersonDetail.this, "getMyNeed", url, strParame, new OtherPersonBlockCallback(this));

    }

    /** 获取个人主页数据(1,2,3...) */
    public void getSaradaContent() {
        // Requests page nowPage with six items per page; for example, nowPage 2 asks for the
        // second group of six.
        pp.showWithMessage(ivHeaderIcon, getString(R.string.loading_data));
        HashMap<String, String> hmPar = new HashMap<String, String>();
        hmPar.put("uid", UserSession.getUid(OtherPersonDetail.this));
        hmPar.put("ouid", ouid);
        hmPar.put("nowpage", String.valueOf(nowPage));
        hmPar.put("perpage", "6");
        String strParame = AppUtils.buildQueryString(hmPar);
        String url = "http://server.example/PelraZo/api/index.php/User/getotherinfo";
        hpt.execute(OtherPersonDetail.this, "getOthrePerson.data", url, strParame, new OtherPersonDataCallback(this));
    }

    public void setIfo() {
        // The name is shown with an "ID:" prefix, and city and signature are shown as they are.
        tvID.setText("ID:" + name);
        tvAddress.setText(city);
        tvInfo.setText(info);
    }

    @Override
    protected void onResume() {
        LogUtils.i("OtherPersonDetail", "go to onResume OtherPersonDetail.isFirst="
                + isFristEnter);
        super.onResume();
        // The first resume only schedules message 1 after 100 ms; loading is left to the handler.
        if (isFristEnter) {
            isFristEnter = false;
            handler.sendEmptyMessageDelayed(1, 100);
        } else {

            // Only a stop empties the list; a pause alone leaves it full.
            if (newDatas.size() == 0) {
                // Items are copied into the existing list rather than replacing it, so the adapter
                // keeps showing the same list instance.
                for (int i = 0; i < initDatas.size(); i++) {
                    newDatas.add(initDatas.get(i));
                }
            }
            handler.post(refreshRunnable);
        }
    }

    @Override
    protected void onStop() {
        // Releasing on every stop is what makes onResume refill newDatas.
        releaseResources();
        super.onStop();
    }
}
