/*
 * Handles the server reply to an activity cancellation. On success the item is taken out of the
 * adapter's list and the list redraws; on failure a toast shows the reason.
 */
package com.pelrazo.adapter;

import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.model.ActivityItem;

class DeleteResultCallback implements ResultCallback{
	final CancelConfirmListener outer;
	private final ActivityItem item;
	DeleteResultCallback(CancelConfirmListener outer, ActivityItem item){
		this.outer = outer;
		this.item  = item;
	}

	@Override
	public void onSuccess(String result) {
		// remove matches by equals and takes out the first matching entry.
		outer.outer.outer.items.remove(item);
		outer.outer.outer.notifyDataSetChanged();
		Toast.makeText(outer.outer.outer.activity, "删除成功！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFailure(String reason) {
		Toast.makeText(outer.outer.outer.activity, "删除失败："+reason, Toast.LENGTH_LONG).show();
	}

}
