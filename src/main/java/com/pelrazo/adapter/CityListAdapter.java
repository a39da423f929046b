/*
 * Shows city names as rows of text, one per entry, and reuses row views through a TextHolder kept
 * in each view's tag.
 */
package com.pelrazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrolin.swap.R;

import java.util.ArrayList;

public class CityListAdapter extends BaseAdapter{

	ArrayList items=new ArrayList();
	Context context;
	TextHolder holder;
	public CityListAdapter(Context context,ArrayList items){
		this.context = context;
		this.items = items;			
	}
	
	/**
	 * If either list is null, nothing changes and the current rows stay; otherwise the list is
	 * swapped and the view refreshes.
	 */
	public void updateItems(ArrayList items){
		if(this.items!=null&&items!=null){
			this.items = items;
			this.notifyDataSetChanged();
		}
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int index) {
		return items.get(index);
	}

	public long getItemId(int index) {
		return index;
	}

	/**
	 * Each entry must be a CharSequence, because it is cast before it is set as the label.
	 */
	public View getView(int index, View view, ViewGroup group) {		
		if(view!=null&&view.getTag()!=null){
			holder = (TextHolder)view.getTag();
		}else{
			holder = new TextHolder();
			view = LayoutInflater.from(context).inflate(R.layout.city_item, null);
			holder.label = (TextView)view.findViewById(R.id.name);
			view.setTag(holder);
		}
		holder.label.setText((CharSequence)items.get(index));
		return view;
	}

}
