/*
 * On click, checks the form: nickname and autograph must be non-empty and the picker must hold a
 * bitmap before register runs; otherwise a toast names what is missing.
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.Toast;

class PersonDataSubmitClick implements View.OnClickListener {

	final PersonData data;
	
	PersonDataSubmitClick(PersonData data){
		this.data=data;
	}
	
	@Override
	public void onClick(View v) {
		data.nickName = data.etNickName.getText().toString();
		data.autograph = data.etAutograph.getText().toString();
		if (data.nickName.length() < 1 || data.autograph.length() < 1) {
			Toast.makeText(data, "输入的内容不能为空！", Toast.LENGTH_LONG).show();
		} else {
			if(data.pickerUtils.getBitmap()==null){
				Toast.makeText(data, "请点击头像，上传完再提交！", Toast.LENGTH_LONG).show();
			}else{		
				data.register();
			}
		}
	}
}
