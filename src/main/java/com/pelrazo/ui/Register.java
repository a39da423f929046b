/*
 * Registration screen with phone, SMS code and two password fields. Its buttons are bound to
 * listener classes for submitting, requesting a code and navigating from the loading text.
 * requestSmsCode posts the phone number with type 0 to the SMS verification endpoint and passes
 * the reply to RegisterSmsCallback. initData also creates an empty PersonInfo, intents for the
 * city and loading screens, and the list of three-digit phone prefixes.
 */
package com.pelrazo.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.database.PersonDao;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.model.PersonInfo;
import com.pelrazo.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <br/>类描述:注册界面
 */
public class Register extends BaseActivity {

    Button registerButton;
    Button getCodeButton;
    EditText phoneEdit;
    EditText codeEdit;
    EditText passwordEdit;
    EditText passwordAgainEdit;
    TextView loadingView;

    Intent locationIntent;
    Intent loadingIntent;
    HttpPostTask api;

    PersonDao userDao;
    PersonInfo userInfo;

    /**
     * Holds the prefix strings. They are added by initPhonePrefixes, so a second call to it would
     * append every prefix again as duplicates.
     */
    ArrayList phonePrefixes = new ArrayList();

    @Override
    public void initViews() {
        registerButton = (Button) findViewById(R.id.register);
        getCodeButton = (Button) findViewById(R.id.get_yzm);
        phoneEdit = (EditText) findViewById(R.id.phone_value);
        codeEdit = (EditText) findViewById(R.id.yzm_value);
        passwordEdit = (EditText) findViewById(R.id.setpassword_value);
        passwordAgainEdit = (EditText) findViewById(R.id.setpassword_value2);
        loadingView = (TextView) findViewById(R.id.loading);
    }

    @Override
    public void initData() {
        userDao = new PersonDao(this);
        // Starts as a new, empty PersonInfo rather than a record read from PersonDao.
        userInfo = new PersonInfo();
        api = new HttpPostTask();
        locationIntent = new Intent(this, LocationCity.class);
        loadingIntent = new Intent(this, Loading.class);
        initPhonePrefixes();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.register);
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void bindListeners() {
        registerButton.setOnClickListener(new RegisterSubmitListener(this));

        getCodeButton.setOnClickListener(new RegisterSendCodeListener(this));

        loadingView.setOnClickListener(new RegisterNavigateListener(this));
    }

    public void requestSmsCode() {
        HashMap params = new HashMap();
        // The phone text is sent exactly as typed, with no trimming or checks here.
        // buildQueryString turns the map into the body, and because HashMap order is unspecified,
        // the parameter order may vary.
        params.put("phone", phoneEdit.getText().toString());
        params.put("type", "0");
        api.execute(this, "GetYzm.req", "http://server.example/PelraZo/api/index.php/user/getSmsver",
                AppUtils.buildQueryString(params), new RegisterSmsCallback(this));
    }

    /**
     * Adds 35 prefixes: 130–139, 145, 147, 150–153, 155–159, 170, 176–178 and 180–189. Prefixes
     * such as 154 or 171 are not in the list.
     */
    public void initPhonePrefixes() {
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
