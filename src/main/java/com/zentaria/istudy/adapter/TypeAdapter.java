/*
 * Lists TypeItem entries as rows showing the type name and its code, recycling rows through
 * convertView with a TypeViewHolder tag.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.istudy.R;

import java.util.ArrayList;

public final class TypeAdapter extends BaseAdapter{
	
	ArrayList items;
	Context context;
	LayoutInflater inflater;
	
	/**
	 * Leaves items, context and inflater null; getCount and getView need the two-argument
	 * constructor.
	 */
	public TypeAdapter(){}
	
	public TypeAdapter(Context context, ArrayList items){
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int pos) {
		return this.items.get(pos);
	}

	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int pos, View view, ViewGroup parent) {
		TypeViewHolder holder;
		if (view == null) {
			view = this.inflater.inflate(R.layout.sc_kshare_type_item, null);
			holder = new TypeViewHolder(this);

			holder.typeName = ((TextView) view.findViewById(R.id.tv_type));
			holder.typeCode = ((TextView) view.findViewById(R.id.tv_type_code));
			view.setTag(holder);
		}else {
			holder = (TypeViewHolder) view.getTag();
		}
		
		// items must hold only TypeItem objects, or this cast throws ClassCastException.
		TypeItem item = (TypeItem) this.items.get(pos);

		holder.typeName.setText(item.name);
		// Both text views are set on every bind, so recycled rows never keep old text.
		holder.typeCode.setText(item.code);

		return view;
	}

}
