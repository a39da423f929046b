/*
 * Sends the cancel request when the cancel dialog's confirm button is pressed. It reads the user
 * id, the HTTP client and the activity from the JinSelectAdapter two levels out, and
 * DeleteResultCallback handles the reply.
 */
package com.pelrazo.adapter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.pelrazo.model.ActivityItem;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.UserSession;

import java.util.HashMap;

class CancelConfirmListener implements OnClickListener{
	final ItemClickListener outer;
	private final ActivityItem item;
	CancelConfirmListener(ItemClickListener outer, ActivityItem item){
		this.outer = outer;
		this.item  = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int index) {
			// The id and title are joined with an empty string so they go out as text, and a null
			// title is sent as "null".
			HashMap params = new HashMap();
			params.put("uid", UserSession.getUid(outer.outer.activity));
			params.put("aid", item.getId()+"");
 			params.put("name",item.getTitle()+"");
			outer.outer.httpClient.execute(outer.outer.activity, "remove.myActivity", "http://app-server.example/PelraZo/api/index.php/Product/cancelsign", AppUtils.buildQueryString(params), new DeleteResultCallback(this, item));							
	}

}
