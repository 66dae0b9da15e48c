/*
 * Fills popup rows from TitleUrlPair items, writing the title into the code view and the URL into
 * the type view. getView reuses recycled rows through the ScoreTypeHolder tag. It paints the row
 * at selectedPosition differently from the others.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.model.TitleUrlPair;

import java.util.ArrayList;

public final class ScoreTypeAdapter extends BaseAdapter {

	ArrayList items;
	Context context;
	LayoutInflater inflater;
	ScoreTypeHolder holder;
	/**
	 * -1 highlights no row; getView never clears it, so the highlight stays until a new position
	 * is set.
	 */
	private int selectedPosition = -1;

	public ScoreTypeAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);

	}

	/**
	 * Stores the index only; rows change once the list redraws them.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;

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
		if (arg1 == null) {

			arg1 = this.inflater
					.inflate(R.layout.personscore_popwindow_item, null);
			holder = new ScoreTypeHolder(this);
			holder.code = (TextView) arg1.findViewById(R.id.Scoretype_code);
			holder.type = (TextView) arg1.findViewById(R.id.Scoretype);
			arg1.setTag(holder);

		} else {

			holder = (ScoreTypeHolder) arg1.getTag();
		}

		TitleUrlPair item = (TitleUrlPair) this.items.get(arg0);
		holder.code.setText(item.getTitle());
		holder.type.setText(item.getUrl());

		// The selected row ends up plain red, because setBackgroundColor replaces the drawable set
		// just before it. Every other row gets myscore_popwindow_bg1, which also clears any
		// highlight left on a recycled row.
		if (arg0 == selectedPosition) {
			arg1.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.myscore_popwindow_bg2));
			arg1.setBackgroundColor(Color.RED);

		} else {

			arg1.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.myscore_popwindow_bg1));

		}

		return arg1;
	}
}
