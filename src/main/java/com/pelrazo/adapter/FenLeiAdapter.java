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
import com.pelrazo.model.FenLeiItem;
import com.pelrazo.ui.JinSelectActivity_Detail;
import com.pelrazo.ui.NormalEmailContent;
import com.pelrazo.ui.Normal_FenLei_Detail;
import com.pelrazo.utils.BitmapCache;
import com.pelrazo.utils.ImageLoader;
import com.pelrazo.utils.LogUtils;

import java.util.ArrayList;

/**
 * Lists FenLeiItem rows and, on every 15th row, replaces the row with an ad from adItems when one
 * exists for that slot.
 */
public class FenLeiAdapter extends BaseAdapter {
	ArrayList items = new ArrayList();
	ArrayList adItems = new ArrayList();
	Activity activity;
	AdtFenLeiHolder holder;
	Intent detailIntent;
	Intent contentIntent;
	Intent activityIntent;
	String title;
	String cacheKey;
	Intent browserIntent;
	ListView listView;
	ImageLoader imageLoader;

	public FenLeiAdapter(ListView listView, Activity activity, ArrayList items,
			ArrayList adItems, String title, String cacheKey) {
		this.activity = activity;
		this.listView = listView;
		this.cacheKey = cacheKey;
		this.items = items;
		this.adItems = adItems;
		this.title = title;
		detailIntent = new Intent(activity, Normal_FenLei_Detail.class);
		contentIntent = new Intent(activity, NormalEmailContent.class);
		activityIntent = new Intent(activity, JinSelectActivity_Detail.class);
		browserIntent = new Intent();
		browserIntent.setAction(Intent.ACTION_VIEW);
		imageLoader = new ImageLoader(listView);
	}

	/**
	 * Shows the normal row layout and loads its avatar and up to three product images; images past
	 * the three slots are not shown.
	 */
	private void bindProductRow(FenLeiItem item) {
		holder.feileiLayout.setVisibility(View.VISIBLE);
		holder.adtLayout.setVisibility(View.GONE);
		imageLoader.load(holder.photo, holder.photo.getTag().toString(),
				item.getAvatarUrl(), 1);
		for (int i = 0; i < item.getImages().size() && i < 3; i++) {
			imageLoader.load(holder.productImages[i], holder.productImages[i]
					.getTag().toString(), (String) item.getImages().get(i), 2);
		}
	}

	/**
	 * role is unused; extras come from the item at index and the shared intent is reused.
	 */
	public void openDetail(int role, int index) {
		FenLeiItem item = (FenLeiItem) this.items.get(index);
		this.detailIntent.putExtra("nuid", item.getUserId());
		this.detailIntent.putExtra("sktype", 0);
		this.detailIntent.putExtra("nid", item.getProductId());
		activity.startActivity(this.detailIntent);
	}

	/**
	 * adItems must not be null; its size is logged before any check.
	 */
	public void refresh(ArrayList items, ArrayList adItems) {
		this.items = items;
		this.adItems = adItems;
		LogUtils.log("Normal_FenLei_Adapter", adItems.size() + "__");
		for (int i = 0; i < adItems.size(); i++) {
			LogUtils.log(
					"Normal_FenLei_Adapter",
					"ad.url="
							+ ((FenLeiItem) this.adItems.get(i)).getAd()
									.getName() + "__");
		}
		this.notifyDataSetChanged();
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

	public View getView(int index, View view, ViewGroup group) {
		FenLeiItem item = (FenLeiItem) items.get(index);
		if (view != null && view.getTag() != null) {
			holder = (AdtFenLeiHolder) view.getTag();
		} else {
			holder = new AdtFenLeiHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.fenlei_item,
					null);
			holder.feileiLayout = (LinearLayout) view
					.findViewById(R.id.feilei_layout);
			holder.adtLayout = (LinearLayout) view
					.findViewById(R.id.adt_layout);
			holder.productLayout = (LinearLayout) view
					.findViewById(R.id.product_layout);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.introduce = (TextView) view.findViewById(R.id.introduce);
			holder.photo = (ImageView) view.findViewById(R.id.photo);
			holder.adtPhoto = (ImageView) view.findViewById(R.id.adt_image);
			holder.productImages[0] = (ImageView) view
					.findViewById(R.id.product1);
			holder.productImages[1] = (ImageView) view
					.findViewById(R.id.product2);
			holder.productImages[2] = (ImageView) view
					.findViewById(R.id.product3);
			view.setTag(holder);
		}

		// Images are cleared and tags reset before loading so a reused row shows no stale picture
		// and old loads miss the new tag.
		holder.photo.setImageBitmap(null);
		// Tags are position plus slot, so slot 0 is the avatar, 1 to 3 the products and 4 the ad;
		// at position 12, the ad tag is "124".
		holder.photo.setTag(index + "" + 0);

		holder.adtPhoto.setImageBitmap(null);
		holder.adtPhoto.setTag(index + "" + 4);

		// Every product slot is cleared and gets a new tag, so neither an old picture nor an old load
		// stays in a slot the item leaves empty.
		for (int i = 0; i < 3; i++) {
			holder.productImages[i].setImageBitmap(null);
			holder.productImages[i].setTag(index + "" + (i + 1));
		}

		BitmapDrawable loadingDraw = new BitmapDrawable(BitmapCache.getInstance().loadBitmap(activity, cacheKey));
		holder.feileiLayout.setBackgroundDrawable(loadingDraw);
		holder.adtLayout.setBackgroundDrawable(loadingDraw);
		// every 15th row shows an ad when one is available for that slot
		int flag = (index + 1) % 15;
		if (flag == 0) {
			int _index = ((index + 1) / 15) - 1;
			// With no ad for that slot, or an ad of neither kind, the normal row is shown instead.
			if (adItems.size() > _index) {
				FenLeiItem ad = (FenLeiItem) adItems.get(_index);
				if (ad.getAd() != null) {
					holder.feileiLayout.setVisibility(View.GONE);
					holder.adtLayout.setVisibility(View.VISIBLE);
					LogUtils.log("Normal_FenLei_Adapter",
							"icon.url=" + ad.getAd().getName());
					imageLoader.load(holder.adtPhoto, holder.adtPhoto.getTag()
							.toString(), ad.getAd().getName(), 3);
					// The listener gets the ad slot, not the row position, so action 6 reads
					// adItems.
					holder.adtLayout.setOnClickListener(new FenLeiClickListener(this,
							_index, 6));
				} else {
					bindProductRow(item);
				}
			} else {
				bindProductRow(item);
			}
		} else {
			bindProductRow(item);
		}
		holder.name.setText(item.getUserName());
		holder.time.setText(item.getCreateTime());
		holder.introduce.setVisibility(View.GONE);
		if (item.getImages().size() > 0) {
			holder.productLayout.setVisibility(View.VISIBLE);
			holder.introduce.setVisibility(View.GONE);
			// Every slot opens this item, so a slot the item leaves empty keeps no listener of an
			// earlier row.
			for (int i = 0; i < 3; i++) {
				holder.productImages[i].setOnClickListener(new FenLeiClickListener(this,
						index, 1));
			}
		}
		// Action 1 opens detail and action 7 opens the poster's profile.
		holder.feileiLayout.setOnClickListener(new FenLeiClickListener(this, index, 1));
		holder.photo.setOnClickListener(new FenLeiClickListener(this, index, 7));
		return view;
	}
}
