/*
 * Parses the chat history reply into ListEntry rows and appends them to the adapter in one call.
 * Each field is optional. A missing content leaves the text null, a missing ctime leaves an empty
 * string, and a missing whotalk leaves 0.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.model.ListEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class TalkListCallback implements ResultCallback {

	final NormalEmailContent emailContent;
	
	TalkListCallback(NormalEmailContent content) {
		emailContent = content;
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject reply = new JSONObject(result);
			
			JSONArray array = reply.getJSONArray("data");
			
			ArrayList<ListEntry> entrys = new ArrayList<ListEntry>();
			
			for(int i = 0; i < array.length(); i++) {
				JSONObject talk = array.getJSONObject(i);
				
				CharSequence content = null;
				String uphoto = "";
				int whotalk = 0;
				int state = 0;
				String ctime = "";
				String ouphoto = "";
				if(talk.has("uphoto")) {
					uphoto = talk.getString("uphoto");
				}
				if(talk.has("ouphoto")) {
					ouphoto = talk.getString("ouphoto");
				}
				if(talk.has("content")) {
					// content goes through buildFaceSpannable, the same conversion
					// SendTalkCallback applies to a sent message.
					content = emailContent.buildFaceSpannable(talk.getString("content"));
				}
				if(talk.has("ctime")) {
					ctime = talk.getString("ctime");
				}
				if(talk.has("state")) {
					state = talk.getInt("state");
				}
				if(talk.has("whotalk")) {
					whotalk = talk.getInt("whotalk");
				}
				
				ListEntry entry = new ListEntry(content, ctime, whotalk);
				
				// Inserting each row at index 0 reverses the reply order. For example, rows A, B,
				// C become C, B, A before they are appended.
				entrys.add(0, entry);
			}
			
			emailContent.adapter.appendItems(entrys);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String result) {
		Toast.makeText(emailContent, result, Toast.LENGTH_LONG).show();
	}

}
