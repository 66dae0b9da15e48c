/*
 * Binds FriendMsg entries to message rows with name, emoji-parsed content, time, an unread-count
 * badge and an avatar. Rows are recycled through convertView with a MessageViewHolder tag. Because
 * of that, every bind resets each field it touches, setting the badge and avatar in both of their
 * branches.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.face.EmojiParser;
import com.zentaria.istudy.model.FriendMsg;
import com.zentaria.istudy.task.ImageLoader;

import java.util.ArrayList;

public final class MessageAdapter extends BaseAdapter{
	
	ArrayList items;
	Context context;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	
	/**
	 * A shared field reassigned on each getView call; it only refers to the holder of the row
	 * bound last.
	 */
	MessageViewHolder holder;
	
	public MessageAdapter(Context context, ArrayList items){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList();
		this.items = items;
		this.imageLoader = new ImageLoader();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int pos) {
		return items.get(pos);
	}

	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int pos, View view, ViewGroup parent) {
		
		if(view == null){
			view = inflater.inflate(R.layout.message_listitem, null);
			holder = new MessageViewHolder(this);
			holder.nameText = (TextView)view.findViewById(R.id.message_item_name);
			holder.titleText = (TextView)view.findViewById(R.id.message_item_title);
			holder.timeText = (TextView)view.findViewById(R.id.message_item_time);
			holder.countText = (TextView)view.findViewById(R.id.message_item_count);
			holder.nameText = (TextView)view.findViewById(R.id.message_item_name);
			holder.countLayout = (FrameLayout)view.findViewById(R.id.message_item_countLayout);
			holder.avatar = (ImageView)view.findViewById(R.id.message_item_image);
			
			view.setTag(holder);
		}else{
			holder = (MessageViewHolder)view.getTag();
		}
		
		FriendMsg item = (FriendMsg)items.get(pos);
		holder.nameText.setText(item.getName());
		// EmojiParser turns the content into a SpannableString, and the title view shows that in
		// place of the raw text.
		SpannableString ss = EmojiParser.getInstance().parseEmoji(context, item.getContent());
		holder.titleText.setText(ss);
		holder.timeText.setText(item.getTime());
		
		String count = item.getUnreadCount();
		
		// A null or empty count hides the badge with INVISIBLE, which keeps its space in the
		// layout. Otherwise the count text is shown as given.
		if(count != null && !(count.equals(""))){
			holder.countLayout.setVisibility(FrameLayout.VISIBLE);
			holder.countText.setText(count);
		} else {
			holder.countLayout.setVisibility(FrameLayout.INVISIBLE);
		}
		
		String avatarUrl = item.getAvatarUrl();
		// Without a URL the placeholder is set explicitly, so a recycled row does not keep the
		// previous message's avatar.
		if(avatarUrl != null && !(avatarUrl.equals(""))){
			imageLoader.loadImage(holder.avatar, avatarUrl);
		} else {
			holder.avatar.setImageResource(R.drawable.user_photo_bg);
		}
		
		return view;
	}

}
