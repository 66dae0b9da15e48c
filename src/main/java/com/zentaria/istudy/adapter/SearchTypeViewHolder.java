/*
 * Holds the title text and marker icon views of one SearchTypeAdapter row, stored as the view's
 * tag.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SearchTypeViewHolder
{
	final SearchTypeAdapter owner;
	TextView text;
    ImageView icon;
    SearchTypeViewHolder(SearchTypeAdapter searchtypeadapter)
	{
        super();
        owner = searchtypeadapter;
    }
}
