/*
 * Fills link rows from CommonUrl items with a title, the URL rendered from HTML markup, and a logo
 * loaded in the background. getView reuses the recycled row through the NormalUrlHolder in its
 * tag, or inflates a new row and attaches a holder.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.model.CommonUrl;
import com.zentaria.istudy.task.ImageLoadTask2;
import com.zentaria.istudy.task.ImageLoader;

import java.util.ArrayList;

public final class NormalUrlAdapter extends BaseAdapter {

	ArrayList items;
	Context context;
	LayoutInflater inflater;
	private ImageLoader helper = new ImageLoader();
	NormalUrlHolder holder;

	public NormalUrlAdapter(Context context, ArrayList items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		this.items = new ArrayList();
		this.items = items;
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
	public View getView(final int arg0, View arg1, ViewGroup arg2) {
		// Child lookups happen only when a new row is inflated; recycled rows reuse the holder
		// from their tag.
		if (arg1 == null) {

			arg1 = this.inflater.inflate(R.layout.nomalurl_listitem, null);
			holder = new NormalUrlHolder(this);
			holder.title = (TextView) arg1.findViewById(R.id.nomalUrl_text);
			holder.url = (TextView) arg1.findViewById(R.id.nomalUrl_url);
			holder.logo = (ImageView) arg1.findViewById(R.id.nomalUrl_logo);
			arg1.setTag(holder);

		} else {

			holder = (NormalUrlHolder) arg1.getTag();
		}

		CommonUrl item = (CommonUrl) this.items.get(arg0);
		holder.title.setText(item.getTitle());
		// Html.fromHtml turns the stored URL text into styled text, so any markup in it shows as
		// formatting rather than literally.
		holder.url.setText(Html.fromHtml(item.getUrl()));

		// A new ImageLoadTask2 starts on each bind, with no check on the logo URL before it runs.
		new ImageLoadTask2(context, item.getLogo(), holder.logo).execute();

		return arg1;
	}

}
