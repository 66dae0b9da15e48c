/*
 * The backend replacement's methods (stubs/server): each does its work on the seed data with parameterised SQL and
 * answers in the format the app's screens parse.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Methods {

    private Methods() {
    }

    static void register(FunctionServer s) {
        account(s);
        home(s);
        logs(s);
        ExamMethods.register(s);
        GameMethods.register(s);
        CommonMethods.register(s);
        StudyMethods.register(s);
        InteractiveMethods.register(s);
        MeMethods.register(s);
        FriendMethods.register(s);
        MyMethods.register(s);
    }

    // ---- login, activation, password ----

    private static void account(FunctionServer s) {
        s.register("UserLoginIn", p -> {
            Map<String, String> e = employee(s, p.get("EmpNo"));
            if (e == null) return "3";
            if ("left".equals(e.get("STATUS"))) return "3";
            if ("locked".equals(e.get("STATUS"))) return "2";
            if (!e.get("PWD").equals(p.get("EmpPwd"))) return "0";
            if (!"Y".equals(e.get("ACTIVATED"))) return "4";
            for (Map<String, String> v : s.rows("SELECT VERSIONNAME FROM app_version WHERE UPDATEFLAG = 'Y'")) {
                if (newer(v.get("VERSIONNAME"), p.getOrDefault("appVersion", "0"))) return "5";
            }
            s.update("UPDATE employee SET LAST_LOGIN = CURRENT_TIMESTAMP WHERE EMPNO = ?", e.get("EMPNO"));
            // The login takes the session over; the phone's first IsAPPIsLogin records the identifier it checks with.
            s.update("MERGE INTO session KEY (EMPNO) VALUES (?, NULL, ?, 'Y')", e.get("EMPNO"), p.get("deviceModel"));
            return "1";
        });
        s.register("CheckEmpnoIfUsefull", p -> {
            Map<String, String> e = employee(s, p.get("Empno"));
            if (e == null || "left".equals(e.get("STATUS"))) return "0";
            return "locked".equals(e.get("STATUS")) ? "2" : "1";
        });
        s.register("IsAPPIsLogin", p -> {
            Map<String, String> e = employee(s, p.get("Empno"));
            if (e == null || !"active".equals(e.get("STATUS")) || !e.get("PWD").equals(p.get("EmpPwd"))) return "5";
            String remark = p.getOrDefault("Remark", "");
            if ("OUT".equals(remark)) {
                s.update("DELETE FROM session WHERE EMPNO = ?", e.get("EMPNO"));
                return "2";
            }
            String mac = s.value("SELECT MAC FROM session WHERE EMPNO = ?", e.get("EMPNO"));
            if ("IN".equals(remark) || mac == null || mac.isEmpty()) {
                s.update("MERGE INTO session KEY (EMPNO) VALUES (?, ?, ?, 'Y')", e.get("EMPNO"), p.get("Mac"), p.get("BuildModel"));
                return "1";
            }
            return mac.equals(p.get("Mac")) ? "1" : "0";
        });
        s.register("CodeByTel", p -> {
            String code = s.value("SELECT CODE FROM verify_code WHERE KEYNAME = ? ORDER BY CREATED DESC", p.get("Tel"));
            return code != null && code.equals(p.get("Code")) ? "1" : "0";
        });
        s.register("ActivateAccountNew", p -> {
            Map<String, String> e = employee(s, p.get("EmpNo"));
            if (e == null || !e.get("PWD").equals(p.get("EmpPwd"))) return "0";
            if ("left".equals(e.get("STATUS"))) return "3";
            if ("Y".equals(e.get("ACTIVATED"))) return "2";
            return s.update("UPDATE employee SET ACTIVATED = 'Y', MOBILE = ? WHERE EMPNO = ?", p.get("Tel"), e.get("EMPNO")) == 1 ? "1" : "-1";
        });
        s.register("FrogGetYZCode", p -> {
            Map<String, String> e = employee(s, p.get("EmpNo"));
            if (e == null) return "3";
            if ("left".equals(e.get("STATUS"))) return "4";
            if (!"active".equals(e.get("STATUS"))) return "2";
            String code = String.format("%04d", new Random().nextInt(10000));
            s.update("INSERT INTO verify_code (KEYNAME, CODE, CREATED) VALUES (?, ?, CURRENT_TIMESTAMP)", e.get("EMPNO"), code);
            System.out.println("verification code for " + e.get("EMPNO") + " (mobile " + e.get("MOBILE") + "): " + code);
            return "1";
        });
        s.register("CompareYZCode", p -> {
            List<Map<String, String>> r = s.rows("SELECT CODE, DATEDIFF('MINUTE', CREATED, CURRENT_TIMESTAMP) AGE FROM verify_code"
                    + " WHERE KEYNAME = ? ORDER BY CREATED DESC", upper(p.get("EmpNo")));
            if (r.isEmpty() || !r.get(0).get("CODE").equals(p.get("Random"))) return "3";
            return Integer.parseInt(r.get(0).get("AGE")) > 10 ? "0" : "1";
        });
        s.register("FrogPwd", p -> {
            String no = upper(p.get("EmpNo"));
            if (employee(s, no) == null) return "0";
            return s.update("UPDATE employee SET PWD = ? WHERE EMPNO = ?", p.get("EmpNewPwd"), no) == 1 ? "1" : "0";
        });
        s.register("UpPhone", p ->
                s.update("UPDATE employee SET MOBILE = ? WHERE EMPNO = ?", p.get("Phone"), upper(p.get("EmpNo"))) == 1 ? "1" : "0");
        s.register("GetServicePhone", p ->
                FunctionServer.json("GetServicePhone", s.rows("SELECT VAL DATAVALUE FROM config WHERE NAME = 'service_phone'")));
    }

    // ---- user info, notices, home tiles, version ----

    private static void home(FunctionServer s) {
        s.register("SelectUserInfoNew", p -> {
            String no = upper(p.get("EmpNo"));
            List<Map<String, String>> r = s.rows("SELECT EMPNO, CNAME EMPCNAME, HIREDATE EMPHIREDATE,"
                    + " (SELECT COUNT(*) FROM course_study c WHERE c.EMPNO = e.EMPNO AND c.IFOVER = 'Y') COURSE,"
                    + " (" + MeMethods.STUDY_CREDITS + ") ACHIEVESCORE,"
                    + " IS_BLOG ISBLOGS, ROLE EMPROLE,"
                    + " (SELECT COALESCE(SUM(TEACHCREDIT), 0) FROM credit_log l WHERE l.EMPNO = e.EMPNO) TEACHERCREDIT,"
                    + " (" + MeMethods.POINTS + ") TOTLECREDIT,"
                    + " (SELECT COUNT(*) FROM friend_msg m WHERE m.RECEIVER = e.EMPNO AND m.ISREAD = 'N') MSGNUM,"
                    + " (SELECT COUNT(*) FROM friend f WHERE f.STATUS = 'agreed' AND (f.APPLIER = e.EMPNO OR f.RECEIVER = e.EMPNO)) FRIENDCOUNT,"
                    + " CASE WHEN EXISTS (SELECT 1 FROM sign_in g WHERE g.EMPNO = e.EMPNO AND g.SIGNDATE = CURRENT_DATE) THEN 'N' ELSE 'Y' END ISSIGN,"
                    + " TEL EMPTEL, MOBILE EMPMOBILE, EMAIL EMPEMAIL, PHOTO_URL EMPPHOTO,"
                    + " COALESCE(FORMATDATETIME(LAST_LOGIN, 'yyyy/MM/dd HH:mm:ss'), '') LASTLOGINDATE, CLASSID,"
                    + " (SELECT COUNT(*) FROM store t WHERE t.EMPNO = e.EMPNO) SHARENUM, PHOTO_NAME EMPPHOTONAME,"
                    + " (SELECT COUNT(*) FROM system_msg m WHERE m.EMPNO = e.EMPNO AND m.LOOKFLAG = 'N' AND m.DELETED = 'N') SYSTEMNEWS,"
                    + " BGURL, (" + OPEN_EXAMS + ") EXAMNUM FROM employee e WHERE EMPNO = ?", no);
            for (Map<String, String> u : r) {
                u.put("EMPPHOTO", s.fileUrl(u.get("EMPPHOTO")));
                u.put("BGURL", s.fileUrl(u.get("BGURL")));
            }
            return FunctionServer.json("SelectUserInfoNew", r);
        });
        s.register("QueryNotice", p -> {
            List<Map<String, String>> r = s.rows("SELECT ANNOUNCEID, TITLE ANNOUNCE_TITLE, CONTENT ANNOUNCE_CONTENT, CREATEDATE FROM notice n"
                    + " WHERE ACTIVE = 'Y' AND NOT EXISTS (SELECT 1 FROM notice_read r WHERE r.ANNOUNCEID = n.ANNOUNCEID AND r.EMPNO = ?)"
                    + " ORDER BY ANNOUNCEID LIMIT 1", upper(p.get("EmpNo")));
            return r.isEmpty() ? "" : FunctionServer.json("QueryNotice", r);
        });
        s.register("InsertMyNotice", p ->
                s.update("INSERT INTO notice_read SELECT ?, ANNOUNCEID FROM notice WHERE CAST(ANNOUNCEID AS VARCHAR(20)) = ?",
                        upper(p.get("EmpNo")), p.get("NoticeID")) == 1 ? "1" : "0");
        s.register("SelectTitleListInfo", p -> FunctionServer.json("SelectTitleListInfo", s.rows(
                "SELECT ORDERID, DESCRIPTION, CASE WHEN ORDERID = 4 THEN (SELECT (" + OPEN_EXAMS + ") FROM employee e WHERE EMPNO = ?)"
                        + " ELSE '0' END EXAMNUM FROM tile ORDER BY ORDERID", upper(p.get("EmpNo")))));
        s.register("GetVersion", p -> {
            String current = p.getOrDefault("Version", "0");
            List<Map<String, String>> r = s.rows("SELECT VERSIONNUM, VERSIONNAME, FILEPATH, UPDATEFLAG, CONTENT FROM app_version ORDER BY VERSIONNUM DESC");
            if (r.isEmpty() || !newer(r.get(0).get("VERSIONNAME"), current)) return "";
            Map<String, String> v = r.get(0);
            v.put("FILEPATH", s.fileUrl(v.get("FILEPATH")));
            // A forced version between the phone's and the newest keeps the update forced (as UserLoginIn's "5").
            for (Map<String, String> o : r) {
                if ("Y".equals(o.get("UPDATEFLAG")) && newer(o.get("VERSIONNAME"), current)) v.put("UPDATEFLAG", "Y");
            }
            return FunctionServer.json("GetVersion", List.of(v));
        });
        s.register("QueryPushMessage", p -> {
            String no = upper(p.get("EmpNo"));
            List<Map<String, String>> r = s.rows("SELECT PUSH_ID, PUSH_TYPE, PUSH_NAME, PUSH_CONTENT FROM push_message"
                    + " WHERE EMPNO = ? AND DELIVERED = 'N' ORDER BY PUSH_ID", no);
            s.update("UPDATE push_message SET DELIVERED = 'Y' WHERE EMPNO = ?", no);
            return r.isEmpty() ? "" : FunctionServer.json("QueryPushMessage", r);
        });
    }

    /** Open exams the employee (alias e) has not taken yet. */
    private static final String OPEN_EXAMS = "SELECT COUNT(*) FROM exam x WHERE CURRENT_DATE BETWEEN x.STARTDATE AND x.ENDDATE"
            + " AND NOT EXISTS (SELECT 1 FROM exam_result r WHERE r.EXAMID = x.EXAMTITLEID AND r.EMPNO = e.EMPNO)";

    // ---- logs the app sends and ignores the reply of ----

    private static void logs(FunctionServer s) {
        // The app sends its crash files Base64-encoded (CrashLogReader.readCrashLogs("Y")); the text is stored.
        s.register("ErrorLog", p -> s.update("INSERT INTO error_log (TEXT) VALUES (?)",
                new String(Base64.getMimeDecoder().decode(p.get("Error")), StandardCharsets.UTF_8)) == 1 ? "1" : "0");
        s.register("InsertAppTrackLog", p -> {
            s.update("INSERT INTO track_log VALUES (?, ?, ?, ?, ?, ?)", p.get("EmpNo"), p.get("PageID"), p.get("ItemID"),
                    p.get("Active"), p.get("Begin"), p.get("End"));
            return "1";
        });
        s.register("InsertAppQueryLog", p -> {
            s.update("INSERT INTO query_log VALUES (?, ?, ?, ?)", p.get("EmpNo"), p.get("QueryType"), p.get("Key"), p.get("Type"));
            return "1";
        });
        s.register("InsertAppVideoLog", p -> {
            s.update("INSERT INTO video_log VALUES (?, ?, ?, ?, ?, ?)", p.get("EmpNo"), p.get("Active"), p.get("ID"),
                    p.get("See"), p.get("Stop"), p.get("Type"));
            return "1";
        });
    }

    // ---- helpers ----

    static Map<String, String> employee(FunctionServer s, String empNo) throws Exception {
        List<Map<String, String>> r = s.rows("SELECT * FROM employee WHERE EMPNO = ?", upper(empNo));
        return r.isEmpty() ? null : r.get(0);
    }

    static String upper(String v) {
        return v == null ? "" : v.trim().toUpperCase();
    }

    /** Whether dotted version a is newer than b. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int v = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (u != v) return u > v;
        }
        return false;
    }
}
