/*
 * Turns a JSON reply into gift entries: each element of the GiftInfo array becomes one
 * PresentItem, kept in array order.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.PresentItem;

public final class GiftParser {
    private ArrayList giftList;
    private String memberNo;

    public GiftParser(String key) {
        memberNo = "";

        memberNo = key;
    }

    /**
     * Each call starts a new list. The constructor's argument order differs from the key order,
     * with name and image first and the ID sixth, so a change to PresentItem's constructor has to
     * keep this mapping. Any missing key throws JSONException.
     */
    public final ArrayList parseGifts(String json) throws JSONException {
        giftList = new ArrayList();

        JSONObject data = new JSONObject(json);
        JSONArray giftArray = data.getJSONArray("GiftInfo");
        int i = 0;
        while (i < giftArray.length()) {
            JSONObject item = giftArray.getJSONObject(i);
            String id = item.getString("ID");
            String name = item.getString("NAME");
            String image = item.getString("IMAGE");
            String needScore = item.getString("CREDIT");
            String needTeacher = item.getString("REMARK");
            String oftenGet = item.getString("PORTRAIT");
            String flag = item.getString("GIFTFLAG");
            PresentItem entry = new PresentItem(name, image, needScore,
                    needTeacher, oftenGet, id, flag);
            giftList.add(entry);
            ++i;
        }

        return giftList;
    }
}
