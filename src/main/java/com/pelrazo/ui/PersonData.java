/*
 * Collects a new user's nickname, signature, gender and optional avatar and submits them as the
 * registration request. initData loads the locally stored PersonInfo for the session phone, and
 * register adds its city and password plus the session SMS code to the form fields. The avatar
 * comes either from ImagePicker or from a file returned with request code 999, which is
 * downsampled before display. register builds an Uploader with PersonDataRegisterCallback and
 * starts PersonDataRequestTask on a new thread, so the method returns without waiting for the
 * upload.
 */
package com.pelrazo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.database.PersonDao;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.model.PersonInfo;
import com.pelrazo.myview.ProgressPopup;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.ImagePicker;
import com.pelrazo.utils.ImageUtils;
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.Uploader;
import com.pelrazo.utils.UserSession;

import java.util.HashMap;

public class PersonData extends BaseActivity {
    // 用于跳转的Intent
    Intent intent;
    // 上传图片---上传显示
    ImagePicker pickerUtils;
    // 用于记录用户信息
    PersonInfo person;
    // 用户信息数据库
    PersonDao userDao;
    // 昵称、个性签名
    String nickName, autograph;
    /**
     * Sent to the server as its decimal string in register.
     */
    int sex;
    // http请求
    HttpPostTask hpt;
    // Http提交任务
    Uploader uploader;
    // 弹出框
    ProgressPopup pp;

    // 图片背景
    Bitmap temp_bitmap;

    //性别选择器
    private RelativeLayout rlSex;
    private ImageView iconView;
    EditText etNickName, etAutograph;
    private TextView tvCommit;
    TextView tvSex;
    private ImageView ivSexArrow;
    private String[] choice = {"选择本地图片", "拍照"};
    String[] sexNames = {"男", "女"};

    @Override
    public void initViews() {
        iconView = (ImageView) findViewById(R.id.photo);

        // 昵称
        etNickName = (EditText) findViewById(R.id.name);
        // 个性签名
        etAutograph = (EditText) findViewById(R.id.introduce);
        // 提交按钮
        tvCommit = (TextView) findViewById(R.id.commit);

        tvSex = (TextView) findViewById(R.id.sex_value);
        ivSexArrow = (ImageView) findViewById(R.id.sex_arrow);
        rlSex = (RelativeLayout) findViewById(R.id.sex_layout);
    }

    @Override
    public void initData() {
        // http请求
        hpt = new HttpPostTask();
        userDao = new PersonDao(PersonData.this);
        // register reads city and password from this record, so a PersonInfo must be stored for
        // the session phone before that point.
        person = userDao.findPerson(UserSession.getPhone(PersonData.this));
        // 用于跳转的Intent
        intent = new Intent(PersonData.this, MainActivity.class);
        // 图片选择器
        pickerUtils = new ImagePicker(PersonData.this, iconView, 2, 1);
        // 进度条
        pp = new ProgressPopup(PersonData.this);

        // 图片的构建
        temp_bitmap = ImageUtils.loadDrawableBitmap(PersonData.this,
                "upphoto.png");
        iconView.setBackgroundDrawable(new BitmapDrawable(temp_bitmap));

    }

    @Override
    public void setLayout() {
        setContentView(R.layout.person_detail);
    }

    @Override
    public void releaseResources() {
        // Only the picker's bitmap is recycled here; the placeholder is recycled in
        // onActivityResult.
        pickerUtils.recycleBitmap();
        System.gc();
    }

    @Override
    public void bindListeners() {

        iconView.setOnClickListener(new PersonDataAvatarClick(this));

        tvCommit.setOnClickListener(new PersonDataSubmitClick(this));

        rlSex.setOnClickListener(new PersonDataGenderClick(this));

    }

    public void register() {
        // The progress popup is anchored to the submit button while registration runs.
        pp.showWithMessage(tvCommit, "注册中...");

        HashMap<String, String> param = new HashMap<String, String>();
        // 手机号、用户名、性别、地址、个性、密码、验证码
        param.put("phone", UserSession.getPhone(PersonData.this));
        param.put("name", nickName);
        param.put("sex", String.valueOf(sex));
        param.put("city", person.getCity());
        param.put("signnote", autograph);
        param.put("password", person.getPassword());
        param.put("checkcode", UserSession.smsCode);
        String url = "http://server.example/PelraZo/api/index.php/user/reg";

        // 上传
        HashMap<String, byte[]> hmPicture = new HashMap<String, byte[]>();
        // The avatar is optional; with no picture the file map stays empty and only the form
        // fields are sent.
        if (pickerUtils.getBitmap() != null) {
            byte[] b = AppUtils.bitmapToPngBytes(pickerUtils.getBitmap());
            hmPicture.put("uploadedfile", b);
        }

        uploader = new Uploader(PersonData.this, url, param, hmPicture);
        uploader.setCallback(new PersonDataRegisterCallback(this));

        // The request runs on a new thread, so register returns right after starting it; the
        // uploader and its callback are set before the thread starts.
        Thread th = new Thread(new PersonDataRequestTask(this));
        th.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 999 returns a file name under the temp picture folder; every other request
        // code is handed to the picker.
        if (requestCode == 999) {

            // A cancelled pick returns here, which also skips the super call at the end.
            if (data == null) {
                return;
            }
            // 得到图片的具体位置
            String bitmapName = data.getStringExtra("bitmap");

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and
            // allocates no pixels.
            BitmapFactory.decodeFile(AppUtils.getTempPicDir() + bitmapName, options);
            // 原始图片的宽高
            int wt = options.outWidth;
            int ht = options.outHeight;
            // 相对120的宽高比例
            double w = Double.valueOf(wt) / (double) 120;
            double h = Double.valueOf(ht) / (double) 120;
            double d = w * w + h * h;
            // Example: 1200x900 gives w=10 and h=7.5, so d=156.25 and the sample size is 12;
            // 360x480 gives sqrt(25)=5, which becomes 6.
            int sampleSize = (int) Math.sqrt(d);
            // A picture smaller than about 120 on each side gives 0, which becomes 1, meaning no
            // downsampling; odd values are raised by one to the next even number.
            if (sampleSize == 0) {
                sampleSize = 1;
            } else if (sampleSize % 2 != 0) {
                sampleSize = sampleSize + 1;
            }
            LogUtils.i("PersonData", "src.w=" + wt + "_src.h=" + ht + "_scalew=" + w + "_scaleh"
                    + h + "_scale=" + sampleSize);
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, halving the avatar's
            // memory.
            options.inPreferredConfig = Bitmap.Config.RGB_565;// 设置bitmap使用16位色
            Bitmap sizepic = BitmapFactory.decodeFile(
                    AppUtils.getTempPicDir() + bitmapName, options);

            // 删除已经使用的图片
            AppUtils.deleteCachedPic(bitmapName, 4);
            // 用于设置图片专用
            pickerUtils.setBitmap(sizepic);
            // 设置imageView的背景成为图片
            if (sizepic != null) {
                iconView.setBackgroundDrawable(new BitmapDrawable(sizepic));
                // The placeholder is recycled only after the view has been switched to the new
                // drawable, so it is never drawn after recycling.
                if (temp_bitmap != null && !temp_bitmap.isRecycled()) {
                    temp_bitmap.recycle();
                }
            }
        } else {
            pickerUtils.onActivityResult(requestCode, data);
        }
        // The superclass also gets every result except a null-data 999 result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
