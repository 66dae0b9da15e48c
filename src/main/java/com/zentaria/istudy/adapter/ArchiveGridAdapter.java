/*
 * Fills a grid with one image per archive entry, picking the drawable from each entry's type and
 * code strings. getView takes a recycled cell's ArchiveGridHolder from its tag, or inflates a new
 * cell and stores a holder there. It then loads the chosen drawable through
 * PhotoSelection.loadBitmap. The list passed to the constructor is kept by reference, not copied.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.model.AchieveItem;
import com.zentaria.istudy.utilities.PhotoSelection;

import java.util.ArrayList;

public final class ArchiveGridAdapter extends BaseAdapter {

	/**
	 * Holds AchieveItem entries; getView casts each element to that type, so an element of any
	 * other type throws ClassCastException.
	 */
	private ArrayList items;
	private Context context;
	LayoutInflater inflater;
	/**
	 * Holder of the cell being bound; every getView call overwrites it, so it only means something
	 * inside that call.
	 */
	ArchiveGridHolder holder;

	public ArchiveGridAdapter(ArrayList items, Context context) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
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
		// A recycled cell already carries its holder in the tag, so the findViewById lookup runs
		// once per inflated cell.
		if (arg1 != null) {

			holder = (ArchiveGridHolder) arg1.getTag();
		} else {

			holder = new ArchiveGridHolder(this);
			arg1 = this.inflater.inflate(R.layout.myarchieve_griditem, null);
			holder.image = (ImageView) arg1
					.findViewById(R.id.archieve_grid_image);
			arg1.setTag(holder);
		}

		AchieveItem item = (AchieveItem) this.items.get(arg0);
		String type = item.getType();
		// The type string picks one of three drawable families, and a type matching neither
		// literal falls into the last family. A null type or code throws NullPointerException from
		// equals.
		if (type.equals("学习类")) {
			String code = item.getCode();
			// Code "1" picks the copper drawable and "2" the silver one; every other code,
			// including unexpected values, shows the golden one.
			if (code.equals("1")) {
				holder.image.setImageBitmap(PhotoSelection.loadBitmap(context,
						R.drawable.study_copper));
			} else if (code.equals("2")) {
				holder.image.setImageBitmap(PhotoSelection.loadBitmap(context,
						R.drawable.study_silver));
			} else {
				holder.image.setImageBitmap(PhotoSelection.loadBitmap(context,
						R.drawable.study_golden));
			}
		} else if (type.equals("游戏类")) {
			String code = item.getCode();
			// Same scheme with codes "4" and "5"; any other code falls through to the golden
			// drawable.
			if (code.equals("4")) {
				holder.image.setImageBitmap(PhotoSelection.loadBitmap(context,
						R.drawable.competetolast_copper));
			} else if (code.equals("5")) {
				holder.image.setImageBitmap(PhotoSelection.loadBitmap(context,
						R.drawable.competetolast_silver));
			} else {
				holder.image.setImageBitmap(PhotoSelection.loadBitmap(context,
						R.drawable.competetolast_golden));
			}
		} else {
			String code = item.getCode();
			// Code "13" maps to file_three and "14" to file_two, so the numbering runs opposite to
			// the codes; every other code gets file_one.
			if (code.equals("13")) {
				holder.image.setImageBitmap(PhotoSelection.loadBitmap(context,
						R.drawable.file_three));
			} else if (code.equals("14")) {
				holder.image.setImageBitmap(PhotoSelection.loadBitmap(context,
						R.drawable.file_two));
			} else {
				holder.image.setImageBitmap(PhotoSelection.loadBitmap(context,
						R.drawable.file_one));
			}

		}

		return arg1;
	}

}
