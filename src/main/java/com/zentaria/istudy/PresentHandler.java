/*
 * Applies results from background tasks to PresentDetial. A what=1 message carries the decrypted
 * gift exchange reply from GiftConvertTask, and a what=2 message carries a list of loaded gift
 * images. Case 1 parses the JSON, stores the CREDIT value in UserPreferences.stateCode, and
 * updates the exchange button and the exchange flags according to the status. Case 2 builds a new
 * PresentPicAdapter, installs it in the gallery and registers the selection listener.
 */
package com.zentaria.istudy;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.adapter.PresentPicAdapter;
import com.zentaria.istudy.utilities.UserPreferences;

/**
 * Handles UI updates from the gift conversion and photo loading background threads.
 */
final class PresentHandler extends Handler {

    final PresentDetial activity;

    PresentHandler(PresentDetial activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1: // Gift conversion result
                String response = (String) message.obj;
                String statusFlag = "";

                try {
                    // The reply must be an object whose InsertGift array holds the result in its
                    // first entry; an empty or malformed reply throws JSONException and leaves
                    // statusFlag empty.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("InsertGift");
                    JSONObject jsonItem = jsonArray.getJSONObject(0);
                    // FLAG is read before CREDIT, so a reply that has no CREDIT still reports its
                    // status.
                    statusFlag = jsonItem.getString("FLAG");
                    String creditStr = jsonItem.getString("CREDIT");
                    // CREDIT may arrive as a decimal string; only the part before the dot is kept,
                    // so "150.0" becomes 150.
                    if (creditStr.contains(".")) {
                        UserPreferences.stateCode = Integer.parseInt(
                                creditStr.substring(0, creditStr.indexOf(".")));
                    } else {
                        UserPreferences.stateCode = Integer.parseInt(creditStr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Status "1" marks the exchange done both here and in IntegrationConvert and gives
                // the button its unclickable background. Status "2" only shows a toast. Any other
                // value, including the empty flag left by a failure, makes the button clickable
                // again and shows the network error.
                if (statusFlag.equals("1")) {
                    activity.exchangedFlag = "Y";
                    IntegrationConvert.refreshFlag = "Y";
                    activity.convertButton.setBackgroundResource(R.drawable.convert_btn_unclick);
                    Toast.makeText(activity, activity.getString(R.string.convert_success),
                            Toast.LENGTH_SHORT).show();
                } else if (statusFlag.equals("2")) {
                    Toast.makeText(activity, activity.getString(R.string.integra_notenough),
                            Toast.LENGTH_SHORT).show();
                } else {
                    activity.convertButton.setClickable(true);
                    Toast.makeText(activity, activity.getString(R.string.network_err),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case 2: // Photo load result
                ArrayList drawables = new ArrayList();
                drawables = (ArrayList) message.obj;

                activity.galleryAdapter = new PresentPicAdapter(activity, drawables,
                        PresentDetial.getScreenWidth(activity));
                activity.gallery.setAdapter(activity.galleryAdapter);
                // Starts the gallery at Integer.MAX_VALUE / 2, which is 1073741823, far from both
                // ends of the index range.
                activity.gallery.setSelection(Integer.MAX_VALUE / 2);
                // The listener is registered after the new adapter and looks up galleryAdapter on
                // each selection.
                activity.gallery.setOnItemSelectedListener(new PresentSpinnerSelectListener(this));
                break;

            default:
                break;
        }
    }
}
