/*
 * Sends a URL-encoded form POST on a background thread and reports the outcome to a ResultCallback
 * on the given activity's UI thread. execute stores the request fields and starts a PostThread,
 * which calls sendRequest. That method ends by posting exactly one Post*Task runnable through
 * runOnUiThread, and PostSuccessTask reads the shared response field when it runs. One instance
 * holds a single request's state at a time, because execute overwrites every field.
 */
package com.pelrazo.http;

import android.app.Activity;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.utils.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import org.json.JSONObject;

public class HttpPostTask {

  private Activity activity;
  private String tag;
  private String url;
  private String body;
  /**
   * Connect and read timeout.
   */
  private int timeoutSeconds = 5;

  /**
   * Decoded response body. It is written on the worker thread before PostSuccessTask is posted,
   * and that task reads it on the UI thread.
   */
  String response;
  ResultCallback callback;

  /**
   * Runs on the worker thread. If url or callback is null, it returns without posting any result.
   */
  final void sendRequest() {
    try {
      LogUtils.log("HttpPost", "***Path." + tag + ":" + url);
      LogUtils.log("HttpPost", "***Parms." + tag + ":" + body);

      if (url != null && callback != null) {

        URL path = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) path.openConnection();

        connection.setDoOutput(true);
        connection.setDoInput(true);

        connection.setRequestMethod("POST");
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(false);
        // HttpURLConnection takes milliseconds, so the 5-second setting becomes 5000 for both the
        // connect and read limits.
        connection.setConnectTimeout(timeoutSeconds * 1000);
        connection.setReadTimeout(timeoutSeconds * 1000);
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        connection.connect();

        // An empty body sends no payload. A null body throws NullPointerException here, which
        // reaches the generic catch and reports "Exception.exception".
        if (body.length() > 0) {
          DataOutputStream out = new DataOutputStream(connection.getOutputStream());
          // writeBytes keeps only the low eight bits of each char, so the body must already be
          // ASCII, for example percent-encoded form data.
          out.writeBytes(body);
          out.flush();
          out.close();
        }

        int responseCode = connection.getResponseCode();

        // Only 200 is parsed. Any other code, including a redirect because following is disabled,
        // goes to PostStatusTask with the numeric code.
        if (HttpURLConnection.HTTP_OK == responseCode) {

          StringBuffer sb = new StringBuffer();
          String readLine = "";

          BufferedReader responseReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));

          // readLine drops line terminators, so a multi-line reply is joined into one string
          // without newlines.
          while ((readLine = responseReader.readLine()) != null) {
            sb.append(readLine);
          }
          responseReader.close();

          LogUtils.log("MyHttpPost", "result=" + sb.toString());
          // The whole reply is URL-decoded before JSON parsing, so a literal '+' in it becomes a
          // space.
          response = URLDecoder.decode(sb.toString(), "utf-8");
          connection.disconnect();

          JSONObject jsonObject = new JSONObject(response);
          // status stays 0, which means failure, when neither "flag" nor "status" is present. If
          // both are present, "flag" wins.
          int status = 0;
          if (jsonObject.has("flag")) {
            status = jsonObject.getInt("flag");
          } else if (jsonObject.has("status")) {
            status = jsonObject.getInt("status");
          }
          // getString throws when "msg" is absent, so such a reply ends in the generic catch even
          // if status is 1.
          String msg = jsonObject.getString("msg");

          // Only status 1 counts as success. For example, {"flag":0,"msg":"x"} leads to
          // onFailure("x").
          if (status == 1) {
            activity.runOnUiThread(new PostSuccessTask(this));
          } else {
            activity.runOnUiThread(new PostErrorTask(this, msg));
          }

        } else {
          connection.disconnect();
          activity.runOnUiThread(new PostStatusTask(this, responseCode));
        }

      }
    } catch (IOException e) {
      LogUtils.log("MyHttpPost.157", "HttpPost.106 Error");
      e.printStackTrace();
      activity.runOnUiThread(new PostNetworkErrorTask(this));
    } catch (Exception e) {
      LogUtils.log("HttpPost", "HttpPost.113 Error");
      e.printStackTrace();
      activity.runOnUiThread(new PostExceptionTask(this));
    }

  }

  /**
   * Resets response to null, then starts a new PostThread and returns at once. The callback runs
   * later on the activity's UI thread.
   */
  public void execute(Activity activity, String tag, String url, String body, ResultCallback callback) {
    this.url = url;
    this.body = body;
    this.response = null;
    this.tag = tag;
    this.callback = callback;
    this.activity = activity;

    new PostThread(this).start();
  }
}
