/*
 * The backend replacement's study methods: course lists, categories and search, course detail
 * and comments, the video player's progress, quiz, questions and ratings, face-to-face enrolment, the course
 * calendar with its day page (KeCheng.html) and course reminders.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class StudyMethods {

    private StudyMethods() {
    }

    static void register(FunctionServer s) {
        lists(s);
        detail(s);
        player(s);
        face(s);
    }

    /** The 14 keys of an online course row (CourseManage, SelectCourseById, SelectCourseByKey); alias c = course. */
    private static final String ONLINE_ROW = "SELECT c.PICTURE VIDEOPICTURE, c.TITLE VIDEOTITLE, c.ID VIDEOCODE, c.INTRO VIDEOINTRODUCE,"
            + " m.NAME PARENTTYPE, t.NAME SUBTYPE,"
            // a video row shows LOOKNUM as its comment count, a live row as its viewers
            + " CASE WHEN c.VIDEOTYPE = '2' THEN (SELECT COUNT(*) FROM video_comment v WHERE v.VIDEOCODE = c.ID) ELSE c.LOOKNUM END LOOKNUM,"
            + " c.CREATEDATE, c.LIVETIME, c.VIDEOTYPE, c.FILENAME, c.LOADFLAG, c.IFQUESTION, c.GETTYPE";
    private static final String TYPES = " FROM course c JOIN course_type t ON t.ID = c.TYPE_ID JOIN course_type n ON n.ID = t.PARENT_ID"
            + " JOIN course_type m ON m.ID = n.PARENT_ID";
    private static final String LEARNED = "EXISTS (SELECT 1 FROM course_study d WHERE d.EMPNO = ? AND d.VIDEOID = CAST(c.ID AS VARCHAR) AND d.IFOVER = 'Y')";

    // ---- course lists, categories, search ----

    private static void lists(FunctionServer s) {
        s.register("CourseManage", p -> {
            String no = Methods.upper(p.get("EmpNo"));
            boolean online = "OnlineStudy".equals(p.get("StudyType"));
            String where = " WHERE c.KIND = ?" + ("Recommand".equals(p.get("Type")) ? " AND c.RECOMMEND = 'Y'" : "");
            List<Object> args = new ArrayList<>();
            String sql;
            if (online) {
                sql = ONLINE_ROW + TYPES + where;
            } else {
                sql = "SELECT c.PICTURE VIDEOPICTURE, c.TITLE VIDEOTITLE, c.ID VIDEOCODE, c.INTRO VIDEOINTRODUCE, c.LECTURER LECTURERNAME,"
                        + " FORMATDATETIME(c.CLASSDATE, 'yyyy/MM/dd') CLASSDATE, c.CLASSTIME, c.ADDRESS || ' ' || c.ROOM CLASSADDRESS,"
                        + " m.NAME PARENTTYPE, t.NAME SUBTYPE, c.LOOKNUM,"
                        + " COALESCE((SELECT e.STATUS FROM enrollment e WHERE e.EMPNO = ? AND e.COURSEID = c.ID), '0') ISCOMMIT, c.CREATEDATE,"
                        + " ENROLLED || '/' || c.CAPACITY CLASSALL FROM (SELECT c.*, (SELECT COUNT(*) FROM enrollment e WHERE e.COURSEID = c.ID"
                        + " AND e.STATUS = '1') ENROLLED FROM course c) c JOIN course_type t ON t.ID = c.TYPE_ID"
                        + " JOIN course_type n ON n.ID = t.PARENT_ID JOIN course_type m ON m.ID = n.PARENT_ID" + where;
                args.add(no);
            }
            args.add(online ? "online" : "face");
            // learned: an online course watched to the end, a face-to-face course enrolled and held
            String learned = online ? LEARNED : "EXISTS (SELECT 1 FROM enrollment e WHERE e.EMPNO = ? AND e.COURSEID = c.ID"
                    + " AND e.STATUS = '1' AND c.CLASSDATE < CURRENT_DATE)";
            String filter = p.getOrDefault("isLearn", "ALL");
            if (filter.equals("Y") || filter.equals("N")) {
                sql += filter.equals("Y") ? " AND " + learned : " AND NOT " + learned;
                args.add(no);
            }
            return FunctionServer.json("CourseManage", page(s, sql + " ORDER BY c.CREATEDATE DESC, c.ID DESC", args, p));
        });
        s.register("SelectCourseType", p -> {
            boolean exam = "Y".equals(p.get("IfExam"));
            StringBuilder sb = new StringBuilder("{\"TypeList\":[");
            for (Map<String, String> max : s.rows("SELECT ID, NAME FROM course_type WHERE LVL = 1 ORDER BY ID")) {
                List<Map<String, String>> sub = s.rows("SELECT ID \"minTypeId\", NAME \"minTypeName\", IFNEED \"ifneed\" FROM course_type n"
                        + " WHERE PARENT_ID = ? AND (? = 'N' OR EXISTS (SELECT 1 FROM exam x JOIN course_type t ON x.TYPE_ID = CAST(t.ID AS VARCHAR)"
                        + " WHERE t.PARENT_ID = n.ID)) ORDER BY ID", Integer.valueOf(max.get("ID")), exam ? "Y" : "N");
                if (exam && sub.isEmpty()) continue;
                String list = FunctionServer.json("x", sub);
                sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",").append("{\"maxTypeName\":").append(FunctionServer.quote(max.get("NAME")))
                        .append(",\"subTypeList\":").append(list, 5, list.length() - 1).append('}');
            }
            return sb.append("]}").toString();
        });
        s.register("GetSecondCourseType", p -> FunctionServer.json("GetSecondCourseType", s.rows("SELECT ID, NAME TYPE_NAME, IFNEED FROM course_type t"
                + " WHERE PARENT_ID = ? AND LVL = 3 AND (? <> 'Y' OR EXISTS (SELECT 1 FROM exam x WHERE x.TYPE_ID = CAST(t.ID AS VARCHAR)))"
                + " ORDER BY ID", number(p.get("ParentId")), p.getOrDefault("IfExam", ""))));
        s.register("SelectCourseById", p -> found(s, " AND c.TYPE_ID = ?", number(p.get("ParentId")), p));
        s.register("SelectCourseByKey", p -> {
            String key = "%" + p.getOrDefault("Key", "").trim() + "%";
            return found(s, " AND (c.TITLE LIKE ? OR c.INTRO LIKE ?)", key, p, key);
        });
    }

    /** {"count":"n","content":[online rows]} of the online courses matching the condition. */
    private static String found(FunctionServer s, String cond, Object arg, Map<String, String> p, Object... more) throws Exception {
        List<Object> args = new ArrayList<>(List.of("online", arg));
        args.addAll(List.of(more));
        String count = s.value("SELECT COUNT(*)" + TYPES + " WHERE c.KIND = ?" + cond, args.toArray());
        String rows = FunctionServer.json("content", page(s, ONLINE_ROW + TYPES + " WHERE c.KIND = ?" + cond
                + " ORDER BY c.CREATEDATE DESC, c.ID DESC", args, p));
        return "{\"count\":" + FunctionServer.quote(count) + "," + rows.substring(1);
    }

    /** One page (PageIndex 1-based, PageSize) of the query, file paths made absolute. */
    private static List<Map<String, String>> page(FunctionServer s, String sql, List<Object> args, Map<String, String> p) throws Exception {
        int size = Integer.parseInt(p.getOrDefault("PageSize", "10"));
        int index = Integer.parseInt(p.getOrDefault("PageIndex", "1"));
        List<Object> all = new ArrayList<>(args);
        all.add(size);
        all.add((index - 1) * size);
        List<Map<String, String>> rows = s.rows(sql + " LIMIT ? OFFSET ?", all.toArray());
        for (Map<String, String> r : rows) {
            r.replaceAll((k, v) -> k.equals("FILENAME") || k.equals("VIDEOPICTURE") || k.equals("EMPPHOTO") ? s.fileUrl(v) : v);
        }
        return rows;
    }

    // ---- course detail, comments ----

    private static void detail(FunctionServer s) {
        s.register("VideoDetailSharp", p -> {
            long id = number(p.get("VideoCode"));
            // learners' exam results in buckets: AA failed (<60), BB average (60-74), EE good (75-89), DD excellent (90+)
            List<Map<String, String>> r = s.rows("SELECT c.TITLE VIDEOTITLE, c.INTRO VIDEOINTRODUCE, c.DURATION VIDEODURATION,"
                    + " c.LOOKNUM, r.PASSNUM, r.DD, r.BB, r.AA, r.EE, r.DD * 100 / r.N DD1, r.BB * 100 / r.N BB1, r.AA * 100 / r.N AA1,"
                    + " r.EE * 100 / r.N EE1, COALESCE((SELECT CAST(ROUND(AVG((CONTENT + ARCHITECTURE + SKILL + PROFESSIONAL + SATISFACTORY) / 5), 1)"
                    + " AS VARCHAR) FROM course_audit a WHERE a.VIDEOID = c.ID), '') ALL_SCORE, c.FILENAME, c.IFQUESTION IFQUERSTION,"
                    + " c.PICTURE VIDEOPICTURE, t.NAME TYPE_NAME, c.GETTYPE, c.SCORE SCORES, c.CREDIT CREDITS FROM course c"
                    + " JOIN course_type t ON t.ID = c.TYPE_ID, (SELECT COUNT(CASE WHEN x.ISPASS = 'Y' THEN 1 END) PASSNUM,"
                    + " COUNT(CASE WHEN x.SCORE >= 90 THEN 1 END) DD, COUNT(CASE WHEN x.SCORE >= 60 AND x.SCORE < 75 THEN 1 END) BB,"
                    + " COUNT(CASE WHEN x.SCORE < 60 THEN 1 END) AA, COUNT(CASE WHEN x.SCORE >= 75 AND x.SCORE < 90 THEN 1 END) EE,"
                    + " GREATEST(COUNT(*), 1) N FROM exam_result x JOIN course k ON k.EXAMTITLEID = CAST(x.EXAMID AS VARCHAR) WHERE k.ID = ?) r"
                    + " WHERE c.ID = ?", id, id);
            r.forEach(row -> row.replaceAll((k, v) -> k.equals("FILENAME") || k.equals("VIDEOPICTURE") ? s.fileUrl(v) : v));
            return FunctionServer.json("VideoDetailSharp", r);
        });
        s.register("VideoCommentList", p -> {
            long id = number(p.get("VideoCode"));
            return FunctionServer.json("VideoCommentList", page(s, "SELECT v.ID AUDITCODE, v.CONTENT AUDITCONTENT, e.CNAME CREATOR,"
                    + " FORMATDATETIME(v.CREATED, 'yyyy/MM/dd HH:mm:ss') CREATEDATE, v.VIDEOCODE,"
                    + " (SELECT COUNT(*) FROM video_comment w WHERE w.VIDEOCODE = v.VIDEOCODE) COUNTNUM, e.PHOTO_URL EMPPHOTO"
                    + " FROM video_comment v JOIN employee e ON e.EMPNO = v.EMPNO WHERE v.VIDEOCODE = ? ORDER BY v.CREATED DESC, v.ID DESC",
                    List.of(id), p));
        });
        s.register("AddVideoComment", p -> {
            String text = p.getOrDefault("Content", "").trim();
            if (text.isEmpty() || Methods.employee(s, p.get("EmpNo")) == null || course(s, p.get("VideoId")) == null) return "0";
            return s.update("INSERT INTO video_comment (VIDEOCODE, EMPNO, CONTENT) VALUES (?, ?, ?)", number(p.get("VideoId")),
                    Methods.upper(p.get("EmpNo")), text) == 1 ? "1" : "0";
        });
    }

    // ---- the video player ----

    private static void player(FunctionServer s) {
        s.register("GetLastVedioStudy", p -> {
            List<Map<String, String>> r = s.rows("SELECT END_LENGTH, IFOVER, ISRIGHT, IFANSWER FROM course_study WHERE EMPNO = ? AND VIDEOID = ?"
                    + " ORDER BY UPDATED DESC LIMIT 1", Methods.upper(p.get("Empno")), p.get("videoid"));
            return r.isEmpty() ? "" : FunctionServer.json("GetLastVedioStudy", r);
        });
        s.register("InsertVideoStudy", p -> {
            study(s, p, (int) Math.max(0, number(p.get("Endlength"))));
            return "1";
        });
        s.register("VideoStudyOver", p -> over(s, p));
        s.register("CourseAuditExist", p -> FunctionServer.json("CourseAuditExist", s.rows("SELECT c.EXAMTITLEID,"
                + " (SELECT COUNT(*) FROM course_audit a WHERE a.VIDEOID = c.ID AND a.EMPNO = ?) NUM FROM course c WHERE c.ID = ?",
                Methods.upper(p.get("CREATOR")), number(p.get("ID")))));
        s.register("AddCourseAudit", p -> {
            if (course(s, p.get("VideoID")) == null) return "0";
            String wrong = over(s, p);
            if (!wrong.equals("2")) {
                s.update("INSERT INTO course_audit (EMPNO, VIDEOID, CONTENT, ARCHITECTURE, SKILL, PROFESSIONAL, SATISFACTORY) VALUES (?, ?, ?, ?, ?, ?, ?)",
                        Methods.upper(p.get("Empno")), number(p.get("VideoID")), rating(p.get("CONTENT")), rating(p.get("ARCHITECTURE")),
                        rating(p.get("SKILL")), rating(p.get("PROFESSIONAL")), rating(p.get("SATISFACTORY")));
            }
            return wrong;
        });
        s.register("SelectVideoQuestion", p -> {
            List<Map<String, String>> r = s.rows("SELECT q.VIDEOCODE, q.QUESTION, q.QTYPE QUESTIONTYPE, q.OPTIONA, q.OPTIONB, q.OPTIONC, q.OPTIOND,"
                    + " CASE WHEN c.EXAMTITLEID <> '' THEN 'Y' ELSE 'N' END IFLINEEXAM, '' IFRIGHTLOGIN FROM video_question q"
                    + " JOIN course c ON c.ID = q.VIDEOCODE WHERE q.VIDEOCODE = ? ORDER BY q.ID LIMIT 1", number(p.get("VideoID")));
            if (r.isEmpty()) return "";
            r.get(0).put("IFRIGHTLOGIN", rightDevice(s, p) ? "Y" : "N");
            return FunctionServer.json("SelectVideoQuestion", r);
        });
        s.register("InsertVideoLog", p -> {
            String answer = s.value("SELECT ANSWER FROM video_question WHERE VIDEOCODE = ? ORDER BY ID LIMIT 1", number(p.get("VideoID")));
            if (answer == null || p.getOrDefault("Answer", "").isEmpty()) return "0";
            boolean right = answer.equals(p.get("Answer"));
            s.update("INSERT INTO video_answer (EMPNO, VIDEOID, ANSWER, ISRIGHT, BEGINTIME, ENDTIME) VALUES (?, ?, ?, ?, ?, ?)",
                    Methods.upper(p.get("EmpNo")), number(p.get("VideoID")), p.get("Answer"), right ? "Y" : "N", p.get("Begin"), p.get("End"));
            if (!right) MyMethods.mistake(s, Methods.upper(p.get("EmpNo")), "D",
                    s.value("SELECT ID FROM video_question WHERE VIDEOCODE = ? ORDER BY ID LIMIT 1", number(p.get("VideoID"))));
            return right ? "2" : "1";
        });
        s.register("VideoQuestion", p -> {
            String q = p.getOrDefault("Question", "").trim();
            if (q.isEmpty() || course(s, p.get("VideoCode")) == null) return "0";
            return s.update("INSERT INTO video_ask (VIDEOCODE, EMPNO, QUESTION) VALUES (?, ?, ?)", number(p.get("VideoCode")),
                    Methods.upper(p.get("EmpNo")), q) == 1 ? "1" : "0";
        });
    }

    /** Stores where the employee is in the video (course_study, one row per employee and video). */
    private static void study(FunctionServer s, Map<String, String> p, int end) throws Exception {
        String no = Methods.upper(p.get("Empno")), video = p.get("VideoID");
        Object[] v = {p.get("Begin"), end, yes(p.get("ifover")), yes(p.get("ifanswer")), yes(p.get("ifright")), no, video};
        if (s.update("UPDATE course_study SET BEGINTIME = ?, END_LENGTH = ?, IFOVER = ?, IFANSWER = ?, ISRIGHT = ?, UPDATED = CURRENT_TIMESTAMP"
                + " WHERE EMPNO = ? AND VIDEOID = ?", v) == 0) {
            s.update("INSERT INTO course_study (BEGINTIME, END_LENGTH, IFOVER, IFANSWER, ISRIGHT, EMPNO, VIDEOID) VALUES (?, ?, ?, ?, ?, ?, ?)", v);
        }
    }

    /**
     * The end of a video: 2 another device holds the login; else it is recorded and, for a course without an exam whose
     * question (if any) was answered right, the course's score or points are awarded once: 4 now, 3 already; else 1.
     */
    private static String over(FunctionServer s, Map<String, String> p) throws Exception {
        Map<String, String> c = course(s, p.get("VideoID"));
        if (c == null) return "0";
        if (!rightDevice(s, p)) return "2";
        study(s, p, 0);
        if (!c.get("EXAMTITLEID").isEmpty() || c.get("IFQUESTION").equals("Y") && !"Y".equals(p.get("ifright"))) return "1";
        String no = Methods.upper(p.get("Empno"));
        if (s.update("UPDATE course_study SET CREDITED = 'Y' WHERE EMPNO = ? AND VIDEOID = ? AND CREDITED = 'N'", no, p.get("VideoID")) == 0) return "3";
        boolean score = c.get("GETTYPE").equals("1");
        s.update("INSERT INTO credit_log (EMPNO, CREDIT, GETTYPE, GETTYPENAME, GETSOURCE, SCORE_TYPE_ID) VALUES (?, ?, 'A', '学习课程', ?, ?)",
                no, Integer.valueOf(score ? c.get("SCORE") : c.get("CREDIT")), "《" + c.get("TITLE") + "》", score ? c.get("TYPE_ID") : null);
        return "4";
    }

    /** Whether the request comes from the device the employee logged in on (or no login is recorded). */
    private static boolean rightDevice(FunctionServer s, Map<String, String> p) throws Exception {
        String mac = s.value("SELECT MAC FROM session WHERE EMPNO = ?", Methods.upper(p.get("Empno")));
        return mac == null || mac.equals(p.get("Mac"));
    }

    // ---- face-to-face enrolment, calendar, reminders ----

    private static void face(FunctionServer s) {
        s.register("IsCommitCourse", p -> {
            Map<String, String> c = course(s, p.get("CourseId"));
            if (c == null || !c.get("KIND").equals("face")) return "-1";
            if (ended(c)) return "2";
            return "1".equals(status(s, p)) ? "1" : "0";
        });
        s.register("CommitCourse", p -> {
            Map<String, String> c = course(s, p.get("CourseId"));
            Map<String, String> e = Methods.employee(s, p.get("EmpNo"));
            if (c == null || e == null || !c.get("KIND").equals("face") || ended(c)) return "-1";
            if ("1".equals(status(s, p))) return "2";
            if (!c.get("ELIGIBLE").isEmpty() && !c.get("ELIGIBLE").equals(e.get("ROLE"))) return "4";
            if (Integer.parseInt(s.value("SELECT COUNT(*) FROM enrollment WHERE COURSEID = ? AND STATUS = '1'", c.get("ID")))
                    >= Integer.parseInt(c.get("CAPACITY"))) return "0";
            for (Map<String, String> o : s.rows("SELECT c.CLASSTIME FROM course c JOIN enrollment e ON e.COURSEID = c.ID WHERE e.EMPNO = ?"
                    + " AND e.STATUS = '1' AND c.CLASSDATE = ?", e.get("EMPNO"), c.get("CLASSDATE"))) {
                String[] a = o.get("CLASSTIME").split("~"), b = c.get("CLASSTIME").split("~");
                if (a[0].compareTo(b[1]) < 0 && b[0].compareTo(a[1]) < 0) return "3";
            }
            if (s.update("UPDATE enrollment SET STATUS = '1', CREATED = CURRENT_TIMESTAMP WHERE EMPNO = ? AND COURSEID = ?",
                    e.get("EMPNO"), c.get("ID")) == 0) {
                s.update("INSERT INTO enrollment (EMPNO, COURSEID, STATUS) VALUES (?, ?, '1')", e.get("EMPNO"), c.get("ID"));
            }
            return "1";
        });
        s.register("CancelCourse", p -> s.update("UPDATE enrollment SET STATUS = '2' WHERE EMPNO = ? AND COURSEID = ? AND STATUS = '1'",
                Methods.upper(p.get("EmpNo")), number(p.get("CourseId"))) == 1 ? "1" : "0");
        s.register("GetGreenCourseDate", p -> {
            String[] ym = p.getOrDefault("Date", "").split("/");
            return FunctionServer.json("CourseInfo", s.rows("SELECT CAST(DAY_OF_MONTH(c.CLASSDATE) AS VARCHAR) CLASSDATE,"
                    + " MAX(CASE WHEN e.STATUS = '1' THEN '1' ELSE '0' END) FLAG FROM course c LEFT JOIN enrollment e ON e.COURSEID = c.ID"
                    + " AND e.EMPNO = ? WHERE c.KIND = 'face' AND YEAR(c.CLASSDATE) = ? AND MONTH(c.CLASSDATE) = ?"
                    + " GROUP BY DAY_OF_MONTH(c.CLASSDATE) ORDER BY DAY_OF_MONTH(c.CLASSDATE)", Methods.upper(p.get("EmpNo")), number(ym[0]), number(ym.length > 1 ? ym[1] : "")));
        });
        s.register("setWarn", p -> {
            Map<String, String> c = first(s.rows("SELECT * FROM course WHERE COURSENO = ?", p.get("CourseID")));
            if (c == null || Methods.employee(s, p.get("EmpNo")) == null) return "-1";
            if (ended(c)) return "3";
            s.update("DELETE FROM warn WHERE EMPNO = ? AND COURSENO = ?", Methods.upper(p.get("EmpNo")), c.get("COURSENO"));
            return s.update("INSERT INTO warn (EMPNO, COURSENO) VALUES (?, ?)", Methods.upper(p.get("EmpNo")), c.get("COURSENO")) == 1 ? "1" : "-1";
        });
        s.register("CancelWarn", p -> s.update("DELETE FROM warn WHERE EMPNO = ? AND COURSENO = ?", Methods.upper(p.get("EmpNo")),
                p.get("CourseID")) > 0 ? "1" : "0");
    }

    /**
     * GET /KeCheng.html?Empno=..&Currentdate=yyyyMMdd: the day's face-to-face courses; tapping one hands the app
     * KC.startAndroid(course number, remind type, status, four lines name/lecturer/room/time joined by <br>): remind type 1 set,
     * 0 settable, 3 none (not enrolled); status 1 enrolled, 0 not.
     */
    static void page(FunctionServer s, HttpExchange ex) throws IOException {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>课程</title></head><body>");
        try {
            Map<String, String> q = new java.util.HashMap<>();
            for (String part : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) q.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
            String no = Methods.upper(q.get("Empno"));
            List<Map<String, String>> r = s.rows("SELECT c.COURSENO, c.TITLE, c.LECTURER, c.ADDRESS || ' ' || c.ROOM ROOM, c.CLASSTIME,"
                    + " CASE WHEN e.STATUS = '1' THEN '1' ELSE '0' END STATUS, CASE WHEN w.EMPNO IS NOT NULL THEN '1'"
                    + " WHEN e.STATUS = '1' THEN '0' ELSE '3' END REMIND FROM course c LEFT JOIN enrollment e ON e.COURSEID = c.ID AND e.EMPNO = ?"
                    + " LEFT JOIN warn w ON w.COURSENO = c.COURSENO AND w.EMPNO = ? WHERE c.KIND = 'face'"
                    + " AND FORMATDATETIME(c.CLASSDATE, 'yyyyMMdd') = ? ORDER BY c.CLASSTIME", no, no, q.getOrDefault("Currentdate", ""));
            sb.append(r.isEmpty() ? "<p>当天没有课程</p>" : "<ul>");
            for (Map<String, String> c : r) {
                String content = c.get("TITLE") + "<br>" + c.get("LECTURER") + "<br>" + c.get("ROOM") + "<br>" + c.get("CLASSTIME");
                sb.append("<li onclick='KC.startAndroid(").append(js(c.get("COURSENO"))).append(',').append(js(c.get("REMIND"))).append(',')
                        .append(js(c.get("STATUS"))).append(',').append(js(content)).append(")'>").append(FunctionServer.html(c.get("CLASSTIME"))).append(' ')
                        .append(FunctionServer.html(c.get("TITLE"))).append(c.get("STATUS").equals("1") ? " (已提报)" : "").append("</li>");
            }
            sb.append(r.isEmpty() ? "" : "</ul>");
        } catch (Exception e) {
            e.printStackTrace();
        }
        FunctionServer.page(ex, sb.append("</body></html>").toString());
    }

    // ---- helpers ----

    private static String js(String v) {
        return FunctionServer.html(FunctionServer.quote(v));
    }


    private static Map<String, String> course(FunctionServer s, String id) throws Exception {
        return first(s.rows("SELECT * FROM course WHERE ID = ?", number(id)));
    }

    private static Map<String, String> first(List<Map<String, String>> r) {
        return r.isEmpty() ? null : r.get(0);
    }

    /** The employee's enrolment status for the course: "1" enrolled, "2" cancelled, null none. */
    private static String status(FunctionServer s, Map<String, String> p) throws Exception {
        return s.value("SELECT STATUS FROM enrollment WHERE EMPNO = ? AND COURSEID = ?", Methods.upper(p.get("EmpNo")), number(p.get("CourseId")));
    }

    /** Whether a face-to-face course is over: its day has passed, or it is today and its end time has passed. */
    private static boolean ended(Map<String, String> c) {
        String end = c.get("CLASSDATE") + "T" + c.get("CLASSTIME").substring(c.get("CLASSTIME").indexOf('~') + 1);
        return java.time.LocalDateTime.parse(end).isBefore(java.time.LocalDateTime.now());
    }

    private static String yes(String v) {
        return "Y".equals(v) ? "Y" : "N";
    }

    private static Double rating(String v) {
        return v == null || v.isEmpty() ? 0.0 : Double.valueOf(v);
    }

    private static long number(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
