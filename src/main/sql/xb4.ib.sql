-- xb4.ib: the Thai-English word index (read by app.data.WordDatabase through the sqlitere stand-in; the repository's
-- "latinDb", chosen for words in Thai script). Words: word Thai headword, mean one English translation, cate part of
-- speech code, rel more translations, ant antonyms, syn synonyms, sample an example, f frequency.
-- T: extra Thai words offered as suggestions. Webster is English only and stays empty here.
BEGIN;
CREATE TABLE Words(word TEXT, mean TEXT, cate TEXT, rel TEXT, ant TEXT, syn TEXT, sample TEXT, f INTEGER);
INSERT INTO Words VALUES
('สวัสดี','hello','INT','hi, good morning, good afternoon','ลาก่อน','หวัดดี','สวัสดีครับ คุณครู',950),
('สวัสดี','greetings','N','welfare',NULL,NULL,NULL,950),
('น้ำ','water','N','liquid, fluid','ไฟ','ชล, วารี','ดื่มน้ำ',980),
('น้ำแข็ง','ice','N',NULL,NULL,NULL,'น้ำแข็งละลาย',600),
('ครู','teacher','N','instructor, tutor','นักเรียน','อาจารย์, ผู้สอน','ครูสอนหนังสือ',900),
('อาจารย์','teacher','N','lecturer, professor',NULL,'ครู','อาจารย์มหาวิทยาลัย',800),
('นักเรียน','student','N','pupil, schoolchild','ครู','ผู้เรียน, นักศึกษา','นักเรียนไปโรงเรียน',920),
('นักศึกษา','student','N','university student, college student',NULL,'นักเรียน',NULL,700),
('เพื่อน','friend','N','companion, pal, buddy','ศัตรู','มิตร, สหาย','เพื่อนสนิท',960),
('เพื่อนบ้าน','neighbour','N','neighbor',NULL,NULL,NULL,550),
('คน','person','N','human, people, man',NULL,'บุคคล, มนุษย์','คนไทย',940),
('คน','stir','VT','mix, whisk',NULL,NULL,'คนกาแฟ',940),
('ไป','go','VI','leave, depart','มา',NULL,'ไปโรงเรียน',990),
('ดี','good','A','fine, nice','เลว, ชั่ว',NULL,'คนดี',990),
('จีน','China','N','Chinese',NULL,NULL,'ประเทศจีน',700),
('ประเทศ','country','N','nation, state',NULL,'ชาติ','ประเทศไทย',880),
('หนังสือ','book','N','letter, document',NULL,NULL,'อ่านหนังสือ',910),
('ใหญ่','big','A','large, huge','เล็ก','โต','บ้านใหญ่',940),
('เล็ก','small','A','little, tiny','ใหญ่',NULL,'หมาเล็ก',920),
('เรียน','study','VT','learn','สอน','ศึกษา','เรียนภาษาจีน',870),
('สอน','teach','VT','instruct','เรียน',NULL,'สอนหนังสือ',850),
('ดู','see','VT','look, watch',NULL,'มอง','ดูทีวี',960),
('ผลไม้','fruit','N',NULL,NULL,NULL,NULL,700),
('วันเกิด','birthday','N',NULL,NULL,NULL,'สุขสันต์วันเกิด',650),
('มหาวิทยาลัย','university','N','college',NULL,NULL,NULL,680),
('ดื่ม','drink','VT',NULL,NULL,NULL,'ดื่มน้ำ',780),
('หัวใจ','heart','N',NULL,NULL,'ใจ',NULL,750),
('ปาก','mouth','N',NULL,NULL,NULL,NULL,610),
('เดือน','month','N','moon',NULL,NULL,'เดือนหน้า',850),
('ผู้หญิง','woman','N','female, lady','ผู้ชาย','สตรี',NULL,830);
CREATE TABLE Webster(w TEXT, p TEXT, d TEXT, e TEXT, o TEXT, t INTEGER);
CREATE TABLE T(t TEXT);
INSERT INTO T VALUES ('สวัสดีครับ'),('สวัสดีค่ะ'),('น้ำเปล่า'),('ครูใหญ่'),('นักเรียนชาย'),('เพื่อนสนิท'),('คนไทย');
COMMIT;
