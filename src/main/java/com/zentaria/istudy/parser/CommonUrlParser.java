/*
 * Maps each element of the "CommenUrl" JSON array to a CommonUrl built from its image, name and
 * info strings, appending them to a list the instance keeps.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.CommonUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommonUrlParser {

    private ArrayList items;
    private String json;

    {
        // The instance initializer creates the list before the constructor body runs, so items is
        // non-null once construction finishes.
        items = new ArrayList<>();
    }

    public CommonUrlParser(String json) {
        this.json = json;
    }

    public final ArrayList parse(String result) throws JSONException {

        // Null or empty input returns the list as is; a response without the "CommenUrl" key
        // throws JSONException, and repeated calls append to the same list.
        if (result != null && !result.equals("")) {

            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("CommenUrl");

            if (jsonArray.length() == 0) {
                return items;
            }

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject oj = jsonArray.getJSONObject(i);
                String image = oj.getString("IMAGE");
                String urlName = oj.getString("URLNAME");
                String urlInfo = oj.getString("URLINFO");

                CommonUrl item = new CommonUrl(image, urlName, urlInfo);
                items.add(item);
            }
        }
        return items;
    }
}
