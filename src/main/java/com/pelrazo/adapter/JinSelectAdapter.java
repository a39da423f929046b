/*
 * Lists ActivityItem rows with an image, a title, a time span and a coloured status, and connects
 * clicks to ItemClickListener. Row views are reused through a JinItemHolder in each view's tag,
 * and images load through an ImageLoader bound to the list view. The adapter's intents and HTTP
 * client are shared with the listeners, which fill the intents' extras and send cancel requests. A
 * successful cancel removes the item from items here.
 */
package com.pelrazo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.model.ActivityItem;
import com.pelrazo.ui.Activity_Show;
import com.pelrazo.ui.JinSelectActivity_Detail;
import com.pelrazo.utils.BitmapCache;
import com.pelrazo.utils.ImageLoader;
import com.pelrazo.utils.LogUtils;

import java.util.ArrayList;

public class JinSelectAdapter extends BaseAdapter{

	ArrayList items=new ArrayList();
	Activity activity;
	HttpPostTask httpClient;
	Intent detailIntent;
	Intent showIntent;
	Intent applyIntent;
	/**
	 * Value 2 is the only kind that shows a delete button, and ItemClickListener also maps 1 and 2
	 * to titles for the detail screen.
	 */
	int listType;
	String cacheKey;
	JinItemHolder holder;
	ImageLoader imageLoader;
	public JinSelectAdapter(Activity activity, ArrayList items, int listType, ListView listView, String cacheKey){
		this.activity = activity;
		this.items    = items;
		this.httpClient = new HttpPostTask();
		this.cacheKey = cacheKey;
		this.detailIntent = new Intent(activity, JinSelectActivity_Detail.class);
		this.showIntent   = new Intent(activity, Activity_Show.class);
		this.applyIntent  = new Intent(activity, JinSelectActivity_Detail.class);
		this.listType     = listType;
		this.imageLoader =new ImageLoader(listView);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup group) {
		if(view!=null&&view.getTag()!=null){			
			holder = (JinItemHolder)view.getTag();
			// The photo's tag is set to the current position on both paths and passed to the
			// loader as its key, so a reused row's key follows its new position.
			holder.photo.setTag(index+"");
		}else{
			holder = new JinItemHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.jinselect_activity_item, null);
			holder.layout = (RelativeLayout)view.findViewById(R.id.jinsele_activity);
			holder.title  = (TextView)view.findViewById(R.id.introduce);
			holder.time   = (TextView)view.findViewById(R.id.time);
			holder.photo  = (ImageView)view.findViewById(R.id.activity_photo);
			holder.status = (TextView)view.findViewById(R.id.status);
			holder.deleteButton = (ImageView)view.findViewById(R.id.delete);
			holder.photo.setTag(index+"");
			view.setTag(holder);
		}
		ActivityItem item = (ActivityItem)items.get(index);		
		imageLoader.load(holder.photo, holder.photo.getTag().toString(), item.getImageUrl(), 2);		
		holder.title.setText(item.getTitle());
		holder.time.setText(item.getStartTime()+"--"+item.getEndTime());
		// A "报名中" status gets red with white text. The gray check below runs after it, so an item
		// that is open and signed up (signFlag 1) ends gray and is labelled "已报名".
		if(item.getStatus().equals("报名中")){
			holder.status.setBackgroundResource(R.drawable.button_shape_red);
			holder.status.setTextColor(Color.WHITE);
			holder.title.setTextColor(Color.BLACK);
			holder.time.setTextColor(Color.BLACK);
		}		
		String status = item.getStatus();		
		LogUtils.log("Jin_Select_Adpter", "position="+index+"__status="+status+"_sTime="+item.getStartTime()+"eTime="+item.getEndTime());
		if(status.equals("报名结束")||status.equals("活动结束")||item.getSignFlag()==1){
			holder.status.setBackgroundResource(R.drawable.button_shape_gray);
			holder.status.setTextColor(Color.GRAY);
			holder.title.setTextColor(Color.GRAY);
			holder.time.setTextColor(Color.GRAY);
		}
		holder.status.setText(status);
		if(item.getSignFlag()==1)holder.status.setText("已报名");
		// The listener reads the item by position only when it is clicked.
		holder.layout.setOnClickListener(new ItemClickListener(this, index, 1));
		if(listType==2){
			holder.deleteButton.setVisibility(View.VISIBLE);
			// The delete icon is the bitmap cached under cacheKey.
			holder.deleteButton.setImageBitmap(BitmapCache.getInstance().loadBitmap(activity, cacheKey));
			holder.deleteButton.setOnClickListener(new ItemClickListener(this, index, 2));
		}
		return view;
	}

}
