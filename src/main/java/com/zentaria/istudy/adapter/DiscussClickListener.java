/*
 * Opens HomeInteractiveDiscuss for one discussion when its row is clicked, passing the item's id
 * under "ID" and its title under "Title", started from the owning DiscussAdapter's context.
 */
package com.zentaria.istudy.adapter;

import android.content.Intent;
import android.view.View;

import com.zentaria.istudy.HomeInteractiveDiscuss;
import com.zentaria.istudy.model.DiscussItem3;

final class DiscussClickListener implements View.OnClickListener
{
	final DiscussAdapter owner;
	private final DiscussItem3 item;
	
	DiscussClickListener(DiscussAdapter discussadapter,DiscussItem3 discussItem)
	{
    	super();
        owner = discussadapter;
        item = discussItem;
    }

	@Override
	public final void onClick(View view)
	{
		Intent intent=new Intent(owner.context,HomeInteractiveDiscuss.class);
		intent.putExtra("ID", item.getId());
		intent.putExtra("Title", item.getTitle());
		owner.context.startActivity(intent);
	}
}
