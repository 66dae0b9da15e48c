/*
 * Reads the "SelectMaxTypeList" array into TitleUrlPair objects holding each element's "ID" and
 * "TYPENAME".
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.TitleUrlPair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MaxTypeListParser {


    String json;
    /**
     * Created in the constructor and appended to on each parse call.
     */
    ArrayList items;

    public MaxTypeListParser(String json) {
        this.json = json;
        items = new ArrayList<>();
    }

    public final ArrayList parse(String result) throws JSONException {
        // result must be non-null, since equals is called on it; "" returns the list without
        // parsing, and an empty array simply adds nothing.
        if (!result.equals("")) {


            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("SelectMaxTypeList");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject oj = jsonArray.getJSONObject(i);
                String id = oj.getString("ID");
                String name = oj.getString("TYPENAME");

                TitleUrlPair maxType = new TitleUrlPair(id, name);
                items.add(maxType);
            }
        }
        return items;
    }
}
