/*
 * Confirms the city chosen on the city screen. An empty choice shows a toast and stops. Otherwise
 * the city is either returned to the caller or saved for the signed-in phone number before the
 * personal-data screen opens.
 */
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
	public void onClick(View view) {
        String city = activity.selectedCityView.getText().toString();
        if ((city == null) | (city.length() < 1)) {
            Toast.makeText(activity, "请选择定位城市！", Toast.LENGTH_LONG).show();
            return;
        }
        // When updateFlag is 1, the city goes back under the extra "city" with result code 333 and
        // the screen closes. Any other value stores the city locally and opens personDataIntent.
        if (activity.updateFlag == 1) {
        	Intent resultIntent = new Intent();
            resultIntent.putExtra("city",city );
            activity.setResult(333, resultIntent);
            activity.finish();
        } else {
            activity.cityStore.updateCity(UserSession.getPhone(activity), city);
            activity.startActivity(activity.personDataIntent);
        }
    }
}
