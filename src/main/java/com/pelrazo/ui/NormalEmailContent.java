/*
 * Shows a message thread with one other user and lets the user send text that can contain face
 * images. initData reads the other uid, the title and optional photo bytes from the intent. It
 * loads the user's own photo, binds NormalMailAdapter, fills three 21-item face grids and requests
 * the thread. Faces are four-character codes such as @07@. buildImageSpan shows a code as an image
 * in the input, and insertFace maps a grid position to a code or a delete key. buildFaceSpannable
 * turns codes in text back into images.
 */
package com.pelrazo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.adapter.FaceAdapter;
import com.pelrazo.adapter.NormalMailAdapter;
import com.pelrazo.database.PersonDao;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.myview.MyHorScrollView;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.DensityUtil;
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NormalEmailContent extends BaseActivity {

    NormalMailAdapter adapter;
    /**
     * The message list is shared with NormalMailAdapter by reference.
     */
    ArrayList dataList = new ArrayList();
    TextView titleView;
    ListView listView;
    ImageView faceButton;
    GridView gridPage1;
    GridView gridPage2;
    GridView gridPage3;
    Button sendButton;
    EditText inputEdit;
    /**
     * insertFace uses this image for every face it inserts, so it must be set before insertFace is
     * called.
     */
    Bitmap faceBitmap;
    /**
     * Other party's uid, taken from the intent extra uid and sent as ouid by both requests.
     */
    String otherUid ="";

    FaceAdapter gridPage1Adapter,gridPage2Adapter,gridPage3Adapter;
    ArrayList pageOneFaces = new ArrayList(),pageTwoFaces = new ArrayList(),pageThreeFaces = new ArrayList();
    InputMethodManager inputMethodManager;
    /**
     * Holds the three page indicator images. initViews fills it before initGridViews hands it to
     * the scroll view.
     */
    ArrayList pointViews = new ArrayList();
    LinearLayout pointsLayout;
    MyHorScrollView scrollView;
    Bitmap myPhoto,otherPhoto;
    HttpPostTask requestClient;
    PersonDao dbHelper;

    /**
     * 将表情图片包装成 @编号@ 形式的文本
     * 
     * @param b
     * @param msg
     * @return
     */
    public CharSequence buildImageSpan(Bitmap b, String msg) {
        // The span covers the whole @code@ text, so the editable keeps the code as characters
        // while it shows the bitmap. For msg 07 the text is @07@, four characters, which the
        // pattern in buildFaceSpannable matches.
        ImageSpan imageSpan = new ImageSpan(this, b);
        SpannableString sp = new SpannableString("@" + msg + "@");
        sp.setSpan(imageSpan, 0, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 将文本中的 @编号@ 表情码解析成表情图片
     * 
     * @param faceText
     * @return
     */
    public CharSequence buildFaceSpannable(String faceText) {
        // Matches an @, any two characters and another @, so every match is exactly four
        // characters long.
        Pattern pattern = Pattern.compile("@..@");
        Matcher matcher = pattern.matcher(faceText);
        String[] ts = pattern.split(faceText);
        ArrayList faceCodes = new ArrayList();
        ArrayList starts = new ArrayList();
        HashMap map = new HashMap();

        // 这里匹配的是带@符号的整个内容
        while (matcher.find()) {
            String content = matcher.group();
            int start = matcher.start();// start是@位置，也就是一个字符串中的下标（从第一个开始算）
            int end = matcher.regionStart();
            // Codes and their start indexes go into two parallel lists that stay paired by
            // position.
            faceCodes.add(content);
            starts.add(start);

        }

        SpannableString sp = new SpannableString(faceText);
        for (int i = 0; i < faceCodes.size(); i++) {
            // For @05@ at index 2 in hi@05@, the @ signs are stripped, the bitmap for 05 is loaded
            // and the span covers indexes 2 to 6.
            ImageSpan imageSpan = new ImageSpan(this, AppUtils.loadAssetBitmap(this, ((String) faceCodes.get(i)).replace("@", "")));
            sp.setSpan(imageSpan, (Integer) starts.get(i), (Integer) starts.get(i) + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * 将表情编号格式化为两位数字
     * 
     * @param index
     * @return
     */
    public String formatFaceIndex(int index) {
        // Pads one-digit numbers so codes stay four characters with their @ signs: 5 becomes 05,
        // and 12 stays 12.
        if (index < 10) {
            return "0" + index;
        } else {
            return index + "";
        }
    }

    /**
     * Builds one face page of 21 bitmaps. Page 1 loads faces 01 to 20, page 2 faces 21 to 40 and
     * page 3 faces 41 to 60. The deleteface bitmap is always appended last, so any other page
     * number yields only that item.
     */
    public ArrayList getFacePage(int page) {
        ArrayList data = new ArrayList();
        if (page == 1) {
            for (int i = 0; i < 20; i++) {
                data.add(AppUtils.loadAssetBitmap(this, formatFaceIndex(i + 1)));
            }
        }
        if (page == 2) {
            for (int i = 20; i < 40; i++) {
                data.add(AppUtils.loadAssetBitmap(this, formatFaceIndex(i + 1)));
            }
        }
        if (page == 3) {
            for (int i = 40; i < 60; i++) {
                data.add(AppUtils.loadAssetBitmap(this, formatFaceIndex(i + 1)));
            }
        }
        data.add(AppUtils.loadAssetBitmap(this, "deleteface"));
        LogUtils.log("NormalEmailContent", "page=" + page + "___data.length=" + data.size());

        return data;
    }

    @Override
    public void initViews() {
        listView = (ListView) findViewById(R.id.normal_email_list);
        titleView = (TextView) findViewById(R.id.title);
        sendButton = (Button) findViewById(R.id.send_btn);
        inputEdit = (EditText) findViewById(R.id.send_msg);
        faceButton = (ImageView) findViewById(R.id.face);
        scrollView = (MyHorScrollView) findViewById(R.id.scroll);
        pointsLayout = (LinearLayout) findViewById(R.id.points);

        // Indicators are collected before initGridViews runs, because that method passes this list
        // to the scroll view.
        pointViews.add((ImageView) findViewById(R.id.point1));
        pointViews.add((ImageView) findViewById(R.id.point2));
        pointViews.add((ImageView) findViewById(R.id.point3));
        initGridViews();
    }
    
    /**
     * 发送新消息
     * @param txt
     */
    public void sendMessage(String txt){
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("uid", UserSession.getUid(this));
        hashMap.put("ouid", otherUid+"");
        hashMap.put("content", txt);
        String paramsUrl = AppUtils.buildQueryString(hashMap);
        // Content is sent as given. Face codes in it are plain @NN@ characters that
        // buildFaceSpannable can turn back into images. SendTalkCallback handles the reply.
        requestClient.execute(this, "dialog.req", "http://api.example/PelraZo/api/index.php/Mail/sendmail", paramsUrl, new SendTalkCallback(this));
    }

    @Override
    public void initData() {
        dbHelper = new PersonDao(this);
        Intent intent = getIntent();
        otherUid = intent.getStringExtra("uid");
        titleView.setText(intent.getStringExtra("title"));
        // Without a bitmap extra, otherPhoto stays null and the adapter is given null for the
        // other party's photo.
        if(intent.hasExtra("bitmap")){
            byte [] bis = intent.getByteArrayExtra("bitmap");
            otherPhoto = BitmapFactory.decodeByteArray(bis, 0, bis.length);
        }
        
        // Requires a stored person for the session phone, because loadPhoto is called directly on
        // the lookup result.
        myPhoto = dbHelper.findPerson(UserSession.getPhone(this)).loadPhoto();
        LogUtils.log("NormalEmailContent", myPhoto+"__otherPhoto="+otherPhoto);
        adapter = new NormalMailAdapter(this, dataList, otherPhoto, myPhoto, otherUid);
        listView.setAdapter(adapter);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        requestClient = new HttpPostTask();
        
        // Each page holds 20 faces plus a trailing delete item, which fills three rows of the
        // seven-column grids.
        pageOneFaces = getFacePage(1);
        pageTwoFaces = getFacePage(2);
        pageThreeFaces = getFacePage(3);
        gridPage1Adapter = new FaceAdapter(this, pageOneFaces);
        gridPage2Adapter = new FaceAdapter(this, pageTwoFaces);
        gridPage3Adapter = new FaceAdapter(this, pageThreeFaces);

        // The grids exist only after initGridViews, which initViews calls, so initViews must run
        // before initData.
        gridPage1.setAdapter(gridPage1Adapter);
        gridPage2.setAdapter(gridPage2Adapter);
        gridPage3.setAdapter(gridPage3Adapter);
        
        // The thread is requested last, once the adapter and requestClient exist for the callback
        // to use.
        loadDialogList();

    }

    /**
     * 插入表情，位置为21的倍数时执行删除
     * 
     * @param order
     */
    public void insertFace(int order) {
        // Positions count across pages, with the delete item in every 21st slot. Order 21 or 42
        // sends a delete key. Order 22 becomes face 22 - 1 = 21, and order 5 becomes 05.
        if (order % 21 == 0) {
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            // Simulates a delete key press on the input field instead of editing its text
            // directly.
            inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        } else {
            inputEdit.append(buildImageSpan(faceBitmap, formatFaceIndex(order - order / 21)));
        }

    }

    @Override
    public void setLayout() {
        setContentView(R.layout.normal_msg);
    }

    @Override
    public void releaseResources() {
        // Recycles both photos that were given to the adapter. The first argument tags each bitmap
        // for AppUtils.recyclePic.
        AppUtils.recyclePic("NormalEmailContent.myPhoto",myPhoto);
        AppUtils.recyclePic("NormalEmailContent.otherPhoto",otherPhoto);
        System.gc();
    }

    @Override
    public void bindListeners() {
        sendButton.setOnClickListener(new EmailSendClickListener(this));
        faceButton.setOnClickListener(new FaceToggleClickListener(this));
        gridPage1.setOnItemClickListener(new FacePageOneItemListener(this));
        gridPage2.setOnItemClickListener(new FacePageTwoItemListener(this));
        gridPage3.setOnItemClickListener(new FacePageThreeItemListener(this));
    }

    public void initGridViews() {
        gridPage1 = new GridView(this);
        gridPage2 = new GridView(this);
        gridPage3 = new GridView(this);

        // Each grid is one screen wide with seven columns, so a 21-item page fills three rows.
        gridPage1.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT));
        gridPage1.setNumColumns(7);
        // Spacing is converted from 15 dp and 10 dp to pixels once and reused for all three grids.
        int vertial = DensityUtil.dip2px(this,15.0F);
        int horizontal = DensityUtil.dip2px(this,10.0F);
        gridPage1.setVerticalSpacing(vertial);
        gridPage1.setHorizontalSpacing(horizontal);
        // A transparent selector hides the default press highlight on face cells.
        gridPage1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridPage1.setGravity(Gravity.CENTER);
        

        gridPage2.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT));
        gridPage2.setNumColumns(7);
        
        gridPage2.setVerticalSpacing(vertial);
        gridPage2.setHorizontalSpacing(horizontal);
        gridPage2.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridPage2.setGravity(Gravity.CENTER);

        gridPage3.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT));
        gridPage3.setNumColumns(7);
        gridPage3.setSelector(new ColorDrawable(Color.TRANSPARENT));

        gridPage3.setGravity(Gravity.CENTER);
        gridPage3.setVerticalSpacing(vertial);
        gridPage3.setHorizontalSpacing(horizontal);

        scrollView.addPage(gridPage1);
        scrollView.addPage(gridPage2);
        scrollView.addPage(gridPage3);
        
        // The indicator list is handed over after all three pages have been added.
        scrollView.setPointS(pointViews);
    }
    
    /**
     * 获得当前时间
     * @return
     */
    public String getCurrentTime(){
        // Formats the current moment with the default time zone, with zero-padded fields down to
        // seconds.
        SimpleDateFormat formatt =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatt.format(System.currentTimeMillis());
    }
    
    /**
     * 加载对话列表
     */
    public void loadDialogList(){
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("uid", UserSession.getUid(this));
        hashMap.put("ouid", otherUid);
        String paramsUrl = AppUtils.buildQueryString(hashMap);
        // Uses the same dialog.req tag as sendMessage. TalkListCallback receives the thread.
        requestClient.execute(this, "dialog.req", "http://api.example/PelraZo/api/index.php/Mail/diallist", paramsUrl, new TalkListCallback(this));
    }
    

}
