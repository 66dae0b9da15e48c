package com.zentaria.istudy.adapter;

import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.Account;
import com.zentaria.istudy.utilities.PhotoSelection;

/**
 * Toggles one grid cell's pick, keeping the count in PhotoSelection.selectedPaths plus this grid's
 * picks below three.
 */
final class SelectClickListener implements View.OnClickListener {
	private final int position;
	private final Account item;
	private final CheckHolder holder;
	final ImageGridAdapter owner;

	SelectClickListener(ImageGridAdapter owner, int position,
			Account item, CheckHolder holder) {
		this.owner = owner;
		this.position = position;
		this.item = item;
		this.holder = holder;
	}

	public final void onClick(View v) {
		String localPath = ((Account) owner.items.get(position)).token;
		// For example, with two photos already in selectedPaths and none picked here, one more may
		// be picked. The next tap on an unpicked cell is refused.
		if ((PhotoSelection.selectedPaths.size() + owner.selectedIndex) < 3) {
			item.remember = !item.remember;
			if (item.remember) {
				holder.checkIcon.setImageResource(R.drawable.icon_data_select);
				holder.nameView.setBackgroundResource(R.drawable.bgd_relatly_line);
				owner.selectedIndex++;
				if (null != owner.listener) {
					owner.listener.onSelectionCountChanged(owner.selectedIndex);
				}
				// The token is both key and value, so a deselect can remove the entry by the same
				// key.
				owner.selectedItems.put(localPath, localPath);
			} else {
				if(!item.remember){
					holder.checkIcon.setImageResource(-1);
					holder.nameView.setBackgroundColor(Color.TRANSPARENT);
					owner.selectedIndex--;
					if (null != owner.listener) {
						owner.listener.onSelectionCountChanged(owner.selectedIndex);
					}
					owner.selectedItems.remove(localPath);
				}
			}
		} else if ((PhotoSelection.selectedPaths.size() + owner.selectedIndex) >= 3) {
			// At the limit only deselection works. A tap on an unpicked cell only sends message 0
			// to the owner's handler.
			if (item.remember) {
				item.remember = !item.remember;
				holder.checkIcon.setImageResource(-1);
				holder.nameView.setBackgroundColor(Color.TRANSPARENT);
				owner.selectedIndex--;
				if (null != owner.listener) {
					owner.listener.onSelectionCountChanged(owner.selectedIndex);
				}
				owner.selectedItems.remove(localPath);
			} else {
				Message.obtain(owner.handler, 0).sendToTarget();
			}
		}

		
	}
}
