/*
 * Profile screen that shows the signed-in user's stored name, sex, city, signature and avatar, and
 * uploads the edited values. initData reads the PersonInfo from PersonDao by the session phone and
 * fills the views. Row clicks go to listener classes, and results come back through
 * onActivityResult under request codes 111, 222, 333 and 999. Returned text is held in the
 * updated* fields and copied into the views in onResume. submitInfo snapshots the views, builds
 * form fields plus an optional PNG avatar, and starts the upload on a background thread.
 */
package com.pelrazo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.UserSession;
import com.pelrazo.utils.Uploader;

import java.util.HashMap;

public class PersonHeadDeta extends BaseActivity {

    ImageView photoView;

    ImagePicker photoPicker;

    Intent locationIntent;
    Intent updateIntent;

    RelativeLayout photoLayout;
    RelativeLayout nameLayout;
    RelativeLayout sexLayout;
    RelativeLayout cityLayout;
    RelativeLayout introduceLayout;

    TextView nickNameView;
    TextView sexView;
    TextView cityView;
    TextView introduceView;

    HttpPostTask api;
    PersonDao userDao;
    PersonInfo userInfo;

    Uploader updateRequest;
    /**
     * Becomes true once an image returned under request 999 decodes to a non-null bitmap.
     */
    boolean photoChanged;

    /**
     * Index 0 is the male label and index 1 the female label, the same order as the sex codes 0
     * and 1 used by initData and submitInfo.
     */
    String[] sexNames = {"男", "女"};

    TextView commitView;
    Bitmap photoBitmap;

    ProgressPopup loadingDialog;

    @Override
    public void initViews() {
        photoView = (ImageView) findViewById(R.id.photo);
        photoLayout = (RelativeLayout) findViewById(R.id.photo_layout);
        nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
        sexLayout = (RelativeLayout) findViewById(R.id.sex_layout);
        cityLayout = (RelativeLayout) findViewById(R.id.city_layout);
        introduceLayout = (RelativeLayout) findViewById(R.id.introduce_layout);
        nickNameView = (TextView) findViewById(R.id.nick_name);
        sexView = (TextView) findViewById(R.id.sex_value);
        cityView = (TextView) findViewById(R.id.city_value);
        introduceView = (TextView) findViewById(R.id.introduce_value);
        commitView = (TextView) findViewById(R.id.commit);
    }

    @Override
    public void initData() {
        loadingDialog = new ProgressPopup(this);
        api = new HttpPostTask();
        userDao = new PersonDao(this);
        userInfo = userDao.findPerson(UserSession.getPhone(this));
        // The picker is bound to the avatar view, and whatever bitmap it holds is what submitInfo
        // uploads.
        photoPicker = new ImagePicker(this, photoView, 2, 1);

        locationIntent = new Intent(this, LocationCity.class);
        updateIntent = new Intent(this, Person_Detail_Update.class);

        // Assumes findPerson found a record for the session phone, because every field read below
        // comes from userInfo.
        nickNameView.setText(userInfo.getName());
        cityView.setText(userInfo.getCity());
        // Sex code 0 shows the male label. Any other value, not only 1, shows the female label.
        if (userInfo.getSex() == 0) {
            sexView.setText("男");
        } else {
            sexView.setText("女");
        }

        introduceView.setText(userInfo.getIntroduce());
        // The cached avatar is shown only if a bitmap could be loaded for the user's photo name.
        // Otherwise the view keeps its layout image.
        photoBitmap = AppUtils.loadCachedBitmap(userInfo.getPhotoName(), 2);
        if (photoBitmap != null) {
            photoView.setImageBitmap(photoBitmap);
        }
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.register_my_detail);
    }

    @Override
    public void releaseResources() {
        // Clears the avatar view's background, then frees both the picker's bitmap and the cached
        // avatar loaded in initData.
        photoView.setBackgroundResource(0);
        photoPicker.recycleBitmap();
        AppUtils.recyclePic("PersonHeadDeta.bp_photo", photoBitmap);
    }

    @Override
    public void bindListeners() {
        photoLayout.setOnClickListener(new PersonHeadAvatarClick(this));

        nameLayout.setOnClickListener(new PersonHeadNicknameClick(this));

        sexLayout.setOnClickListener(new PersonHeadGenderClick(this));

        cityLayout.setOnClickListener(new PersonHeadCityClick(this));

        introduceLayout.setOnClickListener(new PersonHeadSignatureClick(this));

        commitView.setOnClickListener(new PersonHeadSubmitClick(this));

    }

    /**
     * -1 means no sex chosen, and in that case the sex field is left out of the request.
     * submitInfo sets 0 for the male label and 1 for the female label. The value is a field, so it
     * carries over between submits.
     */
    int sexCode = -1;

    public void submitInfo() {
        // A progress popup, anchored to the name view, is shown before the request is built.
        loadingDialog.showWithMessage(nickNameView, "提交中...");

        nickName = nickNameView.getText().toString();
        sexText = sexView.getText().toString();
        cityText = cityView.getText().toString();
        introduceText = introduceView.getText().toString();

        // The code comes from the displayed text: the male label gives 0, the female label gives
        // 1, and any other text leaves the previous value.
        if (sexText.equals("男")) {
            sexCode = 0;
        }
        if (sexText.equals("女")) {
            sexCode = 1;
        }

        LogUtils.log("PersonHead", "go to updata msg");
        // uid is always sent. Name, city and signature are added only when their text is
        // non-empty, so an empty field is omitted rather than sent as an empty string.
        HashMap params = new HashMap();
        params.put("uid", UserSession.getUid(this));

        if (nickName.length() > 0) {
            params.put("name", nickName);
        }
        if (sexCode > -1) {
            // The code is sent as the string "0" or "1".
            params.put("sex", sexCode + "");
        }
        if (cityText.length() > 0) {
            params.put("city", cityText);
        }
        if (introduceText.length() > 0) {
            params.put("signnote", introduceText);
        }

        LogUtils.log("PersonHead", "go to commit.123");

        HashMap bitmaps = new HashMap();
        // The avatar is added as PNG bytes under uploadedfile only when the picker holds a bitmap.
        // Otherwise only the text fields are sent.
        if (photoPicker.getBitmap() != null) {
            bitmaps.put("uploadedfile", AppUtils.bitmapToPngBytes(photoPicker.getBitmap()));
        }
        // The Uploader is stored in updateRequest and given its callback before the thread starts.
        // The background task receives only this activity, so both must already be set.
        updateRequest = new Uploader(this, "http://server.example/PelraZo/api/index.php/User/edituserinfo", params, bitmaps);
        updateRequest.setCallback(new PersonHeadUpdateCallback(this));
        new Thread(new PersonHeadRequestTask(this)).start();
    }

    /**
     * Values returned by the edit screens. An empty string means nothing new, and onResume copies
     * only non-empty values into the views.
     */
    String updatedName = "";
    String updatedCity = "";
    String updatedIntroduce = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        LogUtils.log("PersonHeadDeta", "requestCode=" + requestCode + "_data=" + intent);
        // Request 111 returns a name, 222 a signature and 333 a city, each in an extra. For these
        // three codes, a null result intent also skips the super call.
        if (requestCode == 111) {
            if (intent != null) {
                if (intent.hasExtra("content")) {
                    updatedName = intent.getStringExtra("content");
                    LogUtils.log("PersonHead", "updateName=" + updatedName);
                }
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } else if (requestCode == 222) {
            if (intent != null) {
                if (intent.hasExtra("content")) {
                    updatedIntroduce = intent.getStringExtra("content");
                    LogUtils.log("PersonHead", "updateintroduce=" + updatedIntroduce);
                }
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } else if (requestCode == 333) {
            if (intent != null) {
                if (intent.hasExtra("city")) {
                    updatedCity = intent.getStringExtra("city");
                    LogUtils.log("PersonHead", "updateCity=" + updatedCity);
                }
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } else {
            // Request 999 returns the name of an image file in the temp picture directory. The
            // file is decoded twice: the first pass reads only its dimensions.
            if (requestCode == 999) {
                if (intent != null) {
                    String bitmapName = intent.getStringExtra("bitmap");
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(AppUtils.getTempPicDir() + bitmapName, options);
                    int width = options.outWidth;
                    int height = options.outHeight;
                    // The sample size is the image diagonal measured in 120-pixel units,
                    // truncated. Example: 1200×900 gives scaleW 10 and scaleH 7.5, and
                    // sqrt(156.25) = 12.5, so 12.
                    double scaleW = (double) width / 120.0;
                    double scaleH = (double) height / 120.0;
                    int sampleSize = (int) Math.sqrt(scaleW * scaleW + scaleH * scaleH);

                    // 0, meaning an image under about 120 px across, becomes 1. An odd value is
                    // raised to the next even number. Example: 1000×1000 gives about 11.78,
                    // truncated to 11, then bumped to 12.
                    if (sampleSize == 0) {
                        sampleSize = 1;
                    } else if (sampleSize % 2 != 0) {
                        sampleSize++;
                    }

                    LogUtils.log("PersonHeadDeta", "src.w=" + width + "_src.h=" + height + "_scalew=" + scaleW + "_scaleh" + scaleH + "_scale=" + sampleSize);
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, which halves
                    // memory but drops alpha.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap bm = BitmapFactory.decodeFile(AppUtils.getTempPicDir() + bitmapName, options);
                    AppUtils.deleteCachedPic(bitmapName, 4);
                    // The picker receives the result even when decoding failed and bm is null.
                    // Only a non-null bitmap marks the avatar as changed and is displayed.
                    photoPicker.setBitmap(bm);
                    if (bm != null) {
                        photoChanged = true;
                        photoView.setImageBitmap(bm);
                    }
                }
            } else {
                // Any other request code goes to the picker's own handling. For this branch and
                // for 999, super runs even when the intent is null.
                photoPicker.onActivityResult(requestCode, intent);
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Text snapshots taken from the views at the start of submitInfo.
     */
    String cityText;
    String introduceText;
    String sexText;
    String nickName;

    @Override
    protected void onResume() {
        // Android calls onActivityResult before onResume when returning from a started screen, so
        // values captured there are displayed here. Empty values keep the current text.
        if (updatedName.length() > 0) {
            nickNameView.setText(updatedName);
        }
        if (updatedCity.length() > 0) {
            cityView.setText(updatedCity);
        }
        if (updatedIntroduce.length() > 0) {
            introduceView.setText(updatedIntroduce);
        }
        super.onResume();
    }
}
