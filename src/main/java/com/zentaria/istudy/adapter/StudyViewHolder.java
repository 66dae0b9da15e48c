/*
 * Holds the image, type icon, commit button and nine text views of one StudyAdapter row, stored as
 * the view's tag.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class StudyViewHolder
{
	final StudyAdapter owner;
	ImageView image;
	ImageView typeIcon;
	ImageView commitButton;
	TextView name;
	TextView teacher;
	TextView date;
	TextView time;
	TextView place;
	TextView buttonName;
	TextView comment;
	TextView buttonTime;
	TextView check;
	
	StudyViewHolder(StudyAdapter studyadapter)
	{
		super();
		owner = studyadapter;
	}

}
