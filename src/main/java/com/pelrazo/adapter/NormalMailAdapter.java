/*
 * Binds chat entries into rows that carry the views for both sides, and each entry shows one side
 * and hides the other. The two avatars and the other user's id come in once through the
 * constructor and serve every row. AvatarClickListener reads context and otherUid back from this
 * adapter. New entries arrive through appendItems, which grows the same list the adapter was built
 * with.
 */
package com.pelrazo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.model.ListEntry;
import com.pelrazo.utils.LogUtils;

import java.util.ArrayList;

/**
 * Chat-style list of ListEntry rows; whoTalk 1 draws on the right with rightAvatar, any other value
 * on the left with leftAvatar.
 */
public class NormalMailAdapter extends BaseAdapter{

	/**
	 * Holds the very list passed to the constructor, so appendItems also grows the caller's list.
	 */
	ArrayList items=new ArrayList();
	Context context;
	boolean flag=true;
	Bitmap leftAvatar, rightAvatar;
	String otherUid;
	MailHolder holder;
	public NormalMailAdapter(Context context,ArrayList items, Bitmap leftAvatar, Bitmap rightAvatar, String otherUid){
		this.context = context;
		this.items = items;
		this.leftAvatar = leftAvatar;
		this.rightAvatar = rightAvatar;
		this.otherUid = otherUid;
	}

	/**
	 * If either list is null the append is skipped; otherwise the new entries go after the
	 * existing ones and the view refreshes.
	 */
	public void appendItems(ArrayList items){
		if(this.items!=null&&items!=null){
			this.items.addAll(items);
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

	public View getView(int index, View view, ViewGroup group) {		
		// A view is reused when its tag holds a MailHolder; otherwise a fresh row is inflated and
		// all eleven views are looked up once.
		if(view!=null&&view.getTag()!=null){
			holder = (MailHolder)view.getTag();
		}else{
			holder = new MailHolder();
			view = LayoutInflater.from(context).inflate(R.layout.normal_msg_item, null);
			holder.leftContent = (LinearLayout)view.findViewById(R.id.left_content);
			holder.rightContent = (LinearLayout)view.findViewById(R.id.right_content);
			holder.leftLayout = (RelativeLayout)view.findViewById(R.id.left_layout);
			holder.rightLayout = (RelativeLayout)view.findViewById(R.id.right_layout);
			holder.leftPhoto = (ImageView)view.findViewById(R.id.left_photo);
			holder.rightPhoto = (ImageView)view.findViewById(R.id.right_photo);
			holder.timeText = (TextView)view.findViewById(R.id.time);
			holder.leftText = (TextView)view.findViewById(R.id.left_content_txt);
			holder.leftImage = (ImageView)view.findViewById(R.id.left_content_image);
			holder.rightText = (TextView)view.findViewById(R.id.right_content_txt);
			holder.rightImage = (ImageView)view.findViewById(R.id.right_content_image);
			view.setTag(holder);
		}
		ListEntry entry = (ListEntry)items.get(index);
		holder.timeText.setText(entry.getTime());
		if(entry.getWhoTalk()==1){
			holder.leftLayout.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.VISIBLE);
			// The image is hidden first and shown again only for an entry with an icon, because a
			// reused row may still show an earlier entry's image.
			holder.rightImage.setVisibility(View.GONE);			
			LogUtils.log("NormalMailAdapter", "mine.photo.cont="+rightAvatar);
			holder.rightPhoto.setImageBitmap(rightAvatar);
			if(entry.getIcon()!=null){
				LogUtils.log("NormalMailAdapter", "left.position="+index);
				holder.rightImage.setVisibility(View.VISIBLE);
				holder.rightText.setVisibility(View.GONE);
				// The icon is set as the image view's background, not as its source.
				holder.rightImage.setBackgroundDrawable(new BitmapDrawable(entry.getIcon()));
			}
			// Label is checked after icon, so an entry with both an icon and the label "hi" shows
			// only the text "hi", and an entry with only an icon shows the image.
			if(entry.getLabel()!=null){
				LogUtils.log("NormalMailAdapter", "left.position="+index);
				holder.rightImage.setVisibility(View.GONE);
				holder.rightText.setVisibility(View.VISIBLE);
				holder.rightText.setText(entry.getLabel());
			}
		}else{
			holder.leftLayout.setVisibility(View.VISIBLE);//和我的不一样
			holder.rightLayout.setVisibility(View.GONE);
			holder.leftPhoto.setImageBitmap(leftAvatar);//和我的不一样
			// The left side follows the same icon-then-label order as the right.
			if(entry.getIcon()!=null){
				LogUtils.log("NormalMailAdapter", "right.position="+index);
				holder.leftImage.setVisibility(View.VISIBLE);
				holder.leftText.setVisibility(View.GONE);
				holder.leftImage.setBackgroundDrawable(new BitmapDrawable(entry.getIcon()));
			}
			if(entry.getLabel()!=null){
				LogUtils.log("NormalMailAdapter", "right.position="+index);
				holder.leftImage.setVisibility(View.GONE);
				holder.leftText.setVisibility(View.VISIBLE);
				holder.leftText.setText(entry.getLabel());
			}
			
			// Only the left avatar is clickable; it opens the person detail for otherUid, not for
			// the entry.
			holder.leftPhoto.setOnClickListener(new AvatarClickListener(this));
		}
		return view;
	}

}
