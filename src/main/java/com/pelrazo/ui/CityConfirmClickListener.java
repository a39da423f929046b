package com.pelrazo.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pelrazo.utils.UserSession;

class  CityConfirmClickListener implements View.OnClickListener {
    final LocationCity activity;
    CityConfirmClickListener(LocationCity parentAct) {
		activity = parentAct;
	}

	@Override
	public void onClick(View paramView) {
        String str = activity.selectedCityView.getText().toString();
        if ((str == null) | (str.length() < 1)) {
            Toast.makeText(activity, "请选择定位城市！", Toast.LENGTH_LONG).show();
            return;
        }
        if (activity.updateFlag == 1) {
        	Intent localIntent = new Intent();
            localIntent.putExtra("city",str );
            activity.setResult(333, localIntent);
            activity.finish();
        } else {
            activity.cityStore.updateCity(UserSession.getPhone(activity), str);
            activity.startActivity(activity.personDataIntent);
        }
    }
}
