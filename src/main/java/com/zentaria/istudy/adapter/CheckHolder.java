/*
 * Holds one image-grid cell's select icon, check icon and name view; SelectClickListener restyles
 * checkIcon and nameView each time the cell is toggled.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

//为了复用view以及优化运行速度的定义的holder
final class CheckHolder{
	
	ImageView selectIcon;
	ImageView checkIcon;
	TextView nameView;
	final ImageGridAdapter owner;
	
	CheckHolder(ImageGridAdapter owner){
		this.owner = owner;
	}
}
