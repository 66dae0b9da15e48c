/*
 * The backend replacement's methods of the Me tab (stubs/server): sign-in, avatar and header background, study credits,
 * my courses, my class, points and redeeming them. Each does its work on the seed data with parameterised SQL and
 * answers in the format the app's screens parse.
 */
package server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MeMethods {

    private MeMethods() {
    }

    static void register(FunctionServer s) {
        profile(s);
        credits(s);
        courses(s);
        points(s);
        gifts(s);
    }

    /** Points of the employee (alias e): credit_log rows that are not study credits. */
    static final String POINTS = "SELECT COALESCE(SUM(CREDIT), 0) FROM credit_log l WHERE l.EMPNO = e.EMPNO AND l.SCORE_TYPE_ID IS NULL";
    /** Study credits of the employee (alias e). */
    static final String STUDY_CREDITS = "SELECT COALESCE(SUM(CREDIT), 0) FROM credit_log l WHERE l.EMPNO = e.EMPNO AND l.SCORE_TYPE_ID IS NOT NULL";
    static final String LECTURER_POINTS = "SELECT COALESCE(SUM(TEACHCREDIT), 0) FROM credit_log l WHERE l.EMPNO = e.EMPNO";
    /** The top (category) id of course type t. */
    private static final String TOP_TYPE = "CASE t.LVL WHEN 1 THEN t.ID WHEN 2 THEN t.PARENT_ID"
            + " ELSE (SELECT p.PARENT_ID FROM course_type p WHERE p.ID = t.PARENT_ID) END";

    // ---- sign-in, avatar, header background ----

    private static void profile(FunctionServer s) {
        s.register("InsertSign", p -> {
            Map<String, String> e = Methods.employee(s, p.get("EmpNo"));
            if (e == null || "visitor".equals(e.get("ROLE"))) return "-1";
            if (s.value("SELECT 1 FROM sign_in WHERE EMPNO = ? AND SIGNDATE = CURRENT_DATE", e.get("EMPNO")) != null) return "2";
            s.update("INSERT INTO sign_in VALUES (?, CURRENT_DATE)", e.get("EMPNO"));
            s.update("INSERT INTO credit_log (EMPNO, CREDIT, GETTYPE, GETTYPENAME, GETSOURCE) VALUES (?, 5, 'B', '签到', '每日签到')", e.get("EMPNO"));
            return "1";
        });
        s.register("UploadPhoto", p -> {
            Map<String, String> e = Methods.employee(s, p.get("EmpNo"));
            if (e == null || p.getOrDefault("Photo", "").isEmpty()) return "";
            String name = e.get("EMPNO") + "_" + System.currentTimeMillis() + ".jpg";
            Path dir = Files.createDirectories(s.files.resolve("upload"));
            Files.write(dir.resolve(name), Base64.getMimeDecoder().decode(p.get("Photo")));
            s.update("UPDATE employee SET PHOTO_URL = ?, PHOTO_NAME = ? WHERE EMPNO = ?", "/files/upload/" + name, name, e.get("EMPNO"));
            return FunctionServer.json("UploadPhoto", List.of(Map.of("EMP_PHOTOSTR", name)));
        });
        s.register("SelectBgPic", p -> {
            List<Map<String, String>> r = s.rows("SELECT ID, URL FROM bg_pic ORDER BY ID");
            r.forEach(row -> row.put("URL", s.fileUrl(row.get("URL"))));
            return FunctionServer.json("bgPic", r);
        });
        s.register("InsertMyPic", p ->
                s.update("UPDATE employee SET BGURL = ? WHERE EMPNO = ?", p.get("url"), Methods.upper(p.get("empNo"))) == 1 ? "1" : "0");
    }

    // ---- study credits, lecturing credits, targets ----

    private static void credits(FunctionServer s) {
        s.register("SelectMaxTypeList", p ->
                FunctionServer.json("SelectMaxTypeList", s.rows("SELECT ID, NAME TYPENAME FROM course_type WHERE LVL = 1 ORDER BY ID")));
        s.register("selectCompletedScore", p -> {
            String no = Methods.upper(p.get("EmpNo")), type = p.getOrDefault("Type", ""), time = p.getOrDefault("Time", "");
            String year = time.isEmpty() ? String.valueOf(LocalDate.now().getYear()) : time;
            String from = " FROM credit_log l JOIN course_type t ON t.ID = l.SCORE_TYPE_ID WHERE l.EMPNO = ?"
                    + " AND (? = '' OR " + TOP_TYPE + " = ?) AND (? = '' OR YEAR(l.CREATED) = ?)";
            int[] page = page(p);
            return FunctionServer.json("CompletedScoreInfo", s.rows("SELECT l.GETSOURCE CLASSNAME,"
                    + " FORMATDATETIME(l.CREATED, 'yyyy/MM/dd') CLASSDATE, (SELECT NAME FROM course_type m WHERE m.ID = " + TOP_TYPE + ") TYPE,"
                    + " l.CREDIT SCORE, (SELECT SUM(l.CREDIT)" + from + ") TOTAL, t.NAME MINTYPE,"
                    + " (SELECT COALESCE(SUM(TARGET), 0) FROM score_target g WHERE g.EMPNO = ? AND g.\"YEAR\" = ?) SHOULDSCORE" + from
                    + " ORDER BY l.CREATED DESC, l.ID DESC LIMIT ? OFFSET ?",
                    no, type, type, time, time, no, year, no, type, type, time, time, page[0], page[1]));
        });
        s.register("GetTargetScore", p -> {
            String no = Methods.upper(p.get("EmpNo"));
            int year = LocalDate.now().getYear();
            Map<String, String> row = new LinkedHashMap<>();
            String[][] cats = {{"LECT", "LECT_TARGET", null}, {"COMM", "COMM_TARGET", "通识类"}, {"TECH", "TECHT_TARGET", "技术类"},
                    {"MANA", "MANA_TARGET", "管理类"}};
            for (String[] c : cats) {
                row.put(c[1], s.value("SELECT COALESCE(SUM(TARGET), 0) FROM score_target WHERE EMPNO = ? AND \"YEAR\" = ? AND CATEGORY = ?", no, year, c[0]));
                String learned = c[2] == null ? s.value("SELECT COALESCE(SUM(SCORE), 0) FROM teacher_score WHERE EMPNO = ? AND YEAR(CREATED) = ?", no, year)
                        : studyCredits(s, no, year, c[2], "N");
                row.put(c[0], learned);
                row.put(c[0] + "_RECOGNIZED", c[2] == null ? learned : studyCredits(s, no, year, c[2], "Y"));
            }
            row.put("TARGET", s.value("SELECT COALESCE(SUM(TARGET), 0) FROM score_target WHERE EMPNO = ? AND \"YEAR\" = ?", no, year));
            row.put("LEARN", studyCredits(s, no, year, "", "N"));
            row.put("RECOGNIZED", studyCredits(s, no, year, "", "Y"));
            return FunctionServer.json("GetTargetScore", List.of(row));
        });
        s.register("TeacherScore", p -> {
            String no = Methods.upper(p.get("EmpNo")), year = p.getOrDefault("Year", "");
            int[] page = page(p);
            return FunctionServer.json("TeacherScore", s.rows("SELECT SOURCEID, FORMATDATETIME(CREATED, 'yyyy/MM/dd') CREATEDATE, TYPECODE,"
                    + " SCORE GETSCORE, (SELECT SUM(SCORE) FROM teacher_score y WHERE y.EMPNO = x.EMPNO AND (? = '' OR YEAR(y.CREATED) = ?)) TOTALSCORE"
                    + " FROM teacher_score x WHERE EMPNO = ? AND (? = '' OR YEAR(CREATED) = ?) ORDER BY CREATED DESC LIMIT ? OFFSET ?",
                    year, year, no, year, year, page[0], page[1]));
        });
    }

    /** The employee's study credits of a year in a top category ("" all), recognised ones only when recognised is Y. */
    private static String studyCredits(FunctionServer s, String no, int year, String category, String recognised) throws Exception {
        return s.value("SELECT COALESCE(SUM(l.CREDIT), 0) FROM credit_log l JOIN course_type t ON t.ID = l.SCORE_TYPE_ID WHERE l.EMPNO = ?"
                + " AND YEAR(l.CREATED) = ? AND (? = '' OR (SELECT NAME FROM course_type m WHERE m.ID = " + TOP_TYPE + ") = ?)"
                + " AND (? = 'N' OR l.RECOGNIZED = 'Y')", no, year, category, category, recognised);
    }

    // ---- my courses, my class ----

    private static void courses(FunctionServer s) {
        s.register("selectCompletedCourse", p ->
                FunctionServer.json("CompletedCourseInfo", files(s, myCourses(s, p, "Y", "c.TITLE CLASSNAME, c.ID, "
                        + KIND + " TYPE, " + KIND + " CTYPE, c.FILENAME, c.PICTURE"))));
        s.register("selectUnCompletedCourse", p ->
                FunctionServer.json("CourseInfo", files(s, myCourses(s, p, "N", KIND + " CTYPE, c.TITLE CLASSNAME, c.ID, c.FILENAME,"
                        + " c.IFQUESTION IFQUERSTION, c.PICTURE"))));
        s.register("DeleteCompletedCourse", p -> s.update("UPDATE course_study SET HIDDEN = 'Y' WHERE EMPNO = ? AND VIDEOID = ?"
                + " AND IFOVER = 'Y' AND HIDDEN = 'N'", Methods.upper(p.get("EmpNo")), p.get("CourseID")) > 0 ? "1" : "0");
        s.register("GetCourseInfoById", p -> {
            List<Map<String, String>> r = s.rows("SELECT c.TITLE CLASSNAME, COALESCE(c.LECTURER, '') CLASSTEACHER,"
                    + " COALESCE(c.ADDRESS, '') CLASSADDRESS, COALESCE(c.ROOM, '') CLASSROOM,"
                    + " CASE WHEN c.KIND = 'face' THEN FORMATDATETIME(c.CLASSDATE, 'yyyy/MM/dd') || ' ' || c.CLASSTIME ELSE c.LIVETIME END TIME,"
                    + " CASE WHEN EXISTS (SELECT 1 FROM course_discuss m WHERE m.COURSEID = c.ID AND m.EMPNO = ?) THEN '0' ELSE '1' END FLAG,"
                    + " COALESCE(d.CONTENT, '') QUERTION, COALESCE(d.ANSWER, '') ANSWER FROM course c"
                    + " LEFT JOIN course_discuss d ON d.COURSEID = c.ID WHERE c.ID = ? ORDER BY d.ID", Methods.upper(p.get("EmpNo")), p.get("Id"));
            return FunctionServer.json("CourseInfoById", r);
        });
        s.register("IsertDis", p -> {
            if (s.value("SELECT ID FROM course WHERE ID = ?", p.get("CourseId")) == null) return "0";
            return s.update("INSERT INTO course_discuss (COURSEID, EMPNO, CONTENT, STAR, CTYPE) VALUES (?, ?, ?, ?, ?)", p.get("CourseId"),
                    Methods.upper(p.get("Person")), p.get("Content"), p.get("Star"), p.get("CType")) == 1 ? "1" : "0";
        });
        s.register("selectClassInfo", p -> {
            List<Map<String, String>> r = s.rows("SELECT CLASSNAME, CLASSMONITOR, CLASSTEL, VICEMONITOR, VICETEL, STUDIES, STUDYTEL,"
                    + " ORGANIZATION, ORGANTEL, CHAIRMAN, VICECHAIRMAN, MINISTER, VICEMINISTER, WORKER FROM class_info k"
                    + " JOIN employee e ON e.CLASSID = k.CLASSID WHERE e.EMPNO = ?", Methods.upper(p.get("EmpNo")));
            return r.isEmpty() ? "" : FunctionServer.json("ClassInfo", r);
        });
    }

    /** The course kind code the screens read: A face-to-face, else the video type (1 live, 2 video). */
    private static final String KIND = "CASE c.KIND WHEN 'face' THEN 'A' ELSE c.VIDEOTYPE END";

    /** A page of the employee's courses, done (Y) or begun and not done (N), newest first. */
    private static List<Map<String, String>> myCourses(FunctionServer s, Map<String, String> p, String over, String columns) throws Exception {
        int[] page = page(p);
        return s.rows("SELECT " + columns + ", CASE WHEN c.KIND = 'face' THEN FORMATDATETIME(c.CLASSDATE, 'yyyy/MM/dd') ELSE c.DURATION END"
                + " VIDEO_DURATION, (SELECT NAME FROM course_type m WHERE m.ID = (SELECT " + TOP_TYPE + " FROM course_type t WHERE t.ID = c.TYPE_ID))"
                + " TYPE_NAME FROM course_study y JOIN course c ON c.ID = y.VIDEOID WHERE y.EMPNO = ? AND y.IFOVER = ? AND y.HIDDEN = 'N'"
                + " ORDER BY y.UPDATED DESC, c.ID DESC LIMIT ? OFFSET ?", Methods.upper(p.get("EmpNo")), over, page[0], page[1]);
    }

    private static List<Map<String, String>> files(FunctionServer s, List<Map<String, String>> rows) {
        for (Map<String, String> r : rows) {
            r.put("FILENAME", s.fileUrl(r.get("FILENAME")));
            r.put("PICTURE", s.fileUrl(r.get("PICTURE")));
        }
        return rows;
    }

    // ---- points: history, my ranks, rules ----

    private static void points(FunctionServer s) {
        s.register("selectMyCredit", p -> {
            int[] page = page(p);
            return FunctionServer.json("MyCredit", s.rows("SELECT (" + POINTS + ") CREDITS, l.GETSOURCE,"
                    + " FORMATDATETIME(l.CREATED, 'yyyy/MM/dd HH:mm:ss') CREATEDATE, l.GETTYPENAME,"
                    + " CASE WHEN l.TEACHCREDIT <> 0 THEN l.TEACHCREDIT ELSE l.CREDIT END CREDIT, l.GETTYPE, (" + LECTURER_POINTS + ") TECHCREDIT"
                    + " FROM credit_log l JOIN employee e ON e.EMPNO = l.EMPNO WHERE l.EMPNO = ? AND l.SCORE_TYPE_ID IS NULL"
                    + " ORDER BY l.CREATED DESC, l.ID DESC LIMIT ? OFFSET ?", Methods.upper(p.get("EmpNo")), page[0], page[1]));
        });
        s.register("GetCreditInfo", p -> {
            String no = Methods.upper(p.get("EmpNo"));
            String week = "SELECT COALESCE(SUM(CREDIT), 0) FROM credit_log l WHERE l.EMPNO = e.EMPNO AND l.SCORE_TYPE_ID IS NULL"
                    + " AND l.CREATED >= DATEADD('DAY', 1 - ISO_DAY_OF_WEEK(CURRENT_DATE), CURRENT_DATE)";
            List<Map<String, String>> r = s.rows("SELECT EMPNO, CNAME EMPNAME, (" + week + ") WEEKCREDIT, (" + POINTS + ") TOTALCREDIT, ("
                    + LECTURER_POINTS + ") TEACHERCREDIT FROM employee e WHERE EMPNO = ?", no);
            for (Map<String, String> me : r) {
                me.put("WEEKRANK", s.value("SELECT 1 + COUNT(*) FROM employee e WHERE STATUS = 'active' AND ROLE <> 'visitor' AND ("
                        + week + ") > ?", me.get("WEEKCREDIT")));
                me.put("FRIENDRANK", s.value("SELECT 1 + COUNT(*) FROM friend f JOIN employee e ON e.EMPNO = CASE WHEN f.APPLIER = ?"
                        + " THEN f.RECEIVER ELSE f.APPLIER END WHERE f.STATUS = 'agreed' AND ? IN (f.APPLIER, f.RECEIVER) AND ("
                        + POINTS + ") > ?", no, no, me.get("TOTALCREDIT")));
            }
            return FunctionServer.json("CreditInfo", r);
        });
        s.register("IntegrationDescription", p ->
                FunctionServer.json("IntegrationDescription", s.rows("SELECT TITLE, CONTENT FROM integration_rule ORDER BY ORD")));
    }

    // ---- gifts and redeeming points ----

    private static void gifts(FunctionServer s) {
        s.register("GetGiftInfo", p -> {
            int[] page = page(p);
            String id = p.getOrDefault("GiftID", "");
            List<Map<String, String>> r = s.rows("SELECT ID, NAME, IMAGES IMAGE, CREDIT, REMARK, PORTRAIT, CASE WHEN EXISTS (SELECT 1 FROM gift_exchange x"
                    + " WHERE x.EMPNO = ? AND x.FLAG = 'A' AND x.NAME = CAST(g.ID AS VARCHAR)) THEN 'Y' ELSE 'N' END GIFTFLAG FROM gift g"
                    + " WHERE ? = '' OR ID = ? ORDER BY ID LIMIT ? OFFSET ?", Methods.upper(p.get("EmpNo")), id, id.isEmpty() ? "0" : id, page[0], page[1]);
            for (Map<String, String> g : r) {
                g.put("PORTRAIT", s.fileUrl(g.get("PORTRAIT")));
                StringBuilder images = new StringBuilder();
                for (String image : g.get("IMAGE").split(",")) {
                    images.append(images.length() == 0 ? "" : ",").append(s.fileUrl(image));
                }
                g.put("IMAGE", images.toString());
            }
            return FunctionServer.json("GiftInfo", r);
        });
        s.register("GetOtherGiftInfo", p -> FunctionServer.json("OtherGiftInfo", s.rows("SELECT " + CONFIG + " SCORE, " + CONFIG + " CREDIT, "
                + CONFIG + " MONEY, " + CONFIG + " CREDITOFMONEY", "rate_score", "rate_teacher", "coupon_money", "coupon_credit")));
        s.register("GetGiftNote", p -> FunctionServer.json("GetGiftNote",
                s.rows("SELECT " + CONFIG + " ADDRESS, " + CONFIG + " \"WINDOW\"", "gift_address", "gift_window")));
        s.register("InsertAppGiftLog", p -> {
            s.update("INSERT INTO gift_log (EMPNO, CHANGETYPE, ID, NUM) VALUES (?, ?, ?, ?)", Methods.upper(p.get("EmpNo")), p.get("ChangeType"),
                    p.get("ID"), p.get("Num"));
            return "1";
        });
        s.register("InsertGift", p -> {
            String no = Methods.upper(p.get("EmpNo")), flag = p.getOrDefault("Flag", ""), name = p.getOrDefault("Name", "");
            int num = Integer.parseInt(p.getOrDefault("Num", "0"));
            String unit = switch (flag) {
                case "A" -> s.value("SELECT CREDIT FROM gift WHERE ID = ?", name);
                case "B" -> s.value("SELECT VAL FROM config WHERE NAME = 'rate_score' AND EXISTS (SELECT 1 FROM course_type WHERE ID = ? AND LVL = 1)", name);
                case "C" -> s.value("SELECT VAL FROM config WHERE NAME = 'rate_teacher'");
                case "D" -> s.value("SELECT VAL FROM config WHERE NAME = 'coupon_credit'");
                default -> null;
            };
            String result = "0";
            boolean again = flag.equals("A") && s.value("SELECT 1 FROM gift_exchange WHERE EMPNO = ? AND FLAG = 'A' AND NAME = ?", no, name) != null;
            if (unit != null && num > 0 && !again && Methods.employee(s, no) != null) {
                int cost = Integer.parseInt(unit) * num;
                boolean lecturer = flag.equals("C");
                int balance = Integer.parseInt(s.value("SELECT " + (lecturer ? LECTURER_POINTS : POINTS) + " FROM employee e WHERE EMPNO = ?", no));
                result = "2";
                if (balance >= cost) {
                    String what = switch (flag) {
                        case "A" -> s.value("SELECT NAME FROM gift WHERE ID = ?", name);
                        case "B" -> num + "学分";
                        case "C" -> "讲师费";
                        default -> num + "张代金券";
                    };
                    s.update("INSERT INTO gift_exchange (EMPNO, FLAG, NAME, NUM, CREDIT) VALUES (?, ?, ?, ?, ?)", no, flag, name, num, cost);
                    s.update("INSERT INTO credit_log (EMPNO, CREDIT, TEACHCREDIT, GETTYPE, GETTYPENAME, GETSOURCE) VALUES (?, ?, ?, 'D', '积分兑换', ?)",
                            no, lecturer ? 0 : -cost, lecturer ? -cost : 0, what);
                    if (flag.equals("B")) {
                        s.update("INSERT INTO credit_log (EMPNO, CREDIT, GETTYPE, GETTYPENAME, GETSOURCE, SCORE_TYPE_ID) VALUES (?, ?, 'D', '积分兑换', '积分兑换学分', ?)",
                                no, num, name);
                    }
                    result = "1";
                }
            }
            return FunctionServer.json("InsertGift", s.rows("SELECT ? FLAG, (" + POINTS + ") CREDIT, (" + LECTURER_POINTS + ") TEACHERCREDIT"
                    + " FROM employee e WHERE EMPNO = ?", result, no));
        });
    }

    private static final String CONFIG = "(SELECT VAL FROM config WHERE NAME = ?)";

    /** PageSize and the offset of the 1-based PageIndex. */
    private static int[] page(Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("PageSize", "10"));
        return new int[] {size, (Integer.parseInt(p.getOrDefault("PageIndex", "1")) - 1) * size};
    }
}
