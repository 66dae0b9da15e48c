/*
 * Shows a credit ranking under a title row. Position 0 is a header showing the title, and each
 * later position shows one CreditRankEntry with rank, name, credit and avatar. Ranks 1 to 3
 * replace the number with medal images, and the logged-in user's row gets a highlighted
 * background. Views are inflated once per position and cached in viewCache, and avatars load
 * through the shared Universal Image Loader instance.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentaria.istudy.R;
import com.zentaria.istudy.model.CreditRankEntry;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public final class RankAdapter extends BaseAdapter
{
	Context context;
	LayoutInflater inflater;
	UserPreferences utils = new UserPreferences();
    private ArrayList rankings;
    String rankTitle="";
    ImageLoader imageLoader;
    HashMap viewCache;
    RankViewHolder holder;
    
	public RankAdapter(Context context, ArrayList rankings, String title)
	{
		super();
		this.context = context;
		this.rankings=new ArrayList();
		this.rankings=rankings;
		this.rankTitle=title;
		this.inflater = LayoutInflater.from(context);
		this.viewCache=new HashMap();
		// The shared instance has to be configured before displayImage is called.
		imageLoader=ImageLoader.getInstance();
	}

	public int getCount()
	{
		// One extra row for the title header, so 10 entries give 11 rows.
		return rankings.size()+1;
	}

	public Object getItem(int position)
	{
		return rankings.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Each position keeps its own view, so the header view at position 0 is never reused for
		// an entry, and entry rows do not need to restore the layout the header hides.
		if(viewCache.get(position)!=null)
		{
			convertView =(View)viewCache.get(position);
			holder=(RankViewHolder)convertView.getTag();
		}
		else
		{
			convertView=inflater.inflate(R.layout.gamerank_listitem,null);
			holder=new RankViewHolder(this);
			holder.rankNumber=(TextView)convertView.findViewById(R.id.more_item_rankNumber);
			holder.name=(TextView)convertView.findViewById(R.id.more_item_name);
			holder.credit=(TextView)convertView.findViewById(R.id.more_item_credit);
			holder.avatar=(ImageView)convertView.findViewById(R.id.more_item_image);
			holder.rankImage = (ImageView)convertView.findViewById(R.id.more_item_rankImage);
			holder.topLayout=(LinearLayout)convertView.findViewById(R.id.linTop);
			holder.bottomLayout=(LinearLayout)convertView.findViewById(R.id.linBottom);
			holder.title=(TextView)convertView.findViewById(R.id.tvTitle);
			convertView.setTag(holder);
			viewCache.put(position, convertView);
		}
		String loginID="";
		if(position==0)
		{
			holder.topLayout.setVisibility(View.VISIBLE);
			holder.title.setText(rankTitle);
			holder.bottomLayout.setVisibility(View.GONE);
		}
		else
		{
			// Entries are offset by one because of the header, so position 1 shows rankings[0].
			CreditRankEntry user=(CreditRankEntry)rankings.get(position-1);
	        
			holder.rankNumber.setText(user.getRank());
	        
	        // The rank text must parse as an integer; a non-numeric rank makes parseInt throw
	        // NumberFormatException.
	        int rankNumber=Integer.parseInt(user.getRank());
	        if(rankNumber==1)
	        {
	        	holder.rankImage.setImageResource(R.drawable.first);
	        	holder.rankImage.setVisibility(View.VISIBLE);
	        	holder.rankNumber.setVisibility(View.INVISIBLE);
	        }
	        else if(rankNumber==2)
	        {
	        	holder.rankImage.setImageResource(R.drawable.second);
	        	holder.rankImage.setVisibility(View.VISIBLE);
	        	holder.rankNumber.setVisibility(View.INVISIBLE);
	        }
	        else if(rankNumber==3)
	        {
	        	holder.rankImage.setImageResource(R.drawable.third);
	        	holder.rankImage.setVisibility(View.VISIBLE);
	        	holder.rankNumber.setVisibility(View.INVISIBLE);
	        }
	        
	        holder.name.setText(user.getName());
	        holder.credit.setText(user.getCredit());
	        
	        String imgUrl=user.getPhotoUrl();
	        if(imgUrl!=null&&!imgUrl.equals(""))
	        	imageLoader.displayImage(imgUrl,holder.avatar);
	        else
	        	holder.avatar.setImageResource(R.drawable.user_photo_bg);
	        
	        // The id compared with each entry comes from getUserIdLogin for automatic users and
	        // from getLoginEmpno otherwise, and it is looked up again on every bind.
	        if(utils.isAutomaticUser(context))
	        	loginID=utils.getUserIdLogin(context);
	        else
	        	loginID=utils.getLoginEmpno(context);
	        
	        if(loginID.equals(user.getUserId()))
	        {
	        	convertView.setBackgroundResource(R.drawable.gameitem_bg);
	        }
		}
		return convertView;
	}

}
