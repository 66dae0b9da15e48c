/*
 * Maps the "OtherGiftInfo" array of a JSON response to OtherGift objects, each carrying the score,
 * credit, "MONEY" and "CREDITOFMONEY" values of one element.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.OtherGift;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OtherGiftParser {

    private ArrayList items;
    private String json = "";

    public OtherGiftParser(String result) {
        this.json = result;
    }

    public final ArrayList parse(String result) throws JSONException {

        // A new list per call, so earlier results are not included; input is not checked, and null
        // or "" makes the JSONObject constructor throw.
        items = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(result);
        JSONArray jsonArray = jsonObject.getJSONArray("OtherGiftInfo");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject oj = jsonArray.getJSONObject(i);
            String score = oj.getString("SCORE");
            String credit = oj.getString("CREDIT");
            String grant = oj.getString("MONEY");
            String creditGrant = oj.getString("CREDITOFMONEY");

            // credit is passed before score, the reverse of the order the fields are read.
            OtherGift item = new OtherGift(credit, score, grant, creditGrant);
            items.add(item);
        }
        return items;
    }
}
