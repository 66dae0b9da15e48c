/*
 * Binds ShareItem resources to rows whose layout holds a video, an audio and a picture section,
 * showing only the section that matches the item's file type code A, B or C. Each position is
 * inflated once and cached in viewCache, ignoring convertView. The item's resource date is cut
 * into a day string and a Chinese month name shown beside the title. Cover and picture images are
 * fetched by a new ImageLoadTask2 each time a row is bound.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.model.ShareItem;
import com.zentaria.istudy.task.ImageLoadTask2;

import java.util.ArrayList;
import java.util.HashMap;

public final class KshareAdapter extends BaseAdapter{
	
	ArrayList items = new ArrayList();
	Context context;
	LayoutInflater inflater;
	HashMap viewCache;
	/**
	 * Holds only the most recently started image task.
	 */
	ImageLoadTask2 loadTask;
	
	public KshareAdapter(Context context, ArrayList items){
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.viewCache = new HashMap();
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int pos) {
		return this.items.get(pos);
	}

	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int pos, View view, ViewGroup parent) {

		KshareViewHolder holder;
		// A cached view is reused together with its holder tag, so the lookups below run once per
		// position.
		if (viewCache.get(pos) != null) {
			view = (View) viewCache.get(pos);
			holder = (KshareViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.sc_kshare_listview_item, null);
			holder = new KshareViewHolder(this);
			holder.dayText = (TextView) view.findViewById(R.id.tv_video_day);
			holder.monthText = (TextView) view.findViewById(R.id.tv_video_month);
			holder.titleText = (TextView) view.findViewById(R.id.tv_video_title);
			holder.coverImage = (ImageView) view.findViewById(R.id.img_video_picture);
			holder.arrowIcon = (ImageView) view.findViewById(R.id.img_video_arrow_gray);
			holder.shareVideoLayout = (LinearLayout) view.findViewById(R.id.ll_video_share);
			
			holder.audioDayText = (TextView) view.findViewById(R.id.tv_audio_day);
			holder.audioMonthText = (TextView) view.findViewById(R.id.tv_audio_month);
			holder.audioTitleText = (TextView) view.findViewById(R.id.tv_audio_title);
			holder.playTimeText = (TextView) view.findViewById(R.id.tv_play_time);
			holder.playIcon = (ImageView) view.findViewById(R.id.img_voice_play);
			holder.pauseIcon = (ImageView) view.findViewById(R.id.img_voice_pause);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.pb_study);
			holder.shareAudioLayout = (LinearLayout) view.findViewById(R.id.ll_audio_share);
			
			holder.pictureDayText = (TextView) view.findViewById(R.id.tv_picture_day);
			holder.pictureMonthText = (TextView) view.findViewById(R.id.tv_picture_month);
			holder.pictureTitleText = (TextView) view.findViewById(R.id.tv_picture_title);
			holder.pictureImage = (ImageView) view.findViewById(R.id.img_picture_picture);
			holder.pictureArrowIcon = (ImageView) view.findViewById(R.id.img_picture_arrow_gray);
			holder.sharePictureLayout = (LinearLayout) view.findViewById(R.id.ll_picture_share);
			
			view.setTag(holder);
			viewCache.put(pos, view);

		}
		ShareItem item = (ShareItem) this.items.get(pos);
		String imgUrl = item.getImageUrl();
		String shareType = item.getFileType();
		String resourceDate = item.getResourceDate();
		// Expects a date shaped like yyyy-MM-dd: the day is everything from index 8 to the end,
		// and the month is indices 5 and 6. A string shorter than 8 characters makes substring
		// throw StringIndexOutOfBoundsException, and any text after the day, such as a time, stays
		// in the day string.
		String resourceDay = resourceDate.substring(8);
		String resourceMonth = resourceDate.substring(5, 7);
		// Only "01" to "12" map to a name; any other month text leaves this null.
		String monthToChinese = null;
		if (resourceMonth.equals("01")) {
			monthToChinese = "一月";
		}
		if (resourceMonth.equals("02")) {
			monthToChinese = "二月";
		}
		if (resourceMonth.equals("03")) {
			monthToChinese = "三月";
		}
		if (resourceMonth.equals("04")) {
			monthToChinese = "四月";
		}
		if (resourceMonth.equals("05")) {
			monthToChinese = "五月";
		}
		if (resourceMonth.equals("06")) {
			monthToChinese = "六月";
		}
		if (resourceMonth.equals("07")) {
			monthToChinese = "七月";
		}
		if (resourceMonth.equals("08")) {
			monthToChinese = "八月";
		}
		if (resourceMonth.equals("09")) {
			monthToChinese = "九月";
		}
		if (resourceMonth.equals("10")) {
			monthToChinese = "十月";
		}
		if (resourceMonth.equals("11")) {
			monthToChinese = "十一月";
		}
		if (resourceMonth.equals("12")) {
			monthToChinese = "十二月";
		}
		
		// Each branch shows its own section and hides the other two, so a cached row switches
		// cleanly between types. A code other than A, B or C changes no visibility, leaving the
		// row's earlier state or the layout default.
		if (shareType.equals("A")) {
			holder.shareVideoLayout.setVisibility(LinearLayout.VISIBLE);
			holder.dayText.setText(resourceDay);
			holder.monthText.setText(monthToChinese);
			holder.titleText.setText(item.getTitle());
			// A null or empty URL skips loading, so the cover keeps whatever image it had. A new
			// task starts on every bind, including rebinds of a cached row.
			if (imgUrl != null && !imgUrl.equals("")) {
				this.loadTask = new ImageLoadTask2(this.context, imgUrl, holder.coverImage);
				this.loadTask.execute(new Void[0]);
			}
			holder.shareAudioLayout.setVisibility(LinearLayout.GONE);
			holder.sharePictureLayout.setVisibility(LinearLayout.GONE);
		} else if (shareType.equals("B")) {
			holder.shareAudioLayout.setVisibility(LinearLayout.VISIBLE);
			holder.audioDayText.setText(resourceDay);
			holder.audioMonthText.setText(monthToChinese);
			holder.audioTitleText.setText(item.getTitle());
			// On each bind the audio section is reset to a zero play time and the first play and
			// pause images; the progress bar is left untouched.
			holder.playTimeText.setText("00:00" + "/" + "00:00");
			holder.playIcon.setBackgroundResource(R.drawable.sc_play_1);
			holder.pauseIcon.setBackgroundResource(R.drawable.sc_pause_1);
			holder.shareVideoLayout.setVisibility(LinearLayout.GONE);
			holder.sharePictureLayout.setVisibility(LinearLayout.GONE);
		} else if (shareType.equals("C")) {
			holder.sharePictureLayout.setVisibility(LinearLayout.VISIBLE);
			holder.pictureDayText.setText(resourceDay);
			holder.pictureMonthText.setText(monthToChinese);
			holder.pictureTitleText.setText(item.getTitle());
			// Same rule as the video cover: the picture image is loaded only for a non-empty URL.
			if (imgUrl != null && !imgUrl.equals("")) {
				this.loadTask = new ImageLoadTask2(this.context, imgUrl, holder.pictureImage);
				this.loadTask.execute(new Void[0]);
			}
			holder.shareAudioLayout.setVisibility(LinearLayout.GONE);
			holder.shareVideoLayout.setVisibility(LinearLayout.GONE);
		} 

		return view;

	}

}
