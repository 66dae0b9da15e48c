/*
 * Builds TypeItem entries from the "DATACODE" and "DATAVALUE" fields of each "KnowledgeType"
 * element, linking every item to the one TypeAdapter held by the parser.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.adapter.TypeAdapter;
import com.zentaria.istudy.adapter.TypeItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KnowledgeTypeParser {

    String json;
    ArrayList items;
    /**
     * One adapter per parser instance, passed to every TypeItem created by any parse call on it.
     */
    TypeAdapter knowledgeRoot = new TypeAdapter();

    public KnowledgeTypeParser(String json) {
        this.json = json;
    }

    public final ArrayList parse(String result) throws JSONException {

        // A new list on each call, so results do not carry over; there is no null or empty check,
        // and "" makes the JSONObject constructor throw JSONException.
        items = new ArrayList<TypeItem>();
        JSONObject jsonObject = new JSONObject(result);
        JSONArray jsonArray = jsonObject.getJSONArray("KnowledgeType");

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject oj = jsonArray.getJSONObject(i);
            String code = oj.getString("DATACODE");
            String type = oj.getString("DATAVALUE");

            TypeItem typeItem = new TypeItem(knowledgeRoot, code, type);
            items.add(typeItem);
        }
        return items;
    }
}
