/*
 * Supplies images to Html.fromHtml. For each source URL it downloads and decodes the bytes, keeps
 * the bitmap in the activity's list and returns it as a drawable sized to its pixels.
 */
package com.pelrazo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;

import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.LogUtils;

import java.net.URL;

class HelpImageGetter implements Html.ImageGetter {

    final HelpActivity helpActivity;

    HelpImageGetter(HelpActivity help) {
        this.helpActivity = help;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable = null;
        try {
            URL url = new URL(source);
            Log.i("RG", "url---?>>>" + url);
            byte[] bytes = AppUtils.readStreamToBytes(url.openStream());
            LogUtils.log("DownBitmap", "bitmap.size=" + bytes.length);
            // A payload of exactly 43 bytes is not decoded and returns null, as does any exception
            // thrown while fetching.
            if (bytes.length != 43) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses two bytes per pixel, half of the ARGB_8888 default, and has no
                // alpha channel.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                helpActivity.bitmaps.add(bitmap);
                drawable = new BitmapDrawable(bitmap);
                // Html needs the bounds set to lay out the image; here they are the bitmap's pixel
                // width and height.
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }
}
