/*
 * Opens the detail page named in a store item's link and copies the link's key-value pairs into
 * the intent extras.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.model.StoreItem;

/**
 * Click listener for store items.
 * Parses the item's navigation URI and launches the appropriate detail activity.
 */
final class StoreItemClickListener implements AdapterView.OnItemClickListener {

    private final PersonStore activity;

    StoreItemClickListener(PersonStore activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StoreItem item = (StoreItem) parent.getAdapter().getItem(position);
        String uri = item.getLink();

        // A link is a target name followed by pairs, with parts separated by ♀, and key from value
        // by ♀=; for example KnowledgeShareDetail♀,id♀=7♀,tag♀= opens KnowledgeShareDetail with id
        // "7" and tag "".
        String[] params = uri.split("♀,");
        int count = params.length;
        // split returns an empty array only when the link consists of separators alone.
        if (count <= 0) {
            return;
        }

        Intent launchIntent = new Intent();

        if (params[0].equals("KnowledgeShareDetail")) {
            launchIntent = new Intent(activity, KnowledgeShareDetail.class);
        } else if (params[0].equals("TechnologyInfoDetail")) {
            launchIntent = new Intent(activity, TechnologyInfoDetail.class);
        } else {
            return;
        }

        // GONE is set inside the loop, so a link with no pairs opens the page without it; a part
        // with no ♀= or with several keeps only its key, with an empty value.
        for (int i = 1; i < count; i++) {
            String[] kv = params[i].split("♀=");
            if (kv.length == 2) {
                launchIntent.putExtra(kv[0], kv[1]);
            } else {
                launchIntent.putExtra(kv[0], "");
            }
            launchIntent.putExtra("GONE", true);
        }

        activity.startActivity(launchIntent);
    }
}
