/*
 * Feeds a list with one row per BlogItem. Each row is built from teacher_blog_detial_item and kept
 * in a position-keyed map, so later calls for the same position return that same View instead of
 * using convertView. getView picks one of four content blocks by the item's title code. "A" shows
 * a cover frame with an asynchronously loaded thumbnail and a play listener. "B" shows a text-only
 * audio block. "C" shows either a text-only block or an image block, depending on whether the
 * thumbnail is empty. Items with an empty cover URL only have their footer hidden.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.model.BlogItem;
import com.zentaria.istudy.task.ImageLoadTask2;

import java.util.ArrayList;
import java.util.HashMap;

public final class BlogAdapter extends BaseAdapter {
	LayoutInflater inflater;
	Context context;
	/**
	 * Maps a boxed Integer position to the row View built for it; nothing removes entries, so each
	 * position is inflated once for the adapter's lifetime.
	 */
	HashMap viewCache;
	/**
	 * Holder of the row being filled; shared by all getView calls and overwritten at the start of
	 * each one.
	 */
	CourseViewHolder holder;
	ArrayList items;
	String mode = "";
	/**
	 * Most recent image load started; replaced whenever a row needs a thumbnail.
	 */
	ImageLoadTask2 imageTask;

	/**
	 * The items list is kept by reference, so getCount and getView see later changes made to it.
	 */
	public BlogAdapter(Context context, ArrayList items, String model) {
		this.mode = model;
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.viewCache = new HashMap();
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;				
		// When this position was built before, its cached view is reused and its widgets are
		// recovered from the tag set below.
		if (this.viewCache.get(position) != null) {
			view = (View) this.viewCache.get(position);
			this.holder = ((CourseViewHolder) view.getTag());
		}else{
			this.holder = new CourseViewHolder(this);
			view = this.inflater.inflate(R.layout.teacher_blog_detial_item,
					null);
			this.holder.footerLayout = ((LinearLayout) view
					.findViewById(R.id.ll_blog));
			this.holder.coverFrame = ((FrameLayout) view
					.findViewById(R.id.fl_vedio_item));
			this.holder.coverImage = ((ImageView) view
					.findViewById(R.id.img_vedio_photo));
			this.holder.avatarImage = ((ImageView) view
					.findViewById(R.id.img_vedio_play));
			this.holder.titleText = ((TextView) view
					.findViewById(R.id.txt_vedio_title));
			this.holder.shareLayout = ((LinearLayout) view
					.findViewById(R.id.ll_voice_item));
			this.holder.playIcon = ((ImageView) view
					.findViewById(R.id.img_voice_play));
			this.holder.pauseIcon = ((ImageView) view
					.findViewById(R.id.img_voice_pause));
			this.holder.durationText = ((TextView) view
					.findViewById(R.id.txt_voice_title));
			this.holder.typeText = ((TextView) view
					.findViewById(R.id.txt_play_count));
			this.holder.dayText = ((TextView) view
					.findViewById(R.id.txt_date_day));
			this.holder.monthText = ((TextView) view
					.findViewById(R.id.txt_date_month));
			this.holder.statusText = ((TextView) view
					.findViewById(R.id.txt_voice_content));
			this.holder.progressBar = ((ProgressBar) view
					.findViewById(R.id.pb_study));
			this.holder.arrowFrame = ((FrameLayout) view
					.findViewById(R.id.fl_photo_item));
			this.holder.timeText = ((TextView) view
					.findViewById(R.id.txt_photo_title));
			this.holder.arrowIcon = ((ImageView) view
					.findViewById(R.id.img_photo));
			this.holder.actionLayout = ((LinearLayout) view
					.findViewById(R.id.ll_nophoto_item));
			this.holder.countText = ((TextView) view
					.findViewById(R.id.txt_nophoto_title));
			// Tagging the view with its holder lets the cache branch above reach the widgets
			// without calling findViewById again.
			view.setTag(holder);
			this.viewCache.put(position, view);
		}

		// The cast requires items to hold BlogItem objects. getCoverUrl must be non-null, since
		// equals is called on it directly.
		BlogItem obj = (BlogItem) items.get(position);
		if (!(obj.getCoverUrl().equals(""))) {
			String title = (obj.getTitle());
			String coverUrl = obj.getCoverUrl();

			String duration = obj.getDuration();
			String content = obj.getContent();
			String date = obj.getDate();
			// The date is read by fixed offsets: characters 5–6 are the month and everything from
			// index 8 is the day. A yyyy-MM-dd value gives MM and dd. A string shorter than 8
			// characters throws StringIndexOutOfBoundsException.
			String day = (date.substring(8));
			String month = (date.substring(5, 7));
			// Stays empty for any month text outside 01–12, which then clears monthText.
			String monthEn = "";
			if (month.equals("01")) {
				monthEn = "一月";
			}
			if (month.equals("02")) {
				monthEn = "二月";
			}
			if (month.equals("03")) {
				monthEn = "三月";
			}
			if (month.equals("04")) {
				monthEn = "四月";
			}
			if (month.equals("05")) {
				monthEn = "五月";
			}
			if (month.equals("06")) {
				monthEn = "六月";
			}
			if (month.equals("07")) {
				monthEn = "七月";
			}
			if (month.equals("08")) {
				monthEn = "八月";
			}
			if (month.equals("09")) {
				monthEn = "九月";
			}
			if (month.equals("10")) {
				monthEn = "十月";
			}
			if (month.equals("11")) {
				monthEn = "十一月";
			}
			if (month.equals("12")) {
				monthEn = "十二月";
			}
			this.holder.dayText.setText(day);
			this.holder.monthText.setText(monthEn);
			// The title holds a one-letter layout code, not display text. Any value other than A,
			// B or C leaves the block visibilities as the last binding of this cached view set
			// them.
			if (title.equals("A")) {
				
				// Every branch sets all four block containers, so exactly one of them is visible
				// for a given code.
				this.holder.coverFrame.setVisibility(View.VISIBLE);
				this.holder.shareLayout.setVisibility(View.GONE);
				this.holder.arrowFrame.setVisibility(View.GONE);
				this.holder.actionLayout.setVisibility(View.GONE);
				this.holder.titleText.setText(obj.getContent());				
				// The thumbnail loads into coverImage in the background; a new task starts every
				// time this row is bound.
				imageTask = new ImageLoadTask2(context, obj
						.getThumbnail().toString(), holder.coverImage);
				imageTask.execute();
				// The listener receives this item's cover URL, duration and content; binding again
				// replaces the previous listener.
				this.holder.avatarImage
						.setOnClickListener(new VideoPlayClickListener(
								this , coverUrl, duration, content));
			} else if (title.equals("B")) {
				this.holder.coverFrame.setVisibility(View.GONE);
				this.holder.shareLayout.setVisibility(View.VISIBLE);
				this.holder.arrowFrame.setVisibility(View.GONE);
				this.holder.actionLayout.setVisibility(View.GONE);
				// Only the pause icon is hidden here; playIcon keeps whatever visibility the
				// layout or the last binding gave it.
				this.holder.pauseIcon.setVisibility(View.GONE);
				this.holder.durationText.setText(obj.getContent());

				// Shows a zero elapsed time before the play count; for example, a play count of 12
				// gives 00:00:00/12.
				this.holder.typeText.setText("00:00:00" + "/"
						+ obj.getPlayCount());

				this.holder.statusText.setText(obj.getVoiceText());

			} else if (title.equals("C")) {
				// An empty thumbnail selects the text-only block; any other value shows the image
				// block and loads the thumbnail into arrowIcon.
				if (obj.getThumbnail().toString().equals("")) {										
					this.holder.coverFrame.setVisibility(View.GONE);
					this.holder.shareLayout.setVisibility(View.GONE);
					this.holder.arrowFrame.setVisibility(View.GONE);
					this.holder.actionLayout.setVisibility(View.VISIBLE);
					this.holder.countText.setText(obj.getContent());
				} else {					
					this.holder.coverFrame.setVisibility(View.GONE);
					this.holder.shareLayout.setVisibility(View.GONE);
					this.holder.actionLayout.setVisibility(View.GONE);
					this.holder.arrowFrame.setVisibility(View.VISIBLE);
					this.holder.timeText.setText(obj.getContent());
					imageTask = new ImageLoadTask2(context, obj
							.getThumbnail().toString(), holder.arrowIcon);
					imageTask.execute();

				}
			}

		}else{
			// Only the footer is hidden; the other widgets keep whatever they held from an earlier
			// binding.
			this.holder.footerLayout.setVisibility(View.GONE);
		}

		return view;
	}

}
