/*
 * Shows DiscussItem3 discussions as rows with title, content and image, and makes each row's
 * container open that discussion when clicked. Row views are inflated once per position and kept
 * in viewCache for the adapter's lifetime, and the list's convertView is ignored. Each bind sets
 * the text again, starts a new ImageLoadTask2 when the item has an image URL, and attaches a new
 * DiscussClickListener.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.model.DiscussItem3;
import com.zentaria.istudy.task.ImageLoadTask2;

import java.util.ArrayList;
import java.util.HashMap;

public final class DiscussAdapter extends BaseAdapter
{
	LayoutInflater inflater;
	Context context;
	ArrayList items;
	ImageLoadTask2 iml;
	HashMap viewCache;
	DiscussViewHolder holder;
	public DiscussAdapter(Context context, ArrayList items)
	{
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items=new ArrayList();
		this.items=items;
		viewCache=new HashMap();
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The map is keyed by the boxed position, so a view made for position 3 is returned only
		// for position 3, and cached views are never released.
		if(viewCache.get(position)==null)
		{
			convertView=inflater.inflate(R.layout.home_interactive_disslistitem,null);
			holder=new DiscussViewHolder(this);
			holder.title=(TextView)convertView.findViewById(R.id.txt_homeDis_title);
			holder.content=(TextView)convertView.findViewById(R.id.txt_homeDis_content);
			holder.image=(ImageView)convertView.findViewById(R.id.img_homeDis);
			holder.container=(LinearLayout)convertView.findViewById(R.id.lin_homeDis);
			viewCache.put(position, convertView);
			convertView.setTag(holder);
		}
		else
		{
			convertView=(View)viewCache.get(position);
			holder=(DiscussViewHolder)convertView.getTag();
		}
		
		DiscussItem3 disItem=(DiscussItem3)items.get(position);
		holder.title.setText(disItem.getTitle());
		holder.content.setText(disItem.getContent());
		String imgUrl=disItem.getImageUrl();
		if(imgUrl!=null&&!imgUrl.equals(""))
		{
			iml=new ImageLoadTask2(context,imgUrl,holder.image);
			iml.execute();
		}
		else
		{
			// With no URL the placeholder is set as the background, not as the image content.
			holder.image.setBackgroundResource(R.drawable.null_photo);
		}
		holder.container.setOnClickListener(new DiscussClickListener(this,disItem));
		return convertView;
	}

}
