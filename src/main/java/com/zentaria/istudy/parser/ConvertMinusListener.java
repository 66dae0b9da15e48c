/*
 * Minus button of a quantity row: it works out the count one lower and enables the convert button
 * only if UserPreferences.stateCode covers that count times unitCredit.
 */
package com.zentaria.istudy.parser;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.UserPreferences;

final class ConvertMinusListener implements View.OnClickListener {
    final IntegraConvertView page;
    private final TextView countView;
    private final int unitCredit;
    private final Button convertButton;

    ConvertMinusListener(final IntegraConvertView page, final TextView countView, final int unitCredit, final Button convertButton) {
        this.page = page;
        this.countView = countView;
        this.unitCredit= unitCredit;
        this.convertButton = convertButton;
    }

    @Override
    public final void onClick(View v) {
        // Integer.valueOf throws NumberFormatException when the text is not a whole number.
        int count = Integer.valueOf(countView.getText().toString());
        if (count < 0) {
            count = 0;
        } else {
            count--;
        }
        // Example: stateCode 100, unitCredit 30 and text "4" give count 3 and a cost of 90, so the
        // button is enabled. Text "0" gives -1 and a cost of -30.
        if (UserPreferences.stateCode < count * unitCredit) {
            convertButton.setBackgroundResource(R.drawable.convert_btn_unclick);
            convertButton.setClickable(false);
        } else {
            convertButton.setBackgroundResource(R.drawable.btn_convert);
            convertButton.setClickable(true);
        }
    }
}
