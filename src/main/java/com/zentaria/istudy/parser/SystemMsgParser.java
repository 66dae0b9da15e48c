/*
 * Reads the "SelectSystemMsg" array into SystemMessage objects, mapping "DATAVALUE" to the title
 * and "LOOKFLAG" to isNew, and appends them to a list the parser keeps.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.SystemMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SystemMsgParser {

    private String json;
    private ArrayList items;

    public SystemMsgParser(String js) {
        json = js;
        items = new ArrayList<>();
    }

    public final ArrayList parse(String result) throws JSONException {
        // Null or empty input returns the list; an empty array adds nothing, since the loop runs
        // zero times.
        if (result != null && !result.equals("")) {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("SelectSystemMsg");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject oj1 = jsonArray.getJSONObject(i);
                String id = oj1.getString("ID");
                String title = oj1.getString("DATAVALUE");
                String content = oj1.getString("CONTENT");
                String createDate = oj1.getString("CREATEDATE");
                String isNew = oj1.getString("LOOKFLAG");
                String type = oj1.getString("TYPE");

                // The id is passed fourth, after the date, though it is read first.
                SystemMessage item2 = new SystemMessage(title, content,
                        createDate, id, isNew, type);
                items.add(item2);
            }
        }
        return items;
    }
}
