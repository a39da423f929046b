/*
 * Performs the POST for a PostRequest with Apache HttpClient and calls the request's callback
 * directly on the worker thread. The parameters become a UTF-8 form entity, and a 200 reply is
 * judged by its "flag" field.
 */
package com.pelrazo.http;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class PostRequestTask implements Runnable {

  final PostRequest postRequest;

  PostRequestTask(PostRequest postRequest) {
    this.postRequest = postRequest;
  }

  @Override
  public void run() {
    HttpPost httpPost = new HttpPost(postRequest.url);
    DefaultHttpClient client = new DefaultHttpClient();

    try {
      // With null or empty params, the POST is sent without an entity.
      if (postRequest.params != null && postRequest.params.size() > 0) {
        ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        String name = "";
        // The loop's update clause runs after the body assigns name, so each key is paired with
        // its own value. Values must be Strings.
        for (Iterator iterator = postRequest.params.keySet().iterator(); iterator.hasNext(); nameValuePairs.add(new BasicNameValuePair(name, (String) postRequest.params.get(name)))) {
          name = (String) iterator.next();
        }
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
      }
      
      HttpResponse httpResponse = client.execute(httpPost);

      // The body is read before the status is checked so that error reports can include it.
      String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8").trim();
      int code = httpResponse.getStatusLine().getStatusCode();
      
      if(code == 200) {
        JSONObject jsonObject = new JSONObject(result);
        // Here "flag" is required, and the failure text comes from "message" rather than "msg". A
        // missing key throws into the catch.
        if (jsonObject.getInt("flag") == 1) {
          postRequest.callback.onSuccess(result);
        } else {
          postRequest.callback.onFailure(jsonObject.getString("message"));
        }
      } else {
        // For example, a 500 reply with body "oops" reports "error.code:500\noops".
        postRequest.callback.onFailure("error.code:"+code+"\n"+result);
      }

    } catch (Exception exception) {
      postRequest.callback.onFailure("exception=" + exception.getMessage());
      exception.printStackTrace();
    }
    // Reached after both outcomes, because the catch does not rethrow.
    client.getConnectionManager().shutdown();

  }

}
