/*
 * Binds FriendItem contacts to rows showing name, optional photo, a status marker and, on the
 * first row of each initial letter, a letter header. The constructor reduces each sort name to one
 * letter, records the first index of each letter and hands that map to the QuickAlphabeticBar.
 * getView recomputes the same letter for the current and the previous row to decide whether the
 * header shows. Headers and the map only line up with the letters when the list is already ordered
 * by sort name.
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
import com.zentaria.istudy.model.FriendItem;
import com.zentaria.istudy.task.ImageLoader;
import com.zentaria.istudy.view.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContactAdapter extends BaseAdapter{
    Context context;
    QuickAlphabeticBar alphabetBar;
    LayoutInflater inflater;
    ImageLoader imageLoader;
    ContactViewHolder holder;
    List items;
    /**
     * Maps a letter to the index of the first item with that letter; later items with the same
     * letter do not replace it.
     */
    private HashMap letterIndex;
    private String[] sections;
    public ContactAdapter(Context context, List friendItems,  QuickAlphabeticBar sideBar) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = friendItems;
        this.alphabetBar = sideBar;
        this.letterIndex = new HashMap();
        this.sections = new String[items.size()];
        this.imageLoader=new ImageLoader();
        String sortKey="";
        // Example: sort names "alice", "Bob", "bella", "3d" give letters A, B, B, #, so the map
        // becomes A-0, B-1, #-3.
        for (int i = 0; i < friendItems.size(); i++) {
        	sortKey=getSortLetter(((FriendItem) friendItems.get(i)).getSortName());
            // 当map中没有这个首字母时，存入map中，例如:A-1   B-4   C-5
            if (!this.letterIndex.containsKey(sortKey)) {
                this.letterIndex.put(sortKey, i);
            }
        }
        
        Set sectionLetters = this.letterIndex.keySet();
        ArrayList sectionList = new ArrayList(sectionLetters);
        // Strings sort by character code, so "#" comes before "A" to "Z"; for the example above
        // the sections are #, A, B.
        Collections.sort(sectionList);
        this.sections = new String[sectionList.size()];
        sectionList.toArray(this.sections);
        this.alphabetBar.setLetterPositions(letterIndex);
	}
    
    /**
     * Maps a sort name to its section letter: null or blank gives "#", a leading ASCII letter
     * gives its upper case (" zoe" gives "Z"), and any other first character, digits included,
     * gives "#".
     */
    private static String getSortLetter(String name)
	{
    	String sortLetter="";
    	if(name==null)
    	{ 
    		sortLetter="#";
    	}
    	else
    	{
    		if(name.trim().length()==0)
    		{ 
            sortLetter="#";
    		}
    		else
    		{ 
    			char sortKey=name.trim().substring(0,1).charAt(0);
    			Pattern reg = Pattern.compile("^[A-Za-z]+$");
    			Matcher matcher = reg.matcher(sortKey+"");
    			if(matcher.matches())
    			{ 
    			sortLetter=(sortKey+"").toUpperCase();
    			}
    			else
    			{ 
    			sortLetter="#";
    			}
    		}
    	}
		return sortLetter;
	}

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	if (convertView == null)
        {
            holder=new ContactViewHolder(this);
            convertView = inflater.inflate(R.layout.friend_listitem,null);
            holder.sortKey = (TextView) convertView.findViewById(R.id.friendItem_sortKey);
            holder.sortKeyLayout = (LinearLayout)convertView.findViewById(R.id.friendItem_sortKeyLayout);
            holder.image = (ImageView) convertView.findViewById(R.id.friendItem_Image);
            holder.name = (TextView) convertView.findViewById(R.id.friendItem_name);
            holder.isShield = (ImageView) convertView.findViewById(R.id.friendItem_isShield);
            holder.isBlack = (ImageView) convertView.findViewById(R.id.friendItem_isBlack);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ContactViewHolder) convertView.getTag();
        }
                
        FriendItem fi = (FriendItem) getItem(position);
        holder.name.setText(fi.getName());
        String sortKey = getSortLetter(fi.getSortName());
        // A single space never equals a getSortLetter result, so row 0 always shows its header.
        String sortKey_previous = " ";
        if (position - 1 >= 0)
            sortKey_previous = getSortLetter(((FriendItem) (getItem(position - 1))).getSortName());
        // The header shows only when this row's letter differs from the row above; rows A, B, B
        // show headers on the first two only.
        if (!sortKey.equals(sortKey_previous)) {
            holder.sortKey.setText(sortKey);
            holder.sortKeyLayout.setVisibility(View.VISIBLE);
        } else {
        	holder.sortKeyLayout.setVisibility(View.GONE);
        }
        
        String imgUrl=fi.getPhotoUrl();
        // Rows without a photo URL get the default picture set explicitly, since a recycled view
        // may still show another contact's photo.
        if(imgUrl!=null&&!imgUrl.equals(""))
        {
           imageLoader.loadImage(holder.image,imgUrl);
        }
        else
        {
           holder.image.setImageResource(R.drawable.user_photo_bg);
        }
        
        String status = fi.getStatus();        
        // Both markers are reset before the status check so a recycled row never keeps a marker
        // from its previous contact; "P" shows the shield marker and "Q" the black marker.
        holder.isBlack.setVisibility(View.INVISIBLE);
    	holder.isShield.setVisibility(View.INVISIBLE);
        if(status.equals("P"))
        {
        	holder.isShield.setVisibility(View.VISIBLE);
        }
        else if(status.equals("Q"))
        {
        	holder.isBlack.setVisibility(View.VISIBLE);
        }
        else
        {
        	holder.isBlack.setVisibility(View.INVISIBLE);
        	holder.isShield.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
