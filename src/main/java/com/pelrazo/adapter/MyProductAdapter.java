/*
 * Binds a list of Topic products to rows that show a name, up to three pictures, a background and
 * a delete icon. Tapping a row opens the detail screen through openDetail. Tapping the delete icon
 * goes through confirmDelete to a dialog whose ConfirmDeleteListener posts the request.
 * DeleteProductResultCallback then removes the product from items and ids and redraws. type
 * chooses between deleting one's own product and changing a collected one, and setData replaces
 * both lists before a redraw.
 */
package com.pelrazo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.pelrazo.model.Topic;
import com.pelrazo.ui.Normal_FenLei_Detail;
import com.pelrazo.utils.BitmapCache;
import com.pelrazo.utils.ImageLoader;
import com.pelrazo.utils.LogUtils;

import java.util.ArrayList;

public class MyProductAdapter extends BaseAdapter {
	
	ArrayList items = new ArrayList();
	ArrayList ids = new ArrayList();
	Activity activity;
	/**
	 * Overwritten by every getView call, so it refers only to the row being bound at that moment.
	 */
	MyProductHolder holder;
	ListView listView;
	/**
	 * backgroundKey and deleteIconKey are BitmapCache keys shared by every row.
	 */
	String backgroundKey;
	String deleteIconKey;
	int type; //1代表我的物品；2代表收藏
	ImageLoader imageLoader;
	HttpPostTask httpClient;
	/**
	 * One Intent is reused for every detail launch; each openDetail call overwrites the same
	 * extras before starting it.
	 */
	Intent detailIntent;
	
	public MyProductAdapter(ListView listView,Activity activity, ArrayList products,String backgroundKey,String deleteIconKey, int type) {
		
		this.activity = activity;
		this.items = products;
		this.listView = listView;
		this.backgroundKey = backgroundKey;
		this.deleteIconKey = deleteIconKey;
		detailIntent = new Intent(activity,Normal_FenLei_Detail.class);
		imageLoader = new ImageLoader(listView);
		httpClient = new HttpPostTask();
		this.type = type;
	}
	
	/**
	 * Empties the current list in place, so the list handed in by the constructor or setData is
	 * emptied too.
	 */
	public void clearItems(){
		if(items!=null){
			items.clear();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Sktype 1 marks this path; the product's owner uid is sent as nuid.
	 */
	public void openDetail(Topic product){
		
		
		detailIntent.putExtra("nid", product.getId());
		detailIntent.putExtra("sktype", 1);
		detailIntent.putExtra("nuid", product.getOwnerUid());
		
		activity.startActivity(detailIntent);
		
	}
	
	
	/**
	 * Shows a two-button dialog. Only the confirm button's listener sends the request, and it
	 * carries the product itself, not just the row number.
	 */
	public void confirmDelete(Topic product,int position) {
		
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(R.string.dialog_delete_title);
        dialog.setMessage(activity.getString(R.string.dialog_delete_message));
		dialog.setButton("确定",new ConfirmDeleteListener(this, product, position));
		dialog.setButton2("取消",new CancelClickListener(this));
        dialog.show();
        
	}
	
	
	
	/**
	 * Both lists hold the same products, because a successful delete removes the product from
	 * both.
	 */
	public void setData(ArrayList products, ArrayList ids){
		this.items = products;
		this.ids = ids;
		
		// Walks every product's photo list only to log each url; every product must have a
		// non-null photo list.
		for(int i=0;i<items.size();i++)
		{
			Topic topic = (Topic) items.get(i);
			ArrayList photos = topic.getPhotos();
			for(int j=0;j<photos.size();j++)
			{
				String s = (String) photos.get(j);
				LogUtils.log("ProdcutAdapter","i="+i+"__j="+j+"_url="+s);
			}
			
		}
		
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
		// The row position doubles as the id, so ids shift when rows before it are removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		Topic product = (Topic) items.get(position);
		
		// A view that has no holder tag is treated as new and inflated.
		if(view!=null && view.getTag()!=null){
			holder =  (MyProductHolder) view.getTag();
		}
		else{
			holder = new MyProductHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.my_product_item, null);
			
			holder.productLayout = (LinearLayout) view.findViewById(R.id.product_layout);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.deleteButton = (ImageView) view.findViewById(R.id.delete);
			holder.productImages[0]= (ImageView) view.findViewById(R.id.product1);
			holder.productImages[1]= (ImageView) view.findViewById(R.id.product2);
			holder.productImages[2]= (ImageView) view.findViewById(R.id.product3);
			
			view.setTag(holder);
		}	

		// Every slot is cleared and tagged, so a recycled row keeps no picture of its earlier
		// product and a late load for it misses a slot this one leaves empty.
		for(int i=0;i<holder.productImages.length;i++)
		{
			holder.productImages[i].setImageBitmap(null);
			// The tag is the position followed by the slot number, e.g. position 3 slot 1 gives
			// "31".
			String tag = ""+position+(i+1);
			
			LogUtils.log("ProductAdapter","position="+position+"__tag="+tag);
			
			holder.productImages[i].setTag(""+position+(i+1));
		}
		
		// Background and delete icon come from the shared bitmap cache.
		holder.productLayout.setBackgroundDrawable(new BitmapDrawable(BitmapCache.getInstance().loadBitmap(activity, backgroundKey)));
		holder.deleteButton.setImageBitmap(BitmapCache.getInstance().loadBitmap(activity, deleteIconKey));
		
		// Pictures past the three slots are not shown.
		for(int i=0;i<product.getPhotos().size() && i<holder.productImages.length;i++){
			
			// The slot's own tag is passed with the request as that slot's key.
			imageLoader.load(holder.productImages[i], holder.productImages[i].getTag().toString(), (String)product.getPhotos().get(i), 2);
		}
		
		holder.name.setText(product.getUserName());
		
		// Both listeners capture the position, not the product. ProductClickListener reads items
		// at click time: type 1 opens the detail screen, and type 2 asks to delete.
		holder.productLayout.setOnClickListener(new ProductClickListener(this,position,1));
		holder.deleteButton.setOnClickListener(new ProductClickListener(this,position,2));
		
		return view;
	}

	
}
