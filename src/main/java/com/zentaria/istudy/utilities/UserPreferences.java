/*
 * Stores and reads app state in the private SharedPreferences file "userInfo": login details,
 * cached page content strings, "More" flags and assorted settings. Every public accessor goes
 * through getStringPref, getBooleanPref, putStringPref or putBooleanPref, which reopen the file
 * via getUserPreferences and commit each write on its own. String getters default to "" and most
 * boolean getters to false, so an unset key reads the same as one holding the default. Setters
 * that take an int write only when it is 1, and resetAllPreferences uses that path to blank the
 * cached content keys.
 */
package com.zentaria.istudy.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.Calendar;

/*
 * Functions for managing the application's user preferences.
 * 
 */
public final class UserPreferences {

	/**
	 * These three statics live only in memory, not in the preferences file, so every caller in the
	 * process shares them and they return to their initial values when the process restarts.
	 */
	public static int stateCode = 0;
	public static int retryCount = 0;
	public static String lastValue = "";
	// Length of the verification code that the register form waits for.
	public static final int CODE_LENGTH = 4;

	/**
	 * Returns the content written by setHomeInteracticeTeacherAnswer, or "" when nothing was
	 * stored or resetAllPreferences has blanked it.
	 */
	public static String getHomeInteracticeTeacherAnswer(Context paramContext) {
		return getStringPref(paramContext, "HomeInteracticeTeacherAnswer", "");
	}

	/**
	 * integralExplain and aboutUs are written unconditionally and survive resetAllPreferences.
	 */
	public static void setIntegralExplain(Context paramContext, String paramString) {
		putStringPref(paramContext, "integralExplain", paramString);
	}

	public static void setAboutUs(Context paramContext, String paramString) {
		putStringPref(paramContext, "aboutUs", paramString);
	}

	/**
	 * The *More boolean flags default to false and are written only by their matching set...More
	 * methods; resetAllPreferences leaves them untouched.
	 */
	public static boolean isHomeInteracticeTeacherAnswerMore(Context paramContext) {
		return getBooleanPref(paramContext, "HomeInteracticeTeacherAnswerMore", false);
	}

	public static String getHomeInteracticeTeacherBlog(Context paramContext) {
		return getStringPref(paramContext, "HomeInteracticeTeacherBlog", "");
	}

	/**
	 * The game rank strings have no int gate and are not blanked by resetAllPreferences.
	 */
	public static void setGameTotalRank(Context paramContext, String paramString) {
		putStringPref(paramContext, "gameTotalRank", paramString);
	}

	public static void setGameGardenRank(Context paramContext, String paramString) {
		putStringPref(paramContext, "gameGardenRank", paramString);
	}

	public static boolean isHomeInteracticeTeacherBlogMore(Context paramContext) {
		return getBooleanPref(paramContext, "HomeInteracticeTeacherBlogMore", false);
	}

	public static String getHomeInteracticeDiscuss(Context paramContext) {
		return getStringPref(paramContext, "HomeInteracticeDiscuss", "");
	}

	public static void setGameCompeteRank(Context paramContext, String paramString) {
		putStringPref(paramContext, "gameCompeteRank", paramString);
	}

	public static void setIntegrateRank(Context paramContext, String paramString) {
		putStringPref(paramContext, "integrateRank", paramString);
	}

	public static boolean isHomeInteracticeDiscussMore(Context paramContext) {
		return getBooleanPref(paramContext, "HomeInteracticeDiscussMore", false);
	}

	public static String getHomeInteracticeDiscussEdu(Context paramContext) {
		return getStringPref(paramContext, "HomeInteracticeDiscussEdu", "");
	}

	public static boolean isHomeInteracticeDiscussEduMore(Context paramContext) {
		return getBooleanPref(paramContext, "HomeInteracticeDiscussEduMore", false);
	}

	/**
	 * resetAllPreferences does not blank this key, so content stored through setKnowledgeShare
	 * survives a reset.
	 */
	public static String getKnowledgeShare(Context paramContext) {
		return getStringPref(paramContext, "KnowledgeShare", "");
	}

	public static boolean isKnowledgeShareMore(Context paramContext) {
		return getBooleanPref(paramContext, "KnowledgeShareMore", false);
	}

	/**
	 * HomeNomalUseWeb, HomeNomalTellUs and HomeNomalIsRed are not blanked by resetAllPreferences,
	 * unlike HomeNomal, HomeStudySearch and the online exam keys.
	 */
	public static String getHomeNomalUseWeb(Context paramContext) {
		return getStringPref(paramContext, "HomeNomalUseWeb", "");
	}

	public static String getHomeNomalTellUs(Context paramContext) {
		return getStringPref(paramContext, "HomeNomalTellUs", "");
	}

	public static String getHomeStudySearch(Context paramContext) {
		return getStringPref(paramContext, "HomeStudySearch", "");
	}

	public static String getHomeNomalOnlineExam(Context paramContext) {
		return getStringPref(paramContext, "HomeNomalOnlineExam", "");
	}

	public static String getHomeNomalOnlineExamScore(Context paramContext) {
		return getStringPref(paramContext, "HomeNomalOnlineExamScore", "");
	}

	public static boolean isHomeNomalOnlineExamScoreMore(Context paramContext) {
		return getBooleanPref(paramContext, "HomeNomalOnlineExamScoreMore", false);
	}

	/**
	 * TechnologyType has no int gate and is not blanked by resetAllPreferences, unlike the four
	 * Technology content keys.
	 */
	public static String getTechnologyType(Context paramContext) {
		return getStringPref(paramContext, "TechnologyType", "");
	}

	public static String getTechnologyTodayNew(Context paramContext) {
		return getStringPref(paramContext, "TechnologyTodayNew", "");
	}

	public static boolean isTechnologyTodayNewMore(Context paramContext) {
		return getBooleanPref(paramContext, "TechnologyTodayNewMore", false);
	}

	/**
	 * Reads the key "TechnologyZentaria", the same key that setTechnologyCompany writes and
	 * resetAllPreferences blanks. The method name and the key differ, so both must change
	 * together.
	 */
	public static String getTechnologyCompany(Context paramContext) {
		return getStringPref(paramContext, "TechnologyZentaria", "");
	}

	public static boolean isTechnologyCompanyMore(Context paramContext) {
		return getBooleanPref(paramContext, "TechnologyZentariaMore", false);
	}

	public static String getTechnologyTelephone(Context paramContext) {
		return getStringPref(paramContext, "TechnologyTelephone", "");
	}

	public static boolean isTechnologyTelephoneMore(Context paramContext) {
		return getBooleanPref(paramContext, "TechnologyTelephoneMore", false);
	}

	public static String getTechnologyCar(Context paramContext) {
		return getStringPref(paramContext, "TechnologyCar", "");
	}

	public static boolean isTechnologyCarMore(Context paramContext) {
		return getBooleanPref(paramContext, "TechnologyCarMore", false);
	}

	public static String getHomeNomal(Context paramContext) {
		return getStringPref(paramContext, "HomeNomal", "");
	}

	/**
	 * Every accessor calls this afresh. MODE_PRIVATE keeps the "userInfo" file private to this
	 * app, and renaming the file would make all stored values read as unset.
	 */
	public static SharedPreferences getUserPreferences(Context paramContext) {
		return paramContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	/**
	 * keep_light, auto_update and key_set store whatever string the caller passes; no value is
	 * checked or normalised here.
	 */
	public static void setKeepLight(Context paramContext, String paramString) {
		putStringPref(paramContext, "keep_light", paramString);
	}

	/**
	 * Writes only when paramInt is 1; any other value, as in setOnlineStudyNew(ctx, "x", 0),
	 * leaves the stored value as it was. The other setters that take an int follow the same rule.
	 */
	public static void setOnlineStudyNew(Context paramContext, String paramString, int paramInt) {
		if (paramInt == 1) {
			putStringPref(paramContext, "OnlineStudyNew", paramString);
		}
	}

	/**
	 * Each call opens its own editor and commits synchronously, so the setter returns only after
	 * the disk write. A null paramBoolean throws when putBoolean unboxes it.
	 */
	private static void putBooleanPref(Context paramContext, String paramString, Boolean paramBoolean) {
		SharedPreferences.Editor localEditor = getUserPreferences(paramContext).edit();
		localEditor.putBoolean(paramString, paramBoolean);
		localEditor.commit();
	}

	/**
	 * Same pattern as putBooleanPref: one editor, one key and a synchronous commit, so a run of
	 * setters costs one disk write each.
	 */
	private static void putStringPref(Context paramContext, String paramString1, String paramString2) {
		SharedPreferences.Editor localEditor = getUserPreferences(paramContext).edit();
		localEditor.putString(paramString1, paramString2);
		localEditor.commit();
	}

	public static void setDeleteCourseId(Context paramContext, String paramString) {
		putStringPref(paramContext, "deleteCourseId", paramString);
	}

	/**
	 * AUTOMATIC_USER defaults to false in isAutomaticUser; LogoutClickListener and
	 * SessionTimeoutTimer both set it to false before finishing all activities.
	 */
	public static void setAutomaticUser(Context paramContext, boolean paramBoolean) {
		putBooleanPref(paramContext, "AUTOMATIC_USER", Boolean.valueOf(paramBoolean));
	}

	public static String getHomeCenterEmpXinxi(Context paramContext) {
		return getStringPref(paramContext, "HomeCenterEmpXinxi", "");
	}

	public static String getMyCourseDone(Context paramContext) {
		return getStringPref(paramContext, "myCourseDone", "");
	}

	public static String getMyCourseUndone(Context paramContext) {
		return getStringPref(paramContext, "myCourseUndone", "");
	}

	public static String getStudyScore(Context paramContext) {
		return getStringPref(paramContext, "studyScore", "");
	}

	public static String getIntegral(Context paramContext) {
		return getStringPref(paramContext, "integral", "");
	}

	public static String getCollection(Context paramContext) {
		return getStringPref(paramContext, "collection", "");
	}

	public static String getDairy(Context paramContext) {
		return getStringPref(paramContext, "dairy", "");
	}

	public static String getIntegralExplain(Context paramContext) {
		return getStringPref(paramContext, "integralExplain", "");
	}

	public static String getAboutUs(Context paramContext) {
		return getStringPref(paramContext, "aboutUs", "");
	}

	/**
	 * Blanks the cached content strings by writing "" to each key. Because the getters also
	 * default to "", a blanked key reads like one never set. The *More flags, login data, game
	 * ranks, KnowledgeShare, integralExplain and aboutUs are not touched. Each of the 23 setter
	 * calls commits separately, and the method always returns true.
	 */
	public static boolean resetAllPreferences(Context paramContext) {
		// The int argument must be 1 here; with any other value these setters skip the write and
		// the old content would survive the reset.
		setOnlineStudyNew(paramContext, "", 1);
		setOnlineStudyRecommend(paramContext, "", 1);

		setFaceStudyNew(paramContext, "", 1);
		setFaceStudyRecommend(paramContext, "", 1);

		setHomeInteracticeTeacherAnswer(paramContext, "", 1);
		setHomeInteracticeTeacherBlog(paramContext, "", 1);
		setHomeInteracticeDiscuss(paramContext, "", 1);
		setHomeInteracticeDiscussEdu(paramContext, "", 1);

		setTechnologyTodayNew(paramContext, "", 1);
		setTechnologyCompany(paramContext, "", 1);
		setTechnologyTelephone(paramContext, "", 1);
		setTechnologyCar(paramContext, "", 1);

		// These keys have setters without an int gate, apart from setHomeNomalOnlineExamScore
		// below.
		setHomeNomal(paramContext, "");
		setHomeCenterEmpXinxi(paramContext, "");
		setHomeStudySearch(paramContext, "");
		setHomeNomalOnlineExam(paramContext, "");
		setHomeNomalOnlineExamScore(paramContext, "", 1);

		setMyCourseDone(paramContext, "");
		setMyCourseUndone(paramContext, "");
		setStudyScore(paramContext, "");
		setIntegral(paramContext, "");
		setCollection(paramContext, "");
		setDairy(paramContext, "");
		return true;
	}

	public static String getGameTotalRank(Context paramContext) {
		return getStringPref(paramContext, "gameTotalRank", "");
	}

	public static String getGameGardenRank(Context paramContext) {
		return getStringPref(paramContext, "gameGardenRank", "");
	}

	public static String getGameCompeteRank(Context paramContext) {
		return getStringPref(paramContext, "gameCompeteRank", "");
	}

	public static String getIntegrateRank(Context paramContext) {
		return getStringPref(paramContext, "integrateRank", "");
	}

	/**
	 * Defaults to true, and setDelete can write only false, so this reads true until setDelete is
	 * first called and false from then on. isShow and setShow work the same way.
	 */
	public static boolean isDelete(Context paramContext) {
		return getBooleanPref(paramContext, "isDelete", true);
	}

	/**
	 * Writes only false; nothing here sets isDelete back to true.
	 */
	public static void setDelete(Context paramContext) {
		putBooleanPref(paramContext, "isDelete", false);
	}

	public static boolean isShow(Context paramContext) {
		return getBooleanPref(paramContext, "isShow", true);
	}

	/**
	 * Writes only false; nothing here sets isShow back to true.
	 */
	public static void setShow(Context paramContext) {
		putBooleanPref(paramContext, "isShow", false);
	}

	/**
	 * The default is unboxed with booleanValue(), so a null default throws; getBoolean throws
	 * ClassCastException if the key holds a non-boolean value.
	 */
	private static Boolean getBooleanPref(Context paramContext, String paramString, Boolean paramBoolean) {
		SharedPreferences localSharedPreferences = getUserPreferences(paramContext);
		return Boolean.valueOf(localSharedPreferences.getBoolean(paramString, paramBoolean.booleanValue()));
	}

	/**
	 * Looks up the running app's own package with flags 0, so only the basic PackageInfo is
	 * loaded, and returns its versionName.
	 */
	public static String getAppVersionName(Context paramContext) {
		PackageManager localPackageManager = paramContext.getPackageManager();
		try {
			PackageInfo localPackageInfo = localPackageManager.getPackageInfo(paramContext.getPackageName(), 0);
			return localPackageInfo.versionName;
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			// The running app's own package is expected to be installed, so a lookup failure is
			// rethrown as an unchecked AssertionError instead of returning null or a default.
			throw new AssertionError();
		}
	}

	/**
	 * All string getters pass "" as the default, so callers cannot tell an unset key from one set
	 * to "". getString throws ClassCastException if the key holds another type.
	 */
	private static String getStringPref(Context paramContext, String paramString1, String paramString2) {
		SharedPreferences localSharedPreferences = getUserPreferences(paramContext);
		return localSharedPreferences.getString(paramString1, paramString2);
	}

	public static void setAutoUpdate(Context paramContext, String paramString) {
		putStringPref(paramContext, "auto_update", paramString);
	}

	public static void setOnlineStudyRecommend(Context paramContext, String paramString, int paramInt) {
		if (paramInt == 1) {
			putStringPref(paramContext, "OnlineStudyRecommend", paramString);
		}
	}

	/**
	 * Stored under "IfLogin". isLoggedIn reads the same key with default false, so a fresh install
	 * counts as logged out.
	 */
	public static void setLoggedIn(Context paramContext, boolean paramBoolean) {
		putBooleanPref(paramContext, "IfLogin", Boolean.valueOf(paramBoolean));
	}

	public static String getKeepLight(Context paramContext) {
		return getStringPref(paramContext, "keep_light", "");
	}

	public static void setKeySet(Context paramContext, String paramString) {
		putStringPref(paramContext, "key_set", paramString);
	}

	public static void setFaceStudyNew(Context paramContext, String paramString, int paramInt) {
		if (paramInt == 1) {
			putStringPref(paramContext, "FaceStudyNew", paramString);
		}
	}

	/**
	 * The *More setters write unconditionally, unlike the int-gated content setters beside them.
	 */
	public static void setOnlineStudyNewMore(Context paramContext, boolean paramBoolean) {
		putBooleanPref(paramContext, "OnlineStudyNewMore", Boolean.valueOf(paramBoolean));
	}

	public static String getAutoUpdate(Context paramContext) {
		return getStringPref(paramContext, "auto_update", "");
	}

	/**
	 * user_id_login and LoginEmpno are separate keys; setting one does not update the other.
	 */
	public static void setUserIdLogin(Context paramContext, String paramString) {
		putStringPref(paramContext, "user_id_login", paramString);
	}

	public static void setFaceStudyRecommend(Context paramContext, String paramString, int paramInt) {
		if (paramInt == 1) {
			putStringPref(paramContext, "FaceStudyRecommend", paramString);
		}
	}

	public static void setOnlineStudyRecommendMore(Context paramContext, boolean paramBoolean) {
		putBooleanPref(paramContext, "OnlineStudyRecommendMore", Boolean.valueOf(paramBoolean));
	}

	public static void setEmpRole(Context paramContext, String paramString) {
		putStringPref(paramContext, "emp_role", paramString);
	}

	public static void setHomeInteracticeTeacherAnswer(Context paramContext, String paramString, int paramInt) {
		if (paramInt == 1) {
			putStringPref(paramContext, "HomeInteracticeTeacherAnswer", paramString);
		}
	}

	public static void setFaceStudyNewMore(Context paramContext, boolean paramBoolean) {
		putBooleanPref(paramContext, "FaceStudyNewMore", Boolean.valueOf(paramBoolean));
	}

	public static boolean isAutomaticUser(Context paramContext) {
		return getBooleanPref(paramContext, "AUTOMATIC_USER", false);
	}

	public static String getKeySet(Context paramContext) {
		return getStringPref(paramContext, "key_set", "");
	}

	public static void setClassName(Context paramContext, String paramString) {
		putStringPref(paramContext, "class", paramString);
	}

	public static void setHomeInteracticeTeacherBlog(Context paramContext, String paramString, int paramInt) {
		if (paramInt == 1) {
			putStringPref(paramContext, "HomeInteracticeTeacherBlog", paramString);
		}
	}

	public static void setFaceStudyRecommendMore(Context paramContext, boolean paramBoolean) {
		putBooleanPref(paramContext, "FaceStudyRecommendMore", Boolean.valueOf(paramBoolean));
	}

	public static String getUserIdLogin(Context paramContext) {
		return getStringPref(paramContext, "user_id_login", "");
	}

	/**
	 * Stores the value upper-cased, so getIsBlog returns "Y" after setIsBlog(ctx, "y").
	 * toUpperCase uses the default locale, and a null argument throws before anything is written.
	 */
	public static void setIsBlog(Context paramContext, String paramString) {
		putStringPref(paramContext, "isblog", paramString.toUpperCase());
	}

	public static void setHomeInteracticeDiscuss(Context paramContext, String paramString, int paramInt) {
		if (paramInt == 1) {
			putStringPref(paramContext, "HomeInteracticeDiscuss", paramString);
		}
	}

	public static void setHomeInteracticeTeacherAnswerMore(Context paramContext, boolean paramBoolean) {
		putBooleanPref(paramContext, "HomeInteracticeTeacherAnswerMore", Boolean.valueOf(paramBoolean));
	}

	public static String getEmpRole(Context paramContext) {
		return getStringPref(paramContext, "emp_role", "");
	}

	public static void setEmpnoPhoto(Context paramContext, String paramString) {
		putStringPref(paramContext, "empnoPhoto", paramString);
	}

	public static void setHomeInteracticeDiscussEdu(Context paramContext, String paramString, int paramInt) {
		if (paramInt == 1) {
			putStringPref(paramContext, "HomeInteracticeDiscussEdu", paramString);
		}
	}

	public static void setHomeInteracticeTeacherBlogMore(Context paramContext, boolean paramBoolean) {
		putBooleanPref(paramContext, "HomeInteracticeTeacherBlogMore", Boolean.valueOf(paramBoolean));
	}

	public static String getClassName(Context paramContext) {
		return getStringPref(paramContext, "class", "");
	}

	/**
	 * Stored exactly as given. LoginStatusRequest passes the value read by getUserPwd through
	 * DESTool.decrypt and sends "" when that fails, so the stored form must be one DESTool can
	 * decrypt.
	 */
	public static void setUserPwd(Context paramContext, String paramString) {
		putStringPref(paramContext, "user_pwd", paramString);
	}

	public static void setKnowledgeShare(Context paramContext, String paramString, int paramInt) {
		if (paramInt == 1) {
			putStringPref(paramContext, "KnowledgeShare", paramString);
		}
	}

	public static void setHomeInteracticeDiscussMore(Context paramContext, boolean paramBoolean) {
		putBooleanPref(paramContext, "HomeInteracticeDiscussMore", Boolean.valueOf(paramBoolean));
	}

	/**
	 * Returns "" when setIsBlog was never called; any stored value is upper case.
	 */
	public static String getIsBlog(Context paramContext) {
		return getStringPref(paramContext, "isblog", "");
	}

	public static void setHomeCenterBackground(Context paramContext, String paramString) {
		putStringPref(paramContext, "homeCenterBackground", paramString);
	}

	/**
	 * Unlike setHomeNomalOnlineExam, this score setter is int-gated; resetAllPreferences passes 1,
	 * so the score is blanked too.
	 */
	public static void setHomeNomalOnlineExamScore(Context paramContext, String paramString, int paramInt) {
		if (paramInt == 1) {
			putStringPref(paramContext, "HomeNomalOnlineExamScore", paramString);
		}
	}

	public static void setHomeInteracticeDiscussEduMore(Context paramContext, boolean paramBoolean) {
		putBooleanPref(paramContext, "HomeInteracticeDiscussEduMore", Boolean.valueOf(paramBoolean));
	}

	public static String getEmpnoPhoto(Context paramContext) {
		return getStringPref(paramContext, "empnoPhoto", "");
	}

	/**
	 * LoginEmpno is not cleared by resetAllPreferences, so it persists across resets until
	 * overwritten.
	 */
	public static void setLoginEmpno(Context paramContext, String paramString) {
		putStringPref(paramContext, "LoginEmpno", paramString);
	}

	public static void setTechnologyTodayNew(Context paramContext, String paramString, int paramInt) {
		if (paramInt == 1) {
			putStringPref(paramContext, "TechnologyTodayNew", paramString);
		}
	}

	public static void setKnowledgeShareMore(Context paramContext, boolean paramBoolean) {
		putBooleanPref(paramContext, "KnowledgeShareMore", Boolean.valueOf(paramBoolean));
	}

	/**
	 * Stores the current local time under login_time as year/month/day hour:minute. Only the
	 * minute is padded to two digits; hour, day and month are written without padding.
	 */
	public static void saveLoginTime(Context paramContext) {
		Calendar localCalendar = Calendar.getInstance();
		int i = localCalendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added: a MONTH of 2 is written as 3.
		int j = 1 + localCalendar.get(Calendar.MONTH);
		int k = localCalendar.get(Calendar.DAY_OF_MONTH);
		int m = localCalendar.get(Calendar.HOUR_OF_DAY);
		int n = localCalendar.get(Calendar.MINUTE);
		StringBuilder localStringBuilder = new StringBuilder();
		// Minute 5 becomes "05" and minute 42 stays "42", so 9:05 is written "9:05" rather than
		// "9:5".
		if (n < 10) {
			localStringBuilder.append("0");
		}
		localStringBuilder.append(n);
		putStringPref(paramContext, "login_time", i + "/" + j + "/" + k + " " + m + ":" + localStringBuilder.toString());
	}

	public static void setHomeNomalIsRed(Context paramContext, String paramString) {
		putStringPref(paramContext, "HomeNomalIsRed", paramString);
	}

	/**
	 * Writes under "TechnologyZentaria", the key getTechnologyCompany reads. Like the other
	 * int-gated setters, it writes only when paramInt is 1.
	 */
	public static void setTechnologyCompany(Context paramContext, String paramString, int paramInt) {
		if (paramInt == 1) {
			putStringPref(paramContext, "TechnologyZentaria", paramString);
		}
	}

	public static void setHomeNomalOnlineExamScoreMore(Context paramContext, boolean paramBoolean) {
		putBooleanPref(paramContext, "HomeNomalOnlineExamScoreMore", Boolean.valueOf(paramBoolean));
	}

	/**
	 * Returns the stored password string unchanged, or "" when none has been saved.
	 */
	public static String getUserPwd(Context paramContext) {
		return getStringPref(paramContext, "user_pwd", "");
	}

	public static void setNewsCount(Context paramContext, String paramString) {
		putStringPref(paramContext, "newsCount", paramString);
	}

	public static void setTechnologyTelephone(Context paramContext, String paramString, int paramInt) {
		if (paramInt == 1) {
			putStringPref(paramContext, "TechnologyTelephone", paramString);
		}
	}

	public static void setTechnologyTodayNewMore(Context paramContext, boolean paramBoolean) {
		putBooleanPref(paramContext, "TechnologyTodayNewMore", Boolean.valueOf(paramBoolean));
	}

	public static String getHomeCenterBackground(Context paramContext) {
		return getStringPref(paramContext, "homeCenterBackground", "");
	}

	public static void setHomeNomalUseWeb(Context paramContext, String paramString) {
		putStringPref(paramContext, "HomeNomalUseWeb", paramString);
	}

	public static void setTechnologyCar(Context paramContext, String paramString, int paramInt) {
		if (paramInt == 1) {
			putStringPref(paramContext, "TechnologyCar", paramString);
		}
	}

	/**
	 * Uses "TechnologyZentariaMore", which isTechnologyCompanyMore reads back.
	 */
	public static void setTechnologyCompanyMore(Context paramContext, boolean paramBoolean) {
		putBooleanPref(paramContext, "TechnologyZentariaMore", Boolean.valueOf(paramBoolean));
	}

	public static String getLoginEmpno(Context paramContext) {
		return getStringPref(paramContext, "LoginEmpno", "");
	}

	public static void setHomeNomalTellUs(Context paramContext, String paramString) {
		putStringPref(paramContext, "HomeNomalTellUs", paramString);
	}

	public static void setTechnologyTelephoneMore(Context paramContext, boolean paramBoolean) {
		putBooleanPref(paramContext, "TechnologyTelephoneMore", Boolean.valueOf(paramBoolean));
	}

	public static String getHomeNomalIsRed(Context paramContext) {
		return getStringPref(paramContext, "HomeNomalIsRed", "");
	}

	public static void setHomeStudySearch(Context paramContext, String paramString) {
		putStringPref(paramContext, "HomeStudySearch", paramString);
	}

	public static void setTechnologyCarMore(Context paramContext, boolean paramBoolean) {
		putBooleanPref(paramContext, "TechnologyCarMore", Boolean.valueOf(paramBoolean));
	}

	public static void setHomeNomalOnlineExam(Context paramContext, String paramString) {
		putStringPref(paramContext, "HomeNomalOnlineExam", paramString);
	}

	public static boolean isLoggedIn(Context paramContext) {
		return getBooleanPref(paramContext, "IfLogin", false);
	}

	/**
	 * Returns the telephony device id, falling back to the Wi-Fi MAC address when that is null or
	 * empty. Any exception, such as a missing permission or a null service, is swallowed. The
	 * result can therefore be the id, the MAC, "" or null; for example, a null device id followed
	 * by a failing Wi-Fi lookup leaves null. LoginStatusRequest sends this value as the Mac
	 * parameter.
	 */
	public static String getDeviceIdentifier(Context paramContext) {
		String str1 = "";
		try {
			TelephonyManager localTelephonyManager = (TelephonyManager) paramContext
					.getSystemService("phone");
			// getDeviceId may return null, which is tested before equals so the Wi-Fi fallback is
			// reached without a NullPointerException.
			str1 = localTelephonyManager.getDeviceId();
			if ((str1 == null) || (str1.equals(""))) {
				str1 = ((WifiManager) paramContext.getSystemService("wifi"))
						.getConnectionInfo().getMacAddress();
			}
		} catch (Exception localException) {
		}String str2 = str1;
		return str2;
	}

	public static void setTechnologyType(Context paramContext, String paramString) {
		putStringPref(paramContext, "TechnologyType", paramString);
	}

	/**
	 * Reads what setOnlineStudyNew stored when called with 1; resetAllPreferences blanks this key.
	 */
	public static String getOnlineStudyNew(Context paramContext) {
		return getStringPref(paramContext, "OnlineStudyNew", "");
	}

	public static void setHomeNomal(Context paramContext, String paramString) {
		putStringPref(paramContext, "HomeNomal", paramString);
	}

	public static void setHomeCenterEmpXinxi(Context paramContext, String paramString) {
		putStringPref(paramContext, "HomeCenterEmpXinxi", paramString);
	}

	public static boolean isOnlineStudyNewMore(Context paramContext) {
		return getBooleanPref(paramContext, "OnlineStudyNewMore", false);
	}

	public static String getOnlineStudyRecommend(Context paramContext) {
		return getStringPref(paramContext, "OnlineStudyRecommend", "");
	}

	/**
	 * myCourseDone, myCourseUndone, studyScore, integral, collection and dairy are among the keys
	 * resetAllPreferences blanks.
	 */
	public static void setMyCourseDone(Context paramContext, String paramString) {
		putStringPref(paramContext, "myCourseDone", paramString);
	}

	public static void setMyCourseUndone(Context paramContext, String paramString) {
		putStringPref(paramContext, "myCourseUndone", paramString);
	}

	public static boolean isOnlineStudyRecommendMore(Context paramContext) {
		return getBooleanPref(paramContext, "OnlineStudyRecommendMore", false);
	}

	public static String getFaceStudyNew(Context paramContext) {
		return getStringPref(paramContext, "FaceStudyNew", "");
	}

	public static void setStudyScore(Context paramContext, String paramString) {
		putStringPref(paramContext, "studyScore", paramString);
	}

	public static void setIntegral(Context paramContext, String paramString) {
		putStringPref(paramContext, "integral", paramString);
	}

	public static boolean isFaceStudyNewMore(Context paramContext) {
		return getBooleanPref(paramContext, "FaceStudyNewMore", false);
	}

	public static String getFaceStudyRecommend(Context paramContext) {
		return getStringPref(paramContext, "FaceStudyRecommend", "");
	}

	public static void setCollection(Context paramContext, String paramString) {
		putStringPref(paramContext, "collection", paramString);
	}

	public static void setDairy(Context paramContext, String paramString) {
		putStringPref(paramContext, "dairy", paramString);
	}

	public static boolean isFaceStudyRecommendMore(Context paramContext) {
		return getBooleanPref(paramContext, "FaceStudyRecommendMore", false);
	}
}
