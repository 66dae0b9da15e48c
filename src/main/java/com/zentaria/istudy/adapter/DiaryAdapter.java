/*
 * Shows diary entries in a list. Each row has a day, month and title, an optional cover image
 * loaded by an ImageLoadTask2, and a delete icon that is normally hidden. A caller marks a row
 * through setSelectedPosition; the next time getView draws that row, it flips the delete icon's
 * visibility and clears the mark, while every other row's icon is hidden. Tapping the icon hands
 * the row's DiaryItem to a DiaryDeleteClickListener, which asks for confirmation first, and each
 * row also gets an OnTouchSwipeListener bound to this adapter.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.model.DiaryItem;
import com.zentaria.istudy.task.ImageLoadTask2;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;

public final class DiaryAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList<DiaryItem> items;
	Context context;
	ViewHolderBlog holder;

	UserPreferences helper = new UserPreferences();
	float startX;
	float startY;
	/**
	 * -1 means no row is marked. Any other value is used up by the single getView call that draws
	 * that row.
	 */
	private int selectedPosition = -1;

	public DiaryAdapter(Context context, ArrayList<DiaryItem> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<DiaryItem>();
		this.items = items;
	}

	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ImageView lastImage;

	@Override
	public View getView(final int position, View rowView, ViewGroup parent) {
		final DiaryItem item;
		// Rows are inflated only when the list offers no recycled view, and their view lookups are
		// kept in the tag.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.diary_listitem, null);

			holder = new ViewHolderBlog(this);
			holder.timeText = (TextView) rowView.findViewById(R.id.diary_list_day);
			holder.coverImage = (ImageView) rowView.findViewById(R.id.diary_list_image);
			holder.contentText = (TextView) rowView.findViewById(R.id.diary_list_month);
			holder.titleText = (TextView) rowView.findViewById(R.id.diary_list_title);
			holder.arrowIcon = (ImageView) rowView.findViewById(R.id.img_diary_del);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolderBlog) rowView.getTag();
		}

		item = items.get(position);
		holder.timeText.setText(item.getDay());
		holder.contentText.setText(item.getMonth());
		holder.titleText.setText(item.getTitle());

		final String coverImageUrl = item.getImageUrl();
		// A null or empty URL collapses the cover to GONE so it takes no space. Otherwise a new
		// ImageLoadTask2 is started on every bind, including rebinds of a recycled row.
		if ((coverImageUrl != null) && (!coverImageUrl.equals(""))) {
			holder.coverImage.setVisibility(View.VISIBLE);
			ImageLoadTask2 imageLoadTask = new ImageLoadTask2(this.context, coverImageUrl,
					holder.coverImage);
			imageLoadTask.execute(new Void[0]);
		} else {
			holder.coverImage.setVisibility(View.GONE);
		}
		// the selected row toggles its delete button once, then the selection is cleared
		if (position == selectedPosition) {
			if (holder.arrowIcon.getVisibility() == View.GONE)
				holder.arrowIcon.setVisibility(View.VISIBLE);
			else {
				holder.arrowIcon.setVisibility(View.GONE);
			}
			// Because the mark is cleared here, a later redraw of the same row, such as after
			// scrolling, hides the icon again unless setSelectedPosition is called anew.
			selectedPosition = -1;
		} else {
			holder.arrowIcon.setVisibility(View.GONE);
		}

		// A fresh listener per bind captures this position's item, so a recycled row acts on the
		// entry it now shows, not the one it showed before.
		final DiaryDeleteClickListener diaryDeleteClickListener = new DiaryDeleteClickListener(this,
				item);

		holder.arrowIcon.setOnClickListener(diaryDeleteClickListener);
		// The touch listener is also replaced on every bind, and it receives the adapter rather
		// than the position.
		rowView.setOnTouchListener(new OnTouchSwipeListener(this));

		return rowView;
	}

}
