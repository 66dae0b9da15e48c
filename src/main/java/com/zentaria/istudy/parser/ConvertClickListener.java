/*
 * Click handler for an exchange button: it refuses a quantity of 0 with a toast and otherwise
 * sends the exchange request on a new thread.
 */
package com.zentaria.istudy.parser;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.R;
import com.zentaria.istudy.model.ValueHolder;

final class ConvertClickListener implements View.OnClickListener {
    final IntegraConvertView page;
    private final TextView countView;
    private final ValueHolder item;

    ConvertClickListener(final IntegraConvertView page, final TextView countView, final ValueHolder item) {
        this.page = page;
        this.countView = countView;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Only the exact text "0" is refused; any other text is passed on as the count.
        if (countView.getText().toString().equals("0")) {
            Toast.makeText(page.context, page.context.getString(R.string.count_notnull), Toast.LENGTH_LONG).show();
        } else {
            // item.getText() goes out as the Credit value, with type and flag both "D". The reply
            // reaches page.handler as message what 1.
            Thread requestThread = new Thread(new ConvertRequest(page, page.memberId, item.getText(), "D", "代金券兑换", countView.getText().toString(), "D"));
            requestThread.start();
        }
    }
}
