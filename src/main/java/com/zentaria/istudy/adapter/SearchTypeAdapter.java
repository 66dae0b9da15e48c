/*
 * Lists CourseSearchItem categories by title, with a marker icon shown only for items whose
 * getIfHave value is "Y". Unlike the per-position caches in the other adapters, it reuses the
 * list's convertView and keeps the holder in the view tag.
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
import com.zentaria.istudy.model.CourseSearchItem;

import java.util.ArrayList;

public final class SearchTypeAdapter extends BaseAdapter
{
	 private ArrayList items;
	 private Context context;
	 LayoutInflater inflater;
	 SearchTypeViewHolder holder;
	 public SearchTypeAdapter(ArrayList items,Context context)
	 {
		 this.context = context;
		 this.items = items;
		 inflater=LayoutInflater.from(context);
	 }
	@Override
	public int getCount()
	{
		return items.size();
	}
	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}
	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView!=null)
		{
			holder=(SearchTypeViewHolder)convertView.getTag();
		}
		else
		{
			holder=new SearchTypeViewHolder(this);
			convertView=inflater.inflate(R.layout.home_study_search_item,null);
			holder.text=(TextView)convertView.findViewById(R.id.txt_type_item);
			holder.icon=(ImageView)convertView.findViewById(R.id.imgIfHave);
			convertView.setTag(holder);
		}
		CourseSearchItem item=(CourseSearchItem)items.get(position);
		holder.text.setText(item.getTitle());
		// Both branches set visibility, so a recycled view never keeps the icon state of its
		// previous item; any value other than "Y", such as "N", hides it.
		if(item.getIfHave().equals("Y"))
			holder.icon.setVisibility(View.VISIBLE);
		else
			holder.icon.setVisibility(View.GONE);
		return convertView;
	}

}
