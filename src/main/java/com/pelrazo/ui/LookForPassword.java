/*
 * Password-reset screen. sendVerificationCode posts the typed phone number with type "1" and hands
 * the reply to SendCodeCallback. The two buttons get their click listeners in bindListeners, and
 * the reset request runs on its own HttpPostTask, separate from the code request. initData also
 * fills a list of phone prefixes.
 */
package com.pelrazo.ui;

import android.widget.Button;
import android.widget.EditText;

import com.solrolin.swap.R;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LookForPassword extends BaseActivity {
	Button submitButton;
	Button getCodeButton;
	EditText phoneInput;
	EditText codeInput;
	EditText newPasswordInput;
	/**
	 * Separate tasks for the code request and the reset request, so each keeps its own request
	 * state.
	 */
	HttpPostTask codeRequest;
	HttpPostTask passwordRequest;
	ArrayList phonePrefixes = new ArrayList();
	@Override
	public void initViews() {
		submitButton = (Button) findViewById(R.id.getpassword);
		getCodeButton = (Button) findViewById(R.id.get_yzm);
		phoneInput = (EditText) findViewById(R.id.phone_value);
		codeInput = (EditText) findViewById(R.id.yzm_value);
		newPasswordInput = (EditText) findViewById(R.id.setpassword_value);
		
	}

	@Override
	public void initData() {
		// The prefix list is filled before the listeners are bound, so it is complete by the time
		// any click arrives.
		loadPhonePrefixes();
		codeRequest = new HttpPostTask();
		passwordRequest = new HttpPostTask();
		
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.lookforpassword);
	}

	@Override
	public void releaseResources() {
		
	}

	@Override
	public void bindListeners() {
		submitButton.setOnClickListener(new PasswordResetClickListener(this));
		getCodeButton.setOnClickListener(new SendCodeClickListener(this));
		
	}

	/**
	 * Sends the phone field text as entered, with no check in this method; an empty field is sent
	 * as an empty value.
	 */
	public void sendVerificationCode(){
		HashMap <String, String> params = new HashMap<String, String>();
		params.put("phone", phoneInput.getText().toString());
		params.put("type", "1");
		String paramsString = AppUtils.buildQueryString(params);
		codeRequest.execute(this, "GetYzm.req", "http://server.example/PelraZo/api/index.php/user/getSmsver", paramsString, new SendCodeCallback(this));
	}
	/**
	 * Appends on every call, so calling it more than once duplicates the entries.
	 */
	public void loadPhonePrefixes(){
		phonePrefixes.add("130");
		phonePrefixes.add("131");
		phonePrefixes.add("132");
		phonePrefixes.add("133");
		phonePrefixes.add("134");
		phonePrefixes.add("135");
		phonePrefixes.add("136");
		phonePrefixes.add("137");
		phonePrefixes.add("138");
		phonePrefixes.add("139");
		phonePrefixes.add("145");
		phonePrefixes.add("147");
		phonePrefixes.add("150");
		phonePrefixes.add("151");
		phonePrefixes.add("152");
		phonePrefixes.add("153");
		phonePrefixes.add("155");
		phonePrefixes.add("156");
		phonePrefixes.add("157");
		phonePrefixes.add("158");
		phonePrefixes.add("159");
		phonePrefixes.add("170");
		phonePrefixes.add("176");
		phonePrefixes.add("177");
		phonePrefixes.add("178");
		phonePrefixes.add("180");
		phonePrefixes.add("181");
		phonePrefixes.add("182");
		phonePrefixes.add("183");
		phonePrefixes.add("184");
		phonePrefixes.add("185");
		phonePrefixes.add("186");
		phonePrefixes.add("187");
		phonePrefixes.add("188");
		phonePrefixes.add("189");
	}
}
