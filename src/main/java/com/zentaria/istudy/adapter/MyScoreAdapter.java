/*
 * Binds TeacherScore items to rows showing name, date, score and minor type. getView reuses the
 * view passed in when there is one, reading its MyScoreHolder from the tag. Otherwise it inflates
 * myscore_listitem and stores a new holder there.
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
import com.zentaria.istudy.model.TeacherScore;

import java.util.ArrayList;

public final class MyScoreAdapter extends BaseAdapter {

	ArrayList items;
	Context context;
	LayoutInflater inflater;
	/**
	 * Overwritten on every getView call; it refers to the holder of the row currently being bound.
	 */
	MyScoreHolder holder;

	public MyScoreAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// Only a freshly inflated row needs the findViewById lookups; a recycled row carries them
		// in its tag.
		if (arg1 == null) {

			arg1 = this.inflater.inflate(R.layout.myscore_listitem, null);
			holder = new MyScoreHolder(this);
			holder.name = (TextView) arg1
					.findViewById(R.id.myScore_listItem_name);
			holder.date = (TextView) arg1
					.findViewById(R.id.myScore_listItem_date);
			holder.score = (TextView) arg1
					.findViewById(R.id.myScore_listItem_score);
			holder.image = (ImageView) arg1
					.findViewById(R.id.myScore_listItem_image);
			holder.minType = (TextView) arg1
					.findViewById(R.id.myScore_listItem_minType);
			arg1.setTag(holder);

		} else {

			holder = (MyScoreHolder) arg1.getTag();
		}

		// With an empty list the row is returned unbound; otherwise arg0 must be a valid index
		// into items.
		if (this.items.size() != 0) {
			TeacherScore achieveItem = (TeacherScore) this.items.get(arg0);
			holder.name.setText(achieveItem.getName());
			holder.date.setText(achieveItem.getDate());
			holder.score.setText(achieveItem.getScore());
			holder.minType.setText(achieveItem.getMinType());

		}

		return arg1;
	}
}
