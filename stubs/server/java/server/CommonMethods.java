/*
 * The backend replacement's methods for the Common tab (stubs/server): ebooks, knowledge share, tech news and the
 * favourites these screens toggle.
 */
package server;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class CommonMethods {

    private CommonMethods() {
    }

    static void register(FunctionServer s) {
        books(s);
        share(s);
        news(s);
        store(s);
    }

    // ---- ebooks ----

    private static void books(FunctionServer s) {
        s.register("BookList", p -> FunctionServer.json("BookList", urls(s, s.rows("SELECT ID, BOOKNAME, AUTHOR, BOOKTYPE,"
                + " BOOKPIC, BOOKPATH, CREATEDATE, BOOKAUDIO, AUDIOLONG FROM book ORDER BY CREATEDATE DESC, ID DESC"
                + " LIMIT ? OFFSET ?", size(p), offset(p)), "BOOKPIC", "BOOKPATH", "BOOKAUDIO")));
        s.register("SelectBookDetail", p -> FunctionServer.json("SelectBookDetail", urls(s, s.rows("SELECT ID, BOOKNAME,"
                + " AUTHOR, BOOKBRIEF, BOOKTYPE, BOOKPIC, BOOKPATH, CREATEDATE, BOOKAUDIO, AUDIOLONG, PICTURENUM FROM book"
                + " WHERE ID = ?", p.get("BookID")), "BOOKPIC", "BOOKPATH", "BOOKAUDIO")));
        s.register("SelectPartByBookID", p -> {
            List<Map<String, String>> r = urls(s, s.rows("SELECT CID, FILE_NAME, CHAPTER, FILE_PATH FROM book_part"
                    + " WHERE BOOKID = ? ORDER BY CHAPTER", p.get("BookID")), "FILE_PATH");
            return r.isEmpty() ? "" : FunctionServer.json("SelectPartByBookID", r);
        });
        s.register("InsertBookReadOrDown", p -> {
            s.update("INSERT INTO book_log (EMPNO, BOOKID, ACTION) VALUES (?, ?, ?)", p.get("EmpNo"), p.get("ID"), p.get("Remark"));
            return "1";
        });
    }

    // ---- knowledge share ----

    /** The list reads CREATEDATE as yyyy-MM-dd. */
    private static final String SHARE = "SELECT k.ID, TITLE, FILEPICTURE, FILEPATH, CONTENT, REPLACE(LEFT(CREATEDATE, 10), '/', '-') CREATEDATE,"
            + " TYPE, DATAVALUE TYPENAME,"
            + " FILETYPE FROM knowledge_share k JOIN knowledge_type t ON t.DATACODE = k.TYPE ";

    private static void share(FunctionServer s) {
        s.register("GetKnowledgeType", p ->
                FunctionServer.json("KnowledgeType", s.rows("SELECT DATACODE, DATAVALUE FROM knowledge_type ORDER BY DATACODE")));
        s.register("GetKnowledgeShare", p -> {
            List<Map<String, String>> r = s.rows(SHARE + "WHERE (? = '' OR TYPE = ?) AND TITLE LIKE ?"
                    + " ORDER BY CREATEDATE DESC, k.ID DESC LIMIT ? OFFSET ?", p.getOrDefault("Type", ""),
                    p.getOrDefault("Type", ""), "%" + p.getOrDefault("Title", "") + "%", size(p), offset(p));
            // a row shows one cover: a picture item's first picture
            r.forEach(row -> row.put("FILEPICTURE", row.get("FILEPICTURE").split(",")[0]));
            return FunctionServer.json("KnowledgeShare", urls(s, r, "FILEPICTURE", "FILEPATH"));
        });
        s.register("GetShareDetial", p ->
                FunctionServer.json("ShareDetial", urls(s, s.rows(SHARE + "WHERE k.ID = ?", p.get("Id")), "FILEPICTURE", "FILEPATH")));
    }

    // ---- tech news ----

    private static final String COUNTS = " (SELECT COUNT(*) FROM tech_praise x WHERE x.TECHID = i.ID) PRAISENUM,"
            + " (SELECT COUNT(*) FROM tech_comment c WHERE c.TECHID = i.ID) COMMENTNUM,"
            + " CASE WHEN EXISTS (SELECT 1 FROM tech_praise x WHERE x.TECHID = i.ID AND x.EMPNO = ?) THEN '1' ELSE '0' END FLAG";

    private static void news(FunctionServer s) {
        s.register("GetTechType", p ->
                FunctionServer.json("TechType", s.rows("SELECT DATACODE, DATAVALUE FROM tech_type ORDER BY DATACODE")));
        s.register("GetTechImage", p -> FunctionServer.json("TechImage",
                urls(s, s.rows("SELECT URL FROM tech_banner WHERE TYPE = ? ORDER BY ID", p.get("Type")), "URL")));
        s.register("GetTechInfo", p -> FunctionServer.json("TechInfo", urls(s, s.rows("SELECT ID, TITLE, IMAGE, CREATEDATE,"
                + COUNTS + " FROM tech_info i WHERE TYPE = ? ORDER BY CREATEDATE DESC, ID DESC LIMIT ? OFFSET ?",
                Methods.upper(p.get("EmpNo")), p.get("Type"), size(p), offset(p)), "IMAGE")));
        s.register("GetTechDetial", p -> FunctionServer.json("TechDetial", urls(s, s.rows("SELECT ID, TITLE, CONTENT, IMAGE,"
                + " CREATEDATE," + COUNTS + " FROM tech_info i WHERE ID = ?", Methods.upper(p.get("EmpNo")), p.get("TechId")), "IMAGE")));
        s.register("GetTechComment", p -> FunctionServer.json("TechComment", urls(s, s.rows("SELECT PHOTO_URL EMPPHOTO,"
                + " CNAME EMPNAME, FORMATDATETIME(c.CREATED, 'yyyy/MM/dd HH:mm:ss') CREATEDATE, CONTENT,"
                + " (SELECT COUNT(*) FROM tech_comment n WHERE n.TECHID = c.TECHID) COUNTNUM"
                + " FROM tech_comment c JOIN employee e ON e.EMPNO = c.EMPNO WHERE TECHID = ?"
                + " ORDER BY c.CREATED DESC, c.ID DESC LIMIT ? OFFSET ?", p.get("TechId"), size(p), offset(p)), "EMPPHOTO")));
        s.register("GiveTechMsg", p -> Methods.employee(s, p.get("EmpNo")) == null ? "-1"
                : s.update("INSERT INTO tech_comment (TECHID, EMPNO, CONTENT) SELECT ID, ?, ? FROM tech_info WHERE ID = ?",
                        Methods.upper(p.get("EmpNo")), p.get("Content"), p.get("TechId")) == 1 ? "1" : "-1");
        s.register("GiveTechPraise", p -> praise(s, p, "GiveTechPraise", s.update("INSERT INTO tech_praise SELECT ID, ? FROM tech_info"
                + " i WHERE ID = ? AND NOT EXISTS (SELECT 1 FROM tech_praise x WHERE x.TECHID = i.ID AND x.EMPNO = ?)",
                Methods.upper(p.get("EmpNo")), p.get("TechId"), Methods.upper(p.get("EmpNo")))));
        s.register("DelTechPraise", p -> praise(s, p, "DelTechPraise", s.update("DELETE FROM tech_praise WHERE TECHID = ? AND EMPNO = ?",
                p.get("TechId"), Methods.upper(p.get("EmpNo")))));
    }

    private static String praise(FunctionServer s, Map<String, String> p, String key, int changed) throws Exception {
        return FunctionServer.json(key, s.rows("SELECT COUNT(*) COUNTPRAISE, ? FLAG FROM tech_praise WHERE TECHID = ?",
                changed == 1 ? "1" : "0", p.get("TechId")));
    }

    // ---- favourites the detail screens toggle ----

    private static void store(FunctionServer s) {
        s.register("InsertMyStore", p -> {
            String no = Methods.upper(p.get("EmpNo")), id = p.getOrDefault("ID", ""), des = p.getOrDefault("Des", "");
            if (!id.isEmpty() && s.value("SELECT 1 FROM store WHERE EMPNO = ? AND ITEMID = ?", no, id) != null) return "0";
            String item = des.startsWith("TechnologyInfoDetail") ? "SELECT TITLE, IMAGE FROM tech_info WHERE ID = ?"
                    : des.startsWith("KnowledgeShareDetail") ? "SELECT TITLE, FILEPICTURE FROM knowledge_share WHERE ID = ?"
                    : "SELECT ?, ''";
            List<Map<String, String>> r = s.rows(item, id.isEmpty() ? p.getOrDefault("MyNote", "") : id);
            if (r.isEmpty()) return "-1";
            String[] v = r.get(0).values().toArray(new String[0]);
            return s.update("INSERT INTO store (EMPNO, ITEMID, TYPE, NOTE, DES, TITLE, IMAGEURL) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    no, id, p.get("Type"), p.getOrDefault("MyNote", ""), des, v[0], v[1].split(",")[0]) == 1 ? "1" : "-1";
        });
        s.register("DeleteMyStore", p -> s.update("DELETE FROM store WHERE EMPNO = ? AND (ITEMID = ? OR ITEMID = '' AND 'N' || ID = ?)",
                Methods.upper(p.get("EmpNo")), p.get("ID"), p.get("ID")) > 0 ? "1" : "-1");
    }

    // ---- helpers ----

    /** Turns the named columns' "/files/.." paths (comma lists too) into absolute URLs. */
    private static List<Map<String, String>> urls(FunctionServer s, List<Map<String, String>> rows, String... keys) {
        for (Map<String, String> row : rows) {
            for (String k : keys) {
                row.put(k, String.join(",", Arrays.stream(row.get(k).split(",", -1)).map(v -> v.isEmpty() ? v : s.fileUrl(v))
                        .toArray(String[]::new)));
            }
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
