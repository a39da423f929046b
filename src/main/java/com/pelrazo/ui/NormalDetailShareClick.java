/*
 * On click, takes the file name of the picture on the current mgPictures page, looks for that name
 * in the big-picture directory, and shares the file if it exists; otherwise it shows a toast that
 * the picture is missing.
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.Toast;

import com.pelrazo.utils.AppUtils;

import java.io.File;

class NormalDetailShareClick implements View.OnClickListener {

	final Normal_FenLei_Detail detail;
	
	NormalDetailShareClick(Normal_FenLei_Detail detail){
		this.detail=detail;
	}
	
	@Override
	public void onClick(View v) {
		String name = detail.pathS.get(detail.mgPictures.getCurrentPage()).getName();
		name = AppUtils.getFileNameFromUrl(name);
		String share = AppUtils.getBigPicDir() + name;
		File file = new File(share);
		if (file.exists()) {
			AppUtils.shareContent(detail,AppUtils.getBigPicDir()+name);
		} else {
			Toast.makeText(detail, "物品图片不存在，无法分享！", Toast.LENGTH_LONG)
					.show();
		}
	}

}
