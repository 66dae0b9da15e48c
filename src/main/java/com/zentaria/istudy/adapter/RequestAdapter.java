/*
 * Shows LabelValue names in single-choice rows with a radio-style check icon. Each position is
 * inflated once and kept in viewCache. setSelectedPosition marks which row the next qualifying
 * getView draws as checked.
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
import com.zentaria.istudy.model.LabelValue;

import java.util.ArrayList;
import java.util.HashMap;

public final class RequestAdapter extends BaseAdapter {
	
	private ArrayList items;
	private LayoutInflater inflater;
	/**
	 * -1 means no row is waiting to be drawn as checked.
	 */
	private int selectedPosition = -1;
	
	HashMap viewCache;
	
	public RequestAdapter(Context context, ArrayList items){
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.viewCache = new HashMap();
	}
	
	public  void setSelectedPosition(int selectedPosition){
		this.selectedPosition = selectedPosition;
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
		LabelValue labelValue = (LabelValue)items.get(pos);
		RequestViewHolder requestViewHolder;
		if (viewCache.get(pos) == null) {
			requestViewHolder = new RequestViewHolder();
			view = inflater.inflate(R.layout.interactive_requestlistitem, null);
			requestViewHolder.checkIcon = (ImageView) view.findViewById(R.id.request_check);
			requestViewHolder.teacherName = (TextView) view.findViewById(R.id.request_item_teacherName);
			viewCache.put(pos, view);
			view.setTag(requestViewHolder);
		} else {
			view = (View) viewCache.get(pos);
			requestViewHolder = (RequestViewHolder)view.getTag();
		}

		int[] radios = {R.drawable.radio_check, R.drawable.redio_uncheck,};
		// The icon is set only when the parent's child count equals pos; on any other call the row
		// keeps the icon it already had.
		if (parent.getChildCount() == pos) {
			if (selectedPosition == pos) {
				((ImageView) requestViewHolder.checkIcon).setImageResource(radios[0]);
				// The mark is used up once drawn. After setSelectedPosition(2), a getView(2) with
				// two children shows the checked icon and resets this to -1, so a later qualifying
				// bind of row 2 shows unchecked.
				selectedPosition = -1;
			} else {
				((ImageView) requestViewHolder.checkIcon).setImageResource(radios[1]);
			}
		}
		requestViewHolder.teacherName.setText(labelValue.getName());
		
		return view;
	}
	
	

	
}
