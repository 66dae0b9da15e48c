/*
 * Holds a request row's check icon and name view, kept as the row tag.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class RequestViewHolder{

	public ImageView checkIcon;
	public TextView teacherName;
	
	 

}
