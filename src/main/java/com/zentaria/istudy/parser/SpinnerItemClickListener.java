/*
 * When a type is picked from the popup list, copies the chosen TitleUrlPair into the page's two
 * type fields and closes the popup.
 */
package com.zentaria.istudy.parser;

import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.model.TitleUrlPair;

final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    final IntegraConvertView page;

    SpinnerItemClickListener(IntegraConvertView page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        TitleUrlPair selected = (TitleUrlPair) parent.getAdapter().getItem(position);
        // scoreTypeText takes the pair's getUrl() value, and scoreTypeCode takes its getTitle()
        // value.
        page.scoreTypeText.setText(selected.getUrl());
        page.scoreTypeCode.setText(selected.getTitle());
        page.scoreTypePopup.dismiss();
    }
}
