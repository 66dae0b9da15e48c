/*
 * Turns JSON strings cached in UserPreferences into lists for screens, each method pairing one
 * stored value with its parser. The values are completed and undone courses, study scores,
 * integral, collection, diary, integral explanation and about-us data. Every method stores its
 * result in one shared field. On a JSONException it returns that field instead, which holds the
 * latest successful list from any method of this instance, or null if none has succeeded.
 */
package com.zentaria.istudy.utilities;

import android.content.Context;

import com.zentaria.istudy.parser.AboutUsParser;
import com.zentaria.istudy.parser.CompletedCourseParser;
import com.zentaria.istudy.parser.CourseInfoParser2;
import com.zentaria.istudy.parser.MyCreditParser;
import com.zentaria.istudy.parser.MyDiaryListParser;
import com.zentaria.istudy.parser.MyStoreInfoParser;
import com.zentaria.istudy.parser.ScoreListParser;
import com.zentaria.istudy.task.IntegrationDescriptionTask;

import java.util.ArrayList;

import org.json.JSONException;

public final class ListLoader {
	UserPreferences settings;
	/**
	 * Shared by all load methods as the fallback when parsing fails, so a failed call may return
	 * another method's list.
	 */
	private ArrayList results;

	public ListLoader() {
		this.settings = new UserPreferences();
	}

	public ArrayList loadCourses(Context context) {
		String json = UserPreferences.getMyCourseDone(context);
		try {
			CompletedCourseParser parser = new CompletedCourseParser(
					json);
			ArrayList list = parser
					.parse(json);
			this.results = list;
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this.results;
	}

	public ArrayList loadExams(Context context) {
		// Exams are built from the stored undone-course JSON through CourseInfoParser2.
		String json = UserPreferences.getMyCourseUndone(context);
		try {
			CourseInfoParser2 parser = new CourseInfoParser2(
					json);
			ArrayList list = parser
					.parse(json);
			this.results = list;
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this.results;
	}

	public ArrayList loadScores(Context context) {
		String json = UserPreferences.getStudyScore(context);
		try {
			ScoreListParser parser = new ScoreListParser(
					json);
			ArrayList list = parser.parseCompletedScores(json);
			this.results = list;
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this.results;
	}

	public ArrayList loadNotices(Context context) {
		// The notice list is built from the stored integral JSON through MyCreditParser.
		String json = UserPreferences.getIntegral(context);
		try {
			MyCreditParser parser = new MyCreditParser(
					json);
			ArrayList list = parser.parse(json);
			this.results = list;
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this.results;
	}

	public ArrayList loadLinks(Context context) {
		String json = UserPreferences.getCollection(context);
		try {
			MyStoreInfoParser parser = new MyStoreInfoParser(
					json);
			ArrayList list = parser.parse(json);
			this.results = list;
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this.results;
	}

	public ArrayList loadRecords(Context context) {
		String json = UserPreferences.getDairy(context);
		try {
			MyDiaryListParser parser = new MyDiaryListParser(
					json);
			ArrayList list = parser.parse(json);
			this.results = list;
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this.results;
	}

	public ArrayList loadBanners(Context context) {
		String json = UserPreferences.getIntegralExplain(context);
		try {
			// Unlike the other loaders, this one parses through a static method on
			// IntegrationDescriptionTask and creates no parser object.
			ArrayList list = IntegrationDescriptionTask
					.parseDescriptions(json);
			this.results = list;
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this.results;
	}

	public ArrayList loadMessages(Context context) {
		String json = UserPreferences.getAboutUs(context);
		try {
			AboutUsParser parser = new AboutUsParser(
					json);
			ArrayList list = parser
					.parseAboutUs(json);
			this.results = list;
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this.results;
	}
}
