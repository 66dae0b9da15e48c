/*
 * Holds the header, name, photo and two status marker views of one ContactAdapter row, stored as
 * the row view's tag.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ContactViewHolder
{
    final ContactAdapter owner;
    TextView sortKey;
    TextView name;
    ImageView image;
    ImageView isShield;
    ImageView isBlack;
    LinearLayout sortKeyLayout;
    
    ContactViewHolder(ContactAdapter contactadapter)
	{
        super();
        owner = contactadapter;
       
    }
}
