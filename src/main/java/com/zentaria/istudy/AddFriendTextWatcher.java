package com.zentaria.istudy;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the friend search box while it holds text, and hides it when empty.
 */
final class AddFriendTextWatcher implements TextWatcher {
	final AddFriend addFriend;

	AddFriendTextWatcher(AddFriend addFriend) {
		this.addFriend = addFriend;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (editable.length() > 0) {
			addFriend.clearButton.setVisibility(View.VISIBLE);
		} else {
			addFriend.clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
	}
}
