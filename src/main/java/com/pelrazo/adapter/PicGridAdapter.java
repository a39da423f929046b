/*
 * Feeds a grid of thumbnails. Each cell shows one Thumbnail's image through an ImageLoader built
 * on the grid, and a tap hands that thumbnail to a PopupClickListener. setItems swaps the whole
 * list and redraws. Cells are recycled through a holder stored in each view's tag.
 */
package com.pelrazo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.solrolin.swap.R;
import com.pelrazo.model.Thumbnail;
import com.pelrazo.myview.PicDetailPopup;
import com.pelrazo.utils.ImageLoader;

import java.util.ArrayList;

public class PicGridAdapter extends BaseAdapter {
	
	Activity activity;
	ArrayList items = new ArrayList();
	String activityTitle;
	PicDetailPopup picker;
	ImageLoader imageLoader;
	GridView gridView;
	ImageHolder holder;
	
	public PicGridAdapter(Activity activity,GridView gridView, ArrayList items,String activityTitle){
		this.activity = activity;
		this.items = items;
		this.activityTitle = activityTitle;
		
		imageLoader = new ImageLoader(gridView);
		this.gridView = gridView;
	}
	
	public PicDetailPopup getPicker(){
		return picker;
	}
	
	public void setItems(ArrayList items){
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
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
		
		// A view that has no holder tag is treated as new and inflated.
		if(view!=null && view.getTag()!=null){
			holder = (ImageHolder) view.getTag();
		}
		else{
			holder = new ImageHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.show_activity_pic_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.photo);
			view.setTag(holder);
		}
		
		// Clearing first keeps a recycled cell from showing its earlier thumbnail until the new
		// one arrives.
		holder.icon.setImageBitmap(null);
		// The tag is the position followed by 0, e.g. position 12 gives "120", and it is passed to
		// the loader as this cell's key.
		holder.icon.setTag(""+position+0);
		final Thumbnail thumbnail = (Thumbnail) items.get(position);
		
		imageLoader.load(holder.icon, holder.icon.getTag().toString(), thumbnail.getImageUrl(), 2);
		
		holder.icon.setOnClickListener(new PopupClickListener(this,thumbnail));
		
		return view;
	}

}
