/*
 * Sends feedback on click: it puts the UserSession uid and the title and content boxes into a
 * query string and passes it, with a new ReflectSuggestCallback, to suggest.api.execute.
 */
package com.pelrazo.ui;

import android.view.View;

import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.UserSession;

import java.util.HashMap;
import java.util.Map;

class ReflectSuggestSubmitClick implements View.OnClickListener {

	final Reflect_Suggest suggest;

	ReflectSuggestSubmitClick(Reflect_Suggest suggest) {
		this.suggest = suggest;
	}

	@Override
	public void onClick(View v) {
		HashMap<String, String> params = new HashMap<String, String>();
		// There is no emptiness check, so a blank title or content is sent as typed.
		params.put("uid", UserSession.getUid(suggest));
		params.put("title", suggest.titleEdit.getText().toString());
		params.put("content", suggest.introduceEdit.getText().toString());
		suggest.api.execute(suggest, "Reflect_suggest",
				"http://server.example/PelraZo/api/index.php/User/setfeedback",
				AppUtils.buildQueryString(params),
				new ReflectSuggestCallback(this));
	}
}
