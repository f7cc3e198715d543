-- ivt.ib: TOEFL vocabulary and irregular verbs (read by app.data.VocabularyDatabase through android.database.sqlite).
-- Verb: v0 base form, v1 other present forms (if any), v2 past, v3 past participle, translation Thai.
BEGIN;
CREATE TABLE TOEFL(Vocab TEXT, Example TEXT, Partsofspeech TEXT, Lesson TEXT);
INSERT INTO TOEFL VALUES
('abandon','The crew had to abandon the ship.','v.','1'),
('abundant','The region has abundant rainfall.','adj.','1'),
('accurate','The report gives an accurate account of the events.','adj.','1'),
('acquire','Children acquire language quickly.','v.','2'),
('adequate','The room has adequate light for reading.','adj.','2'),
('analyze','Scientists analyze the data carefully.','v.','2'),
('significant','There was a significant change in the weather.','adj.','3'),
('method','This method of teaching works well.','n.','3');
CREATE TABLE Verb(v0 TEXT, v1 TEXT, v2 TEXT, v3 TEXT, translation TEXT);
INSERT INTO Verb VALUES
('be','am, is, are','was, were','been','เป็น, อยู่, คือ'),
('do','does','did','done','ทำ'),
('have','has','had','had','มี'),
('go',NULL,'went','gone','ไป'),
('see',NULL,'saw','seen','เห็น'),
('eat',NULL,'ate','eaten','กิน'),
('drink',NULL,'drank','drunk','ดื่ม'),
('teach',NULL,'taught','taught','สอน'),
('write',NULL,'wrote','written','เขียน'),
('take',NULL,'took','taken','เอา, ถือ'),
('get',NULL,'got','got, gotten','ได้รับ'),
('begin',NULL,'began','begun','เริ่ม'),
('speak',NULL,'spoke','spoken','พูด'),
('dream',NULL,'dreamed, dreamt','dreamed, dreamt','ฝัน'),
('burn',NULL,'burned, burnt','burned, burnt','เผา, ไหม้');
COMMIT;
