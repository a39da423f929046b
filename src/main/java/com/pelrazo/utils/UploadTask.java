/*
 * Uploads form fields and temp-folder pictures in one multipart POST and reports the outcome on
 * the activity's UI thread. run does blocking network I/O, so it belongs on a worker thread. The
 * constructor builds a Handler bound to the current thread's looper, so the task must be created
 * on a looper thread; that handler holds a timeout runnable that is posted before the request and
 * removed after it. On a 200 reply with flag 1, the uploaded temp files are deleted.
 */
package com.pelrazo.utils;

import android.app.Activity;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import com.pelrazo.callback.ShareStatusListener;

public class UploadTask implements Runnable {
	/**
	 * Field names mapped to values. Both keys and values are cast to String when the request is
	 * built.
	 */
	HashMap params = new HashMap();
	Runnable timeoutTask;
	Handler handler;
	ShareStatusListener callback;
	Activity activity;
	/**
	 * Part names mapped to file names relative to the temp picture folder; userfile1 mapped to
	 * a.png sends Pic/Temp/a.png as the part userfile1.
	 */
	private HashMap files = new HashMap();
	private String url;

	public UploadTask(Activity activity, HashMap params, HashMap files,
			String uploadUrl, ShareStatusListener callback) {
		this.params = params;
		this.files = files;
		this.url = uploadUrl;
		this.callback = callback;
		this.activity = activity;
		this.handler = new Handler();
		this.timeoutTask = new PostToUiRunnable(this);
	}

	/**
	 * Queues the error runnable on the activity's UI thread, so this method can be called from the
	 * worker thread.
	 */
	public void notifyError(String error) {
		activity.runOnUiThread(new ErrorRunnable(this, error));
	}

	@Override
	public void run() {
		String[] keyNames = { "userfile1", "userfile2", "userfile3" };
		HttpClient httpclient = null;
		try {
			httpclient = new DefaultHttpClient();
			// HTTP/1.1 with 25-second connect and read timeouts.
			httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					HttpVersion.HTTP_1_1);
			httpclient.getParams().setIntParameter(
					CoreConnectionPNames.SO_TIMEOUT, 25000);
			httpclient.getParams().setIntParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 25000);

			HttpPost httppost = new HttpPost(this.url);

			MultipartEntity reqEntity = new MultipartEntity();

			Iterator iterator = params.keySet().iterator();
			String parmKey = null;
			while (iterator.hasNext()) {
				parmKey = (String) iterator.next();
				LogUtils.log("UpPic", "parmkey=" + parmKey + "="
						+ (String) params.get(parmKey));
				// Each field is sent as a UTF-8 text part, so non-ASCII values keep their
				// characters.
				reqEntity.addPart(parmKey,
						new StringBody((String) params.get(parmKey), Charset
								.forName("UTF-8")));
			}
			AppUtils.writeLog("开始加载文件");
			String fileName = null;
			iterator = files.keySet().iterator();
			File file = null;
			while (iterator.hasNext()) {
				fileName = (String) iterator.next();
				LogUtils.log("UpPic", "fileName=" + fileName + "="
						+ (String) files.get(fileName));
				file = new File(AppUtils.getTempPicDir()
						+ (String) files.get(fileName));
				reqEntity.addPart(fileName, new FileBody(file));

			}

			AppUtils.writeLog("加载文件，开始上传");
			httppost.setEntity(reqEntity);

			System.out.println("executing request "
					+ httppost.getRequestLine());
			
			// The timeout task matches the 25-second socket timeouts. It is posted before the
			// request and removed once the request has ended.
			handler.postDelayed(timeoutTask, 25000);
			
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();

			int code = response.getStatusLine().getStatusCode();
			AppUtils.writeLog("上传文件完成code=" + code);
			LogUtils.log("UpPic", "code=" + code);
			// Only a 200 reply is read. Its body must be JSON with an int flag and a string msg,
			// and flag 1 means success.
			if (code == 200) {
				try {

					String result = EntityUtils.toString(resEntity, "UTF-8")
							.trim();
					LogUtils.log("UploadTools", "result=" + result);
					JSONObject object = new JSONObject(result);

					int flag = object.getInt("flag");
					String msg = object.getString("msg");	
					LogUtils.log("UpPic", "delete up.temp.file");
					// With no callback, neither outcome of the flag is reported and the temp files
					// are kept.
					if (callback != null) {
						if (flag == 1) {
							activity.runOnUiThread(new SuccessRunnable(this,msg));
							try {
								// Cleanup runs after the success runnable is queued. A deletion
								// error is only logged and does not change the reported result.
								iterator = files.keySet().iterator();
								while (iterator.hasNext()) {
									fileName = (String) iterator.next();
									LogUtils.log("UpPic", "fileName="
											+ fileName
											+ "="
											+ (String) files.get(fileName));
									file = new File(AppUtils.getTempPicDir()
											+ (String) files.get(fileName));

									if (file != null && file.exists())
										file.delete();

								}

							} catch (Exception e) {
								AppUtils.writeLog("删除文件："+e.getMessage());
							}

						} else {
							notifyError(msg);
						}

					}

				} catch (IOException e) {
					notifyError(e.getMessage());
					AppUtils.writeLog("UpPic.177" + e.getMessage());
					LogUtils.log("UploadTools", e.getMessage());
					e.printStackTrace();
				}catch (Exception e) {
					notifyError(e.getMessage());
					AppUtils.writeLog("UpPic.185" + e.getMessage());
					LogUtils.log("UploadTools", e.getMessage());
					e.printStackTrace();
				}

			} else {
				notifyError("code=" + code);
				LogUtils.log("UploadTools", "error.code=" + code);
			}

		} catch (Exception e) {
			notifyError(e.getMessage());
			e.printStackTrace();
		}
		// If the request outlasted 25 seconds, the timeout runnable has already run by now and
		// removing it does nothing.
		handler.removeCallbacks(timeoutTask);

		// Releases the client's connections.
		httpclient.getConnectionManager().shutdown();

	}

}
