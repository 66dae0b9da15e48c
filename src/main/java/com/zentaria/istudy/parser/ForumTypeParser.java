/*
 * Turns a JSON reply into a list of forum types: each element of the SelectForumTypeInfo array
 * becomes one DiscussItem3 built from its picture, code, name and remarks, in array order.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.DiscussItem3;

public final class ForumTypeParser {
    private ArrayList forumTypeList;
    private String owner = "";

    public ForumTypeParser(String key) {
        this.owner = key;
    }

    /**
     * Builds a new list on every call, so a list returned earlier is left as it was; a missing
     * array or key throws JSONException and nothing is returned.
     */
    public final ArrayList parseForumTypes(String json) throws JSONException {
        forumTypeList = new ArrayList();

        JSONObject data = new JSONObject(json);
        JSONArray typeArray = data.getJSONArray("SelectForumTypeInfo");
        int i = 0;
        while (i < typeArray.length()) {
            JSONObject item = typeArray.getJSONObject(i);
            String picture = item.getString("PICTURE");
            String code = item.getString("FORUMTYPE_CODE");
            String title = item.getString("FORUMTYPE_NAME");
            String desc = item.getString("REMARKS");
            DiscussItem3 type = new DiscussItem3(picture, code, title, desc);
            forumTypeList.add(type);
            ++i;
        }

        return forumTypeList;
    }
}
