/*
 * The backend replacement's methods for the Interactive tab (stubs/server): lecturers' blogs, the discussion boards,
 * the lecturer Q&A and reports.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class InteractiveMethods {

    private InteractiveMethods() {
    }

    static void register(FunctionServer s) {
        blogs(s);
        forum(s);
        questions(s);
        reports(s);
    }

    /** A blog row as the lists read it (alias b = blog, l = lecturer). */
    private static final String BLOG = "SELECT l.PHOTO EMPPHOTO, b.LECTURERID, l.NAME LECTURERNAME, b.TITLE,"
            + " FORMATDATETIME(b.CREATED, 'yyyy-MM-dd') CREATEDATE, b.BLOGID, b.FILEPICTURE, b.FILEPATH, b.FILETIME, b.CONTENT, b.TYPE,"
            + " (SELECT COUNT(*) FROM blog_praise p WHERE p.BLOGID = b.BLOGID) BLOGNUM,"
            + " (SELECT COUNT(*) FROM blog_comment c WHERE c.BLOGID = b.BLOGID) PINGNUM";

    // ---- lecturers' blogs ----

    private static void blogs(FunctionServer s) {
        s.register("GetLecturerBlog", p -> FunctionServer.json("LecturerBlog", urls(s, s.rows(BLOG
                + " FROM blog b JOIN lecturer l ON l.EMPNO = b.LECTURERID ORDER BY b.CREATED DESC, b.BLOGID DESC LIMIT ? OFFSET ?",
                size(p), offset(p)))));
        s.register("GetBlogDetial", p -> FunctionServer.json("BlogDetial", urls(s, s.rows("SELECT l.PHOTO EMPPHOTO, b.LECTURERID,"
                + " l.NAME LECTURERNAME, b.BLOGID, b.TITLE, REGEXP_REPLACE(b.FILEPICTURE, ',.*', '') FILEPICTURE, b.FILEPATH, b.FILETIME, b.CONTENT,"
                + " (SELECT COUNT(*) FROM blog_praise p WHERE p.BLOGID = b.BLOGID) BLOGNUM, l.LEVEL TNUM, b.TYPE,"
                + " FORMATDATETIME(b.CREATED, 'yyyy-MM-dd') CREATEDATE, b.FLAG, l.LEVEL LECTURERLEVEL,"
                + " (SELECT COUNT(*) FROM blog_comment c WHERE c.BLOGID = b.BLOGID) PINGNUM"
                + " FROM blog b JOIN lecturer l ON l.EMPNO = b.LECTURERID WHERE b.LECTURERID = ?"
                + " ORDER BY b.CREATED DESC, b.BLOGID DESC LIMIT ? OFFSET ?", Methods.upper(p.get("LecturerId")), size(p), offset(p)))));
        s.register("GetBlogArticleInfo", p -> {
            List<Map<String, String>> r = urls(s, s.rows("SELECT b.TITLE, b.CONTENT,"
                    + " (SELECT COUNT(*) FROM blog_praise p WHERE p.BLOGID = b.BLOGID) BLOGNUM,"
                    + " (SELECT COUNT(*) FROM blog_comment c WHERE c.BLOGID = b.BLOGID) PINGNUM,"
                    + " FORMATDATETIME(b.CREATED, 'yyyy-MM-dd HH:mm') CREATEDATE, b.FILEPATH, b.FILETIME, b.FILEPICTURE"
                    + " FROM blog b WHERE b.BLOGID = ?", p.get("BlogId")));
            return r.isEmpty() ? "" : FunctionServer.json("BlogArticleInfo", r);
        });
        s.register("SelectCommentViewList", p -> FunctionServer.json("SelectCommentViewList", urls(s, s.rows("SELECT e.CNAME EMPNAME,"
                + " e.PHOTO_URL EMPPHOTO, FORMATDATETIME(c.CREATED, 'yyyy-MM-dd HH:mm') CREATEDATE, c.MESSAGE FROM blog_comment c"
                + " JOIN employee e ON e.EMPNO = c.EMPNO WHERE c.BLOGID = ? ORDER BY c.ID DESC LIMIT ? OFFSET ?",
                p.get("ID"), size(p), offset(p)))));
        s.register("GiveArticleMsg", p -> s.value("SELECT 1 FROM blog WHERE BLOGID = ?", p.get("BlogId")) == null ? "-1"
                : s.update("INSERT INTO blog_comment (BLOGID, EMPNO, MESSAGE) VALUES (?, ?, ?)", p.get("BlogId"),
                Methods.upper(p.get("EmpNo")), p.get("Content")) == 1 ? "1" : "-1");
        s.register("GiveArticlePraise", p -> {
            String no = Methods.upper(p.get("EmpNo"));
            if (s.value("SELECT 1 FROM blog WHERE BLOGID = ?", p.get("BlogId")) == null) return "-1";
            if (s.update("DELETE FROM blog_praise WHERE BLOGID = ? AND EMPNO = ?", p.get("BlogId"), no) > 0) return "0";
            return s.update("INSERT INTO blog_praise VALUES (?, ?)", p.get("BlogId"), no) == 1 ? "1" : "-1";
        });
        s.register("InsertBlog", p -> {
            String no = Methods.upper(p.get("Teacher")), type = p.get("Type");
            if (s.value("SELECT 1 FROM lecturer WHERE EMPNO = ?", no) == null) return "-1";
            String id = s.value("SELECT NEXT VALUE FOR blog_seq");
            List<String> pictures = new ArrayList<>();
            for (String photo : p.getOrDefault("FilePicture", "").split(",")) {
                if (!photo.isEmpty()) pictures.add(s.upload("blog" + id + "_" + (pictures.size() + 1) + ".jpg", decode(photo)));
            }
            String path = p.getOrDefault("FilePath", "");
            if ("B".equals(type)) path = s.upload("blog" + id + ".amr", decode(path));
            return s.update("INSERT INTO blog (BLOGID, LECTURERID, TYPE, TITLE, CONTENT, FILEPICTURE, FILEPATH, FILETIME, FLAG)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, 'Y')", id, no, type, p.get("Title"), p.get("Content"),
                    String.join(",", pictures), path, p.getOrDefault("FileTime", "")) == 1 ? "1" : "-1";
        });
    }

    // ---- discussion boards and posts ----

    /** Counts of a post or question (alias x, its id column given) in area a. */
    private static String counts(String id, String comments, String praises) {
        return " (SELECT COUNT(*) FROM forum_comment c WHERE c.FORUMID = x." + id + ") " + comments + ","
                + " (SELECT COUNT(*) FROM forum_praise t WHERE t.FORUMID = x." + id + ") " + praises;
    }

    private static void forum(FunctionServer s) {
        s.register("SelectForumTypeInfo", p -> FunctionServer.json("SelectForumTypeInfo", urls(s, s.rows("SELECT PICTURE,"
                + " FORUMTYPE_CODE, FORUMTYPE_NAME, REMARKS FROM forum_type ORDER BY FORUMTYPE_CODE LIMIT ? OFFSET ?",
                size(p), offset(p)))));
        s.register("SelectForumInfo", p -> {
            String type = p.getOrDefault("Type", "A"), empNo = Methods.upper(p.get("EmpNo")), account = Methods.upper(p.get("Account"));
            return FunctionServer.json("SelectForumInfo", urls(s, s.rows("SELECT x.FORUMCODE, x.CONTENT FORUMINFO,"
                    + " x.AREA REPORTAREA, x.CREATOR, e.CNAME EMPNAME, FORMATDATETIME(x.CREATED, 'yyyy-MM-dd HH:mm') CREATEDATE,"
                    + " e.PHOTO_URL EMPPHOTO," + counts("FORUMCODE", "ASSESSNUM", "TOPNUM")
                    + " FROM forum_post x JOIN employee e ON e.EMPNO = x.CREATOR WHERE x.AREA = ?"
                    + " AND (? <> 'A' OR ? = '' OR x.FORUMTYPE = ?) AND (? <> 'B' OR x.CLASSID = ?)"
                    + " AND (? = '' OR x.CREATOR = ?)"
                    + " AND (? = '' OR EXISTS (SELECT 1 FROM forum_comment c WHERE c.FORUMID = x.FORUMCODE AND c.EMPNO = ?))"
                    + " ORDER BY x.CREATED DESC, x.FORUMCODE DESC LIMIT ? OFFSET ?", type, type, p.getOrDefault("ForumType", ""),
                    p.getOrDefault("ForumType", ""), type, p.getOrDefault("ClassId", ""), empNo, empNo, account, account,
                    size(p), offset(p))));
        });
        s.register("SelectForumDetail", p -> {
            boolean question = "C".equals(p.get("ForumType"));
            List<Map<String, String>> r = urls(s, s.rows(question
                    ? "SELECT e.CNAME CREATOR, x.CONTENT FORUMCONTENT," + counts("QUESTIONCODE", "FORUMNUM", "TOPNUM")
                    + ", FORMATDATETIME(x.CREATED, 'yyyy-MM-dd HH:mm') CREATEDATE, e.PHOTO_URL PHOTO,"
                    + " CASE x.ISREPLAY WHEN 'Y' THEN '1' ELSE '0' END ISANSWER, x.TEACHER_CODE"
                    + " FROM teacher_question x JOIN employee e ON e.EMPNO = x.CREATOR WHERE x.QUESTIONCODE = ?"
                    : "SELECT e.CNAME CREATOR, x.CONTENT FORUMCONTENT," + counts("FORUMCODE", "FORUMNUM", "TOPNUM")
                    + ", FORMATDATETIME(x.CREATED, 'yyyy-MM-dd HH:mm') CREATEDATE, e.PHOTO_URL PHOTO, '1' ISANSWER, '' TEACHER_CODE"
                    + " FROM forum_post x JOIN employee e ON e.EMPNO = x.CREATOR WHERE x.FORUMCODE = ?", p.get("ForumId")));
            return FunctionServer.json("SelectForumDetail", r);
        });
        s.register("SelectAllComment", p -> FunctionServer.json("AllComment", urls(s, s.rows("SELECT c.AUDIT_CODE, e.CNAME CREATOR,"
                + " e.PHOTO_URL EMPPHOTO, FORMATDATETIME(c.CREATED, 'yyyy-MM-dd HH:mm') CREATEDATE, c.CONTENT AUDITCONTENT,"
                + " (SELECT COUNT(*) FROM forum_comment a WHERE a.FORUMID = c.FORUMID) FORUMNUM"
                + " FROM forum_comment c JOIN employee e ON e.EMPNO = c.EMPNO WHERE c.FORUMID = ?"
                + " ORDER BY c.AUDIT_CODE DESC LIMIT ? OFFSET ?", p.get("ForumId"), size(p), offset(p)))));
        s.register("GetAssess", p -> {
            String no = Methods.upper(p.get("EmpNo")), id = p.get("ForumId");
            if (target(s, id) == null) return "0";
            s.update("INSERT INTO forum_comment (FORUMID, AREA, EMPNO, CONTENT) VALUES (?, ?, ?, ?)", id, p.get("Type"), no, p.get("Content"));
            if ("C".equals(p.get("Type")) && "T".equals(p.get("Flag"))) {
                s.update("UPDATE teacher_question SET ISREPLAY = 'Y' WHERE QUESTIONCODE = ? AND TEACHER_CODE = ?", id, no);
            }
            return "1";
        });
        s.register("GetTop", p -> {
            String no = Methods.upper(p.get("EmpNo")), id = p.get("ForumId");
            if (target(s, id) == null) return FunctionServer.json("SelectTop", List.of(Map.of("COUNTTOP", "0", "FLAG", "-1")));
            String flag = s.update("DELETE FROM forum_praise WHERE FORUMID = ? AND EMPNO = ?", id, no) > 0 ? "0" : "1";
            if (flag.equals("1")) s.update("INSERT INTO forum_praise VALUES (?, ?)", id, no);
            return FunctionServer.json("SelectTop", List.of(Map.of("COUNTTOP",
                    s.value("SELECT COUNT(*) FROM forum_praise WHERE FORUMID = ?", id), "FLAG", flag)));
        });
        s.register("ReportTheme", p -> {
            String no = Methods.upper(p.get("EmpNo")), area = p.get("Vflag");
            Map<String, String> e = Methods.employee(s, no);
            if (e == null || !("A".equals(area) || "B".equals(area))) return "0";
            return s.update("INSERT INTO forum_post (AREA, FORUMTYPE, CLASSID, CREATOR, CONTENT) VALUES (?, ?, ?, ?, ?)", area,
                    p.getOrDefault("ForumTypeId", ""), "B".equals(area) ? e.get("CLASSID") : "no", no, p.get("ThemeContent")) == 1 ? "1" : "0";
        });
    }

    // ---- lecturer Q&A ----

    private static final String QUESTION = "SELECT x.QUESTIONCODE, x.CONTENT QUESTIONCONTENT, x.CREATOR, e.CNAME EMPNAME,"
            + " e.PHOTO_URL EMPPHOTOSTR, FORMATDATETIME(x.CREATED, 'yyyy-MM-dd HH:mm') CREATEDATE, x.ISREPLAY, x.TEACHER_CODE,"
            + counts("QUESTIONCODE", "ASSESSSUM", "TOPSUM") + " FROM teacher_question x JOIN employee e ON e.EMPNO = x.CREATOR";

    private static void questions(FunctionServer s) {
        s.register("TeacherAnswer", p -> {
            String no = Methods.upper(p.get("EmpNo")), account = Methods.upper(p.get("Account"));
            String mine = "Teacher".equals(p.get("Role")) ? "x.TEACHER_CODE" : "x.CREATOR";
            return FunctionServer.json("TeacherAnswer", urls(s, s.rows(QUESTION + " WHERE (? = '' OR " + mine + " = ?)"
                    + " AND (? = '' OR EXISTS (SELECT 1 FROM forum_comment c WHERE c.FORUMID = x.QUESTIONCODE AND c.EMPNO = ?))"
                    + " ORDER BY x.CREATED DESC, x.QUESTIONCODE DESC LIMIT ? OFFSET ?", no, no, account, account, size(p), offset(p))));
        });
        s.register("SelectShouldAnswerQuestion", p -> FunctionServer.json("TeacherAnswer", urls(s, s.rows(QUESTION
                + " WHERE x.TEACHER_CODE = ? AND x.ISREPLAY = ? ORDER BY x.CREATED DESC, x.QUESTIONCODE DESC LIMIT ? OFFSET ?",
                Methods.upper(p.get("EmpNo")), p.get("Type"), size(p), offset(p)))));
        s.register("SelectTeacher", p -> FunctionServer.json("SelectTeacher", s.rows("SELECT EMPNO LECTURERID, NAME LECTURERNAME"
                + " FROM lecturer WHERE NAME LIKE ? ORDER BY EMPNO", "%" + p.getOrDefault("TeacherName", "") + "%")));
        s.register("InsertQuestion", p -> {
            String no = Methods.upper(p.get("EmpNo")), teacher = Methods.upper(p.get("Teacher"));
            if (Methods.employee(s, no) == null || s.value("SELECT 1 FROM lecturer WHERE EMPNO = ?", teacher) == null) return "0";
            return s.update("INSERT INTO teacher_question (CREATOR, TEACHER_CODE, CONTENT) VALUES (?, ?, ?)", no, teacher,
                    p.get("Question")) == 1 ? "1" : "0";
        });
    }

    // ---- reports ----

    private static void reports(FunctionServer s) {
        s.register("SelectTipType", p -> FunctionServer.json("SelectTipType", s.rows("SELECT DATACODE, DATAVALUE FROM tip_type ORDER BY DATACODE")));
        s.register("SelectTipByInfo", p -> s.value("SELECT 1 FROM report WHERE EMPNO = ? AND TARGETID = ?",
                Methods.upper(p.get("EmpNo")), p.get("ForumID")) == null ? "0" : "1");
        s.register("SetTip", p -> {
            String no = Methods.upper(p.get("EmpNo")), id = p.get("ForumID");
            if (target(s, id) == null && s.value("SELECT 1 FROM forum_comment WHERE AUDIT_CODE = ?", id) == null) return "0";
            if (s.value("SELECT 1 FROM report WHERE EMPNO = ? AND TARGETID = ?", no, id) != null) return "0";
            return s.update("INSERT INTO report (EMPNO, TARGETID, AREA, REASON, CONTENT) VALUES (?, ?, ?, ?, ?)", no, id,
                    p.get("remark"), p.get("type"), p.getOrDefault("content", "")) == 1 ? "1" : "0";
        });
    }

    /** The body of a blog post (/SystemManage/TeacherBlogs.htm?blogid=N) that the blog screens show in a WebView. */
    static void page(FunctionServer s, HttpExchange ex) throws IOException {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        try {
            String query = String.valueOf(ex.getRequestURI().getQuery());
            for (Map<String, String> b : urls(s, s.rows("SELECT TITLE, CONTENT, FILEPICTURE FROM blog WHERE BLOGID = ?",
                    query.startsWith("blogid=") ? query.substring(7) : ""))) {
                sb.append("<h3>").append(FunctionServer.html(b.get("TITLE"))).append("</h3><p>").append(FunctionServer.html(b.get("CONTENT"))).append("</p>");
                for (String picture : b.get("FILEPICTURE").split(",")) {
                    if (!picture.isEmpty()) sb.append("<img src='").append(FunctionServer.html(picture)).append("' width='100%'>");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FunctionServer.page(ex, sb.append("</body></html>").toString());
    }

    // ---- helpers ----

    /** The post or question with this id, or null. */
    private static String target(FunctionServer s, String id) throws Exception {
        return s.value("SELECT FORUMCODE FROM forum_post WHERE FORUMCODE = ? UNION SELECT QUESTIONCODE FROM teacher_question"
                + " WHERE QUESTIONCODE = ?", id, id);
    }

    private static byte[] decode(String base64) {
        return Base64.getMimeDecoder().decode(base64.trim());
    }

    /** Turns "/files/.." paths (comma lists too) of every column into absolute URLs. */
    private static List<Map<String, String>> urls(FunctionServer s, List<Map<String, String>> rows) {
        for (Map<String, String> row : rows) {
            row.replaceAll((k, v) -> v.startsWith("/files/") ? String.join(",",
                    Arrays.stream(v.split(",")).map(s::fileUrl).toArray(String[]::new)) : v);
        }
        return rows;
    }

    private static int size(Map<String, String> p) {
        return Integer.parseInt(p.getOrDefault("PageSize", "10"));
    }

    private static int offset(Map<String, String> p) {
        return (Integer.parseInt(p.getOrDefault("PageIndex", "1")) - 1) * size(p);
    }
}
