package com.pelrazo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.solrolin.swap.R;
import com.pelrazo.http.PostRequest;
import com.pelrazo.utils.UserSession;

import java.util.HashMap;

/**
 * 后台版本检测: asks the server for the latest version (Product/getmaininfo, as the main screen
 * does) and, after each answer, again delaySeconds later until the app exits
 * (UserSession.appExiting). Its handler lives on the service's own looper thread, so the wait
 * never holds up the UI.
 */
public class CheckUpdata extends Service implements Runnable {

	Handler handler;
	/**
	 * Pause between an answer and the next check, in seconds: 300 is five minutes.
	 */
	int delaySeconds = 300;
	PostRequest followUpTask;

	@Override
	public void onCreate() {
		super.onCreate();
		HashMap params = new HashMap();
		// uid and version are read once, so a later log-in is seen only by a new service.
		params.put("uid", UserSession.getUid(this));
		params.put("version", getString(R.string.version));
		followUpTask = new PostRequest("http://g.server.example/PelraZo/api/index.php/Product/getmaininfo",
				params, new UpdateCallback(this));
		new Thread(this).start();
	}

	@Override
	public void run() {
		// Must precede creating the handler, which binds to this thread's looper.
		Looper.prepare();
		handler = new UpdateHandler(this);
		followUpTask.execute();
		// Blocks this thread, dispatching the handler's messages, until the looper quits.
		Looper.loop();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Started only, never bound.
		return null;
	}
}
