/*
 * Runs a product detail screen that shows a product's photos, a comment box, a collect (favourite)
 * toggle and share and profile actions. Views are looked up in initViews, and initData loads two
 * button bitmaps and reads the product id and owner id from the launching intent. bindListeners
 * wires clicks to small listener classes that call back into this activity. Requests for product
 * data, comments and collecting all go through the one HttpPostTask in hpt, and each hands its
 * reply to its own callback class. On the first resume, handler gets message 5 after 300 ms. Each
 * onStop recycles the bitmaps, and each later resume posts DetailImageTask to redraw.
 */
package com.pelrazo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.callback.ConfirmCallback;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.model.Photo;
import com.pelrazo.myview.MyGallery;
import com.pelrazo.myview.MyRelativitylayout;
import com.pelrazo.myview.PicDetailPopup;
import com.pelrazo.myview.ProgressPopup;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.BitmapLoader;
import com.pelrazo.utils.ImageUtils;
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class Normal_FenLei_Detail extends BaseActivity {
    String url;

    int zanCount;
    int pendingCount;

    LinearLayout llProgress;
    RelativeLayout rlPinglun;
    RelativeLayout rlShare;

    /**留言View*/
    RelativeLayout rlPingLunLayout;

    LinearLayout llApplyList;
    TextView title;// 标题
    ImageView dingIcon;// 顶
    ImageView iconView;// 图片
    ImageView iconInterest;// 兴趣Icon
    ImageView ivZan;// 赞的图片

    TextView tvTime;// 时间
    TextView tvZan;// 赞
    TextView tvName;// 姓名
    EditText edDiscuss;// 讨论
    TextView tvSend;// 发送
    TextView tvIntroduce;// 描述
    TextView tvProductIntroduce;// 产品简介
    TextView commentCountView;// 讨论数量

    LinearLayout llPhotoIntroduce;
    LinearLayout llDiscuss;// 讨论列表
    RelativeLayout rlDiscuss;

    /***输入法***/
    ScrollView svLayoutRoot;// root
    MyRelativitylayout mvLayoutRoot;// 监听软键盘
    // 图片相关
    RelativeLayout rlGallery;
    MyGallery mgPictures;// 图片的View
    RelativeLayout zanLayout;
    LinearLayout llGallyPoint;// 图片Point

    /**
     * Starts at 0 and is set to 1 only by zanYes; nothing in this class sets it back.
     */
    int collectState = 0;

    ArrayList advPageBitmapS = new ArrayList();

    ArrayList commentData = new ArrayList();
    ArrayList replyData = new ArrayList();

    HttpPostTask hpt;
    HttpPostTask colectRequest;

    Bitmap temp_bitmap_plbg;
    Bitmap temp_bitmap_dingicon;

    ProgressPopup pp;// 进度栏
    String uid = "";
    String des = "";
    /**
     * Holds the id of the person being replied to; sendComment sends it as ouid whenever cid is
     * not 0.
     */
    String peopleName = "";// 回复时对方的ID
    String ouid = ""; // 商品发布者的ID
    String self = "我";
    String replyName = "";// 回复时对方的名字
    String publisherName;// 发布者的名字
    String publishTime;// 发布时间
    int zanState;// 是否点赞
    int sortType;// 分类

    int currPage = 1;
    /**
     * Sent as the comment's cid; it also decides whether ouid is the product owner (0) or the
     * reply target in peopleName.
     */
    int cid = 0;// 0表示评论的是这件商品
    int commentViewId = 2176086;
    Timer timer;
    Handler handler;// 消息接收
    InputMethodManager imm;//软键盘管理器
    Intent intent;// 发送邮件

    long pid;
    String photoUrl;
    String productName;
    int currentPage = 1;
    ArrayList elements = new ArrayList();
    /**
     * Gallery photos below the header; loadImages loads them by list position, and
     * releaseResources recycles their bitmaps.
     */
    ArrayList<Photo> pathS = new ArrayList<Photo>();
    String phone;
    String shareContent;

    Runnable scrollTask; // 滚动处理

    boolean fristIsRunning = true;
    boolean keyboardIsShow = false;

    Photo photoPojo;
    /**
     * Given to the gallery in initViews as its picture-load callback.
     */
    ConfirmCallback callBack = new DetailImageLoadCallback(this);
    int available_picture_count;

    PicDetailPopup popupwindow;

    WindowManager wm;
    InputMethodManager sInputMethodManager;
    float speed = 0.0f;
    float downRawY;// 按下时的Y
    int direction = 0;
    ArrayList flingDatas = new ArrayList();

    @Override
    public void initViews() {
        LogUtils.i("Normal_FenLei_Detail", "go to initUi");
        // 顶ICON
        dingIcon = (ImageView) findViewById(R.id.dingicon);
        // 标题
        title = (TextView) findViewById(R.id.title);
        llApplyList = (LinearLayout) findViewById(R.id.apply_list);
        // 赞
        zanLayout = (RelativeLayout) findViewById(R.id.zan_layout);
        // 评论
        rlPinglun = (RelativeLayout) findViewById(R.id.pinglu_layout);
        // 分享
        rlShare = (RelativeLayout) findViewById(R.id.share_layout);
        // 图片Icon
        iconView = (ImageView) findViewById(R.id.photo);
        iconInterest = (ImageView) findViewById(R.id.interest_image);
        // Zan的图片
        ivZan = (ImageView) findViewById(R.id.iv_zan);
        // Zan字
        tvZan = (TextView) findViewById(R.id.zan);
        edDiscuss = (EditText) findViewById(R.id.discuss);
        tvSend = (TextView) findViewById(R.id.send);
        tvName = (TextView) findViewById(R.id.name);
        tvTime = (TextView) findViewById(R.id.time);

        tvIntroduce = (TextView) findViewById(R.id.introduce);
        llPhotoIntroduce = (LinearLayout) findViewById(R.id.photo_introduce_layout);
        tvProductIntroduce = (TextView) findViewById(R.id.product_introduce);
        llDiscuss = (LinearLayout) findViewById(R.id.pinglun_list_layout);
        rlDiscuss = (RelativeLayout) findViewById(R.id.bottom_discuss);

        mvLayoutRoot = (MyRelativitylayout) findViewById(R.id.root_layout);
        mgPictures = (MyGallery) findViewById(R.id.picture);
        mgPictures.setLoadPicCallBack(callBack);
        llGallyPoint = (LinearLayout) findViewById(R.id.notice_ponit_layout);
        rlGallery = (RelativeLayout) findViewById(R.id.picture_layout);
        svLayoutRoot = (ScrollView) findViewById(R.id.scroll_layout);
        commentCountView = (TextView) findViewById(R.id.discuss_sum);
        // The comment count is hidden from the start, so an empty or unloaded count never shows.
        commentCountView.setVisibility(View.INVISIBLE);
        llProgress = (LinearLayout) findViewById(R.id.progress_layout);
        rlPingLunLayout = (RelativeLayout) findViewById(R.id.rl_pinglun_layout);

    }

    @Override
    public void initData() {
        // 评论按钮的背景（bitmap）
        temp_bitmap_plbg = ImageUtils.loadDrawableBitmap(Normal_FenLei_Detail.this, "plbg.png");
        // 评论按钮红点（bitmap）
        temp_bitmap_dingicon = ImageUtils.loadDrawableBitmap(Normal_FenLei_Detail.this, "plding.png");
        // 评论按钮（绑定背景）
        rlPingLunLayout.setBackgroundDrawable(new BitmapDrawable(temp_bitmap_plbg));
        dingIcon.setBackgroundDrawable(new BitmapDrawable(temp_bitmap_dingicon));

        // loadProduct, sendComment and zanBusiness all run on this one HttpPostTask instance.
        hpt = new HttpPostTask();
        colectRequest = new HttpPostTask();
        // 进度
        pp = new ProgressPopup(Normal_FenLei_Detail.this);

        // bindListeners and postScrollTask post this same Runnable to handler 200 ms later.
        scrollTask = new ShowKeyboardTask(this);
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // 定时器
        timer = new Timer();
        handler = new NormalDetailHandler(this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        intent = new Intent(Normal_FenLei_Detail.this, NormalEmailContent.class);

        // 拿到传进来的值（对应上个界面）
        pid = getIntent().getExtras().getLong("nid");
        ouid = getIntent().getExtras().getString("nuid");
        // 自己发布的商品不显示收藏
        if (UserSession.getUid(Normal_FenLei_Detail.this).equals(ouid)) {
            zanLayout.setVisibility(View.GONE);
        }
        svLayoutRoot.setOnTouchListener(new NormalDetailScrollListener(this));

    }

    /** 执行滚动至顶 */
    public void postScrollTask(int where) {
        // Posts the shared scrollTask on handler with a 200 ms delay, so it runs after the current
        // layout pass instead of immediately.
        handler.postDelayed(scrollTask, 200);
    }

    /** 发送评论 */
    public void sendComment(String content) {

        HashMap<String, String> hmPar = new HashMap<String, String>();
        hmPar.put("uid", UserSession.getUid(Normal_FenLei_Detail.this));
        // Example: with cid 0 the comment goes to the product owner in ouid; with any other cid it
        // is a reply, and ouid is replaced by peopleName.
        if (cid == 0) {
            hmPar.put("ouid", ouid);
        } else {
            hmPar.put("ouid", peopleName);
        }

        hmPar.put("pid", String.valueOf(pid));
        hmPar.put("cid", String.valueOf(cid));
        hmPar.put("content", content);
        // The map is turned into a query string and posted as the request body. Key order follows
        // the HashMap, not the put calls.
        String strParame = AppUtils.buildQueryString(hmPar);
        String url = "http://server.example/PelraZo/api/index.php/Product/setcomment";
        // The reply goes to CommentSubmitCallback; the string tag only labels the request.
        hpt.execute(Normal_FenLei_Detail.this, "Normal_FenLei_Detail", url, strParame, new CommentSubmitCallback(this));
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.normal_lei_detail);
    }

    @Override
    public void releaseResources() {
        // Backgrounds are detached first so no view is left drawing a bitmap that the next lines
        // recycle.
        iconView.setBackgroundDrawable(null);
        rlPingLunLayout.setBackgroundDrawable(null);
        dingIcon.setBackgroundDrawable(null);

        // bitmap.
        AppUtils.recyclePic("bitmap_plbg", temp_bitmap_plbg);
        AppUtils.recyclePic("bitmap_dingicon", temp_bitmap_dingicon);

        /**清除图片缓存*/
        mgPictures.clearImages();
        // Skips null and already recycled bitmaps and nulls each one after recycling, so running
        // this on every onStop never recycles the same bitmap twice.
        for (int i = 0; i < pathS.size(); i++) {
            if (pathS.get(i).bitmap != null && !pathS.get(i).bitmap.isRecycled()) {
                LogUtils.i("Normal_FenLei_Detail", "clear pic" + i + "__info.pic=" + pathS.get(i).bitmap);
                pathS.get(i).bitmap.recycle();
                pathS.get(i).bitmap = null;
            }
        }

        // dialog
        if (popupwindow != null && popupwindow.isShowing()) {
            popupwindow.dismiss();
        }
        // Asks the VM to collect garbage now that the bitmaps have been recycled.
        System.gc();
    }

    //监听Enter回车
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 回车
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Returning true consumes every Enter event, key down and key up, whether or not the
            // keyboard was hidden, so Enter never reaches the focused view.
            if (sInputMethodManager != null && sInputMethodManager.isActive()) {
                sInputMethodManager.hideSoftInputFromWindow(Normal_FenLei_Detail.this
                        .getCurrentFocus().getWindowToken(), 0); // 强制隐藏
            }
            return true;
        } else {
            // Every other key goes through the normal dispatch.
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void bindListeners() {
        // 收藏布局的绑定
        zanLayout.setOnClickListener(new NormalDetailCollectClick(this));
        // 评论的绑定
        rlPinglun.setOnClickListener(new NormalDetailKeyboardClick(this));
        // 分享的绑定
        rlShare.setOnClickListener(new NormalDetailShareClick(this));
        // 发布评论
        tvSend.setOnClickListener(new NormalDetailCommentClick(this));
        // 头像的点击事件
        iconView.setOnClickListener(new NormalDetailUserClick(this));
        // 软键盘的Listener注册
        mvLayoutRoot.setOnSoftKeyboardListener(new KeyboardStateListener(this));
        // 评论输入框的点击事件
        edDiscuss.setOnClickListener(new ScrollToBottomClickListener(this));

        // Schedules the first scroll-and-keyboard task 200 ms after the listeners are bound.
        handler.postDelayed(scrollTask, 200);
    }

    /**收藏控制*/
    public void zanYes() {
        // Marks the item as collected and switches the icon, label and colour to the collected
        // look.
        collectState = 1;

        ivZan.setBackgroundResource(R.drawable.zanorgen);
        tvZan.setText("已收藏");
        tvZan.setTextColor(getResources().getColor(R.color.title_orgen));
    }

    /**获取当前商品的数据*/
    public void loadProduct() {
        // The progress popup is anchored to iconView while the product request runs;
        // DetailDataCallback receives the reply.
        pp.showWithMessage(iconView, getString(R.string.loading_data));
        HashMap<String, String> hmPar = new HashMap<String, String>();
        hmPar.put("uid", UserSession.getUid(Normal_FenLei_Detail.this));
        hmPar.put("pid", String.valueOf(pid));
        String strParame = AppUtils.buildQueryString(hmPar);
        String url = "http://server.example/PelraZo/api/index.php/Product/getproduct";
        hpt.execute(Normal_FenLei_Detail.this, "Normal_FenLei_Detail", url, strParame, new DetailDataCallback(this));
    }

    /**收藏的控制*/
    public void zanBusiness() {
        HashMap<String, String> hmPar = new HashMap<String, String>();
        hmPar.put("uid", UserSession.getUid(Normal_FenLei_Detail.this));
        hmPar.put("ouid", ouid);
        hmPar.put("pid", String.valueOf(pid));
        String strParame = AppUtils.buildQueryString(hmPar);
        String url = "http://server.example/PelraZo/api/index.php/Product/changecollect";
        // Uses the same hpt as the other requests but with the "collectReq" tag, and hands the
        // reply to CollectCallback.
        hpt.execute(
                Normal_FenLei_Detail.this, "collectReq", url, strParame, new CollectCallback(this));
    }

    /**创建刷新用的Handler和Runnable*/
    public void createRefreshTasks() {
        // Both objects are created lazily once and then reused on every later resume.
        if (updataHandler == null) {
            updataHandler = new DetailBitmapHandler(this);
        }

        if (updataRun == null) {
            updataRun = new DetailImageTask(this);
        }
    }

    Handler updataHandler;
    private Runnable updataRun;

    /**
     * The header photo and each gallery photo get their own BitmapLoader. Header and gallery use
     * different callback classes, and each gallery item passes its list position i.
     */
    public void loadImages() {
        //头图
        BitmapLoader bitmapLoader2 = new BitmapLoader(new AdBannerCallback(Normal_FenLei_Detail.this));
        bitmapLoader2.loadItemBitmap(photoPojo, -100, 1);

        //下方的图（按照顺序）
        for (int i = 0; i < pathS.size(); i++) {
            BitmapLoader bitmapLoader = new BitmapLoader(new AdBannerIndicatorCallback(Normal_FenLei_Detail.this));
            bitmapLoader.loadItemBitmap(pathS.get(i), i, 3);
        }

    }

    /**回退键监听*/
    @Override
    public void onBackPressed() {
        // Back closes an open popup first; only when none is showing does it leave the screen.
        if (popupwindow != null && popupwindow.isShowing()) {
            popupwindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 当前第一次启动标签
     */
    boolean fristEnter = true;

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only sends message 5 after 300 ms. Each later resume comes after onStop
        // has recycled the bitmaps, so it builds the refresh tasks if needed and posts updataRun
        // at once.
        if (fristEnter) {
            fristEnter = false;
            handler.sendEmptyMessageDelayed(5, 300);
        } else {
            createRefreshTasks();
            updataHandler.post(updataRun);
        }

    }

    /**释放资源*/
    @Override
    protected void onStop() {
        LogUtils.i("Normal_FenLei_Detail", "onStop is go");
        // Resources are released before the superclass stops, so every onStop frees the bitmaps
        // and dismisses the popup.
        releaseResources();
        super.onStop();
    }

    @Override
    public void setTitle(int TITLE_TYPE) {
        // Maps category numbers 1 to 5 to fixed titles; any other value leaves the title text
        // unchanged.
        switch (TITLE_TYPE) {
            case 1:
                title.setText("潮人町");
                break;
            case 2:
                title.setText("居家秀");
                break;
            case 3:
                title.setText("御宅门");
                break;
            case 4:
                title.setText("萌宠盟");
                break;
            case 5:
                title.setText("其他");
                break;
            default:
                break;
        }

    }

}
