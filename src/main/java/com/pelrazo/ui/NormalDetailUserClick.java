/*
 * On click, opens the profile for detail.ouid through AppUtils.openPersonDetail, unless ouid
 * equals the uid stored in UserSession, in which case the tap does nothing.
 */
package com.pelrazo.ui;

import android.view.View;

import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.UserSession;

class NormalDetailUserClick implements View.OnClickListener {

	final Normal_FenLei_Detail detail;
	
	NormalDetailUserClick(Normal_FenLei_Detail detail){
		this.detail=detail;
	}
	
	@Override
	public void onClick(View v) {
		if (!detail.ouid.equals(UserSession.getUid(detail))){
			AppUtils.openPersonDetail(detail, detail.ouid+"");
		}
	}

}
