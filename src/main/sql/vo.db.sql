-- vo.db: vocabulary topics (read by app.data.VocabularyDatabase2 through the sqlitere stand-in).
-- Vocabulary: vid topic code, lang language code, title, tag category, des display mode, info lock state ("l" = locked
-- until the vocab purchase), url a web page instead of a word list, o order. Word: the words of a topic.
BEGIN;
CREATE TABLE Vocabulary(vid TEXT, lang TEXT, title TEXT, tag TEXT, des TEXT, info TEXT, url TEXT, o INTEGER);
INSERT INTO Vocabulary VALUES
('fruit','en','Fruits ผลไม้','fruit','00',NULL,NULL,1),
('school','en','At School ที่โรงเรียน','school','00',NULL,NULL,2),
('greet','zh-cn','Greetings 问候 คำทักทาย','intj','00',NULL,NULL,3),
('family','zh-cn','Family 家庭 ครอบครัว','fami','00','l',NULL,4),
('prep','en','Prepositions คำบุพบท','prep','10','l',NULL,5);
CREATE TABLE Word(vid TEXT, token TEXT, def TEXT);
INSERT INTO Word VALUES
('fruit','apple','แอปเปิ้ล'),('fruit','banana','กล้วย'),('fruit','mango','มะม่วง'),('fruit','orange','ส้ม'),('fruit','durian','ทุเรียน'),
('school','teacher','ครู'),('school','student','นักเรียน'),('school','book','หนังสือ'),('school','pen','ปากกา'),('school','classroom','ห้องเรียน'),
('greet','你好','สวัสดี'),('greet','谢谢','ขอบคุณ'),('greet','再见','ลาก่อน'),('greet','对不起','ขอโทษ'),
('family','爸爸','พ่อ'),('family','妈妈','แม่'),('family','哥哥','พี่ชาย'),('family','妹妹','น้องสาว'),
('prep','in','ใน'),('prep','on','บน'),('prep','under','ใต้'),('prep','between','ระหว่าง');
COMMIT;

-- list screens 2
-- a topic that is a web page (url): VocabFragment opens it in WebActivity instead of a word list
INSERT INTO Vocabulary VALUES
('idiom','zh-cn','Idioms 成语 สำนวน','talk','00',NULL,'https://en.wikipedia.org/wiki/Chengyu',6);
