/*
 * Reads a video comment reply: each element of VideoCommentList becomes a CommentItem3 with code,
 * content, creator, date, video code, count and photo.
 */
package com.zentaria.istudy.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.istudy.model.CommentItem3;

public final class VideoCommentParser {
    private ArrayList commentList;
    private String videoCode;

    /**
     * The list is created once, so repeated parseComments calls on one instance keep adding to the
     * same list and return it.
     */
    public VideoCommentParser(String key) {
        this.videoCode = key;
        commentList = new ArrayList();
    }

    public final ArrayList parseComments(String json) throws JSONException {
        // An empty string skips parsing and returns the list unchanged; the reply must not be
        // null, since equals is called on it. A missing array or key throws JSONException.
        if (!json.equals("")) {
            JSONObject data = new JSONObject(json);
            JSONArray commentData = data.getJSONArray("VideoCommentList");
            for (int j = 0; j < commentData.length(); j++) {
                JSONObject item = commentData.getJSONObject(j);
                String code = item.getString("AUDITCODE");
                String content = item.getString("AUDITCONTENT");
                String creator = item.getString("CREATOR");
                String createDate = item.getString("CREATEDATE");
                String video = item.getString("VIDEOCODE");
                String num = item.getString("COUNTNUM");
                String photo = item.getString("EMPPHOTO");
                CommentItem3 comment = new CommentItem3(code, content, creator,
                        createDate, video, num, photo);
                commentList.add(comment);
            }
        }

        return commentList;
    }
}
