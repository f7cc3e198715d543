-- xa4.ib: the English-Thai word index (read by app.data.WordDatabase through the sqlitere stand-in; the repository's
-- "thaiDb", chosen for words in Latin letters). Words: word English headword, mean one Thai translation, cate part of
-- speech code, rel more translations, ant antonyms, syn synonyms, sample an example, f frequency.
-- Webster: English definitions (w word, p part of speech, d definition, e etymology, o other notes, t kind).
-- T: extra suggestion words (used on the Thai index only).
BEGIN;
CREATE TABLE Words(word TEXT, mean TEXT, cate TEXT, rel TEXT, ant TEXT, syn TEXT, sample TEXT, f INTEGER);
INSERT INTO Words VALUES
('hello','สวัสดี','INT','หวัดดี, ฮัลโหล','goodbye','hi, greetings','Hello, how are you?',950),
('hello','คำทักทาย','N',NULL,NULL,'greeting',NULL,950),
('hi','สวัสดี','INT','หวัดดี',NULL,'hello',NULL,700),
('water','น้ำ','N','น้ำเปล่า, ของเหลว',NULL,'liquid','a glass of water',980),
('water','รดน้ำ','VT','ให้น้ำ',NULL,'irrigate, sprinkle','Water the plants every day.',980),
('teacher','ครู','N','อาจารย์, ผู้สอน','student','instructor, tutor, educator','She is a teacher at our school.',900),
('teach','สอน','VT','อบรม, ถ่ายทอด','learn','instruct, educate','He teaches English.',850),
('student','นักเรียน','N','นักศึกษา, ผู้เรียน','teacher','pupil, learner','He is a good student.',920),
('friend','เพื่อน','N','มิตร, สหาย','enemy','companion, pal, buddy','He is my best friend.',960),
('friendly','เป็นมิตร','A','เป็นกันเอง','unfriendly','kind, amiable','a friendly smile',600),
('person','คน','N','บุคคล, มนุษย์',NULL,'individual, human','She is a kind person.',940),
('people','ผู้คน','N','ประชาชน, คนทั้งหลาย',NULL,'folk, public','Many people came.',930),
('go','ไป','VI','เดินทาง, ออกไป','come','leave, depart, move','Let''s go home.',990),
('went','ไป (อดีตของ go)','VI',NULL,NULL,NULL,'We went to school.',800),
('gone','ไปแล้ว','A','หายไป',NULL,'departed, away','He has gone.',600),
('good','ดี','A','เยี่ยม, งาม','bad','fine, nice','a good idea',990),
('China','ประเทศจีน','N','จีน',NULL,NULL,'She lives in China.',700),
('Chinese','ภาษาจีน','N',NULL,NULL,NULL,'I study Chinese.',650),
('Chinese','ชาวจีน','N','คนจีน',NULL,NULL,NULL,650),
('country','ประเทศ','N','ชาติ, แผ่นดิน',NULL,'nation, state','a large country',880),
('book','หนังสือ','N','ตำรา',NULL,'volume','a book about China',910),
('book','จอง','VT',NULL,'cancel','reserve','Book a table for two.',910),
('big','ใหญ่','A','โต','small','large, huge','a big house',940),
('small','เล็ก','A','น้อย','big','little, tiny','a small dog',920),
('learn','เรียน','VT','ศึกษา, เรียนรู้','teach','study','I learn Thai.',870),
('study','เรียน','VT','ศึกษา','teach','learn','She studies Chinese.',860),
('study','การศึกษา','N','การเรียน',NULL,'research','a study of history',860),
('see','เห็น','VT','ดู, มอง',NULL,'look, watch','I see a bird.',960),
('fruit','ผลไม้','N',NULL,NULL,NULL,'Fruit is good for you.',700),
('birthday','วันเกิด','N',NULL,NULL,NULL,'Happy birthday!',650),
('university','มหาวิทยาลัย','N',NULL,NULL,'college','She goes to university.',680),
('king','กษัตริย์','N','พระราชา','queen','monarch','the king of Thailand',690),
('population','ประชากร','N',NULL,NULL,NULL,'the population of China',600),
('heart','หัวใจ','N','ใจ',NULL,NULL,'a kind heart',750),
('moon','ดวงจันทร์','N','พระจันทร์','sun',NULL,'a full moon',620),
('month','เดือน','N',NULL,NULL,NULL,'next month',850),
('mouth','ปาก','N',NULL,NULL,NULL,'Open your mouth.',610),
('woman','ผู้หญิง','N','สตรี','man','lady','a young woman',830),
('happy','มีความสุข','A','ดีใจ','unhappy, sad','glad, joyful','I am happy.',880),
('unhappy','ไม่มีความสุข','A','เศร้า','happy','sad','an unhappy child',500),
('helpful','ซึ่งช่วยเหลือ','A','มีประโยชน์','unhelpful','useful','a helpful teacher',520),
('careful','ระมัดระวัง','A','รอบคอบ','careless','cautious','Be careful!',640),
('careless','สะเพร่า','A','ประมาท','careful','negligent','a careless mistake',480),
('drink','ดื่ม','VT',NULL,NULL,NULL,'Drink some water.',780),
('be','เป็น','VI','อยู่, คือ',NULL,NULL,'I want to be a teacher.',999);
CREATE TABLE Webster(w TEXT, p TEXT, d TEXT, e TEXT, o TEXT, t INTEGER);
INSERT INTO Webster VALUES
('water','n','The fluid which descends from the clouds in rain, and which forms rivers, lakes, seas, etc.','[AS. waeter]',NULL,1),
('water','vt','To wet or supply with water; to moisten; to irrigate.',NULL,NULL,1),
('teacher','n','One who teaches or instructs; an instructor; a tutor.',NULL,'Syn. -- Instructor; preceptor; tutor.',1),
('friend','n','One who is attached to another by affection; one who entertains for another sentiments of esteem, respect, and affection.','[OE. frend, AS. freond]',NULL,1),
('student','n','A person engaged in study; one who is devoted to learning; a learner; a pupil; a scholar.','[L. studens, -entis]',NULL,1),
('person','n','A human being; a man, woman, or child.','[L. persona]',NULL,1),
('go','vi','To pass from one place to another; to be in motion; to move.','[AS. gan]','Went (past), gone (p. p.)',1),
('hello','int','An exclamation used as a greeting, or to call attention.',NULL,'See Halloo.',1),
('good','a','Possessing desirable qualities; serviceable; useful; fit; excellent.','[AS. god]','Syn. -- Virtuous; excellent; proper.',1),
('book','n','A collection of sheets of paper, blank, written, or printed, bound together.','[AS. boc]',NULL,1),
('book','vt','To enter, write, or register in a book or list.',NULL,NULL,1);
-- Thai headwords too, which the main screen's transliteration fallback looks up here (a Latin query
-- typed on the Thai keyboard layout, e.g. l;ylfu for สวัสดี)
INSERT INTO Words VALUES
('สวัสดี','hello','INT','hi, good morning',NULL,'หวัดดี','สวัสดีครับ',950),
('น้ำ','water','N','liquid, fluid','ไฟ','ชล, วารี','ดื่มน้ำ',980),
('ครู','teacher','N','instructor, tutor','นักเรียน','อาจารย์','ครูสอนหนังสือ',900);
CREATE TABLE T(t TEXT);
COMMIT;
