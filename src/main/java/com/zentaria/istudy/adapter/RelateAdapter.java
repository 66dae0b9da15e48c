/*
 * Shows CommunicationInfo contacts, with each row carrying a title, a person, a phone and a mail
 * text. Rows are reused through convertView with a RelateHolder tag, so view lookup and underline
 * styling happen once per inflated row.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.model.CommunicationInfo;

import java.util.ArrayList;

/**
 * 联系人列表适配器;
 * 
 */
public final class RelateAdapter extends BaseAdapter {
	Context context;
	ArrayList items;
	RelateHolder holder;
	LayoutInflater inflater;

	/**
	 * 构造函数;
	 * @param context
	 * @param items
	 */
	public RelateAdapter(Context context, ArrayList items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// The empty list is discarded on the next line; the adapter keeps the caller's list
		// itself.
		this.items = new ArrayList();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.relateus_listitem, null);
			holder = new RelateHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.relate_windowTitle);
			holder.person = (TextView) convertView.findViewById(R.id.relate_person);
			holder.phone = (TextView) convertView.findViewById(R.id.relate_phone);
			holder.mail = (TextView) convertView.findViewById(R.id.relate_mail);
			// setFlags replaces the paint's whole flag set with the underline bit. This is done
			// only at inflation because the TextView keeps its paint when the row is recycled.
			holder.mail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //文本添加下划线;
			convertView.setTag(holder);
		} else {
			holder = (RelateHolder) convertView.getTag();
		}
		// Items must be CommunicationInfo, or the cast throws ClassCastException.
		CommunicationInfo item = (CommunicationInfo) items.get(position);
		holder.title.setText(item.getTitle());
		holder.person.setText(item.getPerson());
		holder.phone.setText(item.getPhone());
		holder.mail.setText(item.getMail());
		return convertView;
	}
}
