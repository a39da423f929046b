package com.pelrazo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.model.Album;
import com.pelrazo.ui.NormalEmailContent;
import com.pelrazo.ui.Normal_FenLei_Detail;
import com.pelrazo.utils.BitmapCache;
import com.pelrazo.utils.ImageLoader;
import com.pelrazo.utils.LogUtils;

import java.util.ArrayList;

/**
 * List adapter showing albums; each row shows the album's creation time and up to three photos.
 */
public class OtherProductAdapter extends BaseAdapter {
	
	ArrayList items = new ArrayList();
	Activity activity;
	FenLeiItemHolder holder;
	ListView listView;
	int count = 0;
	Intent viewIntent;
	String userId;
	String defaultKey;
	ImageLoader imageLoader;
	HttpPostTask httpClient;
	Intent detailIntent;
	Intent emailIntent;
	Intent chatIntent;
	
	public OtherProductAdapter(ListView listView,Activity activity, ArrayList items,String userId,String defaultKey) {
		this.activity = activity;
		this.items = items;
		this.listView = listView;
		this.defaultKey = defaultKey;
		detailIntent = new Intent(activity,Normal_FenLei_Detail.class);
		
		this.userId = userId;
		emailIntent = new Intent(activity,NormalEmailContent.class);
		chatIntent = new Intent(activity,JinSelectAdapter.class);
		viewIntent = new Intent();
		viewIntent.setAction(Intent.ACTION_VIEW);
		// The count is cached here and in setItems only, so changing the list in place without
		// setItems leaves getCount stale.
		count = items.size();
		imageLoader = new ImageLoader(listView);
		httpClient = new HttpPostTask();
	}
	
	/**
	 * The same detail intent is reused, so each call overwrites the extras left by the previous
	 * one; sktype 0 marks this path.
	 */
	public void openDetail(Album album){
		
		LogUtils.log("OtherProductAdapter","nid="+album.getId());
		detailIntent.putExtra("nuid", userId);
		detailIntent.putExtra("sktype", 0);
		detailIntent.putExtra("nid", album.getId());
		
		activity.startActivity(detailIntent);
		
	}
	
	
	public void setItems(ArrayList items) {
		this.items = items;
		count = items.size();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		Album album = (Album) items.get(position);
		
		// A recycled row keeps its holder; only its image slots are refreshed for the new position.
		if(view!=null && view.getTag()!=null){
			
			holder= (FenLeiItemHolder) view.getTag();
			
			// Every slot is cleared and tagged for the new position, so no photo or late load of
			// the earlier album stays in a slot this album leaves empty.
			for(int i=0;i<holder.productImages.length;i++)
			{
				holder.productImages[i].setImageBitmap(null);
				// Tags join position and slot without a separator, e.g. position 1 slot 2 gives
				// "12"; the slot is always the last digit, so no two slots share a tag.
				holder.productImages[i].setTag(""+position+(i+1));
			}
			
			holder.feileiLayout.setTag(""+position);
		}
		else{
			
			holder = new FenLeiItemHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.fenlei_item, null);
			
			holder.photo = (ImageView) view.findViewById(R.id.photo);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.adtLayout = (LinearLayout) view.findViewById(R.id.adt_layout);
			holder.feileiLayout = (LinearLayout) view.findViewById(R.id.feilei_layout);
			holder.introduce = (TextView) view.findViewById(R.id.introduce);
			
			holder.productImages[0] = (ImageView) view.findViewById(R.id.product1);
			holder.productImages[1] = (ImageView) view.findViewById(R.id.product2);
			holder.productImages[2] = (ImageView) view.findViewById(R.id.product3);
			
			for(int i=0;i<holder.productImages.length;i++)
			{
				holder.productImages[i].setTag(""+position+(i+1));
				
			}
			
			view.setTag(holder);
		}
		
		// These parts of the shared layout are always hidden in this list.
		holder.photo.setVisibility(View.GONE);
		holder.name.setVisibility(View.GONE);
		holder.adtLayout.setVisibility(View.GONE);
		holder.introduce.setVisibility(View.GONE);
		
		holder.time.setText(album.getCreateTime());
		holder.feileiLayout.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance().loadBitmap(activity, defaultKey)));
		
		// Only slots that have a photo get loaded; an album's photos past the three slots are not
		// shown.
		for(int i=0;i<album.getPhotos().size() && i<holder.productImages.length;i++){
			imageLoader.load(holder.productImages[i], holder.productImages[i].getTag().toString(), (String)album.getPhotos().get(i), 2);
		}
		
		// Type 1 opens the detail screen for this row's album.
		holder.feileiLayout.setOnClickListener(new OtherProductClickListener(this,position,1));
		
		return view;
	}
	
	
}
