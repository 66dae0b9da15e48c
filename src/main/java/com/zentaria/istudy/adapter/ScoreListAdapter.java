/*
 * Binds CompletedScore items to rows of the myscore_listitem layout, showing title, date, score
 * and minor type. getView reuses a recycled row through its ScoreListHolder tag, or inflates a new
 * row and attaches a holder.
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
import com.zentaria.istudy.model.CompletedScore;

import java.util.ArrayList;

public final class ScoreListAdapter extends BaseAdapter {

	ArrayList items;
	Context context;
	LayoutInflater inflater;
	/**
	 * Overwritten on each getView call with the holder of the row being bound.
	 */
	ScoreListHolder holder;

	public ScoreListAdapter(Context context, ArrayList items) {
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
		// Lookups run only for newly inflated rows; a recycled row already holds them in its tag.
		if (arg1 == null) {

			arg1 = this.inflater.inflate(R.layout.myscore_listitem, null);
			holder = new ScoreListHolder(this);
			holder.name = (TextView) arg1.findViewById(R.id.myScore_listItem_name);
			holder.date = (TextView) arg1.findViewById(R.id.myScore_listItem_date);
			holder.score = (TextView) arg1.findViewById(R.id.myScore_listItem_score);
			holder.image = (ImageView) arg1.findViewById(R.id.myScore_listItem_image);
			holder.minType = (TextView) arg1.findViewById(R.id.myScore_listItem_minType);
			arg1.setTag(holder);

		} else {

			holder = (ScoreListHolder) arg1.getTag();
		}

		// Binding is skipped when the list is empty, and the row is returned as it was; the item's
		// title goes into the name view.
		if (this.items.size() != 0 && !this.items.equals("[ ]")) {
			CompletedScore achieveItem = (CompletedScore) this.items.get(arg0);
			holder.name.setText(achieveItem.getTitle());
			holder.date.setText(achieveItem.getDate());
			holder.score.setText(achieveItem.getScore());
			holder.minType.setText(achieveItem.getMinType());
			achieveItem.getRank();

		}

		return arg1;
	}
}
