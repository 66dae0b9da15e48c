/*
 * The backend replacement's methods of friends and private messages (stubs/server): the inbox,
 * conversations, the friend list and its actions, friend requests. Each does its work on the seed data with
 * parameterised SQL and answers in the format the app's screens parse.
 */
package server;

import java.util.List;
import java.util.Map;

final class FriendMethods {

    private FriendMethods() {
    }

    /** The friend row of the pair (either direction); one row per pair. */
    private static final String PAIR = "(f.APPLIER = ? AND f.RECEIVER = ? OR f.APPLIER = ? AND f.RECEIVER = ?)";
    private static final String DATE = "FORMATDATETIME(m.CREATED, 'yyyy/MM/dd HH:mm:ss')";

    static void register(FunctionServer s) {
        requests(s);
        friends(s);
        messages(s);
    }

    // ---- search, request, agree, refuse ----

    private static void requests(FunctionServer s) {
        s.register("GetFriend", p -> {
            String me = Methods.upper(p.get("Applier"));
            Map<String, String> e = Methods.employee(s, p.get("Receiver"));
            if (e == null || "left".equals(e.get("STATUS"))) return FunctionServer.json("GetFriend", List.of());
            String other = e.get("EMPNO");
            String status = s.value("SELECT f.STATUS FROM friend f WHERE " + PAIR
                    + " ORDER BY CASE f.STATUS WHEN 'agreed' THEN 0 ELSE 1 END", me, other, other, me);
            String pending = s.value("SELECT 1 FROM friend WHERE APPLIER = ? AND RECEIVER = ? AND STATUS = 'pending'", me, other);
            String flag = me.equals(other) ? "4" : "agreed".equals(status) ? "0" : pending != null ? "3" : "1";
            return FunctionServer.json("GetFriend", List.of(Map.of("EMPPHOTO", s.fileUrl(e.get("PHOTO_URL")),
                    "EMPNAME", e.get("CNAME"), "FLAG", flag)));
        });
        s.register("InsertFriend", p -> {
            String me = Methods.upper(p.get("Applier"));
            Map<String, String> e = Methods.employee(s, p.get("Receiver"));
            if (e == null || "left".equals(e.get("STATUS")) || me.equals(e.get("EMPNO"))) return "0";
            String other = e.get("EMPNO");
            if (s.value("SELECT 1 FROM friend f WHERE f.STATUS = 'agreed' AND " + PAIR, me, other, other, me) != null) return "0";
            s.update("DELETE FROM friend WHERE APPLIER = ? AND RECEIVER = ?", me, other);
            s.update("DELETE FROM friend_msg WHERE TYPE = '0' AND SENDER = ? AND RECEIVER = ?", me, other);
            s.update("INSERT INTO friend (APPLIER, RECEIVER, STATUS, CHECKINFO) VALUES (?, ?, 'pending', ?)", me, other, p.get("CheckInfo"));
            s.update("INSERT INTO friend_msg (SENDER, RECEIVER, TYPE, INFO) VALUES (?, ?, '0', ?)", me, other, p.get("CheckInfo"));
            return "1";
        });
        s.register("GetApplyFriend", p -> {
            String applier = Methods.upper(p.get("Applier")), me = Methods.upper(p.get("Receiver"));
            List<Map<String, String>> r = s.rows("SELECT e.PHOTO_URL EMPPHOTO, e.CNAME EMPNAME, CASE WHEN EXISTS (SELECT 1"
                    + " FROM friend f WHERE f.STATUS = 'agreed' AND " + PAIR + ") THEN 'Y' ELSE 'N' END ISAGREE, e.EMPNO, m.INFO"
                    + " FROM friend_msg m JOIN employee e ON e.EMPNO = m.SENDER"
                    + " WHERE m.ID = ? AND m.TYPE = '0' AND m.SENDER = ? AND m.RECEIVER = ?",
                    applier, me, me, applier, p.get("MsgID"), applier, me);
            r.forEach(row -> row.put("EMPPHOTO", s.fileUrl(row.get("EMPPHOTO"))));
            s.update("UPDATE friend_msg SET ISREAD = 'Y' WHERE ID = ? AND RECEIVER = ?", p.get("MsgID"), me);
            return FunctionServer.json("ApplyFriend", r);
        });
        s.register("AgreeFriend", p -> {
            String applier = Methods.upper(p.get("Applier")), me = Methods.upper(p.get("Receiver"));
            if (s.update("UPDATE friend SET STATUS = 'agreed' WHERE APPLIER = ? AND RECEIVER = ? AND STATUS <> 'agreed'", applier, me) == 0) {
                return "0";
            }
            s.update("DELETE FROM friend WHERE APPLIER = ? AND RECEIVER = ?", me, applier);
            return "1";
        });
        s.register("RejectFriend", p -> s.update("UPDATE friend SET STATUS = 'rejected' WHERE APPLIER = ? AND RECEIVER = ?"
                + " AND STATUS <> 'agreed'", Methods.upper(p.get("Applier")), Methods.upper(p.get("Receiver"))) > 0 ? "1" : "0");
    }

    // ---- the friend list and its actions ----

    private static void friends(FunctionServer s) {
        s.register("GetFriendsList", p -> {
            String me = Methods.upper(p.get("EmpNo")), like = "%" + p.getOrDefault("Friend", "").trim() + "%";
            List<Map<String, String>> r = s.rows("SELECT e.PHOTO_URL EMPPHOTO, e.CNAME EMPNAME, COALESCE(y.PINYIN, '') PINYIN,"
                    + " COUNT(*) OVER () TOTALCOUNT, e.EMPNO, CASE WHEN " + mine("BLACK") + " = 'Y' THEN 'Q' WHEN " + mine("SHIELD")
                    + " = 'Y' THEN 'P' ELSE 'Y' END IFAGREE FROM friend f"
                    + " JOIN employee e ON e.EMPNO = CASE WHEN f.APPLIER = ? THEN f.RECEIVER ELSE f.APPLIER END"
                    + " LEFT JOIN pinyin y ON y.EMPNO = e.EMPNO"
                    + " WHERE f.STATUS = 'agreed' AND ? IN (f.APPLIER, f.RECEIVER) AND (e.CNAME LIKE ? OR e.EMPNO LIKE ?)"
                    + " ORDER BY PINYIN, e.EMPNO", me, me, me, me, like, like.toUpperCase());
            r.forEach(row -> row.put("EMPPHOTO", s.fileUrl(row.get("EMPPHOTO"))));
            return FunctionServer.json("FriendsList", r);
        });
        s.register("DeleteFriend", p -> {
            String me = Methods.upper(p.get("Applier")), other = Methods.upper(p.get("Receiver"));
            return s.update("DELETE FROM friend f WHERE f.STATUS = 'agreed' AND " + PAIR, me, other, other, me) > 0 ? "1" : "0";
        });
        s.register("ShieldFriend", p -> mark(s, p, "SHIELD = 'Y'"));
        s.register("BlackFriend", p -> mark(s, p, "BLACK = 'Y'"));
        // the one undo of both
        s.register("CancelFriend", p -> mark(s, p, "SHIELD = 'N', BLACK = 'N'"));
    }

    /** The column of the caller's own flag (alias f, caller the first parameter): SHIELD/BLACK are the applier's, R_ the receiver's. */
    private static String mine(String column) {
        return "CASE WHEN f.APPLIER = ? THEN f." + column + " ELSE f.R_" + column + " END";
    }

    /** Sets the Applier's flags on the friend Receiver. */
    private static String mark(FunctionServer s, Map<String, String> p, String set) throws Exception {
        String me = Methods.upper(p.get("Applier")), other = Methods.upper(p.get("Receiver"));
        int n = s.update("UPDATE friend SET " + set + " WHERE STATUS = 'agreed' AND APPLIER = ? AND RECEIVER = ?", me, other)
                + s.update("UPDATE friend SET " + set.replaceAll("(SHIELD|BLACK)", "R_$1") + " WHERE STATUS = 'agreed' AND APPLIER = ?"
                + " AND RECEIVER = ?", other, me);
        return n > 0 ? "1" : "0";
    }

    // ---- the inbox and conversations ----

    private static void messages(FunctionServer s) {
        s.register("GetFriendsMsg", p -> {
            String me = Methods.upper(p.get("EmpNo"));
            int size = Integer.parseInt(p.getOrDefault("PageSize", "10"));
            int offset = (Integer.parseInt(p.getOrDefault("PageIndex", "1")) - 1) * size;
            // a received request a row; the last message of each conversation a row (TYPE 1 received, 2 sent)
            List<Map<String, String>> r = s.rows("SELECT e.PHOTO_URL EMPPHOTO, e.CNAME EMPNAME, " + DATE + " CREATEDATE,"
                    + " CASE WHEN m.UNREAD > 0 THEN CAST(m.UNREAD AS VARCHAR) ELSE '' END NUM, m.INFO, m.TYPE, e.EMPNO, m.ID FROM ("
                    + " SELECT ID, SENDER OTHER, TYPE, INFO, CREATED, CASE ISREAD WHEN 'N' THEN 1 ELSE 0 END UNREAD FROM friend_msg"
                    + " WHERE TYPE = '0' AND RECEIVER = ?"
                    + " UNION ALL SELECT ID, OTHER, CASE WHEN SENDER = ? THEN '2' ELSE '1' END, INFO, CREATED, (SELECT COUNT(*)"
                    + " FROM friend_msg u WHERE u.TYPE = '1' AND u.SENDER = c.OTHER AND u.RECEIVER = ? AND u.ISREAD = 'N') FROM ("
                    + " SELECT x.*, CASE WHEN SENDER = ? THEN RECEIVER ELSE SENDER END OTHER, ROW_NUMBER() OVER (PARTITION BY"
                    + " CASE WHEN SENDER = ? THEN RECEIVER ELSE SENDER END ORDER BY CREATED DESC, ID DESC) RN FROM friend_msg x"
                    + " WHERE TYPE = '1' AND ? IN (SENDER, RECEIVER)) c WHERE RN = 1"
                    + ") m JOIN employee e ON e.EMPNO = m.OTHER ORDER BY m.CREATED DESC, m.ID DESC LIMIT ? OFFSET ?",
                    me, me, me, me, me, me, size, offset);
            r.forEach(row -> row.put("EMPPHOTO", s.fileUrl(row.get("EMPPHOTO"))));
            return FunctionServer.json("FriendsMsg", r);
        });
        s.register("NewUpdateRead", p -> {
            String other = Methods.upper(p.get("Applier")), me = Methods.upper(p.get("Receiver"));
            List<Map<String, String>> r = s.rows("SELECT m.SENDER ACTIVOR, a.CNAME ACTIVOREMP, m.RECEIVER RECEIVE, b.CNAME RECEIVEEMP,"
                    + " m.INFO, " + DATE + " CREATEDATE FROM friend_msg m JOIN employee a ON a.EMPNO = m.SENDER"
                    + " JOIN employee b ON b.EMPNO = m.RECEIVER WHERE m.TYPE = '1'"
                    + " AND (m.SENDER = ? AND m.RECEIVER = ? OR m.SENDER = ? AND m.RECEIVER = ?) ORDER BY m.CREATED, m.ID",
                    other, me, me, other);
            s.update("UPDATE friend_msg SET ISREAD = 'Y' WHERE TYPE = '1' AND SENDER = ? AND RECEIVER = ?", other, me);
            return FunctionServer.json("ReadMsg", r);
        });
        s.register("InsertComInfo", p -> {
            String me = Methods.upper(p.get("Sender")), other = Methods.upper(p.get("Receiver"));
            // only to a friend who has neither shielded nor blacklisted the sender
            String open = s.value("SELECT 1 FROM friend f WHERE f.STATUS = 'agreed' AND " + PAIR + " AND " + mine("SHIELD")
                    + " = 'N' AND " + mine("BLACK") + " = 'N'", me, other, other, me, other, other);
            if (open == null || p.getOrDefault("Info", "").isEmpty()) return "0";
            s.update("INSERT INTO friend_msg (SENDER, RECEIVER, TYPE, INFO) VALUES (?, ?, '1', ?)", me, other, p.get("Info"));
            return "1";
        });
    }
}
