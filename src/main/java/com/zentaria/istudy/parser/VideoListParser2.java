/*
 * Parses a JSON reply into a map that holds the total under "count" and a list of CourseItem2
 * under "courseList", one item per element of the "content" array. The map and list are created
 * with the instance and reused, so a second parse appends to the same list and overwrites "count".
 */
package com.zentaria.istudy.parser;

import com.zentaria.istudy.model.CourseItem2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:VideoListParser2
 */
public final class VideoListParser2 {

	private String source;
	private ArrayList courses = new ArrayList();
	Map result;

	public VideoListParser2(String source) {
		this.source = source;
		result = new HashMap();// 定义一个map
	}

	public final Map parse(String source) throws JSONException {
		JSONArray jsonArray;// 定义JSONArray
		// For a null or empty source the map is returned as is; on a new parser it has neither
		// key.
		if (source != null && !source.equals("")) {
			// The source is parsed into a JSONObject twice, once for each lookup. A missing
			// "count" throws JSONException before anything is stored.
			String counts = (new JSONObject(source)).getString("count");
			result.put("count", counts);
			jsonArray = (new JSONObject(source)).getJSONArray("content");
			// 返回JSONObject对应的json串，从JSONObject里面获取content对应的JSONArray
			JSONObject jb;// 定义jsObj对象

			if (jsonArray.length() != 0) {
				for (int i = 0, jlen = jsonArray.length(); i < jlen; i++) {
					jb = jsonArray.getJSONObject(i); // 根据下标获取JSONObject对象
					// 获取其他信息
					String vp = jb.getString("VIDEOPICTURE");
					String vt = jb.getString("VIDEOTITLE");
					String vc = jb.getString("VIDEOCODE");
					String vi = jb.getString("VIDEOINTRODUCE");
					String pt = jb.getString("PARENTTYPE");
					String st = jb.getString("SUBTYPE");
					String ln = jb.getString("LOOKNUM");
					String cdt = jb.getString("CREATEDATE");
					String lit = jb.getString("LIVETIME");
					String vty = jb.getString("VIDEOTYPE");
					String fln = jb.getString("FILENAME");
					String lfg = jb.getString("LOADFLAG");
					String ifn = jb.getString("IFQUESTION");
					String gty = jb.getString("GETTYPE");
					CourseItem2 courseItem = new CourseItem2(vt, vc, vi, pt, st,
							ln, cdt, lit, vp, vty, fln, lfg, ifn, gty);
					courses.add(courseItem);
				}
			}
			// Stored even when "content" is empty, so once this point is reached the key is always
			// present.
			result.put("courseList", courses);// 将信息封装到result里的集合中
		}
		return result;
	}
}
