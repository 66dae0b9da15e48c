/*
 * Reads the "SelectMyOnlineScore" array into OnlineScore objects, one per element, appended to a
 * list that the instance keeps across calls.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.OnlineScore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OnlineScoreParser {

    private ArrayList items;
    private String json;

    {
        // Runs before the constructor body, so items is already non-null when construction
        // finishes.
        items = new ArrayList<>();
    }

    public OnlineScoreParser(String json) {
        this.json = json;
    }

    public final ArrayList parse(String result) throws JSONException {

        // Null or empty text returns the list unchanged.
        if (result != null && !result.equals("")) {

            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("SelectMyOnlineScore");

            if (jsonArray.length() == 0) {
                return items;
            }

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject oj = jsonArray.getJSONObject(i);
                String picture = oj.getString("PICTURE");
                String title = oj.getString("TITLE");
                String score = oj.getString("SCORE");
                String createDate = oj.getString("CREATEDATE");
                // "TITLEID" becomes token and "FLAG" becomes state; the constructor takes token
                // third, ahead of score and createDate, so the read order and argument order
                // differ.
                String token = oj.getString("TITLEID");
                String state = oj.getString("FLAG");

                OnlineScore item = new OnlineScore(picture, title, token,
                        score, createDate, state);
                items.add(item);
            }
        }
        return items;
    }

}
