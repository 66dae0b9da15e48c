/*
 * The backend replacement's methods of the Common tab (stubs/server): surveys, online exams, the president's quotes,
 * the policy pages' banners, useful websites and contacts.
 */
package server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ExamMethods {

    /** The app's separator after each answer in QueAnswerInfo. */
    private static final String END = "\u222e\uffe1\u221e";

    private ExamMethods() {
    }

    static void register(FunctionServer s) {
        surveys(s);
        exams(s);
        info(s);
    }

    // ---- surveys ----

    private static void surveys(FunctionServer s) {
        s.register("SelectQueCenter", p -> {
            String no = Methods.upper(p.get("EmpNo"));
            String key = "%" + p.getOrDefault("QueContent", "") + "%";
            List<Map<String, String>> r = no.isEmpty()
                    ? s.rows("SELECT TITLEID, TITLE, REMARK, DATEAREA, PICTURE, REPEATFLAG, '' ROMDOMNUM FROM survey"
                    + " WHERE TITLE LIKE ? ORDER BY TITLEID DESC LIMIT ? OFFSET ?", key, size(p), offset(p))
                    : s.rows("SELECT v.TITLEID, TITLE, REMARK, DATEAREA, PICTURE, REPEATFLAG, ROMDOMNUM FROM survey_submission b"
                    + " JOIN survey v ON v.TITLEID = b.TITLEID WHERE b.EMPNO = ? AND TITLE LIKE ? ORDER BY b.CREATED DESC"
                    + " LIMIT ? OFFSET ?", no, key, size(p), offset(p));
            r.forEach(row -> row.put("PICTURE", s.fileUrl(row.get("PICTURE"))));
            return r.isEmpty() ? "" : FunctionServer.json("SelectQueCenter", r);
        });
        s.register("QueryQuestionFlag", p -> FunctionServer.json("QueryQuestionFlag", s.rows("SELECT CASE WHEN REPEATFLAG = 'Y'"
                + " OR NOT EXISTS (SELECT 1 FROM survey_submission b WHERE b.TITLEID = v.TITLEID AND b.EMPNO = ?) THEN 'Y' ELSE 'N' END"
                + " ANSWERFLAG, TITLEID ID FROM survey v WHERE TITLEID = ?", Methods.upper(p.get("EmpNo")), p.get("Pid"))));
        s.register("getQuestionJson", p -> survey(s, p.get("ID"), null));
        s.register("getMyQuestionJsonDetail", p -> s.value("SELECT 1 FROM survey_submission WHERE ROMDOMNUM = ? AND EMPNO = ? AND TITLEID = ?",
                p.get("RandomNum"), Methods.upper(p.get("Empno")), p.get("ID")) == null ? "" : survey(s, p.get("ID"), p.get("RandomNum")));
        s.register("SubmitQue", p -> {
            String no = Methods.upper(p.get("EmpNo")), id = p.get("QsId");
            String repeat = s.value("SELECT REPEATFLAG FROM survey WHERE TITLEID = ?", id);
            if (repeat == null || Methods.employee(s, no) == null) return "0";
            if (!"Y".equals(repeat) && s.value("SELECT 1 FROM survey_submission WHERE TITLEID = ? AND EMPNO = ?", id, no) != null) return "0";
            // each answer: tpId$opId(s)$text, opIds joined by "*", "%%" for none
            List<String[]> answers = new ArrayList<>();
            Set<String> answered = new HashSet<>();
            for (String part : p.getOrDefault("QueAnswerInfo", "").split(END)) {
                String[] a = part.split("\\$", 3);
                if (a.length < 3) continue;
                List<Map<String, String>> q = s.rows("SELECT TYPE, TPMIN, TPMAX FROM survey_question WHERE TPID = ? AND TITLEID = ?", a[0], id);
                if (q.isEmpty()) return "0";
                String type = q.get(0).get("TYPE");
                if ("Question".equals(type)) {
                    // one text box per option: the k-th text of a question is kept with its k-th option
                    List<Map<String, String>> boxes = s.rows("SELECT OPID FROM survey_option WHERE TPID = ? ORDER BY OPID", a[0]);
                    int k = (int) answers.stream().filter(x -> x[0].equals(a[0])).count();
                    if (k >= boxes.size()) return "0";
                    answers.add(new String[] {a[0], boxes.get(k).get("OPID"), a[2]});
                } else {
                    String[] ops = a[1].split("\\*");
                    if ("Single".equals(type) ? ops.length != 1 : ops.length < Integer.parseInt(q.get(0).get("TPMIN"))
                            || ops.length > Integer.parseInt(q.get(0).get("TPMAX"))) return "0";
                    for (String op : ops) {
                        if (s.value("SELECT OPTYPE FROM survey_option WHERE OPID = ? AND TPID = ?", op, a[0]) == null) return "0";
                        answers.add(new String[] {a[0], op, "%%".equals(a[2]) ? "" : a[2]});
                    }
                }
                answered.add(a[0]);
            }
            for (Map<String, String> q : s.rows("SELECT TPID FROM survey_question WHERE TITLEID = ? AND REQUEST = 'Y'", id)) {
                if (!answered.contains(q.get("TPID"))) return "0";
            }
            String num = s.value("SELECT NEXT VALUE FOR survey_num");
            s.update("INSERT INTO survey_submission (ROMDOMNUM, EMPNO, TITLEID) VALUES (?, ?, ?)", num, no, id);
            for (String[] a : answers) {
                s.update("INSERT INTO survey_answer VALUES (?, ?, ?, ?)", num, a[0], a[1], a[2]);
            }
            return "1";
        });
    }

    /** The survey as the app reads it; with a submission number each option also tells whether it was chosen. */
    private static String survey(FunctionServer s, String id, String num) throws Exception {
        List<Map<String, String>> head = s.rows("SELECT TITLEID, TITLE FROM survey WHERE TITLEID = ?", id);
        if (head.isEmpty()) return "";
        List<String> qs = new ArrayList<>();
        for (Map<String, String> q : s.rows("SELECT TPID, NAME, TYPE, REQUEST, TPMAX, TPMIN FROM survey_question WHERE TITLEID = ? ORDER BY TPID", id)) {
            List<String> ops = new ArrayList<>();
            for (Map<String, String> o : s.rows("SELECT o.OPID, NAME, OPTYPE, CHARNUM, CASE WHEN a.OPID IS NULL THEN 'N' ELSE 'Y' END ANSWER,"
                    + " COALESCE(a.TEXT, '') TEXTINFO FROM survey_option o LEFT JOIN survey_answer a ON a.OPID = o.OPID AND a.ROMDOMNUM = ?"
                    + " WHERE o.TPID = ? ORDER BY o.OPID", num, q.get("TPID"))) {
                ops.add(num == null ? obj("opId", o.get("OPID"), "opName", o.get("NAME"), "opType", o.get("OPTYPE"), "charNum", o.get("CHARNUM"))
                        : obj("opId", o.get("OPID"), "opName", o.get("NAME"), "opType", o.get("OPTYPE"), "charNum", o.get("CHARNUM"),
                        "answer", o.get("ANSWER"), "textinfo", o.get("TEXTINFO")));
            }
            qs.add(obj("tpId", q.get("TPID"), "tpName", q.get("NAME"), "tpType", q.get("TYPE"), "tpRequest", q.get("REQUEST"),
                    "tpMax", q.get("TPMAX"), "tpMin", q.get("TPMIN"), "optionList", ops));
        }
        return obj("qsId", id, "qsName", head.get(0).get("TITLE"), "qsList", qs);
    }

    // ---- online exams ----

    private static final String EXAM_ROW = "SELECT EXAMTITLEID, TITLE, REMARK, FORMATDATETIME(STARTDATE, 'yyyy/MM/dd') STARTDATE,"
            + " FORMATDATETIME(ENDDATE, 'yyyy/MM/dd') ENDDATE, STANDARD, CREDIT, PICTURE, IFNEED FROM exam"
            + " WHERE CURRENT_DATE BETWEEN STARTDATE AND ENDDATE AND ";

    private static void exams(FunctionServer s) {
        s.register("SelectExamTypeList", p -> examList(s, "SelectExamTypeList", "TYPE_ID = ?", p, p.get("TypeID")));
        s.register("SelectExamKeyList", p -> examList(s, "SelectExamKeyList", "TITLE LIKE ?", p, "%" + p.getOrDefault("KeyName", "") + "%"));
        s.register("SelectOtherExamList", p -> examList(s, "SelectOtherExamList",
                "COALESCE(TYPE_ID, '') = ?", p, ""));
        s.register("CheckOnlineExamAccess", p -> {
            String video = s.value("SELECT VIDEOID FROM exam WHERE EXAMTITLEID = ?", p.get("VideoID"));
            if (video == null) return "-1";
            return video.isEmpty() || s.value("SELECT 1 FROM course_study WHERE EMPNO = ? AND VIDEOID = ? AND IFOVER = 'Y'",
                    Methods.upper(p.get("EmpNo")), video) != null ? "1" : "0";
        });
        s.register("GetOnlineDetail", p -> {
            List<Map<String, String>> e = s.rows("SELECT TITLE, INTRO FROM exam WHERE EXAMTITLEID = ?", p.get("ID"));
            if (e.isEmpty()) return "";
            List<String> qs = new ArrayList<>();
            for (Map<String, String> q : s.rows("SELECT TPID, NAME, TYPE, TPMAX, TPMIN FROM exam_question WHERE EXAMID = ? ORDER BY TPID", p.get("ID"))) {
                List<String> ops = new ArrayList<>();
                for (Map<String, String> o : s.rows("SELECT OPID, NAME FROM exam_option WHERE TPID = ? ORDER BY OPID", q.get("TPID"))) {
                    ops.add(obj("opId", o.get("OPID"), "opName", o.get("NAME")));
                }
                qs.add(obj("tpId", q.get("TPID"), "tpName", q.get("NAME"), "tpType", q.get("TYPE"), "tpMax", q.get("TPMAX"),
                        "tpMin", q.get("TPMIN"), "optionList", ops));
            }
            return obj("qsId", p.get("ID"), "qsName", e.get(0).get("TITLE"), "introduce", e.get(0).get("INTRO"), "qsList", qs);
        });
        s.register("SubmitOnlineAnswer", p -> {
            String no = Methods.upper(p.get("EmpNo")), id = p.get("QsId");
            List<Map<String, String>> e = s.rows("SELECT TITLE, STANDARD, CREDIT FROM exam WHERE EXAMTITLEID = ?", id);
            // each answer: tpId$opId$ or tpId$op1*op2*$; a sheet that doesn't fit the exam is sent back ("请重新提交")
            List<String[]> answers = new ArrayList<>();
            Set<String> answered = new HashSet<>();
            for (String part : p.getOrDefault("QueAnswerInfo", "").split(END)) {
                String[] a = part.split("\\$");
                if (a.length < 2) continue;
                List<Map<String, String>> q = s.rows("SELECT TYPE, TPMIN, TPMAX FROM exam_question WHERE TPID = ? AND EXAMID = ?", a[0], id);
                String[] ops = a[1].split("\\*");
                if (q.isEmpty() || !answered.add(a[0]) || ("2".equals(q.get(0).get("TYPE"))
                        ? ops.length < Integer.parseInt(q.get(0).get("TPMIN")) || ops.length > Integer.parseInt(q.get(0).get("TPMAX")) : ops.length != 1)) {
                    answered.clear();
                    break;
                }
                for (String op : ops) answers.add(new String[] {a[0], op});
            }
            if (e.isEmpty() || Methods.employee(s, no) == null
                    || !String.valueOf(answered.size()).equals(s.value("SELECT COUNT(*) FROM exam_question WHERE EXAMID = ?", id))) {
                return FunctionServer.json("SubmitOnlineAnswer", List.of(Map.of("SCORE", "0", "ISPASS", "0")));
            }
            String attempt = s.value("SELECT NEXT VALUE FOR exam_attempt");
            for (String[] a : answers) {
                if (s.update("INSERT INTO exam_answer SELECT ?, ?, ?, ?, ? FROM exam_option WHERE OPID = ? AND TPID = ?",
                        attempt, no, id, a[0], a[1], a[1], a[0]) != 1) {
                    s.update("DELETE FROM exam_answer WHERE ATTEMPT = ?", attempt);
                    return FunctionServer.json("SubmitOnlineAnswer", List.of(Map.of("SCORE", "0", "ISPASS", "0")));
                }
            }
            // a question scores its points when the stored choices are exactly its correct options
            int score = Integer.parseInt(s.value("SELECT COALESCE(SUM(q.SCORE), 0) FROM exam_question q WHERE q.EXAMID = ?"
                    + " AND NOT EXISTS (SELECT 1 FROM exam_answer a JOIN exam_option o ON o.OPID = a.OPID WHERE a.ATTEMPT = ? AND a.TPID = q.TPID AND o.IS_CORRECT <> 'Y')"
                    + " AND (SELECT COUNT(*) FROM exam_answer a WHERE a.ATTEMPT = ? AND a.TPID = q.TPID)"
                    + " = (SELECT COUNT(*) FROM exam_option o WHERE o.TPID = q.TPID AND o.IS_CORRECT = 'Y')", id, attempt, attempt));
            boolean pass = score >= Integer.parseInt(e.get(0).get("STANDARD"));
            if (pass && s.value("SELECT 1 FROM exam_result WHERE EMPNO = ? AND EXAMID = ? AND ISPASS = 'Y'", no, id) == null) {
                s.update("INSERT INTO credit_log (EMPNO, CREDIT, GETTYPE, GETTYPENAME, GETSOURCE) VALUES (?, ?, 'E', '在线考试', ?)",
                        no, e.get(0).get("CREDIT"), e.get(0).get("TITLE"));
            }
            s.update("INSERT INTO exam_result (EMPNO, EXAMID, SCORE, ISPASS) VALUES (?, ?, ?, ?)", no, id, score, pass ? "Y" : "N");
            return FunctionServer.json("SubmitOnlineAnswer", List.of(Map.of("SCORE", String.valueOf(score), "ISPASS", pass ? "1" : "2")));
        });
        s.register("SelectMyOnlineScore", p -> {
            List<Map<String, String>> r = s.rows("SELECT PICTURE, TITLE, SCORE, FORMATDATETIME(r.CREATED, 'yyyy/MM/dd HH:mm') CREATEDATE,"
                    + " EXAMID TITLEID, ISPASS FLAG FROM exam_result r JOIN exam x ON x.EXAMTITLEID = r.EXAMID"
                    + " WHERE r.EMPNO = ? AND TITLE LIKE ? ORDER BY r.CREATED DESC LIMIT ? OFFSET ?",
                    Methods.upper(p.get("EmpNo")), "%" + p.getOrDefault("ExamName", "") + "%", size(p), offset(p));
            r.forEach(row -> row.put("PICTURE", s.fileUrl(row.get("PICTURE"))));
            return FunctionServer.json("SelectMyOnlineScore", r);
        });
    }

    private static String examList(FunctionServer s, String key, String where, Map<String, String> p, Object arg) throws Exception {
        List<Map<String, String>> r = s.rows(EXAM_ROW + where + " ORDER BY EXAMTITLEID DESC LIMIT ? OFFSET ?", arg, size(p), offset(p));
        r.forEach(row -> row.put("PICTURE", s.fileUrl(row.get("PICTURE"))));
        return FunctionServer.json(key, r);
    }

    // ---- quotes, policy banners, websites, contacts ----

    private static void info(FunctionServer s) {
        s.register("PresidentWords", p -> {
            List<Map<String, String>> r = s.rows("SELECT TITLE, IMAGE URL, (SELECT COUNT(*) FROM president_page) TOTALCOUNT FROM president_page"
                    + " ORDER BY ORD LIMIT ? OFFSET ?", size(p), offset(p));
            r.forEach(row -> row.put("URL", s.fileUrl(row.get("URL"))));
            return FunctionServer.json("PresidentWords", r);
        });
        s.register("CommonTeacherManage", p -> {
            List<Map<String, String>> r = s.rows("SELECT PICTURE FROM banner WHERE TYPE = ? ORDER BY ORD", p.get("Type"));
            r.forEach(row -> row.put("PICTURE", s.fileUrl(row.get("PICTURE"))));
            return FunctionServer.json("CommonTeacherManage", r);
        });
        s.register("CommenUrl", p -> {
            List<Map<String, String>> r = s.rows("SELECT IMAGE, NAME URLNAME, URL URLINFO FROM common_url ORDER BY ORD");
            r.forEach(row -> row.put("IMAGE", s.fileUrl(row.get("IMAGE"))));
            return FunctionServer.json("CommenUrl", r);
        });
        s.register("CommunicationInfo", p -> FunctionServer.json("CommunicationInfo",
                s.rows("SELECT WINDOWNAME, LINKNAME, PHONE, MAIL FROM contact ORDER BY ORD")));
    }

    // ---- helpers ----

    /** Page size and offset of a request (PageSize/PageIndex, any case; PageIndex is 1-based). */
    private static int size(Map<String, String> p) {
        return Integer.parseInt(p.getOrDefault("PageSize", "10"));
    }

    private static int offset(Map<String, String> p) {
        return (Integer.parseInt(p.getOrDefault("PageIndex", "1")) - 1) * size(p);
    }

    /** A JSON object of name/value pairs: a value is a string or a list of JSON objects (an array). */
    private static String obj(Object... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append(FunctionServer.quote((String) kv[i])).append(':');
            sb.append(kv[i + 1] instanceof List ? "[" + String.join(",", (List<String>) kv[i + 1]) + "]" : FunctionServer.quote((String) kv[i + 1]));
        }
        return sb.append('}').toString();
    }
}
