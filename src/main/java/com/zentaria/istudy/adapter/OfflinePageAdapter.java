/*
 * Lists offline file paths, splitting each path string into a display name, an id and a question
 * marker. getView reuses the recycled row through its OfflinePageHolder tag, or inflates a new
 * one. It then derives all three texts from offsets relative to the last dot in the path.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.istudy.R;

import java.util.ArrayList;

public final class OfflinePageAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;
	LayoutInflater inflater;
	OfflinePageHolder holder;

	public OfflinePageAdapter(ArrayList items, Context context) {
		this.context = context;
		this.items = new ArrayList();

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
		if (arg1 != null) {

			holder = (OfflinePageHolder) arg1.getTag();
		} else {

			holder = new OfflinePageHolder(this);
			arg1 = this.inflater.inflate(R.layout.offline_pageitem_listitem,
					null);
			holder.name = (TextView) arg1
					.findViewById(R.id.offline_page_listItem_name);
			holder.id = (TextView) arg1
					.findViewById(R.id.offline_page_listItem_id);
			holder.question = (TextView) arg1
					.findViewById(R.id.listItem_question);
			arg1.setTag(holder);
		}

		// Worked example: in "notes123456789012345A.jpg" the last dot is at index 21, which gives
		// question "A", id "123456789012345" and name "notes.jpg".
		String path = (String) this.items.get(arg0);

		// A path with no dot, or with fewer than 16 characters before the last dot, makes these
		// substring calls throw StringIndexOutOfBoundsException.
		String imgType = path.substring(path.lastIndexOf("."),
				path.length());

		String question = path.substring(path.lastIndexOf(".") - 1,
				path.lastIndexOf("."));

		String id = path
				.substring(path.lastIndexOf(".") - 16, path.lastIndexOf(".") - 1);

		// The name drops the 15-character id and the one-character marker, then reattaches the
		// extension taken from the last dot.
		String title = path
				.substring(0, path.lastIndexOf(".") - 16)
				+ imgType;

		holder.name.setText(title);
		holder.id.setText(id);
		holder.question.setText(question);
		return arg1;
	}

}
