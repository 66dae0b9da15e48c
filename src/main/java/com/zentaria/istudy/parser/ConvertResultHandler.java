/*
 * Applies server replies for the exchange page on the handler's thread. Messages with what 1 come
 * from ConvertRequest: the InsertGift result decides which toast appears. On success, the new
 * credit totals are stored in UserPreferences, and all three convert buttons are made clickable
 * again afterwards. Messages with what 2 come from MaxTypeRequest and fill scoreTypeList through
 * MaxTypeListParser and ScoreTypeAdapter.
 */
package com.zentaria.istudy.parser;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import com.zentaria.istudy.R;
import com.zentaria.istudy.adapter.ScoreTypeAdapter;
import com.zentaria.istudy.utilities.UserPreferences;

import org.json.JSONException;
import org.json.JSONObject;

final class ConvertResultHandler extends Handler {
    final IntegraConvertView page;

    ConvertResultHandler(IntegraConvertView page) { super(); this.page = page; }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                // These defaults remain when the reply cannot be parsed, including the empty
                // string that a failed request sends. In that case flag stays "" and leads to the
                // network error toast.
                String flag = "";
                String credit = "0";
                String teacherCredit = "0";
                String jsonData = (String) msg.obj;
                Log.e("", "===>" + jsonData);
                try {
                    JSONObject item = new JSONObject(jsonData).getJSONArray("InsertGift").getJSONObject(0);
                    flag = item.getString("FLAG");
                    credit = item.getString("CREDIT");
                    teacherCredit = item.getString("TEACHERCREDIT");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (flag.equals("1")) {
                    // Only the part before the decimal point is kept, so "85.5" becomes 85; a
                    // value without a point is parsed whole.
                    if(credit.contains(".")){
                        UserPreferences.stateCode = Integer.parseInt(credit.substring(0, credit.indexOf(".")));
                    }else{
                        UserPreferences.stateCode = Integer.parseInt(credit);
                    }
                    if (teacherCredit.contains(".")){
                        UserPreferences.retryCount =Integer.parseInt(teacherCredit.substring(0,teacherCredit.indexOf(".")));
                    }else{
                        UserPreferences.retryCount =Integer.parseInt(teacherCredit);
                    }
                    Toast.makeText(page.context, page.context.getString(R.string.convert_success), Toast.LENGTH_SHORT).show();
                } else if (flag.equals("2")) {
                    Toast.makeText(page.context, page.context.getString(R.string.integra_notenough), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(page.context, page.context.getString(R.string.network_err), Toast.LENGTH_SHORT).show();
                }
                // This runs after every reply, success or not, so the page can submit again.
                page.scoreConvertButton.setClickable(true);
                page.teacherConvertButton.setClickable(true);
                page.couponsConvertButton.setClickable(true);
                break;
            case 2:
                String textData = (String) msg.obj;
                MaxTypeListParser mtParser = new MaxTypeListParser(textData);
                // A JSONException is only printed, and the list keeps its previous adapter.
                try {
                    ArrayList tList = mtParser.parse(textData);
                    page.scoreTypeList.setAdapter(new ScoreTypeAdapter(page.context , tList));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
