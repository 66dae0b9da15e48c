/*
 * Reads a credit ranking reply: each element of SelectRankingList becomes a CreditRankEntry
 * holding rank number, employee number, name, photo and credit, in array order.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.CreditRankEntry;

public final class RankingParser {
    private ArrayList rankingList;
    private String sourceKey;

    /**
     * The list is made once here and every parseRanking call adds to it, so parsing two replies
     * with one instance returns the entries of both.
     */
    public RankingParser(String key) {
        this.sourceKey = key;
        rankingList = new ArrayList();
    }

    public final ArrayList parseRanking(String json) throws JSONException {
        // A null or empty reply skips parsing and returns the list as it stands; an empty array
        // adds nothing; a missing array or key throws JSONException.
        if (json != null && !json.equals("")) {
            JSONObject data = new JSONObject(json);
            JSONArray rankArray = data.getJSONArray("SelectRankingList");
            if (rankArray.length() != 0) {
                for (int i = 0; i < rankArray.length(); i++) {
                    JSONObject item = rankArray.getJSONObject(i);
                    String photo = item.getString("EMPPHOTO");
                    String name = item.getString("EMPNAME");
                    String score = item.getString("CREDIT");
                    String order = item.getString("NUM");
                    String empno = item.getString("EMPNO");
                    CreditRankEntry entry = new CreditRankEntry(order, empno,
                            name, photo, score);
                    rankingList.add(entry);
                }
            }
        }

        return rankingList;
    }
}
