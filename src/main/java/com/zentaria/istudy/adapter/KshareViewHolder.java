/*
 * Holds one share row's three sections (video, audio and picture), each with its own day, month
 * and title views and a share layout. KshareAdapter shows one section per item and hides the other
 * two.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class KshareViewHolder {
	
	TextView dayText;
	TextView monthText;
	TextView titleText;

	ImageView coverImage;
	ImageView arrowIcon;
	LinearLayout shareVideoLayout;
	
	TextView audioDayText;
	TextView audioMonthText;
	TextView audioTitleText;
	TextView playTimeText;
	ImageView playIcon;
	ImageView pauseIcon;
	ProgressBar progressBar;
	LinearLayout shareAudioLayout;
	
	TextView pictureDayText;
	TextView pictureMonthText;
	TextView pictureTitleText;
	ImageView pictureImage;
	ImageView pictureArrowIcon;
	LinearLayout sharePictureLayout;
	
	final KshareAdapter owner;
	
	public KshareViewHolder(KshareAdapter owner){
		this.owner = owner;
	}

}
