/*
 * Closes the answer dialog when its OK button is tapped, then calls refreshForResult on the
 * adapter's context. That context must implement RefreshCallback, or the cast fails.
 */
package com.zentaria.istudy.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.zentaria.istudy.utilities.RefreshCallback;

final class KnowledgeOkClickListener implements View.OnClickListener {
	private final AlertDialog dialog;

	final MistakesAdapter owner;

	KnowledgeOkClickListener(MistakesAdapter adapter, AlertDialog dialog) {
		this.owner = adapter;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		this.dialog.cancel();
		((RefreshCallback) this.owner.context).refreshForResult("sucess", 6568);
	}

}
