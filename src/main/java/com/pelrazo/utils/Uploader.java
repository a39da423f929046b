/*
 * Sends form params and in-memory image bytes to a URL as one multipart POST, then reports the
 * outcome through a ShareStatusListener. upload blocks on network I/O, so each callback is posted
 * with runOnUiThread: onStart after the body is flushed, then onSuccess, or onFailure through
 * reportError. A delayed message to UploadTimeoutHandler fires onCancel unless uploadFinished was
 * set first. That is why every response and error path sets the flag.
 */
package com.pelrazo.utils;

import android.app.Activity;
import android.os.Handler;

import com.pelrazo.callback.ShareStatusListener;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

/**
 * 上传类
 */
public class Uploader {
	private Activity activity = null;
	private String url = null; // 服务器路径
	/**
	 * Maps a part name to its image bytes; each entry becomes a file part with filename key.jpg.
	 */
	private HashMap files = new HashMap();
	ShareStatusListener callback;
	/**
	 * Set once a response code arrives or an error is reported, so a late timeout message does not
	 * cancel an upload that already finished.
	 */
	volatile boolean uploadFinished = false;
	Handler timeoutHandler = new UploadTimeoutHandler(this);
	private HashMap params;
	private String[] fileFieldNames = { "uploadedfile", "uploadedfile1",
			"uploadedfilesm1", "uploadedfile2", "uploadedfilesm2",
			"uploadedfile3", "uploadedfilesm3" };

	public Uploader(Activity activity, String url, HashMap params, HashMap files) {
		this.activity = activity;
		this.url = url;
		this.params = params;
		this.files = files;
	}

	public void upload() {
		try {
			String BOUNDARY = "ahhjifeohiawf";
			URL urlObj = new URL(this.url);
			HttpURLConnection con = (HttpURLConnection) urlObj.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			// Read and connect timeouts are both 40000 ms, the same delay as the cancel message
			// posted below.
			int timeout = 40000;
			con.setReadTimeout(timeout);
			con.setConnectTimeout(timeout);
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

			DataOutputStream requestData = new DataOutputStream(con.getOutputStream());
			// Each param becomes one part: a boundary line, Content-Disposition with the key, a
			// blank line, the value after AppUtils.urlEncode, then CRLF. par only collects the
			// pairs for logging.
			Iterator iters = this.params.keySet().iterator();			
			String par = "";
			while (iters.hasNext()) {
				String key = (String) iters.next();
				requestData.writeBytes("--" + BOUNDARY + "\r\n");
				requestData.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + "\r\n");
				requestData.writeBytes("\r\n");
				String value = AppUtils.urlEncode((String)this.params.get(key));
				requestData.writeBytes(value);
				par += (key + "=" + value + "&");
				LogUtils.log("UploadTools", "par=" + par);
				requestData.writeBytes("\r\n");
			}			
			
			String start = "--";
			String end = "\r\n";
			
			LogUtils.log("UpLoadTools", "up.file.sum="
					+ this.files.size() + "__start.decode.time="
					+ System.currentTimeMillis());
			
			// For the key "img", the part is a boundary line, then Content-Disposition with name
			// "img" and filename "img.jpg", a blank line, the raw bytes and CRLF. A value that is
			// not a byte[] throws ClassCastException and is reported as a failure.
			for (String file : (Set<String>)this.files.keySet()) {
				LogUtils.log("UploadTools", "fileName=" + file);
				
				requestData.writeBytes(start + BOUNDARY + end);
				requestData.writeBytes("Content-Disposition: form-data; name=\""
								+ file + "\"" + "; filename=\"" + file
								+ ".jpg\"" + end);
				requestData.writeBytes(end);
				requestData.write((byte[])this.files.get(file));
				requestData.writeBytes(end);
			}
			// The closing boundary ends the body once, after the last part.
			requestData.writeBytes(start + BOUNDARY + "--" + end);
			
			requestData.flush();
			LogUtils.log("UpLoadTools", "__end.decode.time="
					+ System.currentTimeMillis());

			// onStart fires once the whole body is flushed, before the server has answered.
			this.activity.runOnUiThread(new NotifyStartRunnable(this));

			LogUtils.log("UpLoadTools", "wait result return ....");
            
			// If no response code or error has set uploadFinished within 40 seconds, the handler
			// reports onCancel.
			this.timeoutHandler.sendEmptyMessageDelayed(1, 40000L);

			int responseCode = con.getResponseCode();
            
			LogUtils.log("UpLoadTools", "get.reponse.code=" + responseCode);
			if (responseCode == 200) {
				// Set before the body is read, so the pending timeout message does nothing once a
				// 200 has arrived.
				this.uploadFinished = true;

				LogUtils.log("UpLoadTools", "up.file.ok="
						+ System.currentTimeMillis());
				InputStream inputStream = con.getInputStream();
				StringBuilder sb = new StringBuilder();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream, "UTF-8"));
				String line = "";
				try {
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					String result = sb.toString();
					LogUtils.log("UploadTools", "result=" + result);
					JSONObject json = new JSONObject(result);
					// The body must be JSON with an int flag and a string msg. Flag 1 passes the
					// whole raw body to onSuccess; any other flag reports msg as a failure.
					int flag = json.getInt("flag");
					String msg = json.getString("msg");
					// With no callback the parsed result is dropped. Parse errors still go through
					// reportError, whose runnable checks for a callback itself.
					if (this.callback != null) {
						if (flag == 1) {
							activity.runOnUiThread(new NotifySuccessRunnable(
									this, result));
						} else {
							this.reportError(msg);
						}
					}
				} catch (IOException e) {
					this.reportError(e.getMessage());
					LogUtils.log("UploadTools", e.getMessage());
					e.printStackTrace();
				} catch (Exception e) {
					this.reportError(e.getMessage());
					LogUtils.log("UploadTools", e.getMessage());
					e.printStackTrace();
				}
			} else {
				// Any non-200 code, such as 500, is reported as the text error.code=500.
				this.uploadFinished = true;
				LogUtils.log("UploadTools", "error.code=" + responseCode);
				reportError("error.code=" + responseCode);
			}

			// Errors thrown earlier skip this cleanup; they are logged and reported as failures.
			requestData.close();
			if (con != null)
				con.disconnect();
		} catch (MalformedURLException e) {
			LogUtils.log("UploadTools", "MalformedURLException=" + e.getMessage());
			e.printStackTrace();
			reportError(e.getMessage());
		} catch (ProtocolException e) {
			LogUtils.log("UploadTools", "ProtocolException=" + e.getMessage());
			e.printStackTrace();
			reportError(e.getMessage());
		} catch (FileNotFoundException e) {
			LogUtils.log("UploadTools", "FileNotFoundException=" + e.getMessage());
			e.printStackTrace();
			reportError(e.getMessage());
		} catch (IOException e) {
			LogUtils.log("UploadTools", "IOException=" + e.getMessage());
			e.printStackTrace();
			reportError(e.getMessage());
		} catch (Exception e) {
			LogUtils.log("UploadTools", "Exception=" + e.getMessage());
			e.printStackTrace();
			reportError(e.getMessage());
		}
	}

	public void setCallback(ShareStatusListener callback) {
		this.callback = callback;
	}

	/**
	 * Marks the upload finished so the timeout cannot also cancel it, then posts the message to
	 * the UI thread.
	 */
	public void reportError(String message) {
		this.uploadFinished = true;
		this.activity.runOnUiThread(new NotifyErrorRunnable(this, message));
	}
}
