/*
 * Sends form fields as a multipart/form-data POST on a background thread and reports the outcome
 * to a ResultCallback on the activity's UI thread. execute stores the state and starts a
 * MultipartThread, which calls sendMultipartRequest. That method writes one part per field, reads
 * the reply and posts one Multipart*Task runnable. Reply parsing and the success rule are the same
 * as in HttpPostTask.sendRequest.
 */
package com.pelrazo.http;

import android.app.Activity;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class MultipartPostTask {
  
  
  private Activity activity;
  private String tag;
  private String url;
  private String body;
  /**
   * Maps field names to values. Both keys and values are cast to String, so any other type throws
   * ClassCastException, which is reported as "Exception.exception".
   */
  private HashMap formParams = new HashMap();
  private int timeoutSeconds = 5;
  
  String response;
  ResultCallback callback;

  final void sendMultipartRequest() {
    try {
      LogUtils.log("HttpPost1", "***Path." + tag + ":" + url);
      LogUtils.log("HttpPost1", "***Parms." + tag + ":" + body);

      // Fixed boundary that the Content-Type header and every part delimiter must share.
      String BOUNDARY = "ahhjifeohiawf";
      String CONTENT_TYPE = "multipart/form-data;boundary=" + BOUNDARY;
      
      // If url or callback is null, it returns without posting any result.
      if (url != null && callback != null) {

        URL path = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) path.openConnection();

        connection.setDoOutput(true);
        connection.setDoInput(true);

        connection.setRequestMethod("POST");
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(timeoutSeconds * 1000);
        connection.setReadTimeout(timeoutSeconds * 1000);
        connection.setRequestProperty("Charset", "UTF-8");
       
        connection.setRequestProperty("Content-Type", CONTENT_TYPE);

        // Getting the output stream opens the connection, so the later connect() call adds
        // nothing.
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
          // write each form field as a multipart part with a URL-encoded value
          String formValue;
          // Collects key=value& pairs only for the log line below; this string is not sent.
          String param = "";
          Iterator iter = formParams.keySet().iterator();
          // HashMap iteration order is unspecified, so the order of the parts can vary between
          // runs. For a map {"id":"7"}, one part is written: the delimiter line, the
          // Content-Disposition line naming "id", a blank line, then the encoded value and CRLF.
          while (iter.hasNext()) {
                  String key = (String) iter.next();
                  out.writeBytes("--" + BOUNDARY + "\r\n");
                  out.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + "\r\n");
                  out.writeBytes("\r\n");
                  formValue = (String) formParams.get(key);
                  // The server receives each value after AppUtils.urlEncode, not the raw text.
                  formValue = AppUtils.urlEncode(formValue);
                  param += key + "=" + formValue + "&";
                  out.writeBytes(formValue);
                  out.writeBytes("\r\n");
          }
          // The closing boundary ends the body after the last part.
          out.writeBytes("--" + BOUNDARY + "--\r\n");
          // Closing the stream completes the body before the response code is requested.
          out.close();
          LogUtils.log("MyHttpPost1", param);
          connection.connect();

        // From here the flow matches HttpPostTask.sendRequest: only 200 is parsed, "flag" and then
        // "status" decide the outcome, and "msg" must be present.
        int responseCode = connection.getResponseCode();

        if (HttpURLConnection.HTTP_OK == responseCode) {

          StringBuffer sb = new StringBuffer();
          String readLine = "";

          BufferedReader responseReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));

          while ((readLine = responseReader.readLine()) != null) {
            sb.append(readLine);
          }
          responseReader.close();

          LogUtils.log("MyHttpPost", "result=" + sb.toString());
          response = URLDecoder.decode(sb.toString(), "utf-8");
          connection.disconnect();

          JSONObject jsonObject = new JSONObject(response);
          int status = 0;
          if (jsonObject.has("flag")) {
            status = jsonObject.getInt("flag");
          } else if (jsonObject.has("status")) {
            status = jsonObject.getInt("status");
          }
          String msg = jsonObject.getString("msg");

          if (status == 1) {
            activity.runOnUiThread(new MultipartSuccessTask(this));
          } else {
            activity.runOnUiThread(new MultipartErrorTask(this, msg));
          }

        } else {
          connection.disconnect();
          activity.runOnUiThread(new MultipartStatusTask(this, responseCode));
        }

      }
    } catch (IOException e) {
      e.printStackTrace();
      activity.runOnUiThread(new MultipartNetworkErrorTask(this));
    } catch (Exception e) {
      LogUtils.log("HttpPost", "HttpPost.113 Error");
      e.printStackTrace();
      activity.runOnUiThread(new MultipartExceptionTask(this));
    }

  }

  /**
   * Takes a form map instead of a body string. A null map makes keySet throw inside
   * sendMultipartRequest, which is reported through MultipartExceptionTask.
   */
  public void execute(Activity activity, String tag, String url, HashMap formParams, ResultCallback callback) {
    this.url = url;
    this.formParams = formParams;
    this.response = null;
    this.tag = tag;
    this.callback = callback;
    this.activity = activity;

    new MultipartThread(this).start();
  }
}
