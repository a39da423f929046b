/*
 * Remembers an album row's position and action type. On click it reads the album now at that
 * position and opens its detail only for type 1.
 */
package com.pelrazo.adapter;

import android.view.View;

import com.pelrazo.model.Album;
import com.pelrazo.utils.LogUtils;

class OtherProductClickListener implements View.OnClickListener {
	
	final OtherProductAdapter owner;
	int position;
	int type;
	
	public OtherProductClickListener(OtherProductAdapter owner,int position,int type){
		this.owner = owner;
		this.position = position;
		this.type = type;
		LogUtils.log("OtherProductAdapter","click.type="+type);
	}
	
	@Override
	public void onClick(View view) {
		
		Album album = (Album) owner.items.get(position);
		
		if(type==1){
			owner.openDetail(album);
		}
	}

}
