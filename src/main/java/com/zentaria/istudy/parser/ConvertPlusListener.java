/*
 * Plus button of a quantity row: it takes the count one higher and greys out and disables the
 * convert button when UserPreferences.stateCode is below that count times unitCredit.
 */
package com.zentaria.istudy.parser;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.UserPreferences;

final class ConvertPlusListener implements View.OnClickListener {
    final IntegraConvertView page;
    private final TextView countView;
    private final int unitCredit;
    private final Button convertButton;

    ConvertPlusListener(final IntegraConvertView page, final TextView countView, final int unitCredit, final Button convertButton) {
        this.page = page;
        this.countView = countView;
        this.unitCredit= unitCredit;
        this.convertButton = convertButton;
    }

    @Override
    public final void onClick(View v) {
        int count = Integer.valueOf(countView.getText().toString()) + 1;
        // Example: stateCode 100, unitCredit 30 and text "3" give count 4 and a cost of 120, so
        // the button is disabled. At "2" the cost is 90 and the button stays enabled.
        if (UserPreferences.stateCode < count * unitCredit) {
            convertButton.setBackgroundResource(R.drawable.convert_btn_unclick);
            convertButton.setClickable(false);
        } else {
            convertButton.setBackgroundResource(R.drawable.btn_convert);
            convertButton.setClickable(true);
        }
    }
}
