/*
 * Login screen. initData starts a background image task, fills the phone-prefix list, and
 * pre-fills the phone and stored password of the last user found in PersonDao. doLogin posts the
 * credentials and the push registration id, and LoginCallback handles the reply. downloadFile
 * streams a URL into a fixed file in the big-picture directory and signals the handler with
 * message 1 once the file is fully written.
 */
package com.pelrazo.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solrolin.swap.R;
import com.pelrazo.database.PersonDao;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.model.PersonInfo;
import com.pelrazo.myview.ProgressPopup;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class Loading extends BaseActivity {
	Button loginButton;
	Intent registerIntent;
	TextView forgetPasswordLink;
	TextView registerLink;
	EditText phoneInput;
	EditText passwordInput;
	Intent mainIntent;
	Intent forgetIntent;
	ImageView logoView;
	HttpPostTask request;
	PersonInfo account;
	Context context;
	ArrayList phonePrefixes = new ArrayList();
	PersonDao accountStore;
	ProgressPopup loadingDialog;
	String phoneNumber;
	String password;
	Handler handler;
	@Override
	public void initViews() {
		registerLink = (TextView) findViewById(R.id.register);
		forgetPasswordLink = (TextView) findViewById(R.id.forget_password);
		loginButton = (Button) findViewById(R.id.loading);
		phoneInput = (EditText) findViewById(R.id.phone_value);
		passwordInput = (EditText) findViewById(R.id.password_value);
		logoView = (ImageView) findViewById(R.id.image);
		
	}

	@Override
	public void initData() {
		loadingDialog = new ProgressPopup(this);
		accountStore = new PersonDao(this);
		context = this;
		this.handler = new LoadingHandler(this);
		// Runs LoadingImageTask on a new plain thread, so its work does not block the UI thread;
		// results must return through handler.
		new Thread(new LoadingImageTask(this)).start();
		loadPhonePrefixes();
		String lastPhoneNumber = UserSession.getPhone(this);
		LogUtils.log("Loading", "pushregister"+JPushInterface.getRegistrationID(this)+"__lastPhoneNumber="+lastPhoneNumber);
		// Pre-filling happens only when the stored phone has at least two characters, so an empty
		// value skips it.
		if (lastPhoneNumber.length()>1) {
			phoneInput.setText(lastPhoneNumber);
			PersonInfo data = accountStore.findPerson(lastPhoneNumber);
			passwordInput.setText(data.getPassword());
		}
		account = new PersonInfo();
		request = new HttpPostTask();
		registerIntent = new Intent(this,Register.class);
		mainIntent = new Intent(this,MainActivity.class);
		forgetIntent = new Intent(this,LookForPassword.class);
		forgetPasswordLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.loading);
	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void bindListeners() {
		registerLink.setOnClickListener(new LoadingRegisterClickListener(this));
		forgetPasswordLink.setOnClickListener(new LoadingForgetPasswordClickListener(this));
		loginButton.setOnClickListener(new LoginClickListener(this));
	}
	/**
	 * Reads the phoneNumber and password fields, which must be set before this is called; a null
	 * password throws at toLowerCase.
	 */
	final void doLogin(){
		loadingDialog.showWithMessage(phoneInput, "登录中...");
		HashMap <String, String> params = new HashMap<String, String>();
		// The password is lower-cased before sending, so inputs that differ only in letter case
		// produce the same request.
		params.put("password", password.toLowerCase());
		params.put("phone", phoneNumber);
		// String concatenation turns a null registration id into the text "null" instead of
		// failing.
		params.put("registrationid", JPushInterface.getRegistrationID(this)+"");
		String paramsString = AppUtils.buildQueryString(params);
		request.execute(this, "LoadingReq", "http://server.example/PelraZo/api/index.php/user/login", paramsString, new LoginCallback(this));		
	}
	/**
	 * Appends to the list on every call, so calling it twice doubles the entries.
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
	@Override
	public void goBack(View v) {
		// If the base back handling throws, the screen is simply finished.
		try {
			super.goBack(v);
		} catch (Exception e) {
			finish();
		}
	}
    /**
     * Writes the download to a fixed name, "123.jpg", so each call overwrites the previous file.
     */
    public void downloadFile(String urlpath) {  
        int total=0;  
        int currentSize=0;  
        //创建文件  
        File file = new File(AppUtils.getBigPicDir(), "123.jpg");  
        try {  
            //创建一个URl对象  
            URL url = new URL(urlpath);  
            //创建一个Http连接  
            HttpURLConnection httpcon = (HttpURLConnection) url.openConnection();  
            // The 5-second limit applies to connecting only; reads have no timeout set here.
            httpcon.setConnectTimeout(5*1000);  
            //使用 GET 方法获取连接  
            httpcon.setRequestMethod("GET");  
            // HttpURLConnection returns -1 when the server sends no length, so total is used only
            // for logging.
            total=httpcon.getContentLength();  
            LogUtils.log("Loading", "total.size="+total);
            // The body is written only on HTTP 200; any other status leaves the file untouched and
            // sends no message.
            if (httpcon.getResponseCode() == HttpURLConnection.HTTP_OK) {  
                InputStream is = httpcon.getInputStream();  
                FileOutputStream fileOutputStream = new FileOutputStream(file);  
                byte[] buffer = new byte[1024];  
                int len;  
                while ((len = is.read(buffer)) != -1) {  
                	// Running byte count; for example, a 2500-byte body read in chunks of 1024,
                	// 1024 and 452 ends at 2500.
                	currentSize=currentSize+len;
                	LogUtils.log("Loading", "total.downsize="+currentSize+"current.downsize="+len);
                	fileOutputStream.write(buffer, 0, len);  
                }  
                is.close();  
                fileOutputStream.close();  
                // Message 1 is sent only after both streams are closed, so its handler sees a
                // complete file.
                handler.sendEmptyMessage(1);
            }  
            httpcon.disconnect();  
        } catch (Exception e) {  
            // Removes a partly written file so that a failed download leaves no truncated image.
            if (file!=null) {  
                file.delete();  
            }  
            e.printStackTrace();  
        }  
    }	
	    
}
