-- Seed data for the backend replacement (stubs/server). Plain SQL, run into an in-memory H2 database at start.
-- Give the server another file on its command line to use your own data.

CREATE TABLE employee (EMPNO VARCHAR(20) PRIMARY KEY, PWD VARCHAR(40), CNAME VARCHAR(40), MOBILE VARCHAR(20),
  TEL VARCHAR(20), EMAIL VARCHAR(60), HIREDATE VARCHAR(20), ROLE VARCHAR(10), IS_BLOG VARCHAR(1), CLASSID VARCHAR(20),
  STATUS VARCHAR(10), ACTIVATED VARCHAR(1), PHOTO_URL VARCHAR(200), PHOTO_NAME VARCHAR(100), BGURL VARCHAR(200),
  LAST_LOGIN TIMESTAMP);
INSERT INTO employee VALUES
 ('S1001', '123456', '王小明', '13800000001', '5601', 'xiaoming@corp.example', '2019/03/01', 'Student', 'N', 'C01', 'active', 'Y', '', '', '', NULL),
 ('S1002', '123456', '李丽', '13800000002', '5602', 'lili@corp.example', '2020/07/15', 'Student', 'N', 'C01', 'active', 'Y', '', '', '', NULL),
 ('T2001', '654321', '张老师', '13900000001', '6601', 'zhang@corp.example', '2012/09/01', 'Teacher', 'Y', 'C01', 'active', 'Y', '', '', '', NULL),
 ('V3001', '111111', '访客', '13700000001', '', '', '2024/01/01', 'visitor', 'N', '', 'active', 'Y', '', '', '', NULL),
 ('S1003', '123456', '赵锁定', '13800000003', '5603', '', '2018/05/20', 'Student', 'N', 'C01', 'locked', 'Y', '', '', '', NULL),
 ('S1004', '123456', '钱新人', '13800000004', '5604', '', '2026/11/02', 'Student', 'N', 'C01', 'active', 'N', '', '', '', NULL),
 ('S1005', '123456', '孙离职', '13800000005', '5605', '', '2015/02/11', 'Student', 'N', 'C01', 'left', 'Y', '', '', '', NULL);

CREATE TABLE session (EMPNO VARCHAR(20) PRIMARY KEY, MAC VARCHAR(60), MODEL VARCHAR(60), LOGGED_IN VARCHAR(1));

-- codes the server "sends": a test or a person reads them here
CREATE TABLE verify_code (KEYNAME VARCHAR(20), CODE VARCHAR(6), CREATED TIMESTAMP);
INSERT INTO verify_code VALUES ('13800000004', '4321', CURRENT_TIMESTAMP);

CREATE TABLE sign_in (EMPNO VARCHAR(20), SIGNDATE DATE);

CREATE TABLE notice (ANNOUNCEID INT PRIMARY KEY, TITLE VARCHAR(100), CONTENT VARCHAR(1000), CREATEDATE VARCHAR(20), ACTIVE VARCHAR(1));
INSERT INTO notice VALUES (1, '年终学习通知', '请各位同事于月底前完成本年度必修课程。', '2026/12/01 09:00:00', 'Y');
CREATE TABLE notice_read (EMPNO VARCHAR(20), ANNOUNCEID INT);
INSERT INTO notice_read VALUES ('S1002', 1), ('T2001', 1), ('V3001', 1);

CREATE TABLE system_msg (ID INT AUTO_INCREMENT PRIMARY KEY, EMPNO VARCHAR(20), TYPE VARCHAR(1), TITLE VARCHAR(100),
  CONTENT VARCHAR(1000), CREATEDATE VARCHAR(20), LOOKFLAG VARCHAR(1), DELETED VARCHAR(1) DEFAULT 'N');
INSERT INTO system_msg (EMPNO, TYPE, TITLE, CONTENT, CREATEDATE, LOOKFLAG) VALUES
 ('S1001', 'A', '课程上线', '新课程《高效沟通》已上线。', '2026/12/10 10:00:00', 'N'),
 ('S1001', 'B', '考试提醒', '安全知识考试将于本周五截止。', '2026/12/12 08:30:00', 'Y');

CREATE TABLE push_message (PUSH_ID INT AUTO_INCREMENT PRIMARY KEY, EMPNO VARCHAR(20), PUSH_TYPE VARCHAR(10),
  PUSH_NAME VARCHAR(100), PUSH_CONTENT VARCHAR(500), DELIVERED VARCHAR(1) DEFAULT 'N');
INSERT INTO push_message (EMPNO, PUSH_TYPE, PUSH_NAME, PUSH_CONTENT) VALUES ('S1001', 'A', '课程上线', '新课程《高效沟通》已上线。');

CREATE TABLE friend_msg (ID INT AUTO_INCREMENT PRIMARY KEY, SENDER VARCHAR(20), RECEIVER VARCHAR(20), TYPE VARCHAR(1),
  INFO VARCHAR(1000), ISREAD VARCHAR(1) DEFAULT 'N', CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE friend (APPLIER VARCHAR(20), RECEIVER VARCHAR(20), STATUS VARCHAR(10), CHECKINFO VARCHAR(200),
  SHIELD VARCHAR(1) DEFAULT 'N', BLACK VARCHAR(1) DEFAULT 'N');
INSERT INTO friend (APPLIER, RECEIVER, STATUS, CHECKINFO) VALUES ('S1001', 'S1002', 'agreed', '同组同事');

CREATE TABLE credit_log (ID INT AUTO_INCREMENT PRIMARY KEY, EMPNO VARCHAR(20), CREDIT INT DEFAULT 0,
  TEACHCREDIT INT DEFAULT 0, GETTYPE VARCHAR(20), GETTYPENAME VARCHAR(60), GETSOURCE VARCHAR(100),
  SCORE_TYPE_ID VARCHAR(20), CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO credit_log (EMPNO, CREDIT, GETTYPE, GETTYPENAME, GETSOURCE) VALUES
 ('S1001', 120, 'A', '学习课程', '《高效沟通》'), ('S1001', 30, 'B', '签到', '每日签到'), ('S1002', 80, 'A', '学习课程', '《安全生产》');
INSERT INTO credit_log (EMPNO, TEACHCREDIT, GETTYPE, GETTYPENAME, GETSOURCE) VALUES ('T2001', 200, 'C', '授课', '《高效沟通》');

CREATE TABLE store (ID INT AUTO_INCREMENT PRIMARY KEY, EMPNO VARCHAR(20), ITEMID VARCHAR(20), TYPE VARCHAR(10),
  NOTE VARCHAR(500), DES VARCHAR(500), TITLE VARCHAR(200), IMAGEURL VARCHAR(200), CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);

CREATE TABLE tile (ORDERID INT PRIMARY KEY, DESCRIPTION VARCHAR(60));
INSERT INTO tile VALUES (1, '科技资讯'), (2, '知识分享'), (3, '问卷调查'), (4, '在线考试'), (5, '总裁语录'), (6, 'IE学院介绍'),
 (7, '教育激励政策'), (8, '讲师管理办法'), (9, '常用网址'), (10, '联系我们'), (11, '电子书');

CREATE TABLE exam (EXAMTITLEID INT AUTO_INCREMENT PRIMARY KEY, TITLE VARCHAR(200), REMARK VARCHAR(500),
  STARTDATE DATE, ENDDATE DATE, STANDARD INT, CREDIT INT, PICTURE VARCHAR(200), IFNEED VARCHAR(1), TYPE_ID VARCHAR(20),
  VIDEOID VARCHAR(20), INTRO VARCHAR(500));
INSERT INTO exam (TITLE, REMARK, STARTDATE, ENDDATE, STANDARD, CREDIT, PICTURE, IFNEED, TYPE_ID, VIDEOID, INTRO) VALUES
 ('安全知识考试', '年度必考', DATE '2026-01-01', DATE '2027-12-31', 60, 2, '', 'Y', '1', '', '安全生产基础知识');
CREATE TABLE exam_result (EMPNO VARCHAR(20), EXAMID INT, SCORE INT, ISPASS VARCHAR(1), CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);

CREATE TABLE app_version (VERSIONNUM INT, VERSIONNAME VARCHAR(20), FILEPATH VARCHAR(200), UPDATEFLAG VARCHAR(1), CONTENT VARCHAR(500));
INSERT INTO app_version VALUES (1, '1.0', '/files/istudy.apk', 'N', '首个版本');

CREATE TABLE config (NAME VARCHAR(40) PRIMARY KEY, VAL VARCHAR(1000));
INSERT INTO config VALUES ('service_phone', '0755-12345678');

CREATE TABLE error_log (TEXT CLOB, CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE track_log (EMPNO VARCHAR(20), PAGEID VARCHAR(200), ITEMID VARCHAR(60), ACTIVE VARCHAR(40), BEGINTIME VARCHAR(60), ENDTIME VARCHAR(60));
CREATE TABLE query_log (EMPNO VARCHAR(20), QUERYTYPE VARCHAR(60), KEYWORD VARCHAR(200), TYPE VARCHAR(40));
CREATE TABLE video_log (EMPNO VARCHAR(20), ACTIVE VARCHAR(4), ID VARCHAR(60), SEE VARCHAR(60), STOP VARCHAR(60), TYPE VARCHAR(40));
CREATE TABLE course_study (EMPNO VARCHAR(20), VIDEOID VARCHAR(20), BEGINTIME VARCHAR(40), END_LENGTH INT DEFAULT 0,
  IFOVER VARCHAR(1) DEFAULT 'N', IFANSWER VARCHAR(1) DEFAULT 'N', ISRIGHT VARCHAR(1) DEFAULT 'N', HIDDEN VARCHAR(1) DEFAULT 'N',
  UPDATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO course_study (EMPNO, VIDEOID, BEGINTIME, END_LENGTH, IFOVER) VALUES ('S1001', '202611010000001', '2026/12/01 10:00:00', 600, 'Y');

-- ---- study: courses, categories, comments, in-video questions, ratings, enrolment, reminders (StudyMethods) ----
-- course_type: LVL 1 max type (its name picks the icon), 2 min type, 3 leaf type (courses hang on leaves)
CREATE TABLE course_type (ID INT PRIMARY KEY, NAME VARCHAR(60), PARENT_ID INT, LVL INT, IFNEED VARCHAR(1) DEFAULT 'N');
INSERT INTO course_type VALUES (1, '管理类', 0, 1, 'N'), (2, '通识类', 0, 1, 'N'), (3, '技术类', 0, 1, 'N'),
 (11, '领导力', 1, 2, 'N'), (12, '项目管理', 1, 2, 'Y'), (21, '职场素养', 2, 2, 'N'), (22, '安全教育', 2, 2, 'Y'), (31, '软件开发', 3, 2, 'N'),
 (111, '团队管理', 11, 3, 'N'), (112, '绩效辅导', 11, 3, 'N'), (121, '计划与控制', 12, 3, 'Y'), (211, '沟通表达', 21, 3, 'N'),
 (212, '商务礼仪', 21, 3, 'N'), (221, '安全生产', 22, 3, 'Y'), (311, 'Java编程', 31, 3, 'N'), (312, '数据库基础', 31, 3, 'N');

-- course: ID a 15-digit video code for online courses (the app reads it back from offline file names), a short
-- number for face-to-face ones; KIND online (VIDEOTYPE 1 live, 2 video) or face (face-to-face: date, time "HH:MM~HH:MM", room, capacity,
-- ELIGIBLE = the role allowed to enrol or '' for all, COURSENO = the number the calendar page hands the app)
CREATE TABLE course (ID BIGINT PRIMARY KEY, KIND VARCHAR(6), VIDEOTYPE VARCHAR(1), TITLE VARCHAR(200), INTRO VARCHAR(1000),
  PICTURE VARCHAR(200), TYPE_ID INT, FILENAME VARCHAR(200), DURATION VARCHAR(20), LIVETIME VARCHAR(40), LOOKNUM INT DEFAULT 0,
  LOADFLAG VARCHAR(1) DEFAULT 'N', IFQUESTION VARCHAR(1) DEFAULT 'N', GETTYPE VARCHAR(1) DEFAULT '2', SCORE INT DEFAULT 0,
  CREDIT INT DEFAULT 0, RECOMMEND VARCHAR(1) DEFAULT 'N', CREATEDATE VARCHAR(20), EXAMTITLEID VARCHAR(10) DEFAULT '',
  LECTURER VARCHAR(40), CLASSDATE DATE, CLASSTIME VARCHAR(20), ADDRESS VARCHAR(100), ROOM VARCHAR(40), CAPACITY INT,
  ELIGIBLE VARCHAR(20) DEFAULT '', COURSENO VARCHAR(20));
INSERT INTO course (ID, KIND, VIDEOTYPE, TITLE, INTRO, PICTURE, TYPE_ID, FILENAME, DURATION, LIVETIME, LOOKNUM, LOADFLAG,
  IFQUESTION, GETTYPE, SCORE, CREDIT, RECOMMEND, CREATEDATE, EXAMTITLEID) VALUES
 (202611010000001, 'online', '2', '高效沟通技巧', '掌握倾听、表达与反馈的基本方法。', '', 211, '/files/course1.mp4', '12:30', '12:30', 56, 'Y', 'N', '2', 0, 10, 'Y', '2026/11/01 09:00:00', ''),
 (202611030000002, 'online', '2', '安全生产基础', '识别现场隐患，掌握报告与处置流程。', '', 221, '/files/course2.mp4', '15:00', '15:00', 88, 'Y', 'Y', '1', 2, 0, 'Y', '2026/11/03 09:00:00', '1'),
 (202611050000003, 'online', '2', '团队管理入门', '新任主管如何设定目标、激励团队。', '', 111, '/files/course3.mp4', '18:20', '18:20', 34, 'Y', 'Y', '2', 0, 15, 'N', '2026/11/05 09:00:00', ''),
 (202611070000004, 'online', '2', '绩效面谈', '绩效面谈的准备与沟通要点。', '', 112, '/files/sample.mp4', '10:05', '10:05', 21, 'N', 'N', '2', 0, 8, 'N', '2026/11/07 09:00:00', ''),
 (202611090000005, 'online', '2', '项目计划编制', '工作分解、进度与资源计划。', '', 121, '/files/sample.mp4', '20:00', '20:00', 40, 'Y', 'N', '1', 1, 0, 'Y', '2026/11/09 09:00:00', ''),
 (202611110000006, 'online', '2', '商务礼仪', '接待、会面与电话礼仪。', '', 212, '/files/sample.mp4', '09:45', '09:45', 65, 'N', 'N', '2', 0, 5, 'N', '2026/11/11 09:00:00', ''),
 (202611130000007, 'online', '2', 'Java编程规范', '命名、注释与代码结构的团队约定。', '', 311, '/files/sample.mp4', '25:10', '25:10', 47, 'Y', 'N', '2', 0, 12, 'N', '2026/11/13 09:00:00', ''),
 (202611150000008, 'online', '2', '数据库设计入门', '表结构设计与范式。', '', 312, '/files/sample.mp4', '22:00', '22:00', 30, 'Y', 'N', '2', 0, 12, 'N', '2026/11/15 09:00:00', ''),
 (202611170000009, 'online', '2', '职场写作', '邮件、报告与通知的写法。', '', 211, '/files/sample.mp4', '14:40', '14:40', 19, 'N', 'N', '2', 0, 6, 'N', '2026/11/17 09:00:00', ''),
 (202611190000010, 'online', '2', '会议纪要', '如何记录并跟进会议决定。', '', 211, '', '08:00', '08:00', 12, 'N', 'N', '2', 0, 4, 'N', '2026/11/19 09:00:00', ''),
 (202611210000011, 'online', '2', 'Java异常处理', '异常的分类、捕获与日志。', '', 311, '/files/sample.mp4', '16:30', '16:30', 25, 'Y', 'N', '2', 0, 10, 'N', '2026/11/21 09:00:00', ''),
 (202611230000012, 'online', '1', '年度安全生产直播', '安全部门年度总结与案例分享。', '', 221, '/files/sample.mp4', '60:00', '2026/12/20 14:00', 230, 'N', 'N', '2', 0, 5, 'Y', '2026/11/23 09:00:00', '');
INSERT INTO course (ID, KIND, VIDEOTYPE, TITLE, INTRO, PICTURE, TYPE_ID, LOOKNUM, RECOMMEND, CREATEDATE, LECTURER, CLASSDATE,
  CLASSTIME, ADDRESS, ROOM, CAPACITY, ELIGIBLE, COURSENO) VALUES
 (21, 'face', '', '安全生产现场培训', '车间现场演练与讲解。', '', 221, 45, 'Y', '2026/11/25 09:00:00', '张老师', DATEADD('DAY', 3, CURRENT_DATE), '09:00~11:00', '总部培训中心', '201教室', 30, '', 'FC26021'),
 (22, 'face', '', '高效会议组织', '会议准备、主持与跟进。', '', 211, 12, 'N', '2026/11/26 09:00:00', '张老师', DATEADD('DAY', 3, CURRENT_DATE), '10:00~12:00', '总部培训中心', '305教室', 20, '', 'FC26022'),
 (23, 'face', '', '精益生产实务', '现场改善与浪费识别。', '', 121, 9, 'Y', '2026/11/27 09:00:00', '张老师', DATEADD('DAY', 5, CURRENT_DATE), '14:00~17:00', '二号厂区', '会议室A', 1, '', 'FC26023'),
 (24, 'face', '', '讲师授课技巧', '内部讲师的课程设计与表达。', '', 211, 7, 'N', '2026/11/28 09:00:00', '张老师', DATEADD('DAY', 7, CURRENT_DATE), '09:00~12:00', '总部培训中心', '201教室', 20, 'Teacher', 'FC26024'),
 (25, 'face', '', '新员工入职引导', '公司制度与文化介绍。', '', 212, 60, 'N', '2026/11/10 09:00:00', '张老师', DATEADD('DAY', -10, CURRENT_DATE), '09:00~11:00', '总部培训中心', '101教室', 40, '', 'FC26025'),
 (26, 'face', '', '团队协作工作坊', '通过案例练习团队协作。', '', 111, 15, 'Y', '2026/11/29 09:00:00', '张老师', DATEADD('DAY', 10, CURRENT_DATE), '14:00~16:00', '总部培训中心', '305教室', 25, '', 'FC26026');

-- enrolment: STATUS 1 enrolled, 2 cancelled
CREATE TABLE enrollment (EMPNO VARCHAR(20), COURSEID INT, STATUS VARCHAR(1), CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO enrollment (EMPNO, COURSEID, STATUS) VALUES ('S1001', 21, '1'), ('S1002', 21, '1'), ('S1002', 23, '1'), ('S1001', 25, '1');
CREATE TABLE warn (EMPNO VARCHAR(20), COURSENO VARCHAR(20), CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);

CREATE TABLE video_comment (ID INT AUTO_INCREMENT PRIMARY KEY, VIDEOCODE BIGINT, EMPNO VARCHAR(20), CONTENT VARCHAR(1000),
  CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO video_comment (VIDEOCODE, EMPNO, CONTENT, CREATED) VALUES
 (202611010000001, 'S1002', '讲得很实用，反馈的方法马上能用上。', TIMESTAMP '2026-11-20 10:15:00'),
 (202611010000001, 'T2001', '建议结合自己部门的例子再看一遍。', TIMESTAMP '2026-11-22 16:40:00');
CREATE TABLE video_ask (ID INT AUTO_INCREMENT PRIMARY KEY, VIDEOCODE BIGINT, EMPNO VARCHAR(20), QUESTION VARCHAR(1000),
  CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);

-- in-video questions: QTYPE 1 single of four, 0 single of two, 2 multiple of four; ANSWER "B" or "A,B,C"
CREATE TABLE video_question (ID INT AUTO_INCREMENT PRIMARY KEY, VIDEOCODE BIGINT, QUESTION VARCHAR(500), QTYPE VARCHAR(1),
  OPTIONA VARCHAR(200), OPTIONB VARCHAR(200), OPTIONC VARCHAR(200), OPTIOND VARCHAR(200), ANSWER VARCHAR(20));
INSERT INTO video_question (VIDEOCODE, QUESTION, QTYPE, OPTIONA, OPTIONB, OPTIONC, OPTIOND, ANSWER) VALUES
 (202611030000002, '发现安全隐患时应当首先怎么做？', '1', '继续作业', '立即停止作业并报告', '自行处理后再报告', '下班后再说', 'B'),
 (202611050000003, '团队管理包括哪些方面？', '2', '设定目标', '沟通协调', '激励成员', '替成员完成工作', 'A,B,C');
CREATE TABLE video_answer (EMPNO VARCHAR(20), VIDEOID BIGINT, ANSWER VARCHAR(20), ISRIGHT VARCHAR(1), BEGINTIME VARCHAR(40),
  ENDTIME VARCHAR(40), CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);

CREATE TABLE course_audit (EMPNO VARCHAR(20), VIDEOID BIGINT, CONTENT DOUBLE, ARCHITECTURE DOUBLE, SKILL DOUBLE,
  PROFESSIONAL DOUBLE, SATISFACTORY DOUBLE, CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO course_audit (EMPNO, VIDEOID, CONTENT, ARCHITECTURE, SKILL, PROFESSIONAL, SATISFACTORY) VALUES
 ('S1002', 202611030000002, 4.0, 4.5, 4.0, 5.0, 4.5);
ALTER TABLE course_study ADD COLUMN IF NOT EXISTS CREDITED VARCHAR(1) DEFAULT 'N';
-- results of the exam linked to course 2, for its score statistics
INSERT INTO exam_result (EMPNO, EXAMID, SCORE, ISPASS) VALUES ('S1003', 1, 92, 'Y'), ('S1005', 1, 55, 'N');

-- ---- game tab: leaderboards, knowledge race, garden lottery (GameMethods) ----
INSERT INTO employee VALUES
 ('S1101', '123456', '周晓峰', '13800001101', '5711', '', '2017/04/10', 'Student', 'N', 'C02', 'active', 'Y', '', '', '', NULL),
 ('S1102', '123456', '吴婷', '13800001102', '5712', '', '2018/08/21', 'Student', 'N', 'C02', 'active', 'Y', '', '', '', NULL),
 ('S1103', '123456', '郑浩', '13800001103', '5713', '', '2019/01/07', 'Student', 'N', 'C02', 'active', 'Y', '', '', '', NULL),
 ('S1104', '123456', '冯静', '13800001104', '5714', '', '2020/03/16', 'Student', 'N', 'C02', 'active', 'Y', '', '', '', NULL),
 ('S1105', '123456', '陈磊', '13800001105', '5715', '', '2021/06/01', 'Student', 'N', 'C02', 'active', 'Y', '', '', '', NULL),
 ('S1106', '123456', '褚文娟', '13800001106', '5716', '', '2021/09/13', 'Student', 'N', 'C02', 'active', 'Y', '', '', '', NULL),
 ('S1107', '123456', '卫东', '13800001107', '5717', '', '2022/02/28', 'Student', 'N', 'C02', 'active', 'Y', '', '', '', NULL),
 ('S1108', '123456', '蒋雪', '13800001108', '5718', '', '2023/05/22', 'Student', 'N', 'C02', 'active', 'Y', '', '', '', NULL);
INSERT INTO credit_log (EMPNO, CREDIT, GETTYPE, GETTYPENAME, GETSOURCE, CREATED) VALUES
 ('S1101', 260, 'A', '学习课程', '《精益生产》', DATEADD('DAY', -40, CURRENT_TIMESTAMP)), ('S1101', 10, 'B', '签到', '每日签到', CURRENT_TIMESTAMP),
 ('S1102', 210, 'A', '学习课程', '《质量管理》', DATEADD('DAY', -35, CURRENT_TIMESTAMP)), ('S1102', 40, 'A', '学习课程', '《团队协作》', CURRENT_TIMESTAMP),
 ('S1103', 95, 'A', '学习课程', '《安全生产》', DATEADD('DAY', -20, CURRENT_TIMESTAMP)), ('S1104', 70, 'A', '学习课程', '《高效沟通》', CURRENT_TIMESTAMP),
 ('S1105', 60, 'A', '学习课程', '《时间管理》', DATEADD('DAY', -15, CURRENT_TIMESTAMP)), ('S1106', 45, 'B', '签到', '每日签到', CURRENT_TIMESTAMP),
 ('S1107', 30, 'A', '学习课程', '《消防知识》', DATEADD('DAY', -60, CURRENT_TIMESTAMP)), ('S1108', 20, 'B', '签到', '每日签到', CURRENT_TIMESTAMP);
INSERT INTO config VALUES ('race_daily_rounds', '3'), ('lottery_prizes', '0,1,2,3,5');

CREATE TABLE race_question (RACEID INT PRIMARY KEY, SUBJECT VARCHAR(300), SUB_TYPE VARCHAR(1), ANSWER VARCHAR(1),
  OPTIONA VARCHAR(200), OPTIONB VARCHAR(200), OPTIONC VARCHAR(200) DEFAULT '', OPTIOND VARCHAR(200) DEFAULT '');
INSERT INTO race_question VALUES
 (1, '灭火器压力表指针在哪个区域表示压力正常？', '1', 'B', '红色区域', '绿色区域', '黄色区域', '任意区域'),
 (2, 'PDCA循环中的“C”代表什么？', '1', 'C', '计划', '执行', '检查', '处理'),
 (3, '发现同事触电，第一步应当切断电源。', '0', 'A', '对', '错', '', ''),
 (4, '5S管理中的“清洁”是指保持前3S的成果。', '0', 'A', '对', '错', '', ''),
 (5, '公司规定的正常上班打卡时间最晚是几点？', '1', 'A', '8:30', '9:00', '9:30', '10:00'),
 (6, '电脑离开座位时不必锁屏。', '0', 'B', '对', '错', '', '');
CREATE TABLE race_round (EMPNO VARCHAR(20), ROUND INT, CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE race_rank (EMPNO VARCHAR(20), ROUND INT, NUMBER INT, ERROR VARCHAR(4), TITLEID VARCHAR(20),
  CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE race_log (EMPNO VARCHAR(20), QUESTIONID VARCHAR(20), ANSWER VARCHAR(4), ROUND INT,
  CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
-- S1002 has used today's three rounds; S1001 played twice long ago.
INSERT INTO race_round (EMPNO, ROUND, CREATED) VALUES ('S1001', 1, DATEADD('DAY', -50, CURRENT_TIMESTAMP)),
 ('S1001', 2, DATEADD('DAY', -45, CURRENT_TIMESTAMP)), ('S1002', 1, CURRENT_TIMESTAMP), ('S1002', 2, CURRENT_TIMESTAMP),
 ('S1002', 3, CURRENT_TIMESTAMP), ('S1101', 1, DATEADD('DAY', -3, CURRENT_TIMESTAMP));
INSERT INTO race_rank (EMPNO, ROUND, NUMBER, ERROR, TITLEID, CREATED) VALUES
 ('S1001', 1, 2, 'A', '2', DATEADD('DAY', -50, CURRENT_TIMESTAMP)), ('S1001', 2, 4, 'B', '1', DATEADD('DAY', -45, CURRENT_TIMESTAMP)),
 ('S1002', 1, 3, 'D', '5', CURRENT_TIMESTAMP), ('S1002', 2, 6, 'B', '3', CURRENT_TIMESTAMP), ('S1002', 3, 1, 'A', '6', CURRENT_TIMESTAMP),
 ('S1101', 1, 8, '', '4', DATEADD('DAY', -3, CURRENT_TIMESTAMP));
INSERT INTO race_log (EMPNO, QUESTIONID, ANSWER, ROUND) SELECT 'S1002', MOD(X, 6) + 1, 'A', 1 FROM SYSTEM_RANGE(1, 13);
INSERT INTO race_log (EMPNO, QUESTIONID, ANSWER, ROUND) SELECT 'S1101', MOD(X, 6) + 1, 'B', 1 FROM SYSTEM_RANGE(1, 9);
INSERT INTO race_log (EMPNO, QUESTIONID, ANSWER, ROUND) SELECT 'S1001', MOD(X, 6) + 1, 'C', 1 FROM SYSTEM_RANGE(1, 7);

CREATE TABLE lottery (EMPNO VARCHAR(20), DRAWDATE DATE, CREDIT INT);
-- S1002 has drawn today; S1001 has not.
INSERT INTO lottery VALUES ('S1002', CURRENT_DATE, 2), ('S1001', DATEADD('DAY', -1, CURRENT_DATE), 3), ('S1101', DATEADD('DAY', -7, CURRENT_DATE), 5);
INSERT INTO sign_in VALUES ('S1001', DATEADD('DAY', -1, CURRENT_DATE)), ('S1001', DATEADD('DAY', -2, CURRENT_DATE)),
 ('S1001', DATEADD('DAY', -3, CURRENT_DATE)), ('S1001', DATEADD('DAY', -5, CURRENT_DATE)), ('S1001', DATEADD('DAY', -8, CURRENT_DATE));
INSERT INTO credit_log (EMPNO, CREDIT, GETTYPE, GETTYPENAME, GETSOURCE, CREATED) VALUES
 ('S1001', 3, 'G', '知识花园', '每日抽奖', DATEADD('DAY', -1, CURRENT_TIMESTAMP)), ('S1002', 2, 'G', '知识花园', '每日抽奖', CURRENT_TIMESTAMP),
 ('S1101', 5, 'G', '知识花园', '每日抽奖', DATEADD('DAY', -7, CURRENT_TIMESTAMP));

-- ---- common tab: surveys, online exams, president's quotes, policy banners, websites, contacts (ExamMethods) ----
-- survey: REPEATFLAG Y = may be answered again; question TYPE Single / Multiple / Question (free text, one box per
-- option), REQUEST Y = required; option OPTYPE Y = the option takes a remark
CREATE TABLE survey (TITLEID INT PRIMARY KEY, TITLE VARCHAR(200), REMARK VARCHAR(500), DATEAREA VARCHAR(60), PICTURE VARCHAR(200),
  REPEATFLAG VARCHAR(1));
INSERT INTO survey VALUES (1, '食堂满意度调查', '请如实填写，帮助我们改进食堂服务。', '2026/12/01-2026/12/31', '/files/survey.png', 'N'),
 (2, '培训需求调查', '您希望明年开设哪些课程？', '2026/12/01-2027/01/31', '/files/survey.png', 'N'),
 (3, '每周学习反馈', '每周可填写一次。', '2026/01/01-2027/12/31', '/files/survey.png', 'Y');
CREATE TABLE survey_question (TPID INT PRIMARY KEY, TITLEID INT, NAME VARCHAR(300), TYPE VARCHAR(10), REQUEST VARCHAR(1),
  TPMIN VARCHAR(4) DEFAULT '0', TPMAX VARCHAR(4) DEFAULT '0');
INSERT INTO survey_question VALUES (11, 1, '您对食堂的总体评价', 'Single', 'Y', '0', '0'),
 (12, 1, '您常吃的餐次', 'Multiple', 'Y', '1', '2'), (13, 1, '其他建议', 'Question', 'N', '0', '0'),
 (21, 2, '您最希望学习的方向', 'Single', 'Y', '0', '0'), (31, 3, '本周学习时长', 'Single', 'Y', '0', '0');
CREATE TABLE survey_option (OPID INT PRIMARY KEY, TPID INT, NAME VARCHAR(200), OPTYPE VARCHAR(1), CHARNUM VARCHAR(4) DEFAULT '200');
INSERT INTO survey_option (OPID, TPID, NAME, OPTYPE) VALUES (111, 11, '满意', 'N'), (112, 11, '一般', 'N'), (113, 11, '不满意（请说明）', 'Y'),
 (121, 12, '早餐', 'N'), (122, 12, '午餐', 'N'), (123, 12, '晚餐', 'N'), (131, 13, '建议', 'N'),
 (211, 21, '管理技能', 'N'), (212, 21, '专业技术', 'N'), (311, 31, '少于1小时', 'N'), (312, 31, '1小时以上', 'N');
-- a submission is numbered (ROMDOMNUM); its answers: one row per chosen option with the remark or free text
CREATE SEQUENCE survey_num START WITH 1001;
CREATE TABLE survey_submission (ROMDOMNUM VARCHAR(20) PRIMARY KEY, EMPNO VARCHAR(20), TITLEID INT, CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE survey_answer (ROMDOMNUM VARCHAR(20), TPID INT, OPID INT, TEXT VARCHAR(1000));
INSERT INTO survey_submission (ROMDOMNUM, EMPNO, TITLEID) VALUES ('1000', 'S1001', 2);
INSERT INTO survey_answer VALUES ('1000', 21, 212, '');

-- online exams: TYPE_ID a leaf course type ('' = other), VIDEOID the course to study first ('' = none);
-- question TYPE 0 true/false, 1 single, 2 multiple; SCORE its points; an option IS_CORRECT Y/N
UPDATE exam SET TYPE_ID = '221', VIDEOID = '202611030000002', PICTURE = '/files/exam.png' WHERE EXAMTITLEID = 1;
INSERT INTO exam (EXAMTITLEID, TITLE, REMARK, STARTDATE, ENDDATE, STANDARD, CREDIT, PICTURE, IFNEED, TYPE_ID, VIDEOID, INTRO) VALUES
 (2, '沟通技巧测验', '学完《高效沟通技巧》后参加', DATE '2026-01-01', DATE '2027-12-31', 60, 3, '/files/exam.png', 'N', '211', '202611010000001', '共3题，满分100分，60分及格。'),
 (3, '信息安全常识', '全员参加', DATE '2026-01-01', DATE '2027-12-31', 80, 2, '/files/exam.png', 'Y', '', '', '共1题。'),
 (4, '商务礼仪测验（已结束）', '', DATE '2025-01-01', DATE '2025-12-31', 60, 2, '/files/exam.png', 'N', '211', '', '');
CREATE TABLE exam_question (TPID INT PRIMARY KEY, EXAMID INT, NAME VARCHAR(300), TYPE VARCHAR(1), TPMIN VARCHAR(4) DEFAULT '1',
  TPMAX VARCHAR(4) DEFAULT '1', SCORE INT);
INSERT INTO exam_question VALUES (101, 1, '发现安全隐患应立即上报。', '0', '1', '1', 50), (102, 1, '灭火器的正确使用顺序是', '1', '1', '1', 50),
 (201, 2, '倾听时应当', '1', '1', '1', 40), (202, 2, '有效反馈的要素有', '2', '2', '3', 40), (203, 2, '沟通只需要表达清楚即可。', '0', '1', '1', 20),
 (301, 3, '收到陌生邮件中的链接应当', '1', '1', '1', 100);
CREATE TABLE exam_option (OPID INT PRIMARY KEY, TPID INT, NAME VARCHAR(200), IS_CORRECT VARCHAR(1));
INSERT INTO exam_option VALUES (1011, 101, '对', 'Y'), (1012, 101, '错', 'N'),
 (1021, 102, '拔销、握管、压把', 'Y'), (1022, 102, '压把、拔销、握管', 'N'),
 (2011, 201, '专注并确认对方的意思', 'Y'), (2012, 201, '边听边准备反驳', 'N'),
 (2021, 202, '及时', 'Y'), (2022, 202, '具体', 'Y'), (2023, 202, '只说缺点', 'N'),
 (2031, 203, '对', 'N'), (2032, 203, '错', 'Y'),
 (3011, 301, '直接点开', 'N'), (3012, 301, '先核实发件人', 'Y');
CREATE SEQUENCE exam_attempt START WITH 1;
CREATE TABLE exam_answer (ATTEMPT INT, EMPNO VARCHAR(20), EXAMID INT, TPID INT, OPID INT);
INSERT INTO exam_result (EMPNO, EXAMID, SCORE, ISPASS, CREATED) VALUES ('S1001', 3, 50, 'N', TIMESTAMP '2026-12-02 10:00:00');

-- the president's quotes, one picture a page
CREATE TABLE president_page (ORD INT PRIMARY KEY, TITLE VARCHAR(100), IMAGE VARCHAR(200));
INSERT INTO president_page VALUES (1, '致全体员工', '/files/president1.png'), (2, '学习是最好的投资', '/files/president2.png'),
 (3, '新年寄语', '/files/president3.png');
-- banner pictures of the policy pages: TYPE C IE college, B education incentive policy, A lecturer rules
CREATE TABLE banner (TYPE VARCHAR(1), ORD INT, PICTURE VARCHAR(200));
INSERT INTO banner VALUES ('C', 1, '/files/banner1.png'), ('C', 2, '/files/banner2.png'), ('B', 1, '/files/banner1.png'),
 ('A', 1, '/files/banner2.png');
CREATE TABLE common_url (ORD INT PRIMARY KEY, IMAGE VARCHAR(200), NAME VARCHAR(100), URL VARCHAR(300));
INSERT INTO common_url VALUES (1, '/files/url.png', '公司门户', 'http://portal.example:8080/'),
 (2, '/files/url.png', '人力资源系统', 'http://hr.corp.example/'), (3, '/files/url.png', '报销系统', 'http://finance.corp.example/');
CREATE TABLE contact (ORD INT PRIMARY KEY, WINDOWNAME VARCHAR(100), LINKNAME VARCHAR(40), PHONE VARCHAR(40), MAIL VARCHAR(100));
INSERT INTO contact VALUES (1, '培训中心', '陈老师', '0755-12345601', 'training@corp.example'),
 (2, '学习平台技术支持', '刘工', '0755-12345602', 'istudy@corp.example'), (3, '人力资源部', '周经理', '0755-12345603', 'hr@corp.example');

-- ---- Common tab: ebooks, knowledge share, tech news (CommonMethods) ----
-- BOOKTYPE 1 text (chapters in book_part), 2 PDF, 3 picture book (BOOKPATH is the page folder; PICTURENUM pages)
CREATE TABLE book (ID INT AUTO_INCREMENT PRIMARY KEY, BOOKNAME VARCHAR(100), AUTHOR VARCHAR(60), BOOKBRIEF VARCHAR(1000),
  BOOKTYPE VARCHAR(1), BOOKPIC VARCHAR(200), BOOKPATH VARCHAR(200), CREATEDATE VARCHAR(20), BOOKAUDIO VARCHAR(200),
  AUDIOLONG VARCHAR(10), PICTURENUM VARCHAR(10));
INSERT INTO book (BOOKNAME, AUTHOR, BOOKBRIEF, BOOKTYPE, BOOKPIC, BOOKPATH, CREATEDATE, BOOKAUDIO, AUDIOLONG, PICTURENUM) VALUES
 ('高效沟通', '陈明', '从倾听、表达到反馈，讲解职场沟通的基本方法。', '1', '/files/ebook/comm_cover.png', '/files/ebook/comm.txt', '2026/10/08 09:00:00', '/files/ebook/comm_audio.wav', '00:01', ''),
 ('安全手册', '安全部', '生产安全须知与应急处理流程。', '2', '/files/ebook/safety_cover.png', '/files/ebook/safety.pdf', '2026/10/20 09:00:00', '', '', ''),
 ('安全漫画', '宣传部', '用漫画讲述车间里的安全小故事。', '3', '/files/ebook/comic_cover.png', '/files/ebook/safetycomic', '2026/11/02 09:00:00', '/files/ebook/comic_audio.wav', '00:01', '3');
CREATE TABLE book_part (CID INT AUTO_INCREMENT PRIMARY KEY, BOOKID INT, FILE_NAME VARCHAR(100), CHAPTER INT, FILE_PATH VARCHAR(200));
INSERT INTO book_part (BOOKID, FILE_NAME, CHAPTER, FILE_PATH) VALUES
 (1, '第一章 倾听', 1, '/files/ebook/comm_1.txt'), (1, '第二章 表达', 2, '/files/ebook/comm_2.txt'), (1, '第三章 反馈', 3, '/files/ebook/comm_3.txt');
CREATE TABLE book_log (EMPNO VARCHAR(20), BOOKID VARCHAR(20), ACTION VARCHAR(1), CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);

CREATE TABLE knowledge_type (DATACODE VARCHAR(10) PRIMARY KEY, DATAVALUE VARCHAR(40));
INSERT INTO knowledge_type VALUES ('K1', '管理经验'), ('K2', '技术心得'), ('K3', '生活百科');
-- FILETYPE A video, B voice, C pictures (FILEPICTURE a comma list)
CREATE TABLE knowledge_share (ID INT AUTO_INCREMENT PRIMARY KEY, TYPE VARCHAR(10), TITLE VARCHAR(200), FILETYPE VARCHAR(1),
  FILEPICTURE VARCHAR(500), FILEPATH VARCHAR(200), CONTENT VARCHAR(2000), CREATEDATE VARCHAR(20));
INSERT INTO knowledge_share (TYPE, TITLE, FILETYPE, FILEPICTURE, FILEPATH, CONTENT, CREATEDATE) VALUES
 ('K1', '如何开好晨会', 'A', '/files/share/video_cover.png', '/files/sample.mp4', '十分钟晨会的三个要点：目标、问题、分工。', '2026/11/05 08:30:00'),
 ('K2', '代码评审经验谈', 'B', '/files/share/voice_cover.png', '/files/share/voice_meeting.wav', '代码评审时先看设计，再看细节。', '2026/11/12 10:00:00'),
 ('K3', '办公室绿植养护', 'C', '/files/share/photo_1.jpg,/files/share/photo_2.jpg', '', '绿萝每周浇水一次，避免阳光直射。', '2026/11/20 15:00:00');

CREATE TABLE tech_type (DATACODE VARCHAR(10) PRIMARY KEY, DATAVALUE VARCHAR(40));
INSERT INTO tech_type VALUES ('T1', '公司新闻'), ('T2', '行业动态'), ('T3', '科技前沿'), ('T4', '培训快讯');
CREATE TABLE tech_banner (ID INT AUTO_INCREMENT PRIMARY KEY, TYPE VARCHAR(10), URL VARCHAR(200));
INSERT INTO tech_banner (TYPE, URL) VALUES ('T1', '/files/news/banner_1.png'), ('T2', '/files/news/banner_2.png'),
 ('T3', '/files/news/banner_3.png'), ('T4', '/files/news/banner_4.png');
-- ids from 101, apart from the knowledge share ids (a favourite is kept by item id)
CREATE TABLE tech_info (ID INT AUTO_INCREMENT(101) PRIMARY KEY, TYPE VARCHAR(10), TITLE VARCHAR(200), IMAGE VARCHAR(200),
  CONTENT VARCHAR(4000), CREATEDATE VARCHAR(20));
INSERT INTO tech_info (TYPE, TITLE, IMAGE, CONTENT, CREATEDATE) VALUES
 ('T1', '公司年度表彰大会召开', '/files/news/news_1.png', '12月18日，公司召开年度表彰大会，表彰了30名优秀员工。', '2026/12/18 17:00:00'),
 ('T1', '新办公楼启用', '/files/news/news_1.png', '园区二号办公楼正式启用，研发中心整体搬迁。', '2026/12/02 09:00:00'),
 ('T2', '制造业数字化转型加速', '/files/news/news_2.png', '行业报告显示，超过六成企业已启动数字化项目。', '2026/12/10 10:00:00'),
 ('T3', '新型电池能量密度再创新高', '/files/news/news_3.png', '研究团队公布的新型电池能量密度提升了百分之四十。', '2026/12/08 11:00:00'),
 ('T4', '新员工入职培训圆满结束', '/files/news/news_4.png', '为期一周的新员工入职培训顺利结业，共86人参加。', '2026/12/05 16:00:00');
CREATE TABLE tech_comment (ID INT AUTO_INCREMENT PRIMARY KEY, TECHID INT, EMPNO VARCHAR(20), CONTENT VARCHAR(1000),
  CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO tech_comment (TECHID, EMPNO, CONTENT, CREATED) VALUES (101, 'S1002', '祝贺各位获奖同事，明年继续加油！', TIMESTAMP '2026-12-18 18:00:00');
CREATE TABLE tech_praise (TECHID INT, EMPNO VARCHAR(20));
INSERT INTO tech_praise VALUES (101, 'S1002'), (101, 'T2001');

-- ---- Me tab: profile, sign-in, avatar and background, credits, my courses, class, points, gifts (MeMethods) ----
-- A study-credit row of credit_log has SCORE_TYPE_ID (a course type; its top type is the category) and the credits in
-- CREDIT; every other row is points. RECOGNIZED Y = credits the company has confirmed.
ALTER TABLE credit_log ADD COLUMN IF NOT EXISTS RECOGNIZED VARCHAR(1) DEFAULT 'N';
INSERT INTO credit_log (EMPNO, CREDIT, GETTYPE, GETTYPENAME, GETSOURCE, SCORE_TYPE_ID, RECOGNIZED, CREATED) VALUES
 ('S1001', 2, 'A', '学习课程', '《安全生产基础》', '221', 'Y', CURRENT_TIMESTAMP),
 ('S1001', 1, 'A', '学习课程', '《项目计划编制》', '121', 'N', CURRENT_TIMESTAMP),
 ('S1001', 3, 'A', '面授课程', '《新员工入职引导》', '212', 'Y', CURRENT_TIMESTAMP),
 ('S1001', 2, 'A', '学习课程', '《Java编程规范》', '311', 'Y', DATEADD('YEAR', -1, CURRENT_TIMESTAMP)),
 ('S1002', 2, 'A', '学习课程', '《安全生产基础》', '221', 'Y', CURRENT_TIMESTAMP);
INSERT INTO credit_log (EMPNO, TEACHCREDIT, GETTYPE, GETTYPENAME, GETSOURCE) VALUES ('S1001', 40, 'C', '授课', '《新员工入职引导》助教');
-- yearly credit targets per category: MANA 管理类, COMM 通识类, TECH 技术类, LECT lecturing
CREATE TABLE score_target (EMPNO VARCHAR(20), "YEAR" INT, CATEGORY VARCHAR(4), TARGET INT);
INSERT INTO score_target SELECT EMPNO, YEAR(CURRENT_DATE), C, T FROM employee,
 (VALUES ('MANA', 4), ('COMM', 6), ('TECH', 4), ('LECT', 0)) v(C, T) WHERE ROLE = 'Student';
INSERT INTO score_target SELECT 'T2001', YEAR(CURRENT_DATE), C, T FROM (VALUES ('MANA', 2), ('COMM', 2), ('TECH', 2), ('LECT', 8)) v(C, T);
-- lecturing credits: SOURCEID the course taught, TYPECODE the kind of work
CREATE TABLE teacher_score (EMPNO VARCHAR(20), SOURCEID VARCHAR(100), TYPECODE VARCHAR(20), SCORE DECIMAL(6,1),
  CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO teacher_score (EMPNO, SOURCEID, TYPECODE, SCORE, CREATED) VALUES
 ('T2001', '安全生产现场培训', '授课', 3, CURRENT_TIMESTAMP), ('T2001', '讲师授课技巧', '课程开发', 2, CURRENT_TIMESTAMP),
 ('T2001', '高效会议组织', '授课', 2, DATEADD('YEAR', -1, CURRENT_TIMESTAMP));
-- S1001: 高效沟通技巧 done (seeded above), face course 25 attended, 商务礼仪 done; 安全生产基础 and 团队管理入门 begun
INSERT INTO course_study (EMPNO, VIDEOID, BEGINTIME, END_LENGTH, IFOVER) VALUES ('S1001', '25', '2026/11/20 09:00:00', 0, 'Y'),
 ('S1001', '202611110000006', '2026/11/21 20:00:00', 585000, 'Y'), ('S1001', '202611030000002', '2026/12/02 19:30:00', 300000, 'N'),
 ('S1001', '202611050000003', '2026/12/03 19:30:00', 60000, 'N');
-- comments and ratings on courses (CTYPE A face, 1 live, 2 video), with the lecturer's answer
CREATE TABLE course_discuss (ID INT AUTO_INCREMENT PRIMARY KEY, COURSEID BIGINT, EMPNO VARCHAR(20), CONTENT VARCHAR(1000),
  STAR VARCHAR(6), CTYPE VARCHAR(1), ANSWER VARCHAR(1000) DEFAULT '', CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO course_discuss (COURSEID, EMPNO, CONTENT, STAR, CTYPE, ANSWER) VALUES
 (25, 'S1002', '制度部分能否提供电子版？', '4.0', 'A', '已上传到知识分享，请查阅。');
-- degree-education classes
CREATE TABLE class_info (CLASSID VARCHAR(20) PRIMARY KEY, CLASSNAME VARCHAR(100), CLASSMONITOR VARCHAR(40), CLASSTEL VARCHAR(20),
  VICEMONITOR VARCHAR(40), VICETEL VARCHAR(20), STUDIES VARCHAR(40), STUDYTEL VARCHAR(20), ORGANIZATION VARCHAR(40),
  ORGANTEL VARCHAR(20), CHAIRMAN VARCHAR(40), VICECHAIRMAN VARCHAR(40), MINISTER VARCHAR(40), VICEMINISTER VARCHAR(40),
  WORKER VARCHAR(40));
INSERT INTO class_info VALUES ('C01', '2025级机电一体化大专班', '王小明', '13800000001', '李丽', '13800000002', '陈晨',
 '13800000011', '刘洋', '13800000012', '张老师', '赵敏', '孙强', '周红', '吴军');
-- header backgrounds to choose from
CREATE TABLE bg_pic (ID INT PRIMARY KEY, URL VARCHAR(200));
INSERT INTO bg_pic VALUES (1, '/files/bg1.png'), (2, '/files/bg2.png'), (3, '/files/bg3.png');
-- the points rules page
CREATE TABLE integration_rule (ORD INT PRIMARY KEY, TITLE VARCHAR(100), CONTENT VARCHAR(1000));
INSERT INTO integration_rule VALUES (1, '每日签到', '每天在"我的"页面签到一次，获得5积分。'),
 (2, '学习课程', '完整观看在线课程并答对课中问题，获得课程积分。'),
 (3, '积分兑换', '积分可兑换小礼品、学分与代金券；讲师积分可兑换讲师费。');
-- gifts (IMAGES a comma list) and redemptions: FLAG A gift (NAME the gift id), B credits (NAME the category id),
-- C lecturer fee, D coupons
CREATE TABLE gift (ID INT PRIMARY KEY, NAME VARCHAR(100), IMAGES VARCHAR(500), PORTRAIT VARCHAR(200), CREDIT INT, REMARK VARCHAR(500));
INSERT INTO gift VALUES (1, '保温杯', '/files/gift1.png,/files/gift2.png', '/files/gift1.png', 100, '不锈钢真空保温杯，500毫升。'),
 (2, '笔记本套装', '/files/gift2.png', '/files/gift2.png', 50, 'A5笔记本两本与中性笔一支。'),
 (3, '蓝牙耳机', '/files/gift3.png', '/files/gift3.png', 500, '入耳式无线蓝牙耳机。');
CREATE TABLE gift_exchange (EMPNO VARCHAR(20), FLAG VARCHAR(1), NAME VARCHAR(100), NUM INT, CREDIT INT,
  CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO gift_exchange (EMPNO, FLAG, NAME, NUM, CREDIT) VALUES ('S1001', 'A', '2', 1, 50);
INSERT INTO credit_log (EMPNO, CREDIT, GETTYPE, GETTYPENAME, GETSOURCE) VALUES ('S1001', -50, 'D', '积分兑换', '笔记本套装');
CREATE TABLE gift_log (EMPNO VARCHAR(20), CHANGETYPE VARCHAR(2), ID VARCHAR(20), NUM VARCHAR(10), CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
-- exchange rates: points per credit, lecturer points per fee unit, coupon value (yuan) and its points; gift pickup
INSERT INTO config VALUES ('rate_score', '20'), ('rate_teacher', '10'), ('coupon_money', '10'), ('coupon_credit', '30'),
 ('gift_address', '总部行政楼一楼服务台'), ('gift_window', '0755-12345610 (周一至周五 9:00-17:00)');

-- ---- Interactive tab: lecturers and their blogs, discussion boards, posts,
-- ---- lecturer Q&A, replies, praises, report reasons and reports
CREATE TABLE lecturer (EMPNO VARCHAR(20) PRIMARY KEY, NAME VARCHAR(40), LEVEL VARCHAR(20), PHOTO VARCHAR(200));
INSERT INTO lecturer VALUES ('T2001', '张老师', '高级讲师', '/files/interactive/lecturer_zhang.png'),
 ('T2002', '陈老师', '中级讲师', '/files/interactive/lecturer_chen.png');

-- TYPE A video (FILEPICTURE cover, FILEPATH video), B voice (FILEPATH recording, FILETIME seconds), C photos (comma list)
CREATE SEQUENCE blog_seq START WITH 10;
CREATE TABLE blog (BLOGID INT PRIMARY KEY, LECTURERID VARCHAR(20), TYPE VARCHAR(1), TITLE VARCHAR(200),
  CONTENT VARCHAR(4000), FILEPICTURE VARCHAR(2000), FILEPATH VARCHAR(500), FILETIME VARCHAR(20), FLAG VARCHAR(1),
  CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO blog VALUES
 (1, 'T2001', 'A', '三分钟讲清沟通漏斗', '沟通中信息层层衰减，讲清楚、听明白、做到位。', '/files/interactive/blog_video_cover.png',
  '/files/interactive/blog_video.mp4', '180', 'Y', TIMESTAMP '2026-12-01 09:30:00'),
 (2, 'T2001', 'B', '晨读：时间管理四象限', '把事情按重要和紧急分成四类，先做重要不紧急的事。', '', '/files/interactive/blog_voice.amr',
  '65', 'Y', TIMESTAMP '2026-12-05 08:00:00'),
 (3, 'T2002', 'C', '安全生产现场照片', '本周车间安全检查的现场记录，请大家对照整改。',
  '/files/interactive/blog_photo_1.png,/files/interactive/blog_photo_2.png', '', '', 'Y', TIMESTAMP '2026-12-08 14:20:00');
CREATE TABLE blog_comment (ID INT AUTO_INCREMENT PRIMARY KEY, BLOGID INT, EMPNO VARCHAR(20), MESSAGE VARCHAR(1000),
  CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO blog_comment (BLOGID, EMPNO, MESSAGE, CREATED) VALUES (1, 'S1002', '讲得很清楚，学到了[赞]', TIMESTAMP '2026-12-02 10:00:00');
CREATE TABLE blog_praise (BLOGID INT, EMPNO VARCHAR(20));
INSERT INTO blog_praise VALUES (1, 'S1002'), (3, 'S1002');

CREATE TABLE forum_type (FORUMTYPE_CODE VARCHAR(20) PRIMARY KEY, FORUMTYPE_NAME VARCHAR(60), REMARKS VARCHAR(200), PICTURE VARCHAR(200));
INSERT INTO forum_type VALUES ('F01', '学习交流', '课程心得、学习方法', '/files/interactive/board_study.png'),
 ('F02', '生活杂谈', '工作之余的点滴', '/files/interactive/board_life.png');

-- posts (AREA A public board / B degree class), lecturer questions and replies each number their ids apart,
-- so that a praise or a report names one of them
CREATE TABLE forum_post (FORUMCODE INT GENERATED BY DEFAULT AS IDENTITY (START WITH 1001) PRIMARY KEY, AREA VARCHAR(1), FORUMTYPE VARCHAR(20),
  CLASSID VARCHAR(20), CREATOR VARCHAR(20), CONTENT VARCHAR(2000), CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO forum_post (AREA, FORUMTYPE, CLASSID, CREATOR, CONTENT, CREATED) VALUES
 ('A', 'F01', 'no', 'S1002', '大家都是怎么安排每天的学习时间的？', TIMESTAMP '2026-12-03 12:00:00'),
 ('A', 'F02', 'no', 'S1001', '周末公司篮球赛有人报名吗？', TIMESTAMP '2026-12-04 18:30:00'),
 ('B', '', 'C01', 'S1002', '第三章的作业截止到什么时候？', TIMESTAMP '2026-12-06 20:00:00');
CREATE TABLE teacher_question (QUESTIONCODE INT GENERATED BY DEFAULT AS IDENTITY (START WITH 50001) PRIMARY KEY, CREATOR VARCHAR(20),
  TEACHER_CODE VARCHAR(20), CONTENT VARCHAR(2000), ISREPLAY VARCHAR(1) DEFAULT 'N', CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO teacher_question (CREATOR, TEACHER_CODE, CONTENT, ISREPLAY, CREATED) VALUES
 ('S1002', 'T2001', '向上级汇报工作时，怎样先讲结论？', 'Y', TIMESTAMP '2026-12-02 09:00:00'),
 ('S1001', 'T2001', '跨部门沟通遇到推诿怎么办？', 'N', TIMESTAMP '2026-12-07 16:00:00');
CREATE TABLE forum_comment (AUDIT_CODE INT GENERATED BY DEFAULT AS IDENTITY (START WITH 900001) PRIMARY KEY, FORUMID INT, AREA VARCHAR(1),
  EMPNO VARCHAR(20), CONTENT VARCHAR(2000), CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO forum_comment (FORUMID, AREA, EMPNO, CONTENT, CREATED) VALUES
 (1001, 'A', 'S1001', '我每天午休后学半小时课程。', TIMESTAMP '2026-12-03 13:00:00'),
 (50001, 'C', 'T2001', '先说结论，再说原因和需要的支持。', TIMESTAMP '2026-12-02 11:00:00');
CREATE TABLE forum_praise (FORUMID INT, EMPNO VARCHAR(20));
INSERT INTO forum_praise VALUES (1001, 'S1001'), (50001, 'S1001');

CREATE TABLE tip_type (DATACODE VARCHAR(10) PRIMARY KEY, DATAVALUE VARCHAR(60));
INSERT INTO tip_type VALUES ('01', '广告信息'), ('02', '不实信息'), ('03', '人身攻击'), ('04', '其他');
CREATE TABLE report (EMPNO VARCHAR(20), TARGETID INT, AREA VARCHAR(1), REASON VARCHAR(10), CONTENT VARCHAR(1000),
  CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
-- (Me tab) S1001's award for last year's learning
INSERT INTO credit_log (EMPNO, CREDIT, GETTYPE, GETTYPENAME, GETSOURCE, CREATED) VALUES ('S1001', 200, 'F', '年度奖励', '学习之星', DATEADD('DAY', -20, CURRENT_TIMESTAMP));

-- ---- Me tab records (MyMethods): achievements, favourites, mistake book, diary, messages, share, feedback ----
-- achievements: one badge per level; a level is STEP units of progress (hours / questions / items), at most MAXLEVEL
CREATE TABLE achievement (ID INT PRIMARY KEY, TYPENAME VARCHAR(20), NAME VARCHAR(60), STEP INT, MAXLEVEL INT);
INSERT INTO achievement VALUES (1, '学习类', '勤学之星', 10, 5), (2, '学习类', '课程达人', 5, 5),
 (3, '游戏类', '答题高手', 20, 5), (4, '游戏类', '花园园丁', 10, 5), (5, '分享类', '分享先锋', 3, 5);
CREATE TABLE emp_achievement (ID INT AUTO_INCREMENT PRIMARY KEY, EMPNO VARCHAR(20), ACHIEVEID INT, PROGRESS INT);
INSERT INTO emp_achievement (EMPNO, ACHIEVEID, PROGRESS) VALUES ('S1001', 1, 26), ('S1001', 2, 7), ('S1001', 3, 45),
 ('S1001', 4, 0), ('S1001', 5, 3), ('S1002', 1, 12);

-- S1001's favourites: a knowledge-share video, a news article and a note
INSERT INTO store (EMPNO, ITEMID, TYPE, NOTE, DES, TITLE, IMAGEURL, CREATED) VALUES
 ('S1001', '1', 'A', '', 'KnowledgeShareDetail♀,ID♀=1♀,Title♀=如何开好晨会♀,TypeCode♀=K1♀,FileType♀=A', '如何开好晨会',
  '/files/share/video_cover.png', TIMESTAMP '2026-12-01 09:00:00'),
 ('S1001', '101', 'C', '', 'TechnologyInfoDetail♀,titleId♀=101♀,typeName♀=T1', '公司年度表彰大会召开', '/files/news/news_1.png',
  TIMESTAMP '2026-12-19 08:00:00'),
 ('S1001', '', '笔记', '周会要点：下周三前提交季度总结。', '', '周会要点：下周三前提交季度总结。', '', TIMESTAMP '2026-12-10 18:00:00');

-- the mistake book: ERRORTYPE A knowledge garden (garden_question), B race (race_question), D in-video questions
-- (video_question); wrong answers sent by InsertRaceOperationLog and InsertVideoLog add rows
CREATE TABLE garden_question (ID INT PRIMARY KEY, SUBJECT VARCHAR(300), SUB_TYPE VARCHAR(1), ANSWER VARCHAR(20),
  OPTIONA VARCHAR(200), OPTIONB VARCHAR(200), OPTIONC VARCHAR(200) DEFAULT '', OPTIOND VARCHAR(200) DEFAULT '');
INSERT INTO garden_question VALUES (1, '下列哪些属于有效倾听的做法？', '2', 'A,C', '保持眼神交流', '随时打断对方', '复述确认要点', '看手机'),
 (2, '绿萝适合放在阳光直射的窗台上。', '0', 'B', '对', '错', '', '');
CREATE TABLE mistake (ID INT AUTO_INCREMENT PRIMARY KEY, EMPNO VARCHAR(20), ERRORTYPE VARCHAR(1), QUESTIONID VARCHAR(20),
  CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO mistake (EMPNO, ERRORTYPE, QUESTIONID, CREATED) VALUES ('S1001', 'A', '1', TIMESTAMP '2026-12-01 12:00:00'),
 ('S1001', 'A', '2', TIMESTAMP '2026-12-02 12:00:00'), ('S1001', 'B', '2', TIMESTAMP '2026-12-03 20:00:00'),
 ('S1001', 'D', '1', TIMESTAMP '2026-12-02 19:40:00');

-- diary: PICTURE a comma list of pictures
CREATE TABLE diary (ID INT AUTO_INCREMENT PRIMARY KEY, EMPNO VARCHAR(20), TITLE VARCHAR(200), CONTENT VARCHAR(4000),
  PICTURE VARCHAR(2000) DEFAULT '', CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO diary (EMPNO, TITLE, CONTENT, PICTURE, CREATED) VALUES
 ('S1001', '第一次上台分享', '今天在部门例会上分享了沟通课程的心得，有点紧张，但大家反馈不错。', '', TIMESTAMP '2026-11-28 21:00:00'),
 ('S1001', '办公室的绿萝', '给绿萝换了盆，长势很好。', '/files/share/photo_1.jpg,/files/share/photo_2.jpg', TIMESTAMP '2026-12-06 12:30:00');

INSERT INTO system_msg (EMPNO, TYPE, TITLE, CONTENT, CREATEDATE, LOOKFLAG) VALUES
 ('S1001', 'C', '积分到账', '您的签到积分已到账。', '2026/12/14 09:00:00', 'N');

CREATE TABLE share_log (EMPNO VARCHAR(20), CONTENT VARCHAR(1000), TELEPHONE VARCHAR(1000), CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE feedback (EMPNO VARCHAR(20), CONTENT VARCHAR(2000), CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO config VALUES ('share_content', '我正在用iStudy学习，课程丰富，随时随地都能学，推荐你也来试试！'),
 ('about_title', 'iStudy 移动学习平台'),
 ('about_content', 'iStudy 是公司为全体员工打造的移动学习平台，提供在线课程、考试、知识分享与互动交流。');

-- ---- friends and private messages (FriendMethods) ----
-- friend: one row a pair; STATUS pending / agreed / rejected; SHIELD, BLACK the applier's flags on the receiver,
-- R_SHIELD, R_BLACK the receiver's on the applier. friend_msg TYPE 0 a friend request (INFO its note), 1 a message.
ALTER TABLE friend ADD COLUMN IF NOT EXISTS R_SHIELD VARCHAR(1) DEFAULT 'N';
ALTER TABLE friend ADD COLUMN IF NOT EXISTS R_BLACK VARCHAR(1) DEFAULT 'N';
-- the pinyin of a name gives its letter in the friend list
CREATE TABLE pinyin (EMPNO VARCHAR(20) PRIMARY KEY, PINYIN VARCHAR(40));
INSERT INTO pinyin VALUES ('S1001', 'wangxiaoming'), ('S1002', 'lili'), ('T2001', 'zhanglaoshi'), ('V3001', 'fangke'),
 ('S1003', 'zhaosuoding'), ('S1004', 'qianxinren'), ('S1005', 'sunlizhi'), ('S1101', 'zhouxiaofeng'), ('S1102', 'wuting'),
 ('S1103', 'zhenghao'), ('S1104', 'fengjing'), ('S1105', 'chenlei'), ('S1106', 'chuwenjuan'), ('S1107', 'weidong'),
 ('S1108', 'jiangxue');
-- S1001's friends: 李丽 (seeded above), 张老师, 周晓峰 (shielded by S1001); 郑浩 asks to be S1001's friend
INSERT INTO friend (APPLIER, RECEIVER, STATUS, CHECKINFO, SHIELD) VALUES ('T2001', 'S1001', 'agreed', '我是张老师', 'N'),
 ('S1001', 'S1101', 'agreed', '一起参加知识竞赛吧', 'Y'), ('S1103', 'S1001', 'pending', '你好，我是质量部的郑浩，想加你为好友', 'N');
INSERT INTO friend_msg (SENDER, RECEIVER, TYPE, INFO, ISREAD, CREATED) VALUES
 ('S1002', 'S1001', '1', '明天的培训课你去吗？[微笑]', 'Y', TIMESTAMP '2026-12-15 09:10:00'),
 ('S1001', 'S1002', '1', '去的，我们一起去吧！[大笑]', 'Y', TIMESTAMP '2026-12-15 09:12:00'),
 ('S1002', 'S1001', '1', '好的，九点楼下见，别迟到哦', 'N', TIMESTAMP '2026-12-15 09:15:00'),
 ('T2001', 'S1001', '1', '《高效沟通》的作业记得周五前提交。', 'N', TIMESTAMP '2026-12-16 14:00:00'),
 ('S1103', 'S1001', '0', '你好，我是质量部的郑浩，想加你为好友', 'N', TIMESTAMP '2026-12-17 10:30:00');
-- 冯静 is S1001's friend too
INSERT INTO friend (APPLIER, RECEIVER, STATUS, CHECKINFO) VALUES ('S1104', 'S1001', 'agreed', '同期入职的冯静');
