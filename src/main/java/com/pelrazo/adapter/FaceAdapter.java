/*
 * Shows Bitmap faces, one image row per entry, and reuses row views through a FaceHolder stored in
 * each view's tag.
 */
package com.pelrazo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrolin.swap.R;

import java.util.ArrayList;

public class FaceAdapter extends BaseAdapter{
	ArrayList items = new ArrayList();	
	Context context;
	FaceHolder holder;
	public FaceAdapter(Context context , ArrayList items){
		this.context = context;
		// With a null list the adapter keeps its own empty list, so getCount returns 0 instead of
		// failing.
		if(items!=null)this.items=items;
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
			holder=(FaceHolder)view.getTag();
		}else{			
			holder = new FaceHolder();
			view = LayoutInflater.from(context).inflate(R.layout.face_item, null);
			holder.icon = (ImageView)view.findViewById(R.id.face_item);
			view.setTag(holder);
		}
		// Entries must be Bitmaps, because the cast fails for anything else.
		holder.icon.setImageBitmap((Bitmap)items.get(index));
		return view;
	}

}
