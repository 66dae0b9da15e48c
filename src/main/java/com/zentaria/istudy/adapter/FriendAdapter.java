/*
 * Shows FriendEntry rows, each with a name and an action text chosen from the entry's numeric
 * status. Rows are recycled through convertView, with a FriendHolder kept as the tag, so views are
 * looked up only when a row is first inflated.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.model.FriendEntry;

import java.util.ArrayList;

/**
 *增加好友适配器
 *
 */
public final class FriendAdapter extends BaseAdapter {
	Context context;
	/**
	 * The caller's list replaces this empty one in the constructor and is shared rather than
	 * copied.
	 */
	ArrayList items = new ArrayList();
	LayoutInflater inflater;
	FriendHolder holder;
	public FriendAdapter(Context context, ArrayList  items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.addfriend_listitem, null);
			holder = new FriendHolder(this);
			holder.name = (TextView) convertView.findViewById(R.id.addfriend_item_name);
			holder.action = (TextView) convertView.findViewById(R.id.addfriend_item_addbtnText);
			holder.icon = (ImageView) convertView.findViewById(R.id.addfriend_item_addbtnBg);
			convertView.setTag(holder);
		} else {
			// A recycled row brings its holder in its tag, so findViewById is skipped.
			holder = (FriendHolder) convertView.getTag();
		}
		FriendEntry temp = (FriendEntry)getItem(position);
		holder.name.setText(temp.getName());
		// Status is parsed as a decimal int; a null or non-numeric string throws
		// NumberFormatException.
		int type = Integer.parseInt(temp.getStatus());
		// Statuses 1 and 4 both show "加好友". Any other value, such as 2, sets no text, so a
		// recycled row keeps the text of the item it showed before.
		if (type == 0) {
			holder.action.setText("已为好友");
		} else if (type == 1) { //0 已是好友，1 加好友，3 已发送，4 加好友
			holder.action.setText("加好友");
		} else if (type == 3) {
			holder.action.setText("申请已发送");
		} else if (type == 4) {
			holder.action.setText("加好友");
		}
		return convertView;
	}
}
