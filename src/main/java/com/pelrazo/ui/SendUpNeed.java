/*
 * Publishing screen for a post with a remark and up to three photos. initData builds three image
 * slots and pickers but attaches only the first to addLayout. Each image returned under request
 * 999 is decoded into the slot given by clickPosition, and the next slot is then revealed. publish
 * collects uid, type, sort and the remark and, for type 2, adds a file entry for each picked slot,
 * then runs an UploadTask on a new thread.
 */
package com.pelrazo.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.myview.ProgressPopup;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.DensityUtil;
import com.pelrazo.utils.ImagePicker;
import com.pelrazo.utils.ImageUtils;
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.UploadTask;
import com.pelrazo.utils.UserSession;

import java.util.HashMap;

public class SendUpNeed extends BaseActivity {

    TextView ofcUseView;
    EditText remarkEdit;
    LinearLayout addLayout;
    /**
     * 72 dp in pixels, used as both the width and the height of every slot.
     */
    int imageSize;
    LinearLayout.LayoutParams imageParams;
    int imagePadding;

    Bitmap bgBitmap;
    HttpPostTask api;
    ProgressPopup loadingDialog;
    LinearLayout noticeLayout;
    /**
     * Counts the slots attached by initData, which raises it from 0 to 1.
     */
    int photoCount = 0;
    ImageView[] photoViews = new ImageView[3];
    ImagePicker[] photoPickers = new ImagePicker[3];

    /**
     * Index of the slot that the next onActivityResult fills, and the slot whose picker handles
     * codes other than 999.
     */
    int clickPosition = 0;
    String[] categoryNames = {"潮人町", "居家秀", "御宅门", "萌娃盟", "其他"};
    /**
     * Stays -1 only until initData reads the sort extra.
     */
    int sort = -1;
    int type = 0;
    /**
     * File entries for the upload. They are cleared at each publish so keys from an earlier
     * attempt are not sent again.
     */
    HashMap params = new HashMap();

    @Override
    public void initViews() {
        ofcUseView = (TextView) findViewById(R.id.ofcuse);
        addLayout = (LinearLayout) findViewById(R.id.add_layout);
        remarkEdit = (EditText) findViewById(R.id.beizhu_content);
        noticeLayout = (LinearLayout) findViewById(R.id.uploadnotice_layout);
    }

    public void publish(final int releaseType) {
        // The upload notice is made visible before the upload starts.
        noticeLayout.setVisibility(View.VISIBLE);
        HashMap map = new HashMap();
        map.put("uid", UserSession.getUid(this));
        map.put("type", releaseType + "");
        // The remark text is sent both as title and as note.
        map.put("title", remarkEdit.getText().toString());
        map.put("sort", sort + "");
        map.put("note", remarkEdit.getText().toString());

        params.clear();
        // Only release type 2 attaches photos. Other types send the text map with an empty params
        // map.
        if (releaseType == 2) {
            // Walks the slots from last to first and skips empty ones. Slot i uses uploadKeys[2i]
            // for the big entry and [2i+1] for the small one, so slot 1 uses uploadedfile2 and
            // uploadedfilesm2.
            for (int i = photoPickers.length - 1; i >= 0; i--) {
                if (photoPickers[i].getBitmap() != null) {
                    String bigImageKey = "";
                    String smallImageKey = "";
                    if (i == 2) {
                        bigImageKey = uploadKeys[4];
                        smallImageKey = uploadKeys[5];
                    }
                    if (i == 1) {
                        bigImageKey = uploadKeys[2];
                        smallImageKey = uploadKeys[3];
                    }
                    if (i == 0) {
                        bigImageKey = uploadKeys[0];
                        smallImageKey = uploadKeys[1];
                    }
                    // The file name is the current time in milliseconds plus 1000 per slot.
                    // Example: at time T, slot 2 is saved as T+3000.jpg and slot 0 as T+1000.jpg,
                    // plus any time elapsed between iterations, so slots from one pass get
                    // different names.
                    String imageName = (System.currentTimeMillis() + (i + 1) * 1000) + ".jpg";
                    AppUtils.saveBitmap(imageName,
                            photoPickers[i].getBitmap(),
                            4);
                    // The small key carries the name of the bitmap just saved. The big key carries
                    // the picker's image path, which onActivityResult set to the returned temp
                    // file name.
                    params.put(smallImageKey, imageName);
                    params.put(bigImageKey, photoPickers[i].getImagePath());
                }
            }
        }
        UploadTask uploadTask = new UploadTask(this, map, params, "http://server.example/PelraZo/api/index.php/Product/addproduct", new SendUpNeedUploadCallback(this));
        new Thread(uploadTask).start();

    }

    /**
     * Pairs of big and small upload keys, one pair per slot, in slot order.
     */
    private String[] uploadKeys = {"uploadedfile1", "uploadedfilesm1", "uploadedfile2", "uploadedfilesm2", "uploadedfile3", "uploadedfilesm3"};


    @Override
    public void initData() {
        api = new HttpPostTask();
        loadingDialog = new ProgressPopup(this);

        type = getIntent().getIntExtra("type", 0);
        // A missing extra gives 0, which replaces the field's -1 default.
        sort = getIntent().getIntExtra("sort", 0);
        imageSize = DensityUtil.dip2px(this, 72.0F);
        imagePadding = DensityUtil.dip2px(this, 10.0F);

        imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        // One background bitmap is shared as the placeholder for all three slots.
        bgBitmap = ImageUtils.loadDrawableBitmap(this, "uppicbg.png");
        for (int i = 0; i < photoViews.length; i++) {
            photoViews[i] = new ImageView(this);
            photoViews[i].setBackgroundDrawable(new BitmapDrawable(bgBitmap));
            photoPickers[i] = new ImagePicker(this,
                    photoViews[i],
                    3,
                    (i + 1) * 1000);
            photoViews[i].setOnClickListener(new SendUpNeedAddImageListener(this, i));
        }
        // On a fresh activity photoCount is 0, so only slot 0 is attached at this point.
        if (photoCount == 0) {
            addLayout.addView(photoViews[photoCount], imageParams);
            photoCount++;
        }
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.fabu);
    }

    @Override
    public void releaseResources() {
        // The shared placeholder is recycled once, then each picker frees its own bitmap.
        AppUtils.recyclePic("SendUpNeed.upPicBg", bgBitmap);
        for (int i = 0; i < photoPickers.length; i++) {
            photoPickers[i].recycleBitmap();
        }
        System.gc();
    }

    @Override
    public void bindListeners() {
        ofcUseView.setOnClickListener(new SendUpNeedSubmitListener(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        LogUtils.log("SendUpNeed", "requestCode=" + requestCode + "__resultCode=" + resultCode + "__data=" + data);
        Log.e("SendUpNeed", clickPosition + "____time=" + System.currentTimeMillis());
        AppUtils.writeLog("SendUpNeed.onActivity.clickPostion=" + clickPosition);

        if (requestCode == 999) {
            // A null result returns at once, which also skips the super call.
            if (data == null) {
                return;
            }
            try{
                String bitmapName = data.getStringExtra("bitmap");
                AppUtils.writeLog("获取到图片名称" + bitmapName);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(AppUtils.getTempPicDir() + bitmapName, options);
                int width = options.outWidth;
                int height = options.outHeight;
                // The sample size is the diagonal in 120-pixel units, truncated, with no even
                // rounding. Example: 1200×900 gives 12, and 100×100 gives about 1.18, truncated to
                // 1. Any value below 1 is clamped to 1.
                double scaleW = (double) width / 120.0;
                double scaleH = (double) height / 120.0;
                int sampleSize = (int) Math.sqrt(scaleW * scaleW + scaleH
                        * scaleH);

                if (sampleSize < 1) {
                    sampleSize = 1;
                }
                LogUtils.log("SendUpNeed", "src.w=" + width + "_src.h=" + height + "__scalew=" + scaleW + "__scaleh" + scaleH + "_scale=" + sampleSize);
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                AppUtils.writeLog("开始解析图片加载__w=" + width + "_h=" + height + "__scale=" + sampleSize);
                Bitmap bm = BitmapFactory.decodeFile(AppUtils.getTempPicDir() + bitmapName, options);
                // The picker keeps only the file name, not the directory. publish later sends it
                // as the big-image value.
                photoPickers[clickPosition].setBitmap(bm);
                photoPickers[clickPosition].setImagePath(bitmapName);
                AppUtils.writeLog("图片加载完成");
                if (bm != null) {
                    photoViews[clickPosition].setBackgroundDrawable(new BitmapDrawable(bm));
                }
                AppUtils.writeLog("小图片显示");
                // Slot 2, the last slot, has no next slot to reveal. Returning here also skips the
                // super call.
                if (clickPosition > photoViews.length - 2) {
                    return;
                }
                // The next slot is added only if addLayout has no child at that index yet, so
                // picking again for an earlier slot does not add it twice.
                if (addLayout.getChildAt(clickPosition + 1) == null) {
                    addLayout.addView(photoViews[clickPosition + 1], imageParams);
                }
            }catch (Exception e){
                AppUtils.writeLog("跳转到sendUpNeed:"+e.getMessage());
            }
        } else {
            // Codes other than 999 go to the picker of the last clicked slot.
            photoPickers[clickPosition].onActivityResult(requestCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
