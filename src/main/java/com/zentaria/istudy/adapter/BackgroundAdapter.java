/*
 * Supplies background image items, each a TagPair whose value is handed to ImageLoadTask2 to load
 * into the item's image, and marks items with a check image. Whether an item shows the check
 * depends on the id given at construction while no position has been selected, and on the position
 * passed to setSelectedPosition after that. Item views are inflated once per position and kept in
 * viewCache instead of being recycled through convertView.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.model.TagPair;
import com.zentaria.istudy.task.ImageLoadTask2;

import java.util.ArrayList;
import java.util.HashMap;

public final class BackgroundAdapter extends BaseAdapter
{
	/**
	 * -1 means no explicit selection yet, which lets the id from the constructor decide the check;
	 * any other value takes over from it.
	 */
	int selectedPosition=-1;
	LayoutInflater inflater;
	Context context;
	String selectedId;
	private ArrayList items;
	HashMap viewCache;
	BackgroundViewHolder holder;
	public BackgroundAdapter(Context context, ArrayList items,String id)
	{
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items=items;
		this.selectedId=id;
		this.selectedPosition=-1;
		viewCache=new HashMap();
	}

	public void setSelectedPosition(int position)
	{
		this.selectedPosition=position;
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int position)
	{
		return items.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(viewCache.get(position)!=null)
		{
			convertView=(View)viewCache.get(position);
			holder=(BackgroundViewHolder)convertView.getTag();
		}
		else
		{
			holder=new BackgroundViewHolder(this);
			convertView=inflater.inflate(R.layout.homecenter_background_item,null);
			holder=new BackgroundViewHolder(this);
			holder.image=(ImageView)convertView.findViewById(R.id.image_center);
			holder.check=(ImageView)convertView.findViewById(R.id.imgage_check);
			convertView.setTag(holder);
			viewCache.put(position, convertView);
		}
		
		TagPair tp=(TagPair)items.get(position);
		// A new load task starts on every bind, including binds that reuse a cached view.
		ImageLoadTask2 iml=new ImageLoadTask2(context,tp.getValue(),holder.image);
		iml.execute();
		if(parent.getChildCount()==position)
		{
			if(selectedId.equals(tp.getValue())&&selectedPosition==-1)
			{
				holder.check.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.check.setVisibility(View.GONE);
			}
			if(selectedPosition==position)
			{
				holder.check.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

}
