/*
 * Handles clicks on JinSelectAdapter rows. Action 1 opens the show screen or the detail screen for
 * the row's item, and action 2 asks through a dialog whether to cancel.
 */
package com.pelrazo.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelrazo.model.ActivityItem;

class ItemClickListener implements OnClickListener{
	final JinSelectAdapter outer;
	int action;
	int position;
	public ItemClickListener(JinSelectAdapter outer, int position, int action){
		this.outer  = outer;
		this.action   = action;
		this.position = position;
	}
	
	public void showCancelDialog(ActivityItem item){
		AlertDialog dialog = new AlertDialog.Builder(outer.activity).create();
		dialog.setTitle("取消提示");
		dialog.setMessage("确定要取消该活动吗？");
		dialog.setButton("确定", new CancelConfirmListener(this, item));
		dialog.setButton2("取消", new DismissListener(this));
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		ActivityItem item = (ActivityItem)outer.items.get(position);
		String status = item.getStatus();
		if(action==1){
			// "活动结束" marks an ended activity, which goes to the show screen instead of the detail
			// screen.
			if(status.equals("活动结束")){			
				outer.showIntent.putExtra("aid", item.activityId);				
				outer.showIntent.putExtra("activitytitle", item.getTitle());				
				outer.activity.startActivity(outer.showIntent);
			}else{			
				outer.detailIntent.putExtra("aid", item.activityId);
				// The title follows the list kind: 1 and 2 each get their own title, and any other
				// value gets the all-activities title.
				if(outer.listType==1){
					outer.detailIntent.putExtra("title","精选活动");
				}else if(outer.listType==2){
					outer.detailIntent.putExtra("title","我的报名的活动");
				}else{
					outer.detailIntent.putExtra("title","所有活动");
				}
				// A signed-up item is passed as "已报名", whatever its own status text says.
				if(item.getSignFlag()==1){
					outer.detailIntent.putExtra("status", "已报名");
				}else{
					outer.detailIntent.putExtra("status", item.getStatus());
				}
				outer.activity.startActivity(outer.detailIntent);
			}			
		}
		if(action==2){
			showCancelDialog(item);
		}
	}
}
