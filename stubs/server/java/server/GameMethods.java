/*
 * The backend replacement's game-tab methods: the leaderboards, the knowledge race
 * ("一战到底") and the knowledge garden's daily lottery, on the seed data with parameterised SQL.
 */
package server;

import java.util.List;
import java.util.Map;
import java.util.Random;

final class GameMethods {

    private GameMethods() {
    }

    static void register(FunctionServer s) {
        ranks(s);
        race(s);
        lottery(s);
    }

    private static final String WEEK_START = "DATEADD('DAY', 1 - ISO_DAY_OF_WEEK(CURRENT_DATE), CURRENT_DATE)";
    private static final String MONTH_START = "DATE_TRUNC('MONTH', CURRENT_DATE)";

    /** What each leaderboard counts for an employee (alias e). */
    private static final String TOTAL_CREDIT = "SELECT SUM(CREDIT) FROM credit_log l WHERE l.EMPNO = e.EMPNO AND l.SCORE_TYPE_ID IS NULL";
    private static final Map<String, String> RANK_VALUES = Map.of(
            "A", TOTAL_CREDIT,
            "B", "SELECT SUM(CREDIT) FROM lottery g WHERE g.EMPNO = e.EMPNO",
            "C", "SELECT COUNT(*) FROM race_log r WHERE r.EMPNO = e.EMPNO");

    // ---- leaderboards (SelectRankingList, GetCreditRank) ----

    private static void ranks(FunctionServer s) {
        s.register("SelectRankingList", p -> {
            String value = RANK_VALUES.get(p.get("RankType"));
            if (value == null) return "";
            return FunctionServer.json("SelectRankingList", photos(s, s.rows("SELECT EMPPHOTO, EMPNAME, CREDIT, NUM, EMPNO FROM ("
                    + ranked(value) + ") r ORDER BY NUM, EMPNO LIMIT ? OFFSET ?", page(p))));
        });
        // The game tab's week board (and the points screen's list, searched by number or name).
        s.register("GetCreditRank", p -> {
            String key = p.getOrDefault("EmpNo", "").trim();
            Object[] page = page(p);
            return FunctionServer.json("CreditRank", photos(s, s.rows("SELECT EMPNO EMP_NO, EMPNAME, NUM, CREDIT, EMPPHOTO FROM ("
                    + ranked(TOTAL_CREDIT + " AND l.CREATED >= " + WEEK_START) + ") r WHERE ? = '' OR EMPNO = ? OR EMPNAME LIKE ?"
                    + " ORDER BY NUM, EMPNO LIMIT ? OFFSET ?", key, key.toUpperCase(), "%" + key + "%", page[0], page[1])));
        });
    }

    /** Active staff (no visitors) with the given value as CREDIT and their rank by it as NUM. */
    private static String ranked(String value) {
        return "SELECT EMPNO, EMPNAME, EMPPHOTO, CREDIT, RANK() OVER (ORDER BY CREDIT DESC) NUM FROM (SELECT EMPNO,"
                + " CNAME EMPNAME, PHOTO_URL EMPPHOTO, COALESCE((" + value + "), 0) CREDIT FROM employee e"
                + " WHERE STATUS = 'active' AND ROLE <> 'visitor') t";
    }

    /** PageSize and the offset of the 1-based PageIndex. */
    private static Object[] page(Map<String, String> p) {
        int size = Integer.parseInt(p.get("PageSize"));
        return new Object[] {size, (Integer.parseInt(p.get("PageIndex")) - 1) * size};
    }

    private static List<Map<String, String>> photos(FunctionServer s, List<Map<String, String>> rows) {
        rows.forEach(r -> r.put("EMPPHOTO", s.fileUrl(r.get("EMPPHOTO"))));
        return rows;
    }

    // ---- knowledge race (CheckRace, GetKnowledgeRace, ..., InsertRank) ----

    private static void race(FunctionServer s) {
        s.register("CheckRace", p -> {
            String no = Methods.upper(p.get("EmpNo"));
            return FunctionServer.json("CheckRace", s.rows("SELECT GREATEST(0, CAST((SELECT VAL FROM config WHERE NAME = 'race_daily_rounds') AS INT)"
                    + " - (SELECT COUNT(*) FROM race_round WHERE EMPNO = ? AND CREATED >= CURRENT_DATE)) USEFULLNUM,"
                    + " (" + raceRank(EVER) + ") NOWNUM, (SELECT COUNT(DISTINCT EMPNO) FROM race_rank) TOTALNUM,"
                    + " (SELECT COUNT(*) FROM race_round WHERE EMPNO = ?) ANSWERNUM", no, no, no));
        });
        s.register("GetKnowledgeRace", p -> question(s, "ORDER BY RAND() LIMIT 1"));
        s.register("SelectFristQuestion", p -> question(s, "WHERE RACEID = ?", p.get("QuestionId")));
        s.register("CheckRaceAnswer", p -> p.get("Answer") != null
                && p.get("Answer").equals(s.value("SELECT ANSWER FROM race_question WHERE RACEID = ?", p.get("Question"))) ? "1" : "0");
        s.register("InsertRaceOperationLog", p -> {
            s.update("INSERT INTO race_log (EMPNO, QUESTIONID, ANSWER, ROUND) VALUES (?, ?, ?, ?)",
                    Methods.upper(p.get("EmpNo")), p.get("QuestionID"), p.get("AnswerID"), p.get("CountNum"));
            if (s.value("SELECT 1 FROM race_question WHERE CAST(RACEID AS VARCHAR) = ? AND ANSWER <> ?", p.get("QuestionID"), p.get("AnswerID")) != null) {
                MyMethods.mistake(s, Methods.upper(p.get("EmpNo")), "B", p.get("QuestionID"));
            }
            return "1";
        });
        s.register("InsertRankBefore", p -> {
            s.update("INSERT INTO race_round (EMPNO, ROUND) VALUES (?, ?)", Methods.upper(p.get("EmpNo")), p.get("Count"));
            return "1";
        });
        s.register("InsertRank", p -> {
            String no = Methods.upper(p.get("EmpNo"));
            s.update("INSERT INTO race_rank (EMPNO, ROUND, NUMBER, ERROR, TITLEID) VALUES (?, ?, ?, ?, ?)",
                    no, p.get("Count"), p.get("Number"), p.getOrDefault("Error", ""), p.getOrDefault("TitleID", ""));
            return FunctionServer.json("InsertRank", s.rows("SELECT (" + raceRank(EVER) + ") RANKNOW, (" + raceRank(WEEK_START)
                    + ") RANKWEEK, (" + raceRank(MONTH_START) + ") RANMONTH", no, no, no));
        });
    }

    private static final String EVER = "DATE '1970-01-01'";

    /** The employee's (?) place by best score in the rounds since the date: one more than those with a better best. */
    private static String raceRank(String since) {
        return "SELECT COUNT(*) + 1 FROM (SELECT EMPNO, MAX(NUMBER) BEST FROM race_rank WHERE CREATED >= " + since
                + " GROUP BY EMPNO) b WHERE b.BEST > (SELECT COALESCE(MAX(NUMBER), 0) FROM race_rank WHERE CREATED >= "
                + since + " AND EMPNO = ?)";
    }

    private static String question(FunctionServer s, String where, Object... args) throws Exception {
        List<Map<String, String>> r = s.rows("SELECT RACEID, SUBJECT, SUB_TYPE, ANSWER, OPTIONA, OPTIONB, OPTIONC, OPTIOND"
                + " FROM race_question " + where, args);
        return r.isEmpty() ? "" : FunctionServer.json("KnowledgeRace", r);
    }

    // ---- knowledge garden: daily lottery (IsLotteryActivity, HouseDays, LotteryActivity) ----

    private static void lottery(FunctionServer s) {
        s.register("IsLotteryActivity", p -> s.value("SELECT 1 FROM lottery WHERE EMPNO = ? AND DRAWDATE = CURRENT_DATE",
                Methods.upper(p.get("EmpNo"))) == null ? "0" : "1");
        s.register("HouseDays", p -> s.value("SELECT COUNT(DISTINCT SIGNDATE) FROM sign_in WHERE EMPNO = ?", Methods.upper(p.get("EmpNo"))));
        s.register("LotteryActivity", p -> {
            String no = Methods.upper(p.get("EmpNo"));
            if (s.value("SELECT 1 FROM lottery WHERE EMPNO = ? AND DRAWDATE = CURRENT_DATE", no) != null) {
                return FunctionServer.json("LotteryActivity", List.of(Map.of("FLAG", "0", "CREDIT", "0")));
            }
            String[] prizes = s.value("SELECT VAL FROM config WHERE NAME = 'lottery_prizes'").split(",");
            String credit = prizes[new Random().nextInt(prizes.length)];
            s.update("INSERT INTO lottery VALUES (?, CURRENT_DATE, ?)", no, credit);
            if (!"0".equals(credit)) {
                s.update("INSERT INTO credit_log (EMPNO, CREDIT, GETTYPE, GETTYPENAME, GETSOURCE) VALUES (?, ?, 'G', '知识花园', '每日抽奖')", no, credit);
            }
            return FunctionServer.json("LotteryActivity", List.of(Map.of("FLAG", "1", "CREDIT", credit)));
        });
    }
}
