/*
 * Runs when the user confirms a delete. It closes the dialog, puts the user's uid in a map, turns
 * the map into a query string and posts it through the adapter's shared HTTP task. A
 * DeleteProductResultCallback handles the reply. The adapter's type picks the request: type 1
 * deletes the user's own product by id, and type 2 changes a collected product by product id and
 * owner uid.
 */
package com.pelrazo.adapter;

import android.content.DialogInterface;

import com.pelrazo.model.Topic;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.UserSession;

import java.util.HashMap;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	
	final MyProductAdapter owner;
	private final Topic product;
	private final int position;
	
	ConfirmDeleteListener(MyProductAdapter owner,Topic product,int position){
		this.owner = owner;
		this.product = product;
		this.position = position;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
		
		HashMap map = new HashMap();
		String url = "";
		map.put("uid", UserSession.getUid(owner.activity));
		
		if(owner.type ==1){
			
			map.put("id", product.getId()+"");
			url = "http://server.example/PelraZo/api/index.php/Product/delproduct";
		}
		
		if(owner.type == 2){
			
			map.put("pid",product.getId()+"");
			map.put("ouid",product.getOwnerUid());
			url = "http://server.example/PelraZo/api/index.php/Product/changecollect";
		}
		
		
		
		owner.httpClient.execute(owner.activity, "deletMyProduct.Req", url, 
					AppUtils.buildQueryString(map), new DeleteProductResultCallback(this,product));
		
		
	}

}
