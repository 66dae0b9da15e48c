/*
 * The backend replacement's Me-tab record methods: achievements, favourites,
 * the mistake book, the diary, system messages, sharing, feedback and about-us.
 */
package server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class MyMethods {

    private MyMethods() {
    }

    static void register(FunctionServer s) {
        achievements(s);
        store(s);
        mistakes(s);
        diary(s);
        messages(s);
        share(s);
    }

    // ---- achievements: a badge per level reached; the row id is the employee's achievement ----

    /** Levels reached (alias a = achievement, m = emp_achievement). */
    private static final String LEVEL = "LEAST(m.PROGRESS / a.STEP, a.MAXLEVEL)";

    private static void achievements(FunctionServer s) {
        s.register("SelectMyAchieveInfo", p -> FunctionServer.json("SelectMyAchieveInfo", s.rows("SELECT m.ID, a.TYPENAME,"
                + " a.NAME ACHIEVENAME, " + LEVEL + " COUNTNUM, (SELECT SUM(t.MAXLEVEL) FROM achievement t WHERE t.TYPENAME = a.TYPENAME)"
                + " TOTALNUM FROM emp_achievement m JOIN achievement a ON a.ID = m.ACHIEVEID WHERE m.EMPNO = ? ORDER BY a.ID",
                Methods.upper(p.get("EmpNo")))));
        s.register("SelectAchieveDetail", p -> FunctionServer.json("SelectAchieveDetail", s.rows("SELECT m.ID, a.TYPENAME,"
                + " a.NAME ACHIEVENAME, m.PROGRESS SCORE, CASE WHEN " + LEVEL + " = a.MAXLEVEL THEN 0"
                + " ELSE a.STEP * (" + LEVEL + " + 1) - m.PROGRESS END UPNEED, " + LEVEL + " CREDIT"
                + " FROM emp_achievement m JOIN achievement a ON a.ID = m.ACHIEVEID WHERE CAST(m.ID AS VARCHAR) = ?", p.get("ID"))));
    }

    // ---- favourites; a note has no item id and is named "N<row id>" ----

    private static void store(FunctionServer s) {
        s.register("selectMyStore", p -> {
            String type = switch (p.getOrDefault("StoreType", "")) {
                case "视频" -> "A";
                case "语音" -> "B";
                case "图片" -> "C";
                default -> "";
            };
            String key = "%" + p.getOrDefault("StoreName", "") + "%", no = Methods.upper(p.get("EmpNo"));
            String where = " FROM store WHERE EMPNO = ? AND (? = '' OR TYPE = ?) AND (TITLE LIKE ? OR NOTE LIKE ?)";
            int[] page = page(p);
            List<Map<String, String>> r = s.rows("SELECT CASE WHEN ITEMID = '' THEN 'N' || ID ELSE ITEMID END CODEID, TITLE,"
                    + " FORMATDATETIME(CREATED, 'yyyy/MM/dd HH:mm:ss') CREATEDATE, IMAGEURL, TYPE MAXTYPE, DES DESCRIPTION,"
                    + " (SELECT COUNT(*)" + where + ") TOTALNUM" + where + " ORDER BY CREATED DESC, ID DESC LIMIT ? OFFSET ?",
                    no, type, type, key, key, no, type, type, key, key, page[0], page[1]);
            for (Map<String, String> row : r) {
                row.put("IMAGEURL", row.get("IMAGEURL").isEmpty() ? "" : s.fileUrl(row.get("IMAGEURL")));
            }
            return FunctionServer.json("MyStoreInfo", r);
        });
    }

    // ---- the mistake book: A garden, B race, D in-video questions; one row per option ----

    /** A question's text, type ("2" multiple), answer letters and options A-D, by mistake type. */
    private static final Map<String, String> QUESTION = Map.of(
            "A", "SELECT SUBJECT, SUB_TYPE, ANSWER, OPTIONA, OPTIONB, OPTIONC, OPTIOND FROM garden_question WHERE ID = ?",
            "B", "SELECT SUBJECT, SUB_TYPE, ANSWER, OPTIONA, OPTIONB, OPTIONC, OPTIOND FROM race_question WHERE RACEID = ?",
            "D", "SELECT QUESTION, QTYPE, ANSWER, OPTIONA, OPTIONB, OPTIONC, OPTIOND FROM video_question WHERE ID = ?");

    /** Records a wrong answer of the employee's to question q of kind type, once. */
    static void mistake(FunctionServer s, String empNo, String type, String q) throws Exception {
        if (q != null && s.value("SELECT 1 FROM mistake WHERE EMPNO = ? AND ERRORTYPE = ? AND QUESTIONID = ?", empNo, type, q) == null) {
            s.update("INSERT INTO mistake (EMPNO, ERRORTYPE, QUESTIONID) VALUES (?, ?, ?)", empNo, type, q);
        }
    }

    private static void mistakes(FunctionServer s) {
        s.register("MyErrorDetail", p -> {
            String type = p.getOrDefault("ErrorType", ""), no = Methods.upper(p.get("EmpNo"));
            if (!QUESTION.containsKey(type)) return "";
            List<Map<String, String>> m = s.rows("SELECT ID, QUESTIONID, (SELECT COUNT(*) FROM mistake WHERE EMPNO = ? AND ERRORTYPE = ?) N"
                    + " FROM mistake WHERE EMPNO = ? AND ERRORTYPE = ? ORDER BY CREATED, ID LIMIT 1 OFFSET ?",
                    no, type, no, type, Math.max(Integer.parseInt(p.getOrDefault("Order", "1")) - 1, 0));
            if (m.isEmpty()) return "";
            List<Map<String, String>> q = s.rows(QUESTION.get(type), m.get(0).get("QUESTIONID"));
            if (q.isEmpty()) return "";
            String[] v = q.get(0).values().toArray(new String[0]);
            List<String> answer = List.of(v[2].split(","));
            List<Map<String, String>> rows = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                if (!v[3 + i].isEmpty()) {
                    rows.add(Map.of("ID", m.get(0).get("ID"), "SUBJECT", v[0], "SUBTYPE", v[1], "OPINFO", v[3 + i],
                            "IFANSWER", answer.contains(String.valueOf((char) ('A' + i))) ? "Y" : "N", "COUNTNUM", m.get(0).get("N")));
                }
            }
            return FunctionServer.json("MyErrorDetail", rows);
        });
        s.register("DeleteMyError", p -> s.update("DELETE FROM mistake WHERE CAST(ID AS VARCHAR) = ?", p.get("ErrorID")) == 1 ? "1" : "0");
    }

    // ---- diary ----

    private static void diary(FunctionServer s) {
        s.register("MyDiaryList", p -> {
            int[] page = page(p);
            return FunctionServer.json("MyDiaryList", urls(s, s.rows("SELECT ID, FORMATDATETIME(CREATED, 'MM/dd HH:mm') CREATEDATE, TITLE,"
                    + " PICTURE FROM diary WHERE EMPNO = ? ORDER BY CREATED DESC, ID DESC LIMIT ? OFFSET ?",
                    Methods.upper(p.get("EmpNo")), page[0], page[1])));
        });
        s.register("SelectDariyDetail", p -> FunctionServer.json("SelectDariyDetail", urls(s, s.rows("SELECT ID, TITLE, CONTENT, PICTURE,"
                + " FORMATDATETIME(CREATED, 'MM/dd HH:mm') CREATEDATE FROM diary WHERE CAST(ID AS VARCHAR) = ?", p.get("DariyID")))));
        s.register("AddMyDiary", p -> {
            String no = Methods.upper(p.get("EmpNo"));
            if (Methods.employee(s, no) == null) return "0";
            List<String> paths = new ArrayList<>();
            for (String photo : p.getOrDefault("Photo", "").split(",")) {
                if (!photo.isBlank()) {
                    paths.add(s.upload("diary-" + UUID.randomUUID() + ".jpg", Base64.getMimeDecoder().decode(photo.trim())));
                }
            }
            return s.update("INSERT INTO diary (EMPNO, TITLE, CONTENT, PICTURE) VALUES (?, ?, ?, ?)", no, p.getOrDefault("Title", ""),
                    p.getOrDefault("Content", ""), String.join(",", paths)) == 1 ? "1" : "0";
        });
        s.register("DeleteMyDiary", p -> s.update("DELETE FROM diary WHERE CAST(ID AS VARCHAR) = ?", p.get("DariyID")) == 1 ? "1" : "0");
    }

    // ---- system messages ----

    private static void messages(FunctionServer s) {
        s.register("SelectSystemMsg", p -> {
            int[] page = page(p);
            return FunctionServer.json("SelectSystemMsg", s.rows("SELECT ID, TITLE DATAVALUE, CONTENT, CREATEDATE, LOOKFLAG, TYPE"
                    + " FROM system_msg WHERE EMPNO = ? AND DELETED = 'N' ORDER BY CREATEDATE DESC, ID DESC LIMIT ? OFFSET ?",
                    Methods.upper(p.get("EmpNo")), page[0], page[1]));
        });
        s.register("SelectSystemMsgDetail", p -> {
            s.update("UPDATE system_msg SET LOOKFLAG = 'Y' WHERE CAST(ID AS VARCHAR) = ?", p.get("ID"));
            return FunctionServer.json("SelectSystemMsgDetail", s.rows("SELECT TITLE DATAVALUE, CONTENT, CREATEDATE FROM system_msg"
                    + " WHERE CAST(ID AS VARCHAR) = ? AND DELETED = 'N'", p.get("ID")));
        });
        s.register("DeleteSystemMsg", p ->
                s.update("UPDATE system_msg SET DELETED = 'Y' WHERE CAST(ID AS VARCHAR) = ? AND DELETED = 'N'", p.get("ID")) == 1 ? "1" : "0");
    }

    // ---- share, feedback, about us ----

    private static void share(FunctionServer s) {
        s.register("ShareToFriend", p -> {
            List<Map<String, String>> r = s.rows("SELECT VAL SHARECONTENT FROM config WHERE NAME = 'share_content'");
            return r.isEmpty() ? "" : FunctionServer.json("ShareToFriend", r);
        });
        s.register("InsertShareLog", p -> {
            s.update("INSERT INTO share_log (EMPNO, CONTENT, TELEPHONE) VALUES (?, ?, ?)", Methods.upper(p.get("EmpNo")),
                    p.get("Content"), p.get("Telephone"));
            return "1";
        });
        s.register("InsertMyOpinion", p -> {
            String text = p.getOrDefault("Content", "").trim(), no = Methods.upper(p.get("EmpNo"));
            if (text.isEmpty() || Methods.employee(s, no) == null) return "0";
            return s.update("INSERT INTO feedback (EMPNO, CONTENT) VALUES (?, ?)", no, text) == 1 ? "1" : "0";
        });
        s.register("AboutUs", p -> FunctionServer.json("AboutUs", s.rows("SELECT (SELECT VAL FROM config WHERE NAME = 'about_title') TITLE,"
                + " (SELECT VAL FROM config WHERE NAME = 'about_content') CONTENT, (SELECT VAL FROM config WHERE NAME = 'service_phone') PHONE")));
    }

    // ---- helpers ----

    /** Turns the PICTURE column's comma list of "/files/.." paths into absolute URLs. */
    private static List<Map<String, String>> urls(FunctionServer s, List<Map<String, String>> rows) {
        for (Map<String, String> row : rows) {
            List<String> u = new ArrayList<>();
            for (String v : row.get("PICTURE").split(",")) {
                if (!v.isEmpty()) u.add(s.fileUrl(v));
            }
            row.put("PICTURE", String.join(",", u));
        }
        return rows;
    }

    private static int[] page(Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("PageSize", "10"));
        return new int[] {size, (Integer.parseInt(p.getOrDefault("PageIndex", "1")) - 1) * size};
    }
}
