/*
 * Passes each gallery selection to whatever PresentPicAdapter the handler's activity holds at that
 * moment, so a replaced adapter is used without registering the listener again; when nothing is
 * selected, nothing changes.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.AdapterView;

final class PresentSpinnerSelectListener implements AdapterView.OnItemSelectedListener {

    private final PresentHandler handler;

    PresentSpinnerSelectListener(PresentHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        handler.activity.galleryAdapter.setSelectedPosition(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
