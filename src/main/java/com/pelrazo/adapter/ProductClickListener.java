/*
 * Remembers a product row's position and action type. On click it reads the product now at that
 * position, opening its detail for type 1 or asking to delete it for type 2.
 */
package com.pelrazo.adapter;

import android.view.View;

import com.pelrazo.model.Topic;

class ProductClickListener implements View.OnClickListener {
	
	final MyProductAdapter owner;
	int position;
	int type;
	
	public ProductClickListener(MyProductAdapter owner,int position,int type){
		this.owner = owner;
		this.position = position;
		this.type = type;
	}
	
	@Override
	public void onClick(View view) {
		
		Topic product = (Topic) owner.items.get(position);
		
		if(type==1){
			owner.openDetail(product);
		}
		
		
		if(type==2){
			owner.confirmDelete(product,position);
		}
		
	}

}
