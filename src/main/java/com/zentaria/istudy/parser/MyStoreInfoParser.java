/*
 * Converts the "MyStoreInfo" array of a JSON response into StoreItem objects carrying code id,
 * title, date, image URL, type, description and total count, and returns them in one list per
 * parser instance.
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.StoreItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MyStoreInfoParser {

    private String json ;
    /**
     * Allocated once in the constructor; every parse call adds to it and returns it.
     */
    private ArrayList items ;

    public MyStoreInfoParser(String json){
        this.json = json;
        items = new ArrayList<>();
    }

    public final ArrayList parse(String result) throws JSONException {
        // Null or "" returns the list with no parsing.
        if ( result != null && !result.equals("")){

            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("MyStoreInfo");

            if (jsonArray.length() == 0)	return items;

            for(int i=0;i<jsonArray.length();i++){
                JSONObject oj = jsonArray.getJSONObject(i);
                String codeId = oj.getString("CODEID");
                String title = oj.getString("TITLE");
                String createDate = oj.getString("CREATEDATE");
                String imageUrl = oj.getString("IMAGEURL");
                String maxType = oj.getString("MAXTYPE");
                // The "DESCRIPTION" key feeds the desc argument; all seven keys are required, as
                // getString throws JSONException when one is absent.
                String desc = oj.getString("DESCRIPTION");
                String totalNum = oj.getString("TOTALNUM");

                StoreItem item = new StoreItem(codeId ,title,createDate,
                        imageUrl,maxType,desc,totalNum);
                items.add(item);
            }
        }
        return items ;
    }
}
