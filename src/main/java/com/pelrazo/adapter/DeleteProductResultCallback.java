package com.pelrazo.adapter;

import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;

/**
 * Updates the list after the server answers the delete request.
 */
class DeleteProductResultCallback implements ResultCallback {
	
	final ConfirmDeleteListener parent;
	private final int position;
	
	DeleteProductResultCallback(ConfirmDeleteListener parent,int position){
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onSuccess(String jsonString) {
		
		// Removes by the position captured when the row was bound, so both lists must still match
		// that index.
		parent.owner.items.remove(position);
		parent.owner.ids.remove(position);
		parent.owner.notifyDataSetChanged();
		Toast.makeText(parent.owner.activity, "删除该物品成功！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFailure(String message) {
		// On failure the list is left unchanged.
		Toast.makeText(parent.owner.activity, "删除物品失败！", Toast.LENGTH_LONG).show();
	}

}
