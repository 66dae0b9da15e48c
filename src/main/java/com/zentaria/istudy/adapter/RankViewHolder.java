/*
 * Holds the rank, name, credit, avatar and medal views, plus the header title and the two layouts,
 * of one RankAdapter row.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class RankViewHolder
{
	final RankAdapter owner;
	TextView rankNumber;
	TextView name;
	TextView credit;
	ImageView avatar;
	ImageView rankImage;
	TextView title;
	LinearLayout topLayout;
	LinearLayout bottomLayout;
	
	RankViewHolder(RankAdapter rankAdapter)
	{
		super();
		owner = rankAdapter;
	}
}
