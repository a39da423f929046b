package com.pelrazo.adapter;

import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.model.Topic;

/**
 * Updates the list after the server answers the delete request.
 */
class DeleteProductResultCallback implements ResultCallback {
	
	final ConfirmDeleteListener parent;
	private final Topic product;
	
	/**
	 * product is the row the user confirmed; it is held until the server answers.
	 */
	DeleteProductResultCallback(ConfirmDeleteListener parent,Topic product){
		this.parent = parent;
		this.product = product;
	}

	@Override
	public void onSuccess(String jsonString) {
		
		// Removes the product itself, so a row that moved since the click is still the one removed.
		parent.owner.items.remove(product);
		parent.owner.ids.remove(product);
		// Refreshes after both removals, so the view redraws from the updated collections.
		parent.owner.notifyDataSetChanged();
		Toast.makeText(parent.owner.activity, "删除该物品成功！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFailure(String message) {
		// On failure the list is left unchanged.
		Toast.makeText(parent.owner.activity, "删除物品失败！", Toast.LENGTH_LONG).show();
	}

}
