-- ck.ib: the Chinese dictionary (read by app.data.DictionaryDatabase through the sqlitere stand-in).
-- Plainest working form: every table and column the code's SQL reads, with a few real entries.
BEGIN;

-- Chinese-English entries (CC-CEDICT style): s simplified, t traditional, p numbered pinyin, r corpus frequency
CREATE TABLE CE(id_ INTEGER PRIMARY KEY, s TEXT, t TEXT, p TEXT, r INTEGER);
INSERT INTO CE VALUES
(1,'你好','你好','ni3 hao3',200000),
(2,'中国','中國','zhong1 guo2',1200000),
(3,'学生','學生','xue2 sheng5',600000),
(4,'老师','老師','lao3 shi1',400000),
(5,'朋友','朋友','peng2 you5',450000),
(6,'水','水','shui3',350000),
(7,'水','水','shui3',350000),
(8,'人','人','ren2',1800000),
(9,'好','好','hao3',1000000),
(10,'好','好','hao4',1000000),
(11,'中','中','zhong1',1500000),
(12,'中','中','zhong4',1500000),
(13,'国','國','guo2',240000),
(14,'学','學','xue2',300000),
(15,'生','生','sheng1',280000),
(16,'你','你','ni3',2000000),
(17,'老','老','lao3',320000),
(18,'师','師','shi1',100000),
(19,'友','友','you3',45000),
(20,'大','大','da4',1100000),
(21,'小','小','xiao3',800000),
(22,'个','個','ge4',2200000),
(23,'本','本','ben3',550000),
(24,'书','書','shu1',380000),
(25,'中文','中文','zhong1 wen2',140000),
(26,'中学','中學','zhong1 xue2',150000),
(27,'大学','大學','da4 xue2',310000),
(28,'学习','學習','xue2 xi2',500000),
(29,'好人','好人','hao3 ren2',60000),
(30,'人口','人口','ren2 kou3',180000),
(31,'大人','大人','da4 ren2',110000),
(32,'国家','國家','guo2 jia1',700000),
(33,'中国人','中國人','zhong1 guo2 ren2',130000),
(34,'喝水','喝水','he1 shui3',40000),
(35,'女','女','nu:3',270000),
(36,'子','子','zi3',260000),
(37,'口','口','kou3',250000),
(38,'心','心','xin1',480000),
(39,'木','木','mu4',55000),
(40,'月','月','yue4',520000),
(41,'好朋友','好朋友','hao3 peng2 you5',80000),
(42,'是','是','shi4',4500000),
(43,'事','事','shi4',650000),
(44,'市','市','shi4',420000),
(45,'老人','老人','lao3 ren2',160000),
(46,'师生','師生','shi1 sheng1',50000),
(47,'生日','生日','sheng1 ri4',120000),
(48,'国王','國王','guo2 wang2',70000),
(49,'水果','水果','shui3 guo3',90000),
(50,'看','看','kan4',850000),
(51,'走','走','zou3',330000),
(52,'去','去','qu4',900000),
(53,'我','我','wo3',3000000),
(54,'和','和','he2',2500000),
(55,'有','有','you3',3500000),
(56,'教师','教師','jiao4 shi1',95000),
(57,'好友','好友','hao3 you3',38000),
(58,'友人','友人','you3 ren2',28000),
(59,'学子','學子','xue2 zi3',22000),
(60,'国人','國人','guo2 ren2',26000),
(61,'人心','人心','ren2 xin1',33000),
(62,'小心','小心','xiao3 xin1',150000),
(63,'女子','女子','nu:3 zi3',17000),
(64,'大学生','大學生','da4 xue2 sheng1',19000),
(65,'小学生','小學生','xiao3 xue2 sheng1',14000),
(66,'老友','老友','lao3 you3',12000),
(67,'学友','學友','xue2 you3',11000),
(68,'心口','心口','xin1 kou3',9000),
(69,'书本','書本','shu1 ben3',30000),
(70,'日','日','ri4',700000);

-- one English sense per row; key is the lowercase English keyword searched for
CREATE TABLE CEMean(id_ INTEGER, key TEXT, mean TEXT);
INSERT INTO CEMean VALUES
(1,'hello','hello'),(1,'hi','hi'),
(2,'china','China'),
(3,'student','student'),(3,'schoolchild','schoolchild'),
(4,'teacher','teacher'),
(5,'friend','friend'),
(6,'water','water'),(6,'river','river'),(6,'liquid','liquid'),
(7,'shui','surname Shui'),
(8,'person','person'),(8,'people','people'),
(9,'good','good'),(9,'well','well'),(9,'proper','proper'),
(10,'fond','to be fond of'),(10,'like','to like'),
(11,'middle','middle'),(11,'center','center'),(11,'among','among; in'),
(12,'hit','to hit (the mark)'),
(13,'country','country'),(13,'nation','nation'),
(14,'learn','to learn'),(14,'study','to study'),
(15,'born','to be born'),(15,'life','life'),(15,'raw','raw'),
(16,'you','you (informal)'),
(17,'old','old'),(17,'aged','aged'),
(18,'teacher','teacher'),(18,'master','master'),
(19,'friend','friend'),
(20,'big','big'),(20,'large','large'),(20,'great','great'),
(21,'small','small'),(21,'young','young'),
(22,'individual','individual'),(22,'classifier','classifier for people or objects in general'),
(23,'root','root'),(23,'origin','origin'),(23,'classifier','classifier for books'),
(24,'book','book'),(24,'letter','letter'),
(25,'chinese','Chinese language'),
(26,'school','middle school'),
(27,'university','university'),(27,'college','college'),
(28,'learn','to learn'),(28,'study','to study'),
(29,'good','good person'),
(30,'population','population'),
(31,'adult','adult'),
(32,'country','country'),(32,'nation','nation'),(32,'state','state'),
(33,'chinese','Chinese person'),
(34,'drink','to drink water'),
(35,'female','female'),(35,'woman','woman'),
(36,'son','son'),(36,'child','child'),
(37,'mouth','mouth'),(37,'classifier','classifier for family members'),
(38,'heart','heart'),(38,'mind','mind'),
(39,'tree','tree'),(39,'wood','wood'),
(40,'moon','moon'),(40,'month','month'),
(41,'friend','good friend'),
(42,'be','is; are; am'),(42,'yes','yes'),
(43,'matter','matter'),(43,'thing','thing'),
(44,'city','city'),(44,'market','market'),
(45,'elderly','the elderly'),
(46,'teacher','teachers and students'),
(47,'birthday','birthday'),
(48,'king','king'),
(49,'fruit','fruit'),
(50,'see','to see'),(50,'look','to look at'),(50,'read','to read'),
(51,'walk','to walk'),(51,'go','to go'),
(52,'go','to go'),(52,'leave','to leave'),
(53,'i','I'),(53,'me','me'),
(54,'and','and'),(54,'with','together with'),
(55,'have','to have'),(55,'there','there is'),
(56,'teacher','teacher'),
(57,'friend','close friend'),
(58,'friend','friend'),
(59,'student','student'),
(60,'compatriot','compatriots'),
(61,'feeling','popular feeling'),
(62,'careful','careful'),(62,'look','to look out'),
(63,'woman','woman'),
(64,'student','university student'),
(65,'pupil','primary school pupil'),
(66,'friend','old friend'),
(67,'schoolmate','schoolmate'),
(68,'chest','pit of the stomach'),
(69,'book','book'),
(70,'sun','sun'),(70,'day','day');

-- classifiers of an entry, "T|S" (traditional|simplified) or one character
CREATE TABLE CE_(id_ INTEGER, classifier TEXT);
INSERT INTO CE_ VALUES
(3,'個|个'),(3,'名'),(4,'個|个'),(4,'位'),(5,'個|个'),(5,'位'),(8,'個|个'),
(24,'本'),(27,'所'),(32,'個|个'),(33,'個|个'),(49,'個|个'),(45,'位'),(56,'位'),(69,'本');

-- classifier characters
CREATE TABLE CL(c TEXT);
INSERT INTO CL VALUES ('个'),('本'),('口'),('位'),('名'),('所');

-- Thai-Chinese entries: thai_ Thai with a gloss, pinyin tone-marked
CREATE TABLE TCE(thai TEXT, thai_ TEXT, chinese TEXT, english TEXT, english_pos TEXT, pinyin TEXT);
INSERT INTO TCE VALUES
('สวัสดี','สวัสดี (คำทักทาย)','你好','hello','int','nǐ hǎo'),
('สวัสดีครับ','สวัสดีครับ (ผู้ชายพูด)',NULL,'hello (polite)','int',NULL),
('จีน','จีน (ประเทศ)','中国','China','n','Zhōng guó'),
('ประเทศจีน','ประเทศจีน','中国','China','n','Zhōng guó'),
('คนจีน','คนจีน, ชาวจีน','中国人','Chinese person','n','Zhōng guó rén'),
('ภาษาจีน','ภาษาจีน','中文','Chinese language','n','Zhōng wén'),
('นักเรียน','นักเรียน, ผู้เรียน','学生','student','n','xué sheng'),
('ครู','ครู, ผู้สอน','老师','teacher','n','lǎo shī'),
('ครู','ครู','教师','teacher','n','jiào shī'),
('อาจารย์','อาจารย์, ครู','老师','teacher','n','lǎo shī'),
('เพื่อน','เพื่อน, มิตร','朋友','friend','n','péng you'),
('เพื่อนสนิท','เพื่อนสนิท','好朋友','good friend','n','hǎo péng you'),
('น้ำ','น้ำ','水','water','n','shuǐ'),
('ดื่มน้ำ','ดื่มน้ำ','喝水','to drink water','v','hē shuǐ'),
('ผลไม้','ผลไม้','水果','fruit','n','shuǐ guǒ'),
('คน','คน, มนุษย์','人','person','n','rén'),
('คนดี','คนดี','好人','good person','n','hǎo rén'),
('ผู้ใหญ่','ผู้ใหญ่','大人','adult','n','dà rén'),
('ผู้สูงอายุ','ผู้สูงอายุ, คนแก่','老人','the elderly','n','lǎo rén'),
('ประชากร','ประชากร','人口','population','n','rén kǒu'),
('ดี','ดี','好','good','a','hǎo'),
('กลาง','ตรงกลาง','中','middle','n','zhōng'),
('ประเทศ','ประเทศ, ชาติ','国家','country','n','guó jiā'),
('ประเทศ','ประเทศ','国','country','n','guó'),
('กษัตริย์','กษัตริย์, พระราชา','国王','king','n','guó wáng'),
('เรียน','เรียน, ศึกษา','学习','to study','v','xué xí'),
('เรียน','เรียน','学','to learn','v','xué'),
('มหาวิทยาลัย','มหาวิทยาลัย','大学','university','n','dà xué'),
('โรงเรียนมัธยม','โรงเรียนมัธยม','中学','middle school','n','zhōng xué'),
('วันเกิด','วันเกิด','生日','birthday','n','shēng rì'),
('ใหญ่','ใหญ่, โต','大','big','a','dà'),
('เล็ก','เล็ก','小','small','a','xiǎo'),
('ระวัง','ระวัง','小心','careful','v','xiǎo xīn'),
('หนังสือ','หนังสือ','书','book','n','shū'),
('แก่','แก่, เก่า','老','old','a','lǎo'),
('ดู','ดู, มอง','看','to see','v','kàn'),
('เดิน','เดิน','走','to walk','v','zǒu'),
('ไป','ไป','去','to go','v','qù'),
('ฉัน','ฉัน','我','I','pn','wǒ'),
('คุณ','คุณ, เธอ','你','you','pn','nǐ'),
('และ','และ, กับ','和','and','c','hé'),
('มี','มี','有','to have','v','yǒu'),
('เป็น','เป็น, คือ','是','to be','v','shì'),
('ใช่','ใช่','是','yes','int','shì'),
('เรื่อง','เรื่อง, งาน','事','matter','n','shì'),
('เมือง','เมือง','市','city','n','shì'),
('ตลาด','ตลาด','市','market','n','shì'),
('หัวใจ','หัวใจ, ใจ','心','heart','n','xīn'),
('ต้นไม้','ต้นไม้','木','tree','n','mù'),
('เดือน','เดือน','月','month','n','yuè'),
('ดวงจันทร์','ดวงจันทร์','月','moon','n','yuè'),
('ปาก','ปาก','口','mouth','n','kǒu'),
('ผู้หญิง','ผู้หญิง, สตรี','女','woman','n','nǚ'),
('ลูกชาย','ลูกชาย','子','son','n','zǐ'),
('วัน','วัน','日','day','n','rì');

-- English-Chinese index: r and r2 frequencies
CREATE TABLE EC_(e TEXT, c TEXT, r INTEGER, r2 INTEGER);
INSERT INTO EC_ VALUES
('hello','你好',90,5),('water','水',95,8),('teacher','老师',92,6),('teacher','教师',92,3),
('student','学生',93,6),('friend','朋友',94,7),('friend','友人',94,1),('person','人',97,9),
('China','中国',96,9),('good','好',98,9),('country','国家',91,6),('country','国',91,4),
('learn','学习',89,6),('learn','学',89,5),('study','学习',88,6),('big','大',97,8),
('small','小',96,7),('book','书',90,6),('go','去',98,8),('go','走',98,6),('went','去',80,2),
('see','看',96,7),('I','我',99,9),('you','你',99,9),('fruit','水果',70,4),
('birthday','生日',72,4),('university','大学',75,5),('king','国王',60,3),
('population','人口',65,3),('heart','心',80,6),('tree','木',70,3),('moon','月',68,5),
('month','月',85,7),('mouth','口',66,5),('woman','女子',78,3),('woman','女',78,2),
('careful','小心',64,4),('have','有',99,9),('and','和',99,9),('matter','事',82,6),
('city','市',84,6),('day','日',90,7),('adult','大人',50,2),('walk','走',77,5),('old','老',86,6),
('Chinese','中文',79,5),('Chinese','中国人',79,4),('yes','是',88,6);

-- similar-word sets (S) and English sense groups (S0 descriptions, S1 members)
CREATE TABLE S(key INTEGER, w TEXT);
INSERT INTO S VALUES
(1,'朋友'),(1,'友人'),(1,'好友'),(1,'老友'),
(2,'老师'),(2,'教师'),(2,'师'),
(3,'国家'),(3,'国'),
(4,'学习'),(4,'学'),
(5,'学生'),(5,'学子'),(5,'大学生'),(5,'小学生');
CREATE TABLE S0(id INTEGER, "desc" TEXT);
INSERT INTO S0 VALUES
(1,'a person who teaches'),
(2,'a person you know well and like'),
(3,'a person who studies'),
(4,'a greeting'),
(5,'a clear liquid without colour');
CREATE TABLE S1(m INTEGER, e TEXT, c TEXT);
INSERT INTO S1 VALUES
(1,'teacher','老师'),(1,'instructor','教员'),(1,'tutor','导师'),(1,'educator',NULL),
(2,'friend','朋友'),(2,'companion','伙伴'),(2,'pal',NULL),
(3,'student','学生'),(3,'pupil','小学生'),(3,'learner','学习者'),
(4,'hello','你好'),(4,'hi','嗨'),(4,'greeting','问候'),
(5,'water','水'),(5,'liquid','液体');

-- similar-looking characters
CREATE TABLE SS(key INTEGER, word TEXT);
INSERT INTO SS VALUES
(1,'人'),(1,'入'),(1,'八'),
(2,'大'),(2,'太'),(2,'犬'),(2,'天'),
(3,'日'),(3,'目'),(3,'曰'),
(4,'木'),(4,'本'),(4,'未'),(4,'末'),
(5,'子'),(5,'了');

-- characters containing a character: z the character, c a character built on it, r 1 direct, 2 indirect (through
-- another component)
CREATE TABLE compound(z TEXT, c TEXT, r INTEGER);
INSERT INTO compound VALUES
('亻','你',1),('亻','位',1),('人','个',1),('人','你',2),('人','位',2),
('女','好',1),('子','好',1),('子','学',1),
('口','中',1),('口','名',1),('丨','中',1),('丨','个',1),('丨','师',1),
('囗','国',1),('玉','国',1),
('月','朋',1),('又','友',1),
('木','本',1),('木','柿',1),('日','是',1),('市','柿',1);

-- grammar lists: conjunctions, prepositions, determiners, adverbs (l = level)
CREATE TABLE conj(w TEXT, d TEXT, r INTEGER);
INSERT INTO conj VALUES
('和','and; together with (และ, กับ)',100),('但是','but; however (แต่)',90),('因为','because (เพราะว่า)',85),
('所以','so; therefore (ดังนั้น)',84),('如果','if (ถ้า)',80),('或者','or (หรือ)',70);
CREATE TABLE prep(w TEXT, d TEXT, r INTEGER);
INSERT INTO prep VALUES
('在','at; in; on (ที่, ใน)',100),('从','from (จาก)',90),('对','to; towards (ต่อ)',88),
('给','for; to (ให้)',85),('跟','with (กับ)',75),('向','towards (ไปยัง)',70);
CREATE TABLE Det(w TEXT, m TEXT);
INSERT INTO Det VALUES
('这','this (นี้)'),('那','that (นั้น)'),('每','every; each (ทุก)'),('各','each; every (แต่ละ)'),('一些','some (บ้าง)'),('所有','all (ทั้งหมด)');
CREATE TABLE adv(w TEXT, l INTEGER);
INSERT INTO adv VALUES
('很',1),('也',1),('都',1),('不',1),('太',1),
('已经',2),('还',2),('就',2),('才',2),('常常',2),
('终于',3),('忽然',3),('一直',3),
('几乎',4),('居然',4),
('毕竟',5),('未必',5);

-- homophones (numbered pinyin shared by several entries) and heteronyms (characters with several readings)
CREATE TABLE homophone(p TEXT);
INSERT INTO homophone VALUES ('shi4'),('you3');
CREATE TABLE phones(c TEXT, r INTEGER);
INSERT INTO phones VALUES ('好',1000000),('中',1500000);

-- HSK and TOCFL levels
CREATE TABLE HSK(t TEXT, lv INTEGER);
INSERT INTO HSK VALUES
('你',1),('好',1),('中国',1),('学生',1),('老师',1),('朋友',1),('水',1),('人',1),('大',1),('小',1),
('个',1),('本',1),('书',1),('学习',1),('看',1),('去',1),('我',1),('是',1),('和',1),('有',1),('水果',1),('月',1),
('生日',2),('走',2),
('国家',3),('老',3),('小心',3);
CREATE TABLE TOCFL(w TEXT, l INTEGER);
INSERT INTO TOCFL VALUES
('你',1),('好',1),('中国',1),('学生',1),('老师',1),('朋友',1),('水',1),('人',1),('书',1),('看',1),('去',1),('我',1),('是',1),('有',1),
('学习',2),('生日',2),('国家',2),('水果',2),('大学',2);

-- English affixes (R0) and the words built with them (R1)
CREATE TABLE R0(id_ INTEGER PRIMARY KEY, affix TEXT, meaning TEXT, class TEXT, origin TEXT, function TEXT, synonyms TEXT, antonyms TEXT);
INSERT INTO R0 VALUES
(1,'un-','not; the opposite of','prefix','Old English','forms adjectives and verbs with the opposite meaning','in-, non-, dis-',NULL),
(2,'re-','again; back','prefix','Latin','forms verbs meaning to do again',NULL,NULL),
(3,'pre-','before','prefix','Latin','forms words meaning earlier than','fore-','post-'),
(4,'-er','a person who does','suffix','Old English','forms nouns of agents from verbs','-or, -ist',NULL),
(5,'-ful','full of','suffix','Old English','forms adjectives from nouns','-ous','-less'),
(6,'-less','without','suffix','Old English','forms adjectives from nouns',NULL,'-ful'),
(7,'-ness','state or quality','suffix','Old English','forms nouns from adjectives','-ity',NULL),
(8,'-ly','like; having the qualities of','suffix','Old English','forms adjectives from nouns and adverbs from adjectives',NULL,NULL),
(9,'bio-','life','prefix','Greek','forms words about living things',NULL,NULL),
(10,'tele-','far','prefix','Greek','forms words about distance',NULL,NULL);
CREATE TABLE R1(word TEXT, r INTEGER);
INSERT INTO R1 VALUES
('unhappy',1),('unfriendly',1),('unfriendly',8),('redo',2),('review',2),('preview',3),('teacher',4),('learner',4),
('helpful',5),('careful',5),('careless',6),('helpless',6),('happiness',7),('kindness',7),
('friendly',8),('biology',9),('telephone',10);

-- synonym sets of English words: tag 0 base word, 1 member, 2 excluded
CREATE TABLE synset(synset INTEGER, word TEXT, tag INTEGER);
INSERT INTO synset VALUES
(1,'teacher',0),(1,'instructor',1),(1,'educator',1),(1,'tutor',1),
(2,'friend',0),(2,'companion',1),(2,'pal',1),(2,'buddy',1),
(3,'student',0),(3,'pupil',1),(3,'learner',1),
(4,'analyze',0),(4,'examine',1),(4,'evaluate',1),(4,'assess',1),
(5,'acquire',0),(5,'obtain',1),(5,'gain',1),(5,'get',2),
(6,'significant',0),(6,'important',1),(6,'major',1),
(7,'method',0),(7,'approach',1),(7,'procedure',1),(7,'process',1);

-- Academic Word List with pinyin and Chinese (ac) and the Chinese words of each (ac_)
CREATE TABLE ac(id_ INTEGER PRIMARY KEY, e TEXT, p TEXT, c TEXT);
INSERT INTO ac VALUES
(1,'analyze','fēn xī','分析'),(2,'assess','píng gū','评估'),(3,'concept','gài niàn','概念'),
(4,'data','shù jù','数据'),(5,'evaluate','píng jià','评价'),(6,'significant','zhòng yào','重要'),
(7,'acquire','huò dé','获得'),(8,'obtain','huò dé','获得'),(9,'research','yán jiū','研究'),
(10,'method','fāng fǎ','方法'),(11,'process','guò chéng','过程'),(12,'approach','fāng fǎ','方法'),
(13,'major','zhǔ yào','主要'),(14,'procedure','chéng xù','程序');
CREATE TABLE ac_(ac INTEGER, c TEXT);
INSERT INTO ac_ VALUES
(1,'分析'),(2,'评估'),(3,'概念'),(4,'数据'),(5,'评价'),(6,'重要'),(7,'获得'),(8,'获得'),
(9,'研究'),(10,'方法'),(11,'过程'),(12,'方法'),(13,'主要'),(14,'程序');

-- example sentences and the Chinese and English words they show
CREATE TABLE sentence(id_ INTEGER PRIMARY KEY, ch TEXT, en TEXT);
INSERT INTO sentence VALUES
(1,'你好，我是学生。','Hello, I am a student.'),
(2,'他是我的老师。','He is my teacher.'),
(3,'我们是好朋友。','We are good friends.'),
(4,'我想喝水。','I want to drink some water.'),
(5,'中国人很友好。','Chinese people are very friendly.'),
(6,'老师和学生都在学校。','The teacher and the students are all at school.'),
(7,'今天是我的生日。','Today is my birthday.'),
(8,'这本书很好看。','This book is very good.'),
(9,'我在大学学习中文。','I study Chinese at university.'),
(10,'中国是一个大国家。','China is a big country.'),
(11,'他去中学了。','He went to the middle school.'),
(12,'水果很好吃。','The fruit is delicious.'),
(13,'这个老人是我的朋友。','This old man is my friend.'),
(14,'中国人口很多。','China has a large population.'),
(15,'过马路要小心。','Be careful when you cross the road.'),
(16,'他是我的老友。','He is an old friend of mine.'),
(17,'大学生都很忙。','University students are all busy.'),
(18,'她是一个小学生。','She is a primary school pupil.'),
(19,'我的友人来自中国。','My friend comes from China.'),
(20,'那个女子是老师。','That woman is a teacher.'),
(21,'他是我的学友。','He is my schoolmate.'),
(22,'学子们在看书。','The students are reading.'),
(23,'这件事国人都很关心。','The people of the country all care about this matter.'),
(24,'人心都是肉长的。','Everyone has feelings.'),
(25,'我心口疼。','I have a pain in my chest.'),
(26,'我有一个好友。','I have a close friend.'),
(27,'他是一个好人。','He is a good person.'),
(28,'国王走了。','The king has gone.'),
(29,'大人和小孩都来了。','The adults and the children have all come.'),
(30,'师生都去了。','Teachers and students all went.');
CREATE TABLE sentence_ch(s INTEGER, word TEXT);
INSERT INTO sentence_ch VALUES
(1,'你好'),(1,'学生'),(1,'是'),(1,'我'),(1,'你'),(1,'好'),
(2,'老师'),(2,'是'),(2,'我'),
(3,'好朋友'),(3,'朋友'),(3,'好'),(3,'是'),
(4,'喝水'),(4,'水'),(4,'我'),
(5,'中国人'),(5,'中国'),(5,'人'),
(6,'老师'),(6,'学生'),(6,'和'),
(7,'生日'),(7,'是'),(7,'我'),
(8,'书'),(8,'本'),(8,'好'),(8,'看'),
(9,'大学'),(9,'学习'),(9,'中文'),(9,'我'),
(10,'中国'),(10,'国家'),(10,'大'),(10,'个'),(10,'是'),
(11,'中学'),(11,'去'),
(12,'水果'),
(13,'老人'),(13,'朋友'),(13,'个'),
(14,'人口'),(14,'中国'),
(15,'小心'),
(16,'老友'),
(17,'大学生'),
(18,'小学生'),(18,'个'),
(19,'友人'),(19,'中国'),
(20,'女子'),(20,'老师'),
(21,'学友'),
(22,'学子'),(22,'看'),(22,'书'),
(23,'国人'),(23,'事'),
(24,'人心'),
(25,'心口'),(25,'我'),
(26,'好友'),(26,'有'),(26,'我'),
(27,'好人'),(27,'个'),
(28,'国王'),(28,'走'),
(29,'大人'),(29,'和'),
(30,'师生'),(30,'去');
CREATE TABLE sentence_en(s INTEGER, word TEXT);
INSERT INTO sentence_en VALUES
(1,'hello'),(1,'student'),(2,'teacher'),(3,'friend'),(4,'water'),(4,'drink'),(5,'Chinese'),(5,'friendly'),(5,'people'),
(6,'teacher'),(6,'student'),(6,'school'),(7,'birthday'),(8,'book'),(9,'study'),(9,'Chinese'),(9,'university'),
(10,'China'),(10,'country'),(10,'big'),(11,'go'),(11,'went'),(11,'school'),(12,'fruit'),(13,'friend'),(13,'old'),
(14,'China'),(14,'population'),(15,'careful'),(16,'friend'),(17,'student'),(17,'university'),(18,'pupil'),
(19,'friend'),(19,'China'),(20,'woman'),(20,'teacher'),(21,'schoolmate'),(22,'student'),(23,'matter'),
(26,'friend'),(27,'person'),(27,'good'),(28,'king'),(28,'go'),(28,'gone'),(29,'adult'),(30,'teacher'),(30,'student'),(30,'went');

-- antonym pairs
CREATE TABLE anto(a TEXT, b TEXT);
INSERT INTO anto VALUES ('大','小'),('好','坏'),('老','少'),('老师','学生'),('男','女'),('去','来'),('有','没有');
-- characters: pinyin tone-marked, pinyin2 numbered, type g pictographic / i ideographic / p pictophonetic,
-- decompose an ideographic description, component the component characters, strokes the stroke outlines and
-- medians the stroke centre lines as SVG paths (comma-separated, Make Me a Hanzi data), rank by frequency
CREATE TABLE C(zi TEXT, Radical TEXT, pinyin TEXT, pinyin2 TEXT, definition TEXT, definition2 TEXT, hint TEXT, type TEXT, semantic TEXT, phonetic TEXT, decompose TEXT, component TEXT, strokes TEXT, medians TEXT, rank INTEGER);
INSERT INTO C VALUES
('你','亻','nǐ','ni3','you, second person pronoun','คุณ, เธอ','person','p','亻','尔','⿰亻尔','亻尔','M 272 567 Q 306 613 342 669 Q 370 718 395 743 Q 405 753 400 769 Q 396 782 365 808 Q 337 827 316 828 Q 297 827 305 802 Q 318 769 306 741 Q 267 647 207 560 Q 150 476 72 385 Q 60 375 58 367 Q 54 355 70 358 Q 82 359 109 384 Q 155 421 213 493 Q 226 509 241 527 L 272 567 Z,M 241 527 Q 262 506 258 375 Q 258 374 258 370 Q 254 253 221 135 Q 215 114 224 80 Q 236 44 248 32 Q 267 16 279 44 Q 294 86 294 134 Q 303 420 314 485 Q 321 515 295 543 Q 289 549 272 567 C 251 589 227 553 241 527 Z,M 521 560 Q 561 621 602 708 Q 620 751 638 773 Q 645 786 639 799 Q 633 811 602 830 Q 572 846 554 843 Q 535 839 546 817 Q 561 795 552 757 Q 513 619 407 448 Q 398 436 397 430 Q 394 418 409 423 Q 439 432 503 532 L 521 560 Z,M 503 532 Q 527 510 555 520 Q 795 608 782 549 Q 783 543 743 468 Q 736 458 741 453 Q 745 447 756 459 Q 852 532 894 549 Q 904 552 905 561 Q 906 574 876 592 Q 852 605 828 621 Q 800 637 783 630 Q 686 590 521 560 C 492 555 479 550 503 532 Z,M 568 72 Q 531 81 494 91 Q 482 94 483 86 Q 484 79 494 71 Q 569 7 596 -33 Q 611 -49 626 -36 Q 659 -3 661 82 Q 655 149 655 345 Q 656 382 667 407 Q 676 426 659 439 Q 634 461 604 470 Q 585 477 577 469 Q 571 462 582 447 Q 619 384 603 127 Q 597 82 589 74 Q 582 67 568 72 Z,M 444 320 Q 419 262 385 208 Q 364 180 381 144 Q 388 128 409 139 Q 460 181 468 264 Q 472 295 467 319 Q 463 328 456 328 Q 449 327 444 320 Z,M 738 307 Q 789 249 847 168 Q 860 146 876 139 Q 885 138 893 146 Q 908 159 900 204 Q 891 264 743 338 Q 734 345 731 332 Q 728 319 738 307 Z','M 317 812 L 342 786 L 353 759 L 303 663 L 249 577 L 181 485 L 93 386 L 68 367,M 273 558 L 274 525 L 285 495 L 284 441 L 273 243 L 256 123 L 260 41,M 556 828 L 574 817 L 595 783 L 584 746 L 539 640 L 481 531 L 428 453 L 406 431,M 513 532 L 704 585 L 796 597 L 813 585 L 827 563 L 798 519 L 746 460,M 586 463 L 615 438 L 632 412 L 627 73 L 616 41 L 604 30 L 558 47 L 490 85,M 455 316 L 437 243 L 397 151,M 742 326 L 812 265 L 856 216 L 871 190 L 878 154',32),
('好','女','hǎo','hao3','good, excellent, fine; well','ดี','A woman 女 with a child 子','i',NULL,NULL,'⿰女子','女子','M 330 202 Q 361 175 399 134 Q 415 119 424 118 Q 433 118 439 128 Q 446 138 442 170 Q 435 206 361 247 L 319 270 Q 292 286 258 304 Q 237 314 240 335 Q 261 393 281 453 L 293 492 Q 317 568 337 644 Q 347 690 366 715 Q 379 737 373 750 Q 360 769 313 797 Q 294 810 276 801 Q 263 794 273 778 Q 303 733 247 486 L 236 442 Q 218 373 195 336 Q 185 314 206 296 Q 254 268 294 233 L 330 202 Z,M 294 233 Q 287 226 281 217 Q 250 180 196 143 Q 183 134 165 124 Q 149 114 133 104 Q 120 95 131 92 Q 212 86 327 199 Q 328 200 330 202 L 361 247 Q 406 322 421 385 Q 449 488 463 510 Q 473 526 458 537 Q 416 576 387 569 Q 374 565 378 550 Q 387 531 387 507 L 385 481 Q 384 469 382 455 Q 375 376 319 270 L 294 233 Z,M 387 507 Q 341 501 293 492 L 247 486 Q 183 479 115 468 Q 94 465 61 471 Q 48 471 45 462 Q 41 450 49 441 Q 68 422 96 400 Q 106 396 118 402 Q 190 436 236 442 L 281 453 Q 320 463 362 474 Q 372 478 385 481 C 414 489 417 511 387 507 Z,M 671 521 Q 788 635 822 648 Q 843 655 835 672 Q 831 688 760 725 Q 739 735 716 725 Q 661 703 575 676 Q 553 669 498 669 Q 473 669 482 648 Q 491 635 511 623 Q 544 605 578 627 Q 597 636 691 676 Q 706 682 719 673 Q 732 664 726 649 Q 693 595 655 531 C 640 505 649 500 671 521 Z,M 717 430 Q 702 497 671 521 L 655 531 Q 648 535 640 538 Q 618 547 608 540 Q 595 533 608 519 Q 645 491 653 444 Q 656 434 659 421 L 668 384 Q 701 204 658 103 Q 643 76 607 83 Q 576 89 548 94 Q 536 97 542 85 Q 546 78 564 65 Q 604 31 618 5 Q 628 -14 645 -11 Q 660 -10 687 17 Q 775 107 726 391 L 717 430 Z,M 726 391 Q 783 397 947 397 Q 966 398 971 406 Q 977 416 960 430 Q 909 467 848 454 Q 793 445 717 430 L 659 421 Q 562 409 452 393 Q 431 392 447 375 Q 460 362 478 357 Q 497 351 514 356 Q 586 375 668 384 L 726 391 Z','M 282 788 L 307 769 L 327 733 L 264 465 L 216 321 L 235 298 L 386 194 L 411 166 L 424 133,M 390 556 L 417 530 L 424 516 L 422 504 L 387 361 L 338 255 L 304 207 L 260 165 L 206 127 L 137 97,M 59 457 L 107 434 L 373 491 L 380 501,M 493 656 L 517 646 L 550 644 L 680 692 L 706 699 L 743 696 L 771 669 L 765 657 L 677 546 L 674 535 L 663 536,M 613 530 L 637 519 L 659 499 L 674 474 L 687 432 L 711 289 L 709 166 L 692 92 L 672 59 L 648 41 L 551 85,M 449 384 L 504 377 L 860 427 L 906 426 L 960 412',82),
('中','丨','zhōng','zhong1','central; center, middle; in the midst of; hit (target)','กลาง, ใน','A line 丨 through the center of a box 口','i',NULL,NULL,'⿻口丨','口丨','M 254 596 Q 244 603 202 608 Q 189 611 185 605 Q 178 598 189 580 Q 228 507 254 384 Q 260 347 282 324 Q 303 300 307 318 Q 310 328 310 343 L 306 381 Q 305 390 303 399 Q 276 513 267 556 C 261 585 259 594 254 596 Z,M 752 425 Q 765 462 777 498 Q 793 546 828 578 Q 853 603 821 624 Q 793 648 762 666 Q 743 679 717 668 Q 677 655 615 646 Q 575 642 535 636 L 476 628 Q 427 622 380 613 Q 307 603 254 596 C 224 592 237 551 267 556 Q 274 556 286 559 Q 400 587 476 593 L 534 600 Q 604 609 698 615 Q 717 616 724 607 Q 739 583 693 435 C 684 406 742 397 752 425 Z,M 530 370 Q 630 380 764 386 Q 776 387 778 397 Q 779 406 752 425 C 730 441 723 440 693 435 Q 606 420 530 407 L 475 399 Q 385 389 306 381 C 276 378 280 341 310 343 Q 314 343 321 343 Q 382 356 475 365 L 530 370 Z,M 475 365 Q 472 17 485 -11 Q 486 -12 488 -16 Q 503 -32 512 -10 Q 530 32 530 370 L 530 407 Q 531 519 534 600 L 535 636 Q 538 742 559 778 Q 566 794 545 811 Q 520 830 475 843 Q 454 847 441 833 Q 431 826 444 812 Q 472 787 475 753 Q 475 704 476 628 L 476 593 Q 476 517 476 419 Q 475 409 475 399 L 475 365 Z','M 194 598 L 229 572 L 236 553 L 295 323,M 262 591 L 281 579 L 471 611 L 719 641 L 741 638 L 777 596 L 732 460 L 702 446,M 316 350 L 330 365 L 689 409 L 749 405 L 768 398,M 449 823 L 476 817 L 513 781 L 505 656 L 499 -10',14),
('国','囗','guó','guo2','nation, country, nation-state','ประเทศ','Jade 玉 within a country''s borders 囗','i',NULL,NULL,'⿴囗玉','囗玉','M 282 720 Q 270 741 233 755 Q 221 762 208 757 Q 198 751 205 736 Q 229 648 231 611 Q 230 608 231 602 Q 238 308 189 137 Q 170 68 211 19 Q 223 3 236 17 Q 246 30 250 44 L 255 86 Q 259 123 261 178 Q 280 626 285 676 C 287 706 288 714 282 720 Z,M 751 76 Q 772 55 799 4 Q 809 -20 825 -18 Q 838 -17 847 5 Q 877 62 852 247 Q 822 661 841 685 Q 844 692 849 697 Q 861 712 860 720 Q 859 733 825 756 Q 767 795 724 781 Q 703 777 668 770 Q 517 754 335 723 Q 307 720 282 720 C 252 719 256 670 285 676 Q 297 676 314 682 Q 327 686 450 706 Q 601 730 718 737 Q 743 738 749 726 Q 774 701 782 401 Q 789 220 792 177 Q 796 117 780 98 C 771 69 735 96 751 76 Z,M 514 554 Q 664 588 667 590 Q 674 597 671 605 Q 664 615 638 623 Q 614 627 516 598 Q 438 580 376 574 Q 343 568 367 553 Q 400 532 459 544 Q 463 545 470 545 L 514 554 Z,M 530 382 Q 545 386 562 388 Q 602 392 634 396 Q 644 395 653 407 Q 654 417 632 428 Q 607 447 531 427 L 483 416 Q 450 410 422 406 Q 394 403 364 399 Q 337 396 358 379 Q 392 355 416 362 Q 447 369 483 374 L 530 382 Z,M 525 254 Q 526 323 530 382 L 531 427 Q 534 533 535 534 Q 523 546 514 554 C 492 574 459 573 470 545 Q 482 527 483 416 L 483 374 Q 483 323 483 246 C 483 216 525 224 525 254 Z,M 483 246 Q 407 233 319 218 Q 300 215 315 199 Q 328 186 346 182 Q 367 178 382 182 Q 499 215 672 217 Q 687 216 701 217 Q 720 217 724 226 Q 728 238 713 250 Q 656 290 590 268 Q 562 262 525 254 L 483 246 Z,M 672 345 Q 697 324 722 299 Q 732 289 745 290 Q 754 290 757 301 Q 761 311 754 335 Q 750 351 724 364 Q 667 388 652 383 Q 648 379 649 369 Q 652 362 672 345 Z,M 250 44 Q 256 44 264 45 Q 420 70 751 76 C 781 77 799 77 780 98 Q 773 108 753 124 Q 734 137 697 131 Q 451 94 255 86 C 225 85 220 41 250 44 Z','M 216 745 L 248 707 L 256 623 L 246 321 L 219 96 L 224 25,M 291 684 L 303 700 L 346 708 L 722 759 L 764 754 L 798 723 L 804 714 L 803 582 L 828 151 L 825 102 L 815 68 L 823 1,M 369 565 L 390 559 L 430 560 L 524 576 L 618 601 L 663 599,M 359 390 L 407 382 L 581 414 L 643 409,M 478 546 L 506 521 L 509 442 L 505 277 L 489 254,M 318 208 L 373 204 L 632 246 L 668 244 L 713 231,M 657 375 L 719 338 L 745 302,M 257 50 L 273 67 L 320 72 L 709 104 L 772 98',20),
('学','子','xué','xue2','learning, knowledge; school; to learn','เรียน, ศึกษา','A child 子 in a schoolhouse 冖','i',NULL,NULL,'⿱⺍⿱冖子','⺍冖子','M 311 681 Q 332 656 354 626 Q 364 611 380 610 Q 390 609 397 621 Q 404 634 399 664 Q 395 694 313 727 Q 298 733 292 731 Q 288 728 287 715 Q 288 705 311 681 Z,M 456 744 Q 475 717 495 685 Q 504 672 517 669 Q 526 668 533 677 Q 540 689 539 715 Q 536 745 462 785 Q 450 792 444 791 Q 440 788 438 777 Q 439 767 456 744 Z,M 669 770 Q 642 724 586 650 Q 580 643 587 635 Q 594 634 603 639 Q 700 721 749 752 Q 768 759 763 770 Q 756 786 734 806 Q 712 824 688 825 Q 672 824 674 802 Q 678 787 669 770 Z,M 241 550 Q 231 569 222 576 Q 203 589 201 564 Q 207 527 148 466 Q 129 445 155 387 Q 170 360 190 388 Q 217 454 246 522 C 251 533 251 533 241 550 Z,M 246 522 Q 276 504 310 515 Q 472 560 708 577 Q 745 580 761 577 Q 776 570 775 563 Q 775 562 727 483 Q 720 470 725 464 Q 732 460 750 470 Q 813 507 862 516 Q 904 526 903 536 Q 902 546 832 605 Q 808 626 745 613 Q 598 600 365 564 Q 307 555 248 551 Q 244 551 241 550 C 211 547 218 534 246 522 Z,M 516 320 Q 519 321 599 382 Q 636 410 663 419 Q 682 425 676 441 Q 673 457 610 492 Q 592 502 570 494 Q 510 472 420 447 Q 396 440 339 442 Q 317 443 324 423 Q 331 411 350 400 Q 378 384 411 402 Q 433 411 546 449 Q 559 455 570 448 Q 582 441 576 427 Q 546 382 508 326 C 493 304 493 304 516 320 Z,M 538 295 Q 529 310 516 320 L 508 326 Q 502 330 498 332 Q 488 339 483 331 Q 479 327 486 314 Q 490 304 495 290 L 506 247 Q 518 163 508 105 Q 502 68 492 60 Q 489 57 408 73 Q 398 76 392 72 Q 388 71 402 59 Q 454 11 482 -28 Q 498 -46 516 -37 Q 538 -25 555 27 Q 579 117 557 250 L 538 295 Z,M 557 250 Q 701 269 878 253 Q 902 250 908 259 Q 915 272 903 284 Q 875 312 831 332 Q 816 338 790 330 Q 742 321 538 295 L 495 290 Q 384 281 328 274 Q 264 264 170 264 Q 157 264 155 253 Q 154 240 173 226 Q 189 213 220 201 Q 232 197 249 205 Q 265 211 332 221 Q 408 239 506 247 L 557 250 Z','M 296 725 L 307 710 L 358 671 L 381 628,M 447 782 L 500 728 L 518 686,M 690 808 L 712 774 L 619 668 L 590 643,M 212 568 L 221 546 L 220 525 L 175 444 L 171 391,M 245 544 L 279 532 L 586 582 L 759 597 L 800 586 L 821 553 L 730 469,M 334 430 L 355 420 L 383 417 L 557 471 L 593 467 L 617 442 L 615 437 L 577 388 L 514 326,M 491 326 L 514 296 L 534 237 L 540 136 L 528 53 L 504 17 L 396 71,M 168 251 L 231 233 L 449 265 L 815 296 L 896 268',66),
('生','生','shēng','sheng1','life, living, lifetime; birth; raw','เกิด, ชีวิต, ดิบ','A plant sprouting from the ground','g',NULL,NULL,NULL,NULL,'M 324 495 Q 328 502 332 509 Q 357 558 382 599 Q 392 615 375 630 Q 318 663 296 657 Q 283 654 287 638 Q 308 536 204 397 Q 200 396 160 342 Q 153 324 169 330 Q 188 334 213 357 Q 273 409 311 471 L 324 495 Z,M 556 479 Q 748 518 754 521 Q 764 530 759 539 Q 752 552 721 561 Q 688 568 656 557 Q 607 544 558 529 L 500 516 Q 418 501 324 495 C 294 493 284 484 311 471 L 312 471 Q 351 447 432 459 Q 463 465 499 469 L 556 479 Z,M 549 276 Q 702 307 710 313 Q 720 322 715 331 Q 708 344 676 353 Q 649 359 551 329 L 495 315 Q 428 303 347 295 Q 308 291 336 271 Q 378 244 484 265 Q 488 266 495 267 L 549 276 Z,M 543 92 Q 546 186 549 276 L 551 329 Q 552 405 556 479 L 558 529 Q 567 718 580 760 Q 593 782 578 797 Q 538 828 506 838 Q 490 842 473 829 Q 467 820 474 808 Q 507 751 504 688 Q 503 604 500 516 L 499 469 Q 498 394 495 315 L 495 267 Q 492 179 492 86 C 492 56 542 62 543 92 Z,M 492 86 Q 330 70 144 51 Q 119 48 137 27 Q 173 -9 220 1 Q 520 73 900 54 Q 901 54 904 54 Q 929 53 935 63 Q 942 78 922 95 Q 856 144 785 129 Q 688 113 543 92 L 492 86 Z','M 299 644 L 334 603 L 309 529 L 279 467 L 247 420 L 219 385 L 171 341,M 320 474 L 402 478 L 502 492 L 690 536 L 750 531,M 338 285 L 366 278 L 417 279 L 558 302 L 664 328 L 703 325,M 486 820 L 518 796 L 535 776 L 538 759 L 518 115 L 498 94,M 141 39 L 198 27 L 411 58 L 811 95 L 886 85 L 923 70',34),
('老','老','lǎo','lao3','old, aged; experienced','แก่, เก่า','An old man with long hair and a cane','g',NULL,NULL,'⿸耂匕','耂匕','M 522 613 Q 642 637 646 639 Q 655 646 651 656 Q 644 668 614 677 Q 587 683 526 664 L 468 651 Q 356 636 327 633 Q 290 629 316 610 Q 352 586 432 599 Q 448 602 469 603 L 522 613 Z,M 511 492 Q 515 555 522 613 L 526 664 Q 530 733 549 806 Q 553 818 531 834 Q 494 855 468 860 Q 450 864 442 854 Q 433 847 442 830 Q 464 800 464 779 Q 467 718 468 651 L 469 603 Q 468 548 466 485 C 465 455 509 462 511 492 Z,M 610 463 Q 617 463 916 478 Q 940 479 945 489 Q 951 502 931 519 Q 861 567 795 546 Q 734 534 657 518 L 580 503 Q 546 499 511 492 L 466 485 Q 297 460 98 430 Q 73 427 92 407 Q 129 374 175 386 Q 358 440 539 456 L 610 463 Z,M 488 333 Q 492 339 499 344 Q 560 405 610 463 L 657 518 Q 771 668 789 684 Q 801 697 793 716 Q 778 753 759 770 Q 744 788 725 790 Q 704 793 708 767 Q 708 758 712 744 Q 715 687 600 529 Q 593 520 580 503 L 539 456 Q 502 416 455 369 L 422 337 Q 317 234 131 104 Q 122 100 120 91 Q 119 84 126 84 Q 168 84 304 177 Q 391 246 429 278 L 488 333 Z,M 473 220 Q 587 233 729 299 Q 747 309 770 315 Q 785 319 784 330 Q 781 339 764 354 Q 724 382 698 384 Q 686 385 685 372 Q 679 326 484 247 Q 480 247 475 244 C 447 234 443 216 473 220 Z,M 847 110 Q 832 128 804 189 Q 801 205 793 210 Q 786 213 783 193 Q 761 123 746 100 Q 733 84 692 73 Q 596 48 522 77 Q 491 90 484 109 Q 468 139 473 220 L 475 244 Q 479 281 487 324 Q 488 328 488 333 C 492 356 483 359 455 369 Q 449 373 442 375 Q 429 379 420 374 Q 413 370 418 352 Q 419 345 422 337 L 429 278 Q 429 277 429 273 Q 422 129 434 89 Q 440 64 464 43 Q 545 -20 722 9 Q 738 13 757 18 Q 800 31 844 61 Q 866 80 847 110 Z','M 319 623 L 347 616 L 402 618 L 532 638 L 588 653 L 642 648,M 455 842 L 504 801 L 490 517 L 472 493,M 95 418 L 152 410 L 447 465 L 833 513 L 880 510 L 932 495,M 721 775 L 742 745 L 751 707 L 659 564 L 569 452 L 438 318 L 299 199 L 198 129 L 128 92,M 771 329 L 714 337 L 661 301 L 602 273 L 518 243 L 501 242 L 479 226,M 428 365 L 440 353 L 455 318 L 448 180 L 459 99 L 479 69 L 513 48 L 560 35 L 618 31 L 707 41 L 761 61 L 798 91 L 793 203',160),
('师','巾','shī','shi1','teacher, master, specialist','ครู, อาจารย์',NULL,'i',NULL,NULL,'⿰丨帀','丨帀','M 179 617 Q 209 536 188 411 Q 169 342 199 311 Q 209 299 216 311 Q 237 338 237 461 Q 237 566 242 592 Q 243 607 230 615 Q 211 630 188 636 Q 181 637 175 631 Q 172 627 179 617 Z,M 330 721 Q 366 661 350 435 Q 346 344 299 233 Q 269 155 159 45 Q 144 32 141 25 Q 140 18 152 18 Q 168 18 190 34 Q 247 74 280 113 Q 352 198 381 314 Q 411 470 411 662 Q 415 684 416 695 Q 422 717 400 727 Q 349 751 333 748 Q 312 744 330 721 Z,M 653 665 Q 678 671 857 700 Q 867 699 877 712 Q 878 725 854 735 Q 817 756 758 735 Q 632 704 571 694 Q 531 690 488 682 Q 458 678 481 660 Q 520 636 549 643 Q 571 649 599 654 L 653 665 Z,M 509 492 Q 509 493 508 493 Q 483 505 466 504 Q 454 500 460 489 Q 493 426 464 315 Q 440 281 474 236 Q 474 235 477 231 Q 483 219 492 225 Q 516 243 520 319 Q 521 428 524 456 C 526 483 526 483 509 492 Z,M 675 481 Q 718 488 762 492 Q 795 496 798 474 Q 810 327 792 306 Q 783 297 720 301 Q 704 302 701 297 Q 698 291 711 283 Q 772 250 809 223 Q 825 211 836 226 Q 857 259 859 324 Q 853 436 861 483 Q 864 504 854 513 Q 826 538 806 548 Q 793 554 783 545 Q 777 536 678 516 Q 675 516 675 515 L 626 507 Q 581 503 509 492 C 479 488 494 452 524 456 Q 530 456 537 457 Q 580 467 626 474 L 675 481 Z,M 622 -7 Q 628 -32 634 -41 Q 640 -48 647 -46 Q 665 -34 668 21 Q 677 105 675 188 Q 671 252 675 481 L 675 515 Q 675 566 688 623 Q 691 641 677 650 Q 664 660 653 665 C 627 680 586 681 599 654 Q 623 606 626 576 Q 625 575 626 571 Q 626 541 626 507 L 626 474 Q 620 12 622 -7 Z','M 184 626 L 202 611 L 215 584 L 217 449 L 205 354 L 208 314,M 335 734 L 363 714 L 380 686 L 381 521 L 373 412 L 361 340 L 342 270 L 292 167 L 251 113 L 201 62 L 149 26,M 483 672 L 532 665 L 800 718 L 866 714,M 467 495 L 491 476 L 499 453 L 498 353 L 485 282 L 486 233,M 518 489 L 540 477 L 786 517 L 806 514 L 816 506 L 829 483 L 831 334 L 816 276 L 811 271 L 787 273 L 706 295,M 607 648 L 651 626 L 653 604 L 643 -36',381),
('朋','月','péng','peng2','friend, pal, acquaintance','เพื่อน','Two strings of shells side by side','g',NULL,NULL,'⿰月月','月月','M 253 393 Q 253 394 254 396 Q 263 453 266 509 L 268 544 Q 269 563 270 583 Q 273 685 279 697 C 282 714 282 714 261 726 Q 248 735 228 742 Q 209 751 197 745 Q 187 738 194 725 Q 212 698 218 645 Q 218 432 191 318 Q 188 311 187 301 Q 157 192 84 62 Q 80 55 79 49 Q 78 39 87 42 Q 100 45 136 96 Q 212 193 248 365 L 253 393 Z,M 279 697 Q 297 701 364 721 Q 382 727 387 718 Q 406 666 397 319 Q 390 198 382 185 Q 379 182 314 194 Q 295 201 296 192 Q 345 146 372 112 Q 385 93 399 88 Q 408 85 416 94 Q 456 140 455 191 Q 434 662 459 705 Q 471 724 459 734 Q 440 752 405 765 Q 386 774 340 748 Q 310 736 261 726 C 232 719 250 689 279 697 Z,M 266 509 Q 315 518 352 523 Q 376 529 366 540 Q 354 553 328 557 Q 304 558 268 544 C 240 533 236 504 266 509 Z,M 248 365 Q 251 365 256 365 Q 314 375 356 380 Q 378 384 369 397 Q 359 410 335 413 Q 298 416 253 393 C 226 380 218 365 248 365 Z,M 617 399 Q 626 448 629 525 L 630 556 Q 631 578 631 600 Q 628 672 634 707 Q 635 710 635 711 C 638 732 638 732 617 743 Q 604 752 584 758 Q 565 765 553 760 Q 543 753 550 740 Q 571 710 577 651 Q 577 638 578 620 Q 585 449 556 315 Q 529 213 460 74 Q 456 67 454 61 Q 453 51 463 54 Q 481 57 510 110 Q 583 209 612 372 L 617 399 Z,M 635 711 Q 641 714 744 735 Q 766 739 771 727 Q 799 639 787 208 Q 783 126 773 110 Q 769 104 746 109 Q 713 116 680 123 Q 658 129 661 119 Q 728 68 767 30 Q 780 11 798 5 Q 808 2 816 12 Q 856 63 855 122 Q 843 315 840 627 Q 839 688 853 716 Q 866 737 853 747 Q 831 766 792 783 Q 773 790 756 783 Q 698 753 617 743 C 587 738 606 704 635 711 Z,M 629 525 Q 690 534 736 543 Q 758 547 750 560 Q 738 575 712 577 Q 670 580 630 556 C 604 541 599 521 629 525 Z,M 612 372 Q 615 371 623 372 Q 690 382 739 387 Q 761 391 753 404 Q 743 419 717 423 Q 675 429 617 399 C 590 385 582 375 612 372 Z','M 205 734 L 238 703 L 245 672 L 239 476 L 224 361 L 208 294 L 177 206 L 148 144 L 87 50,M 270 725 L 288 716 L 384 745 L 404 739 L 425 716 L 424 285 L 417 173 L 400 146 L 306 189,M 273 514 L 280 526 L 298 535 L 357 534,M 252 372 L 267 383 L 306 392 L 339 396 L 360 390,M 561 749 L 594 720 L 602 693 L 605 517 L 594 396 L 575 300 L 549 224 L 493 107 L 463 64,M 625 741 L 649 731 L 774 760 L 799 744 L 813 726 L 819 260 L 815 109 L 795 68 L 764 75 L 671 117,M 637 533 L 647 546 L 693 557 L 740 554,M 618 378 L 631 389 L 699 404 L 743 398',1028),
('友','又','yǒu','you3','friend, companion; fraternity','เพื่อน, มิตร','Two hands 𠂇 又 joined in friendship','i',NULL,NULL,'⿸𠂇又','𠂇又','M 485 583 Q 585 604 691 625 Q 767 643 778 653 Q 788 662 783 671 Q 776 684 744 692 Q 713 699 679 686 Q 592 656 500 632 L 433 618 Q 357 605 271 596 Q 231 589 260 571 Q 302 546 388 564 Q 401 567 417 569 L 485 583 Z,M 419 422 Q 458 500 485 583 L 500 632 Q 521 707 553 759 Q 563 769 554 781 Q 538 805 502 830 Q 481 846 461 844 Q 436 841 450 817 Q 474 777 466 743 Q 450 676 433 618 L 417 569 Q 318 290 132 130 Q 113 115 92 98 Q 77 91 74 87 Q 70 80 87 78 Q 97 77 144 103 Q 178 119 236 169 Q 317 239 404 392 L 419 422 Z,M 594 174 Q 642 252 684 373 Q 697 404 718 425 Q 739 443 724 458 Q 709 471 675 482 Q 651 488 570 456 Q 452 428 419 422 C 390 416 374 396 404 392 Q 441 382 488 397 Q 582 428 600 428 Q 625 425 620 397 Q 602 313 552 212 L 529 178 Q 447 76 288 25 Q 273 19 286 11 Q 293 4 344 8 Q 464 23 565 134 L 594 174 Z,M 565 134 Q 694 -14 741 -16 Q 832 -19 906 -10 Q 943 -6 941 5 Q 941 8 757 69 Q 693 96 594 174 L 552 212 Q 516 248 480 288 Q 443 328 409 328 Q 391 329 387 324 Q 386 318 401 307 Q 446 279 529 178 L 565 134 Z','M 262 585 L 302 578 L 358 582 L 560 623 L 724 665 L 771 665,M 459 829 L 491 801 L 506 777 L 508 760 L 434 527 L 375 397 L 294 269 L 234 198 L 169 138 L 111 96 L 81 84,M 411 395 L 431 406 L 494 417 L 587 446 L 628 448 L 663 434 L 645 359 L 610 268 L 574 194 L 539 146 L 489 100 L 428 58 L 332 21 L 293 17,M 392 322 L 422 311 L 452 289 L 610 124 L 728 35 L 797 18 L 938 2',683),
('水','水','shuǐ','shui3','water, liquid, lotion, juice','น้ำ','Water flowing in a stream','g',NULL,NULL,NULL,NULL,'M 535 506 Q 538 699 560 762 Q 578 793 520 817 Q 486 836 465 830 Q 447 823 463 799 Q 485 771 486 736 Q 490 697 478 121 Q 477 97 463 88 Q 454 81 432 88 Q 407 94 382 99 Q 348 111 351 100 Q 352 93 373 78 Q 440 24 457 -5 Q 476 -41 493 -42 Q 508 -43 524 -7 Q 543 41 541 117 Q 531 294 534 470 L 535 506 Z,M 154 501 Q 141 501 139 492 Q 138 485 153 477 Q 199 452 227 461 Q 333 489 343 489 Q 359 486 347 456 Q 296 326 249 262 Q 201 190 114 119 Q 99 106 110 103 Q 120 102 141 113 Q 217 153 281 224 Q 342 288 419 454 Q 429 478 441 489 Q 456 501 447 511 Q 437 524 399 537 Q 378 549 336 530 Q 270 509 154 501 Z,M 590 446 Q 630 476 766 584 Q 787 603 814 615 Q 838 627 825 647 Q 809 666 779 681 Q 752 696 738 692 Q 723 691 729 675 Q 735 639 659 553 Q 620 508 577 459 C 557 436 566 428 590 446 Z,M 577 459 Q 555 484 535 506 C 515 528 516 494 534 470 Q 756 161 817 160 Q 898 169 967 175 Q 995 178 996 185 Q 997 192 964 205 Q 810 253 753 295 Q 690 346 590 446 L 577 459 Z','M 473 814 L 500 795 L 521 770 L 508 455 L 507 91 L 485 42 L 442 56 L 371 91 L 369 98 L 358 98,M 147 491 L 209 482 L 354 512 L 381 505 L 392 495 L 384 459 L 353 387 L 280 261 L 187 160 L 113 110,M 737 682 L 750 671 L 766 637 L 721 583 L 591 461 L 590 452,M 539 500 L 550 465 L 618 387 L 729 271 L 782 229 L 820 207 L 990 185',197),
('人','人','rén','ren2','man; people; mankind; someone else','คน','A person walking','g',NULL,NULL,NULL,NULL,'M 475 485 Q 547 653 563 683 Q 573 695 565 708 Q 558 721 519 742 Q 491 757 480 754 Q 462 750 465 730 Q 484 537 292 308 Q 280 296 269 284 Q 212 217 68 102 Q 58 92 66 89 Q 76 86 90 92 Q 190 138 274 210 Q 380 294 462 456 L 475 485 Z,M 462 456 Q 480 423 575 292 Q 666 171 733 101 Q 764 67 793 69 Q 881 75 958 79 Q 991 80 992 89 Q 993 98 956 112 Q 772 178 740 205 Q 617 304 490 466 Q 481 476 475 485 C 457 509 447 482 462 456 Z','M 483 736 L 508 702 L 511 678 L 473 552 L 408 416 L 328 303 L 271 244 L 144 139 L 72 95,M 474 477 L 477 459 L 490 439 L 571 333 L 691 200 L 753 145 L 798 119 L 986 90',7),
('女','女','nǚ','nu:3','woman, girl; female','ผู้หญิง','A woman kneeling','g',NULL,NULL,NULL,NULL,'M 445 467 Q 485 576 514 665 Q 526 705 540 732 Q 562 757 524 789 Q 478 825 449 826 Q 433 827 429 815 Q 425 806 434 798 Q 455 774 453 731 Q 441 625 390 461 L 375 416 Q 348 338 337 327 Q 313 309 331 280 Q 340 270 356 274 Q 393 283 491 221 L 535 192 Q 637 132 757 11 Q 776 -8 789 -7 Q 805 -6 805 17 Q 804 54 773 100 Q 755 127 701 153 Q 599 213 569 230 L 519 256 Q 395 320 393 327 Q 393 333 427 423 L 445 467 Z,M 695 496 Q 656 544 628 541 Q 612 540 614 522 Q 618 504 617 486 L 606 440 Q 566 319 519 256 L 491 221 Q 406 128 277 81 Q 256 74 237 65 Q 221 59 233 53 Q 248 49 289 53 Q 356 63 413 95 Q 473 122 535 192 L 569 230 Q 600 275 659 395 Q 669 423 688 447 C 705 472 710 479 695 496 Z,M 688 447 Q 757 456 931 443 Q 956 440 962 449 Q 969 462 957 475 Q 926 503 881 524 Q 866 531 839 522 Q 767 507 695 496 L 617 486 Q 461 471 445 467 L 390 461 Q 314 454 268 447 Q 189 435 73 434 Q 60 434 57 422 Q 57 409 76 394 Q 94 381 126 369 Q 138 365 156 373 Q 205 392 375 416 L 427 423 Q 448 426 606 440 L 688 447 Z','M 442 810 L 475 787 L 498 746 L 453 573 L 373 346 L 365 309 L 498 244 L 675 132 L 740 81 L 787 11,M 628 527 L 652 492 L 651 462 L 587 314 L 549 249 L 520 214 L 452 148 L 384 105 L 321 78 L 238 58,M 70 420 L 138 402 L 383 440 L 857 487 L 913 474 L 950 458',273),
('子','子','zǐ','zi3','son, child; seed; small thing','ลูก, เด็ก','A child with outstretched arms','g',NULL,NULL,NULL,NULL,'M 544 561 Q 575 580 648 638 Q 679 666 700 671 Q 737 683 739 698 Q 740 708 705 746 Q 672 782 661 780 Q 657 783 644 778 Q 575 748 344 719 Q 323 720 309 722 Q 290 726 283 715 Q 280 708 288 697 Q 298 684 322 666 Q 343 650 354 650 Q 364 649 384 662 Q 420 690 607 732 Q 632 738 637 735 Q 643 731 642 723 Q 642 714 543 589 Q 534 580 529 573 C 509 550 519 545 544 561 Z,M 529 573 Q 505 588 486 592 Q 474 596 466 591 Q 462 587 474 574 Q 495 544 508 451 L 513 407 Q 541 169 492 90 Q 489 83 482 81 Q 467 77 356 100 Q 349 100 346 97 Q 345 93 354 85 Q 429 30 470 -13 Q 483 -26 492 -24 Q 505 -23 527 -1 Q 575 44 576 136 Q 583 239 562 411 L 557 457 Q 551 505 549 542 Q 549 554 544 561 L 529 573 Z,M 508 451 Q 499 452 299 429 Q 227 419 121 418 Q 108 418 106 406 Q 105 393 124 378 Q 142 365 174 353 Q 186 349 204 357 Q 222 363 297 375 Q 393 397 513 407 L 562 411 Q 769 430 888 417 Q 937 417 940 418 Q 940 421 942 421 Q 949 434 937 447 Q 864 513 800 491 Q 739 479 675 469 Q 605 463 557 457 L 508 451 Z','M 294 711 L 355 686 L 462 717 L 620 752 L 658 752 L 675 732 L 681 708 L 549 578 L 536 574,M 472 588 L 516 549 L 530 478 L 550 263 L 549 179 L 537 99 L 523 64 L 505 42 L 490 34 L 383 79 L 368 91 L 353 93,M 119 405 L 142 394 L 186 386 L 410 420 L 826 459 L 855 457 L 916 439 L 937 422',37),
('口','口','kǒu','kou3','mouth; opening, entrance, gate','ปาก','An open mouth','g',NULL,NULL,NULL,NULL,'M 295 571 Q 267 590 236 597 Q 227 600 221 594 Q 211 587 223 573 Q 281 477 292 248 Q 293 176 338 142 Q 339 141 343 139 Q 365 133 365 170 Q 365 174 365 177 L 360 223 Q 327 406 322 528 C 321 555 320 555 295 571 Z,M 719 261 Q 755 472 821 538 Q 845 563 824 589 Q 802 607 729 642 Q 704 652 674 641 Q 515 587 295 571 C 265 569 293 522 322 528 Q 331 529 345 533 Q 493 555 634 577 Q 671 584 685 568 Q 707 549 703 505 Q 684 372 654 268 C 646 239 714 231 719 261 Z,M 365 177 Q 372 177 383 178 Q 495 200 738 212 Q 751 213 754 224 Q 755 234 719 261 C 698 277 683 274 654 268 Q 491 235 360 223 C 330 220 335 176 365 177 Z','M 229 584 L 272 548 L 287 517 L 330 203 L 348 152,M 304 569 L 333 552 L 488 574 L 663 608 L 700 607 L 720 598 L 759 559 L 758 552 L 694 295 L 661 273,M 369 185 L 394 203 L 651 238 L 710 236 L 744 224',208),
('心','心','xīn','xin1','heart; mind, intelligence; soul','หัวใจ, ใจ','A heart','g',NULL,NULL,NULL,NULL,'M 171 459 Q 147 381 112 311 Q 91 269 117 230 Q 129 209 152 227 Q 177 249 190 289 Q 211 344 208 392 Q 211 432 199 462 Q 192 472 185 472 Q 175 469 171 459 Z,M 863 228 Q 859 243 834 262 Q 797 290 698 391 Q 691 398 685 398 Q 682 397 684 389 Q 708 338 732 281 Q 742 257 728 241 Q 689 208 550 226 Q 441 244 397 323 Q 370 377 355 435 Q 348 463 324 476 Q 306 486 299 478 Q 295 474 302 454 Q 312 429 335 363 Q 372 224 476 178 Q 495 171 521 163 Q 710 115 851 212 Q 866 221 863 228 Z,M 441 617 Q 475 578 511 531 Q 524 515 541 513 Q 553 512 561 525 Q 568 541 564 574 Q 560 619 444 670 Q 428 677 420 675 Q 414 672 414 658 Q 415 645 441 617 Z,M 760 585 Q 814 536 877 465 Q 896 441 914 437 Q 924 436 933 447 Q 948 463 932 514 Q 922 563 840 592 Q 789 613 761 621 Q 751 627 748 612 Q 747 596 760 585 Z','M 185 462 L 176 372 L 133 236,M 306 473 L 333 435 L 369 327 L 400 274 L 429 244 L 471 215 L 538 193 L 634 183 L 693 187 L 748 205 L 784 234 L 773 267 L 691 393,M 425 667 L 520 581 L 542 534,M 761 607 L 838 558 L 886 518 L 915 457',100),
('木','木','mù','mu4','tree; wood, lumber; wooden','ต้นไม้, ไม้','A tree with branches and roots','g',NULL,NULL,NULL,NULL,'M 524 533 Q 537 536 755 560 Q 768 557 779 573 Q 780 586 754 600 Q 709 627 634 603 Q 526 582 524 580 L 479 572 Q 404 563 234 546 Q 200 542 226 521 Q 265 491 291 494 Q 309 503 446 521 L 524 533 Z,M 524 580 Q 524 682 544 758 Q 559 783 532 802 Q 516 814 485 833 Q 460 851 439 834 Q 433 828 440 813 Q 474 762 476 711 Q 477 647 479 572 L 477 458 Q 474 208 466 155 Q 442 46 456 5 Q 460 -7 466 -21 Q 473 -40 481 -43 Q 488 -50 495 -41 Q 504 -37 514 -15 Q 524 10 523 44 Q 522 90 523 480 L 524 580 Z,M 446 521 Q 368 337 127 132 Q 114 119 124 117 Q 134 113 146 119 Q 276 176 403 344 Q 472 450 477 458 C 528 538 464 563 446 521 Z,M 523 480 Q 607 338 716 186 Q 737 159 774 157 Q 901 147 942 150 Q 954 151 957 157 Q 957 164 941 173 Q 773 251 721 302 Q 628 398 523 532 Q 523 533 524 533 L 524 533 C 506 558 508 506 523 480 Z','M 228 534 L 280 522 L 695 584 L 728 584 L 766 574,M 453 825 L 506 771 L 498 218 L 486 -29,M 474 519 L 459 504 L 447 460 L 404 389 L 332 297 L 244 206 L 179 154 L 130 124,M 528 513 L 549 470 L 641 344 L 749 220 L 789 200 L 951 159',569),
('月','月','yuè','yue4','moon; month; monthly','ดวงจันทร์, เดือน','A crescent moon','g',NULL,NULL,NULL,NULL,'M 398 390 Q 410 502 412 535 L 414 566 Q 417 717 420 735 C 422 758 422 758 405 766 Q 405 767 404 767 Q 353 791 337 787 Q 316 783 334 760 Q 373 697 357 455 Q 353 356 304 239 Q 271 154 155 37 Q 140 24 137 16 Q 136 9 148 10 Q 164 11 186 26 Q 246 69 281 112 Q 333 173 363 244 Q 382 296 394 361 L 398 390 Z,M 420 735 Q 429 735 609 769 Q 631 773 637 762 Q 656 713 657 390 Q 657 128 640 101 Q 634 94 612 99 Q 581 105 549 111 Q 527 117 528 107 Q 595 55 633 16 Q 649 -3 665 -9 Q 675 -13 685 -2 Q 730 53 725 113 Q 712 321 709 657 Q 708 721 723 750 Q 736 772 723 783 Q 698 804 658 820 Q 639 827 621 820 Q 569 793 536 785 Q 493 773 405 766 C 375 763 390 730 420 735 Z,M 412 535 Q 442 529 533 542 Q 587 551 594 554 Q 603 561 599 569 Q 592 579 566 587 Q 538 594 511 583 Q 487 576 462 572 Q 440 568 414 566 C 384 564 382 540 412 535 Z,M 394 361 Q 428 351 561 374 Q 564 375 568 375 Q 590 379 594 382 Q 603 389 599 397 Q 592 407 566 415 Q 538 421 511 411 Q 484 404 456 397 Q 428 393 398 390 C 368 387 365 368 394 361 Z','M 339 773 L 379 742 L 387 685 L 385 504 L 366 342 L 341 259 L 296 169 L 236 93 L 184 43 L 145 17,M 415 764 L 429 752 L 503 762 L 634 796 L 666 780 L 681 758 L 687 291 L 683 93 L 664 56 L 632 63 L 538 104,M 417 542 L 430 550 L 535 566 L 588 564,M 399 368 L 413 375 L 535 394 L 588 392',135),
('大','大','dà','da4','big, great, vast, large, high','ใหญ่','A man with outstretched arms','g',NULL,NULL,NULL,NULL,'M 494 476 Q 542 485 795 501 Q 817 502 822 512 Q 826 525 808 540 Q 750 580 707 569 Q 631 550 500 522 L 436 509 Q 331 490 213 469 Q 189 465 208 447 Q 241 420 294 432 Q 357 453 431 465 L 494 476 Z,M 487 437 Q 491 456 494 476 L 500 522 Q 510 711 528 763 Q 534 776 523 786 Q 501 805 459 822 Q 434 832 414 825 Q 390 816 410 796 Q 444 762 444 726 Q 445 602 436 509 L 431 465 Q 398 275 310 179 Q 303 173 297 166 Q 251 118 148 55 Q 133 48 130 43 Q 124 36 144 34 Q 195 34 300 104 Q 385 173 414 218 Q 444 266 480 396 L 487 437 Z,M 480 396 Q 501 357 575 245 Q 657 124 718 56 Q 746 22 774 22 Q 856 28 928 32 Q 959 33 959 41 Q 960 50 927 66 Q 753 144 719 174 Q 614 267 500 419 Q 493 429 487 437 C 469 461 465 422 480 396 Z','M 210 458 L 268 453 L 514 503 L 719 534 L 770 529 L 810 517,M 416 810 L 444 799 L 482 759 L 469 518 L 448 394 L 426 320 L 386 231 L 361 196 L 307 140 L 202 67 L 138 41,M 486 430 L 500 393 L 576 284 L 660 182 L 722 118 L 774 77 L 953 42',17),
('小','小','xiǎo','xiao3','small, tiny, few; young','เล็ก','Three small dots','g',NULL,NULL,NULL,NULL,'M 499 695 Q 503 661 501 132 Q 500 110 488 101 Q 478 92 448 100 Q 414 107 383 113 Q 347 123 351 112 Q 352 105 375 91 Q 456 42 479 10 Q 504 -26 523 -25 Q 538 -26 552 11 Q 568 57 564 133 Q 531 583 572 723 Q 590 754 532 778 Q 498 797 477 789 Q 459 782 475 759 Q 497 731 499 695 Z,M 266 475 Q 223 408 170 349 Q 160 339 155 320 Q 148 292 154 273 Q 158 251 185 261 Q 213 274 237 308 Q 273 357 284 404 Q 297 441 293 470 Q 289 480 283 484 Q 273 484 266 475 Z,M 706 472 Q 769 411 842 323 Q 860 299 878 293 Q 888 292 897 303 Q 913 318 900 370 Q 887 431 709 508 Q 699 515 696 500 Q 695 484 706 472 Z','M 484 773 L 501 765 L 533 730 L 525 545 L 532 191 L 528 90 L 510 54 L 459 68 L 358 112,M 280 476 L 254 405 L 170 274,M 709 494 L 800 425 L 848 380 L 866 353 L 879 311',89),
('个','人','gè','ge4','numerary adjunct, piece; single','ลักษณนามทั่วไป',NULL,'i',NULL,NULL,'⿱人丨','人丨','M 519 700 Q 531 724 551 744 Q 560 750 558 760 Q 557 770 543 784 Q 507 815 475 811 Q 465 808 468 795 Q 486 692 300 485 Q 296 482 293 478 Q 241 423 110 316 Q 100 312 112 308 Q 178 317 306 429 Q 387 504 505 679 L 519 700 Z,M 505 679 Q 614 538 756 391 Q 777 367 812 369 Q 933 373 971 381 Q 983 384 984 389 Q 984 395 967 402 Q 790 456 742 495 Q 639 579 519 700 C 498 721 487 703 505 679 Z,M 472 486 Q 500 441 475 153 Q 474 143 472 131 Q 471 103 467 91 Q 454 37 508 -19 Q 509 -20 512 -22 Q 524 -23 529 -10 Q 535 8 536 92 Q 529 386 540 455 Q 541 468 535 474 Q 511 495 492 504 Q 479 508 470 500 Q 464 496 472 486 Z','M 478 800 L 498 780 L 507 752 L 477 686 L 415 589 L 320 473 L 269 423 L 198 365 L 116 313,M 522 690 L 521 679 L 623 568 L 726 467 L 780 425 L 822 408 L 976 388,M 479 494 L 490 488 L 511 456 L 500 70 L 515 -13',12),
('本','木','běn','ben3','root, origin, source; basis','ราก, ต้นกำเนิด; ลักษณนามของหนังสือ','A mark 一 at the root of a tree 木','i',NULL,NULL,'⿻木一','木一','M 525 577 Q 589 589 780 608 Q 792 605 803 621 Q 804 634 778 648 Q 736 672 653 650 Q 541 629 526 623 L 477 614 Q 468 614 218 586 Q 184 582 210 561 Q 249 531 275 534 Q 293 543 452 566 L 525 577 Z,M 524 548 Q 524 563 525 577 L 526 623 Q 529 699 545 755 Q 555 771 551 786 Q 544 796 484 833 Q 459 851 437 834 Q 431 828 438 812 Q 474 760 475 708 Q 476 663 477 614 L 478 496 Q 474 280 473 209 L 468 165 Q 462 114 448 64 Q 438 22 465 -45 Q 472 -64 481 -67 Q 488 -74 495 -65 Q 504 -61 515 -38 Q 525 -11 524 22 Q 523 47 523 172 L 523 218 Q 523 330 524 502 L 524 548 Z,M 452 566 Q 359 353 75 124 Q 62 111 72 109 Q 82 105 94 111 Q 256 181 402 383 Q 421 413 446 447 Q 465 477 478 496 C 536 582 467 599 452 566 Z,M 524 502 Q 624 358 753 207 Q 775 182 814 181 Q 944 182 986 188 Q 998 191 1001 197 Q 1001 204 983 212 Q 803 279 749 326 Q 646 417 524 548 C 504 570 507 527 524 502 Z,M 473 209 Q 427 202 386 198 Q 352 197 313 192 Q 285 191 306 172 Q 327 151 372 151 Q 415 160 468 165 L 523 172 Q 538 175 640 183 Q 650 182 660 194 Q 661 206 639 217 Q 609 239 531 220 Q 527 220 523 218 L 473 209 Z','M 212 574 L 269 563 L 704 630 L 753 631 L 790 622,M 451 825 L 506 769 L 499 210 L 485 51 L 486 -52,M 472 562 L 462 553 L 454 515 L 438 481 L 366 375 L 309 307 L 208 207 L 130 146 L 78 116,M 529 540 L 538 510 L 618 414 L 713 310 L 792 239 L 847 222 L 995 198,M 307 183 L 329 176 L 374 174 L 596 205 L 649 196',81),
('书','乙','shū','shu1','book, letter, document; writings','หนังสือ',NULL,'i',NULL,NULL,NULL,NULL,'M 681 421 Q 708 524 748 557 Q 766 576 750 596 Q 674 654 614 629 Q 572 616 534 604 L 483 593 Q 398 578 312 571 Q 294 570 295 560 Q 298 550 318 544 Q 345 531 383 542 Q 431 551 482 559 L 534 568 Q 570 575 607 582 Q 635 588 646 576 Q 658 566 655 543 Q 645 474 629 418 C 621 389 673 392 681 421 Z,M 531 375 Q 769 399 794 379 Q 801 372 800 357 Q 760 191 741 170 Q 731 154 714 161 Q 683 167 649 174 Q 619 178 640 158 Q 701 103 726 65 Q 733 49 749 56 Q 779 72 807 151 Q 853 319 877 339 Q 896 361 889 370 Q 882 386 826 427 Q 807 445 788 439 Q 754 429 694 423 Q 687 423 681 421 L 629 418 Q 577 415 531 410 L 478 405 Q 375 398 323 385 Q 245 372 188 368 Q 161 367 156 355 Q 153 348 173 335 Q 210 310 246 322 Q 319 346 453 367 Q 463 368 477 369 L 531 375 Z,M 472 -11 Q 478 -39 485 -49 Q 491 -56 499 -54 Q 514 -45 523 20 Q 535 123 532 224 Q 529 267 531 375 L 531 410 Q 531 480 534 568 L 534 604 Q 534 671 551 757 Q 555 776 539 787 Q 505 811 487 814 Q 474 820 456 810 Q 446 801 454 789 Q 484 741 484 647 Q 483 622 483 593 L 482 559 Q 481 489 478 405 L 477 369 Q 464 71 472 -11 Z,M 739 695 Q 764 670 790 642 Q 802 629 817 628 Q 827 628 833 641 Q 837 654 831 684 Q 825 711 737 741 Q 722 745 716 743 Q 712 739 712 727 Q 715 717 739 695 Z','M 304 560 L 359 556 L 525 583 L 628 609 L 660 605 L 699 574 L 666 457 L 660 443 L 635 424,M 165 353 L 233 345 L 431 384 L 705 407 L 789 411 L 818 398 L 841 362 L 789 196 L 760 135 L 739 118 L 641 168,M 465 799 L 499 773 L 511 756 L 512 738 L 495 -44,M 721 737 L 797 680 L 816 646',204),
('是','日','shì','shi4','indeed, yes, right; to be','เป็น, คือ, ใช่',NULL,'i',NULL,NULL,'⿱日𤴓','日𤴓','M 386 759 Q 374 763 348 769 Q 336 772 333 767 Q 326 760 335 744 Q 368 674 385 561 Q 389 527 408 503 Q 426 481 431 497 Q 434 507 435 522 L 434 546 Q 433 564 420 624 L 416 648 Q 406 706 403 728 C 399 755 399 755 386 759 Z,M 580 537 Q 598 513 613 505 Q 623 498 638 519 Q 653 544 681 679 Q 690 709 712 733 Q 725 745 714 758 Q 699 774 658 800 Q 643 809 572 793 Q 566 793 461 773 Q 421 766 386 759 C 357 753 374 720 403 728 Q 523 761 592 761 Q 610 764 619 755 Q 632 740 629 724 Q 608 585 591 567 C 577 541 577 541 580 537 Z,M 420 624 Q 424 623 430 624 Q 506 637 563 645 Q 585 649 577 661 Q 567 674 543 678 Q 513 681 416 648 C 388 638 390 627 420 624 Z,M 435 522 Q 438 521 447 522 Q 522 532 580 537 C 610 540 617 553 591 567 Q 585 571 577 572 Q 547 576 434 546 C 405 538 405 525 435 522 Z,M 525 418 Q 639 433 804 433 Q 882 433 888 443 Q 892 455 876 469 Q 816 514 753 494 Q 555 455 149 403 Q 127 400 143 383 Q 176 353 215 363 Q 344 399 477 413 L 525 418 Z,M 530 135 Q 534 204 538 262 L 540 287 Q 541 339 547 372 Q 554 393 525 418 C 503 438 464 440 477 413 Q 489 398 489 304 Q 488 253 487 160 C 487 130 528 105 530 135 Z,M 538 262 Q 547 258 563 260 Q 648 276 710 287 Q 737 293 726 307 Q 713 323 683 327 Q 653 330 540 287 C 512 276 509 271 538 262 Z,M 354 250 Q 375 292 386 301 Q 393 307 391 317 Q 388 327 375 337 Q 342 367 309 357 Q 300 354 304 342 Q 322 282 228 146 Q 224 142 220 136 Q 192 99 120 24 Q 113 18 123 16 Q 177 26 272 130 Q 278 140 287 149 Q 308 177 337 222 L 354 250 Z,M 337 222 Q 521 68 686 -15 Q 711 -28 771 -16 Q 822 -4 875 9 Q 909 19 916 30 Q 922 42 902 42 Q 823 52 775 53 Q 649 62 532 134 Q 531 135 530 135 L 487 160 Q 423 200 354 250 C 330 268 314 241 337 222 Z','M 342 759 L 364 740 L 376 720 L 420 502,M 394 757 L 412 747 L 476 764 L 607 781 L 645 772 L 660 757 L 669 744 L 629 579 L 615 543 L 619 524,M 425 631 L 451 644 L 532 660 L 567 655,M 441 528 L 450 537 L 566 554 L 581 562,M 146 393 L 193 384 L 441 427 L 792 467 L 827 464 L 880 449,M 483 412 L 517 380 L 509 187 L 512 167 L 528 144,M 545 268 L 578 283 L 666 303 L 715 300,M 318 346 L 345 311 L 321 251 L 286 189 L 249 136 L 196 78 L 126 22,M 357 242 L 359 226 L 368 218 L 463 149 L 583 75 L 686 28 L 709 20 L 755 18 L 880 26 L 907 34',3),
('事','亅','shì','shi4','affair, matter, business; incident','เรื่อง, งาน','A hand holding a writing brush','g',NULL,NULL,NULL,NULL,'M 535 708 Q 595 714 849 714 Q 870 714 875 723 Q 881 735 863 749 Q 809 791 771 783 Q 683 765 539 745 L 481 738 Q 330 722 153 703 Q 131 702 147 683 Q 162 668 180 662 Q 202 656 219 661 Q 381 703 481 704 L 535 708 Z,M 321 624 Q 308 630 285 631 Q 273 634 271 629 Q 265 622 274 608 Q 298 568 315 502 Q 319 483 332 470 Q 350 451 354 465 Q 357 474 356 486 L 352 517 Q 342 572 340 593 C 337 618 337 618 321 624 Z,M 671 555 Q 698 594 718 600 Q 734 616 723 634 Q 654 695 612 674 Q 570 662 531 651 L 481 642 Q 403 630 321 624 C 291 622 310 588 340 593 Q 446 611 481 615 L 530 622 Q 561 628 592 632 Q 622 638 633 625 Q 637 621 636 611 Q 629 584 622 562 C 613 533 653 531 671 555 Z,M 526 510 Q 592 519 680 524 Q 690 525 691 533 Q 691 540 671 555 C 655 568 652 567 622 562 Q 571 553 527 543 L 480 535 Q 413 525 352 517 C 322 513 326 484 356 486 Q 360 486 368 487 Q 411 497 480 504 L 526 510 Z,M 691 255 Q 698 289 707 323 L 728 376 Q 738 392 751 407 Q 770 429 743 445 Q 718 464 693 478 Q 680 487 601 464 Q 574 461 525 452 L 479 445 Q 437 441 394 431 Q 321 418 275 416 Q 262 417 260 409 Q 259 402 279 390 Q 298 375 328 384 Q 419 408 479 413 L 525 419 Q 577 426 643 431 Q 658 432 662 425 Q 671 413 666 366 L 658 322 Q 652 297 645 267 C 638 238 685 226 691 255 Z,M 478 339 Q 321 323 141 302 Q 119 301 135 283 Q 148 270 167 263 Q 188 257 204 262 Q 319 292 448 306 Q 461 309 478 309 L 526 314 Q 584 321 658 322 L 707 323 Q 893 323 899 332 Q 903 344 888 358 Q 831 400 766 383 Q 747 380 728 376 L 666 366 Q 600 359 525 346 L 478 339 Z,M 477 236 Q 374 221 286 213 Q 262 212 276 192 Q 283 182 294 177 Q 307 173 321 176 Q 381 189 477 199 L 529 204 Q 605 213 701 218 Q 713 219 715 229 Q 715 236 691 255 C 673 270 673 270 645 267 Q 638 267 629 265 Q 577 255 527 245 L 477 236 Z,M 479 413 Q 478 379 478 339 L 478 309 Q 477 275 477 236 L 477 199 Q 477 151 477 97 Q 476 70 461 60 Q 455 56 373 69 Q 340 79 343 69 Q 344 62 366 48 Q 436 0 455 -29 Q 477 -63 493 -62 Q 508 -63 521 -28 Q 537 17 534 90 Q 531 147 529 204 L 527 245 Q 526 279 526 314 L 525 346 Q 524 383 525 419 L 525 452 Q 524 482 526 510 L 527 543 Q 528 583 530 622 L 531 651 Q 531 655 535 708 L 539 745 Q 543 776 550 797 Q 568 827 512 849 Q 478 868 459 861 Q 441 854 457 832 Q 475 808 481 738 L 481 704 Q 481 679 481 642 L 481 615 Q 480 581 480 535 L 480 504 Q 479 476 479 445 L 479 413 Z','M 150 693 L 201 683 L 402 715 L 781 749 L 827 742 L 863 729,M 279 622 L 305 603 L 315 585 L 344 471,M 329 622 L 350 609 L 632 655 L 656 645 L 675 622 L 656 584 L 629 566,M 360 510 L 370 503 L 618 541 L 681 534,M 267 408 L 317 400 L 418 421 L 641 454 L 680 450 L 707 416 L 673 284 L 685 263,M 138 293 L 194 284 L 370 313 L 780 355 L 829 355 L 894 338,M 282 202 L 312 195 L 643 241 L 706 229,M 465 846 L 482 838 L 511 803 L 501 482 L 505 80 L 499 49 L 482 16 L 350 67',70),
('市','巾','shì','shi4','market; city, municipality','ตลาด, เมือง',NULL,'i',NULL,NULL,'⿱亠巾','亠巾','M 461 797 Q 489 773 521 745 Q 537 730 555 732 Q 567 733 572 748 Q 576 766 565 799 Q 553 830 453 851 Q 435 855 428 851 Q 422 847 425 832 Q 429 819 461 797 Z,M 528 639 Q 754 669 877 659 Q 917 659 921 664 Q 928 677 916 689 Q 846 752 784 727 Q 663 702 484 678 Q 193 639 142 636 Q 135 637 129 636 Q 114 635 114 624 Q 113 611 133 598 Q 149 585 181 575 Q 191 571 210 579 Q 226 586 299 600 Q 369 619 459 630 L 528 639 Z,M 327 484 Q 309 502 275 499 Q 262 495 268 483 Q 307 413 277 287 Q 255 254 282 208 Q 285 204 291 196 Q 298 183 308 189 Q 336 213 337 353 Q 337 425 339 448 C 341 473 341 473 327 484 Z,M 538 481 Q 601 491 665 496 Q 698 497 699 476 Q 708 305 689 284 Q 674 272 613 284 Q 597 287 593 281 Q 590 275 603 266 Q 664 227 703 197 Q 719 184 732 199 Q 759 236 760 314 Q 754 420 765 484 Q 769 505 759 515 Q 731 540 711 552 Q 698 559 687 549 Q 680 540 538 510 L 483 502 Q 425 496 327 484 C 297 480 309 445 339 448 Q 346 447 357 449 Q 421 462 483 472 L 538 481 Z,M 484 -24 Q 490 -51 497 -61 Q 503 -68 511 -66 Q 526 -57 533 6 Q 542 90 539 172 Q 536 238 538 481 L 538 510 Q 538 511 539 513 Q 540 562 551 604 Q 554 623 539 632 Q 533 636 528 639 C 504 656 447 657 459 630 Q 481 590 483 509 Q 483 506 483 502 L 483 472 Q 484 345 480 170 Q 479 25 484 -24 Z','M 435 843 L 528 788 L 552 752,M 127 623 L 150 613 L 190 607 L 424 649 L 801 697 L 849 694 L 914 672,M 276 489 L 304 468 L 311 445 L 314 364 L 299 253 L 302 199,M 337 481 L 353 468 L 683 520 L 705 518 L 720 508 L 732 483 L 729 306 L 718 261 L 708 246 L 698 247 L 649 258 L 599 278,M 466 627 L 511 599 L 507 -56',201),
('日','日','rì','ri4','sun; day; daytime','ดวงอาทิตย์, วัน','The sun','g',NULL,NULL,NULL,NULL,'M 349 664 Q 348 665 347 666 Q 322 687 292 696 Q 282 697 274 689 Q 270 682 279 670 Q 331 531 294 261 Q 287 216 271 169 Q 262 141 267 118 Q 277 81 291 65 Q 304 50 314 66 Q 324 79 332 102 L 339 137 Q 349 186 350 238 Q 350 316 351 391 L 352 420 Q 353 576 361 626 C 364 652 364 652 349 664 Z,M 608 120 Q 641 78 665 39 Q 675 18 688 19 Q 707 20 724 59 Q 745 104 740 157 Q 728 310 721 593 Q 720 629 738 654 Q 748 669 738 681 Q 716 703 656 730 Q 635 740 617 729 Q 512 684 349 664 C 319 660 332 620 361 626 Q 410 635 590 672 Q 624 679 640 666 Q 691 615 658 164 Q 657 163 657 159 Q 653 143 640 144 C 621 121 602 128 608 120 Z,M 351 391 Q 390 378 433 387 Q 493 399 554 411 Q 582 417 587 421 Q 596 428 591 437 Q 584 447 556 455 Q 531 461 450 435 Q 375 423 352 420 C 322 416 322 400 351 391 Z,M 332 102 Q 345 98 361 100 Q 440 115 608 120 C 638 121 661 122 640 144 Q 633 153 614 166 Q 596 178 561 170 Q 438 146 339 137 C 309 134 303 108 332 102 Z','M 284 684 L 321 646 L 328 617 L 332 516 L 323 261 L 302 136 L 302 70,M 359 660 L 374 648 L 388 650 L 635 703 L 668 687 L 690 665 L 699 450 L 699 159 L 685 105 L 688 37,M 357 413 L 369 404 L 398 404 L 534 432 L 581 431,M 340 106 L 355 119 L 432 130 L 585 147 L 632 143',91),
('又','又','yòu','you4','and, also, again, in addition','อีก, และ','A right hand','g',NULL,NULL,NULL,NULL,'M 532 313 Q 539 325 549 337 Q 616 430 658 564 Q 673 612 708 643 Q 730 662 711 678 Q 686 696 653 704 Q 626 716 551 686 Q 404 646 283 635 Q 262 635 258 629 Q 254 616 280 599 Q 311 578 384 603 Q 568 658 589 652 Q 601 652 601 632 Q 568 473 491 354 L 468 322 Q 438 288 405 254 Q 317 175 148 91 Q 130 82 140 76 Q 147 72 175 81 Q 400 151 503 276 L 532 313 Z,M 503 276 Q 669 62 732 58 Q 844 49 936 57 Q 984 61 980 74 Q 979 80 932 96 Q 749 153 725 166 Q 623 221 532 313 L 491 354 Q 428 423 364 503 Q 327 549 289 553 Q 270 554 265 550 Q 262 543 278 530 Q 344 485 468 322 L 503 276 Z','M 266 625 L 310 613 L 349 618 L 590 676 L 630 669 L 648 653 L 578 447 L 522 348 L 477 289 L 422 233 L 338 172 L 233 116 L 145 82,M 271 547 L 312 527 L 345 499 L 547 261 L 627 183 L 689 133 L 730 110 L 761 102 L 937 77 L 947 71 L 974 72',173),
('巾','巾','jīn','jin1','kerchief; towel; turban','ผ้า','A cloth hanging from a belt','g',NULL,NULL,NULL,NULL,'M 300 555 Q 281 574 244 572 Q 231 566 237 554 Q 279 473 246 325 Q 219 261 257 217 Q 264 204 276 210 Q 309 234 309 331 Q 310 473 313 513 C 315 543 315 543 300 555 Z,M 542 555 Q 593 562 656 568 Q 677 569 689 558 Q 707 552 711 526 Q 718 462 711 341 Q 712 313 686 313 Q 649 314 620 317 Q 601 318 607 309 Q 611 297 643 278 Q 689 247 717 212 Q 730 202 743 209 Q 771 228 784 319 Q 785 337 785 354 Q 770 540 785 563 Q 797 578 787 590 Q 774 602 724 620 Q 702 627 685 617 Q 660 610 591 601 Q 566 598 543 594 L 481 583 Q 447 579 418 573 Q 349 561 300 555 C 270 551 285 502 313 513 Q 323 514 334 522 Q 385 535 481 548 L 542 555 Z,M 481 548 Q 480 481 480 395 Q 477 -10 486 -34 Q 487 -38 491 -44 Q 507 -60 517 -38 Q 536 16 537 342 Q 538 466 542 555 L 543 594 Q 546 720 569 755 Q 576 773 555 789 Q 528 811 482 823 Q 461 829 447 813 Q 437 804 450 791 Q 478 766 481 731 Q 481 673 481 583 L 481 548 Z','M 247 561 L 275 538 L 285 493 L 284 386 L 270 280 L 269 221,M 307 550 L 324 539 L 604 584 L 674 591 L 721 583 L 741 567 L 743 556 L 746 314 L 725 274 L 616 309,M 456 803 L 469 803 L 494 788 L 521 759 L 511 592 L 503 -37',2300),
('亻','亻','rén','ren2','person; people','คน (ส่วนประกอบ)',NULL,'g',NULL,NULL,NULL,NULL,'M 532 697 Q 460 531 279 320 Q 269 310 266 303 Q 262 291 277 294 Q 316 298 426 437 Q 436 450 449 465 L 472 494 Q 515 552 562 626 Q 592 678 618 705 Q 628 715 623 730 Q 619 743 589 768 Q 561 787 542 787 Q 523 786 531 762 Q 546 726 532 697 Z,M 449 465 Q 473 399 475 391 Q 474 390 475 387 Q 481 239 453 119 Q 438 70 475 22 Q 476 19 480 16 Q 499 0 511 28 Q 526 70 526 118 Q 523 349 530 401 Q 537 429 527 440 Q 509 462 495 476 Q 485 486 472 494 C 447 511 439 493 449 465 Z','M 542 772 L 559 758 L 579 723 L 542 648 L 483 550 L 403 439 L 304 324 L 275 303,M 474 484 L 476 458 L 500 421 L 502 401 L 498 201 L 486 78 L 492 25',9999),
('囗','囗','wéi','wei2','enclosure','ล้อมรอบ',NULL,'g',NULL,NULL,NULL,NULL,'M 269 744 Q 257 756 237 763 Q 225 770 212 765 Q 202 759 209 744 Q 231 657 234 646 Q 234 306 200 169 Q 179 87 219 39 Q 231 23 244 37 Q 254 50 258 68 L 264 110 Q 268 144 268 196 Q 286 686 292 701 C 295 726 293 727 269 744 Z,M 707 92 Q 738 52 761 15 Q 771 -6 784 -5 Q 803 -4 820 35 Q 841 80 836 133 Q 823 317 817 657 Q 816 696 836 723 Q 846 739 836 751 Q 812 775 748 804 Q 726 816 707 804 Q 613 771 469 756 Q 333 743 269 744 C 239 744 262 698 292 701 Q 317 702 652 745 Q 707 752 734 729 Q 753 707 762 577 Q 769 450 763 281 Q 757 178 753 135 Q 750 123 743 120 C 734 92 689 116 707 92 Z,M 258 68 Q 265 67 276 68 Q 415 89 707 92 C 737 92 764 99 743 120 Q 736 129 721 140 Q 702 153 665 147 Q 442 116 264 110 C 234 109 228 68 258 68 Z','M 220 753 L 250 713 L 261 652 L 250 325 L 228 112 L 232 45,M 274 740 L 305 723 L 486 739 L 729 774 L 757 759 L 786 731 L 796 279 L 795 136 L 781 81 L 784 13,M 262 75 L 286 91 L 733 120',9999);

-- Kangxi radicals: z radical, stroke count, mean, pinyin, f characters under it (NULL for a side form)
CREATE TABLE R(id_ INTEGER, z TEXT, stroke INTEGER, mean TEXT, pinyin TEXT, f INTEGER);
INSERT INTO R VALUES
(2,'丨',1,'line','gǔn',21),
(9,'人',2,'man; person','rén',794),
(9,'亻',2,'man; person (side form)','rén',NULL),
(29,'又',2,'right hand; again','yòu',47),
(30,'口',3,'mouth','kǒu',1146),
(31,'囗',3,'enclosure','wéi',118),
(37,'大',3,'big','dà',132),
(38,'女',3,'woman','nǚ',681),
(39,'子',3,'child','zǐ',83),
(42,'小',3,'small','xiǎo',66),
(50,'巾',3,'cloth; turban','jīn',295),
(61,'心',4,'heart','xīn',1115),
(72,'日',4,'sun; day','rì',453),
(74,'月',4,'moon; month','yuè',296),
(75,'木',4,'tree','mù',1369),
(85,'水',4,'water','shuǐ',1595);

-- components
CREATE TABLE COMP(c TEXT, f INTEGER, p TEXT);
INSERT INTO COMP VALUES
('亻',1,'ren2'),
('尔',1,'er3'),
('女',1,'nu:3'),
('子',2,'zi3'),
('口',1,'kou3'),
('丨',3,'gun3'),
('囗',1,'wei2'),
('玉',1,'yu4'),
('⺍',1,'xiao3'),
('冖',1,'mi4'),
('耂',1,'lao3'),
('匕',1,'bi3'),
('帀',1,'za1'),
('月',2,'yue4'),
('𠂇',1,'zuo3'),
('又',1,'you4'),
('人',1,'ren2'),
('木',1,'mu4'),
('一',1,'yi1'),
('日',1,'ri4'),
('𤴓',1,'zhi3'),
('亠',1,'tou2'),
('巾',1,'jin1');

-- pinyin chart: n numbered, t tone-marked, s without tone
CREATE TABLE Pinyin(n TEXT, t TEXT, s TEXT);
INSERT INTO Pinyin VALUES
('ni1','nī','ni'),
('ni2','ní','ni'),
('ni3','nǐ','ni'),
('ni4','nì','ni'),
('hao1','hāo','hao'),
('hao2','háo','hao'),
('hao3','hǎo','hao'),
('hao4','hào','hao'),
('zhong1','zhōng','zhong'),
('zhong3','zhǒng','zhong'),
('zhong4','zhòng','zhong'),
('guo1','guō','guo'),
('guo2','guó','guo'),
('guo3','guǒ','guo'),
('guo4','guò','guo'),
('xue1','xuē','xue'),
('xue2','xué','xue'),
('xue3','xuě','xue'),
('xue4','xuè','xue'),
('sheng1','shēng','sheng'),
('sheng2','shéng','sheng'),
('sheng3','shěng','sheng'),
('sheng4','shèng','sheng'),
('lao1','lāo','lao'),
('lao2','láo','lao'),
('lao3','lǎo','lao'),
('lao4','lào','lao'),
('shi1','shī','shi'),
('shi2','shí','shi'),
('shi3','shǐ','shi'),
('shi4','shì','shi'),
('peng1','pēng','peng'),
('peng2','péng','peng'),
('peng3','pěng','peng'),
('peng4','pèng','peng'),
('you1','yōu','you'),
('you2','yóu','you'),
('you3','yǒu','you'),
('you4','yòu','you'),
('shui2','shuí','shui'),
('shui3','shuǐ','shui'),
('shui4','shuì','shui'),
('ren2','rén','ren'),
('ren3','rěn','ren'),
('ren4','rèn','ren'),
('da1','dā','da'),
('da2','dá','da'),
('da3','dǎ','da'),
('da4','dà','da'),
('xiao1','xiāo','xiao'),
('xiao2','xiáo','xiao'),
('xiao3','xiǎo','xiao'),
('xiao4','xiào','xiao'),
('ge1','gē','ge'),
('ge2','gé','ge'),
('ge3','gě','ge'),
('ge4','gè','ge'),
('ben1','bēn','ben'),
('ben3','běn','ben'),
('ben4','bèn','ben'),
('shu1','shū','shu'),
('shu2','shú','shu'),
('shu3','shǔ','shu'),
('shu4','shù','shu'),
('kou1','kōu','kou'),
('kou3','kǒu','kou'),
('kou4','kòu','kou'),
('xin1','xīn','xin'),
('xin4','xìn','xin'),
('mu2','mú','mu'),
('mu3','mǔ','mu'),
('mu4','mù','mu'),
('yue1','yuē','yue'),
('yue4','yuè','yue'),
('nu:3','nǚ','nu:'),
('zi1','zī','zi'),
('zi3','zǐ','zi'),
('zi4','zì','zi'),
('wo1','wō','wo'),
('wo3','wǒ','wo'),
('wo4','wò','wo'),
('he1','hē','he'),
('he2','hé','he'),
('he4','hè','he'),
('qu1','qū','qu'),
('qu2','qú','qu'),
('qu3','qǔ','qu'),
('qu4','qù','qu'),
('kan1','kān','kan'),
('kan3','kǎn','kan'),
('kan4','kàn','kan'),
('zou1','zōu','zou'),
('zou3','zǒu','zou'),
('zou4','zòu','zou'),
('ri4','rì','ri'),
('jiao1','jiāo','jiao'),
('jiao2','jiáo','jiao'),
('jiao3','jiǎo','jiao'),
('jiao4','jiào','jiao'),
('wen1','wēn','wen'),
('wen2','wén','wen'),
('wen3','wěn','wen'),
('wen4','wèn','wen'),
('jia1','jiā','jia'),
('jia2','jiá','jia'),
('jia3','jiǎ','jia'),
('jia4','jià','jia'),
('wang1','wāng','wang'),
('wang2','wáng','wang'),
('wang3','wǎng','wang'),
('wang4','wàng','wang'),
('xi1','xī','xi'),
('xi2','xí','xi'),
('xi3','xǐ','xi'),
('xi4','xì','xi'),
('jin1','jīn','jin'),
('jin3','jǐn','jin'),
('jin4','jìn','jin'),
('wei1','wēi','wei'),
('wei2','wéi','wei'),
('wei3','wěi','wei'),
('wei4','wèi','wei'),
('ma1','mā','ma'),
('ma2','má','ma'),
('ma3','mǎ','ma'),
('ma4','mà','ma'),
('ma5','ma','ma');

-- list screens
-- the classifiers 位, 名, 所 (ClassifiersFragment and ClassifierActivity look each up in CE and C)
INSERT INTO CE VALUES
(1001,'位','位','wei4',600000),
(1002,'名','名','ming2',520000),
(1003,'所','所','suo3',900000),
(1004,'布','布','bu4',150000),
(1005,'帽','帽','mao4',30000),
(1006,'柿','柿','shi4',4000);
INSERT INTO CEMean VALUES
(1001,'position','position; location'),(1001,'classifier','classifier for people (honorific)'),
(1002,'name','name'),(1002,'classifier','classifier for people'),
(1003,'place','place'),(1003,'classifier','classifier for houses, small buildings, institutions'),
(1004,'cloth','cloth'),(1004,'announce','to announce; to spread'),
(1005,'hat','hat; cap'),
(1006,'persimmon','persimmon');
-- characters built on 巾: directly 市 布 帽, indirectly 师 (through 帀) and 柿 (through 市) (CompoundsActivity)
INSERT INTO C VALUES
('位','亻','wèi','wei4','position, location, place; seat; classifier for people','ตำแหน่ง; ลักษณนามของคน',NULL,'i',NULL,NULL,'⿰亻立','亻立',NULL,NULL,163),
('名','口','míng','ming2','name, rank, title; famous; classifier for people','ชื่อ; ลักษณนามของคน',NULL,'i',NULL,NULL,'⿱夕口','夕口',NULL,NULL,215),
('所','户','suǒ','suo3','place, location; that which; classifier for buildings','ที่; ลักษณนามของอาคาร',NULL,'i',NULL,NULL,'⿰户斤','户斤',NULL,NULL,71),
('布','巾','bù','bu4','cloth; to announce, to spread','ผ้า; ประกาศ',NULL,'i',NULL,NULL,'⿸𠂇巾','𠂇巾',NULL,NULL,524),
('帽','巾','mào','mao4','hat, cap; cap-like cover','หมวก',NULL,'p','巾','冒','⿰巾冒','巾冒',NULL,NULL,1687),
('柿','木','shì','shi4','persimmon','ลูกพลับ',NULL,'p','木','市','⿰木市','木市',NULL,NULL,3261);
INSERT INTO compound VALUES
('巾','市',1),('巾','布',1),('巾','帽',1),('巾','师',2),('巾','柿',2);
-- more English affixes: the list is free up to its 25th row (AffixesFragment)
INSERT INTO R0 VALUES
(101,'dis-','not; opposite of; apart','prefix','Latin','forms verbs and adjectives with the opposite meaning','un-, non-',NULL),
(102,'mis-','wrongly; badly','prefix','Old English','forms verbs meaning to do wrongly',NULL,NULL),
(103,'non-','not','prefix','Latin','forms adjectives and nouns meaning not','un-, in-',NULL),
(104,'over-','too much; above','prefix','Old English','forms verbs and adjectives meaning too much',NULL,'under-'),
(105,'under-','too little; below','prefix','Old English','forms verbs and adjectives meaning too little',NULL,'over-'),
(106,'sub-','under; below','prefix','Latin','forms words meaning under or less than','under-','super-'),
(107,'super-','above; beyond','prefix','Latin','forms words meaning above or more than','over-','sub-'),
(108,'inter-','between; among','prefix','Latin','forms words meaning between',NULL,NULL),
(109,'trans-','across; beyond','prefix','Latin','forms words meaning across',NULL,NULL),
(110,'anti-','against','prefix','Greek','forms words meaning opposed to','counter-','pro-'),
(111,'auto-','self','prefix','Greek','forms words meaning by itself',NULL,NULL),
(112,'micro-','small','prefix','Greek','forms words meaning very small',NULL,'macro-'),
(113,'multi-','many','prefix','Latin','forms words meaning many','poly-','mono-'),
(114,'-able','able to be','suffix','Latin','forms adjectives from verbs','-ible',NULL),
(115,'-ment','action or result','suffix','Latin','forms nouns from verbs','-tion',NULL),
(116,'-tion','act or state','suffix','Latin','forms nouns from verbs','-ment',NULL),
(117,'-ist','a person who practises','suffix','Greek','forms nouns of persons','-er',NULL),
(118,'-ize','to make; to become','suffix','Greek','forms verbs from nouns and adjectives','-ify',NULL),
(119,'-ous','full of; having','suffix','Latin','forms adjectives from nouns','-ful',NULL),
(120,'-ship','state or condition','suffix','Old English','forms nouns from nouns','-hood',NULL);
INSERT INTO R1 VALUES
('disagree',101),('dislike',101),('misunderstand',102),('nonstop',103),('overwork',104),('underpaid',105),
('subway',106),('supermarket',107),('international',108),('transport',109),('antibody',110),('automatic',111),
('microscope',112),('multicolor',113),('readable',114),('movement',115),('education',116),('artist',117),
('modernize',118),('dangerous',119),('friendship',120);

COMMIT;

-- chinese pages
-- teacher and student in the Academic Word List tables, so that 老师 and 学生 show their synonym sets
INSERT INTO ac VALUES (15,'teacher','lǎo shī','老师'),(16,'student','xué sheng','学生');
INSERT INTO ac_ VALUES (15,'老师'),(16,'学生');

-- main screen
-- a radical for each stroke count 1 and 5..17 (丨 and these with their characters): the RADICAL page lists radicals by
-- stroke count 1 to 17
INSERT INTO R VALUES
(96,'玉',5,'jade','yù',473),(118,'竹',6,'bamboo','zhú',953),(149,'言',7,'speech','yán',861),
(167,'金',8,'metal; gold','jīn',806),(184,'食',9,'eat; food','shí',403),(187,'馬',10,'horse','mǎ',472),
(195,'魚',11,'fish','yú',571),(201,'黃',12,'yellow','huáng',42),(207,'鼓',13,'drum','gǔ',46),
(209,'鼻',14,'nose','bí',49),(211,'齒',15,'teeth','chǐ',162),(212,'龍',16,'dragon','lóng',14),
(214,'龠',17,'flute','yuè',19);
INSERT INTO C VALUES
('丨','丨','gǔn','gun3','line; number one in Suzhou numerals','เส้นตั้ง',NULL,'s',NULL,NULL,'丨','丨',NULL,NULL,4000),
('玉','玉','yù','yu4','jade, precious stone, gem','หยก',NULL,'s',NULL,NULL,'玉','玉',NULL,NULL,1051),
('竹','竹','zhú','zhu2','bamboo','ไผ่',NULL,'s',NULL,NULL,'竹','竹',NULL,NULL,1489),
('言','言','yán','yan2','words, speech; speak, say','คำพูด',NULL,'s',NULL,NULL,'言','言',NULL,NULL,687),
('金','金','jīn','jin1','gold; metals in general; money','ทอง, โลหะ',NULL,'s',NULL,NULL,'金','金',NULL,NULL,318),
('食','食','shí','shi2','eat; meal; food','กิน, อาหาร',NULL,'s',NULL,NULL,'食','食',NULL,NULL,742),
('馬','馬','mǎ','ma3','horse','ม้า',NULL,'s',NULL,NULL,'馬','馬',NULL,NULL,4001),
('魚','魚','yú','yu2','fish','ปลา',NULL,'s',NULL,NULL,'魚','魚',NULL,NULL,4002),
('黃','黃','huáng','huang2','yellow; brown','เหลือง',NULL,'s',NULL,NULL,'黃','黃',NULL,NULL,4003),
('鼓','鼓','gǔ','gu3','drum; beat, strike','กลอง',NULL,'s',NULL,NULL,'鼓','鼓',NULL,NULL,1599),
('鼻','鼻','bí','bi2','nose','จมูก',NULL,'s',NULL,NULL,'鼻','鼻',NULL,NULL,1660),
('齒','齒','chǐ','chi3','teeth; gears, cogs','ฟัน',NULL,'s',NULL,NULL,'齒','齒',NULL,NULL,4004),
('龍','龍','lóng','long2','dragon','มังกร',NULL,'s',NULL,NULL,'龍','龍',NULL,NULL,4005),
('龠','龠','yuè','yue4','flute; pipe','ขลุ่ย',NULL,'s',NULL,NULL,'龠','龠',NULL,NULL,4006);

-- list screens 2
-- dictionary entries of the grammar list words (conj, prep, Det, adv), so that each row shows its word and pinyin
INSERT INTO CE VALUES
(2001,'但是','但是','dan4 shi4',300000),(2002,'因为','因為','yin1 wei4',350000),(2003,'所以','所以','suo3 yi3',320000),
(2004,'如果','如果','ru2 guo3',280000),(2005,'或者','或者','huo4 zhe3',120000),
(2011,'在','在','zai4',2000000),(2012,'从','從','cong2',700000),(2013,'对','對','dui4',900000),
(2014,'给','給','gei3',800000),(2015,'跟','跟','gen1',300000),(2016,'向','向','xiang4',400000),
(2021,'这','這','zhe4',1800000),(2022,'那','那','na4',900000),(2023,'每','每','mei3',300000),
(2024,'各','各','ge4',250000),(2025,'一些','一些','yi1 xie1',200000),(2026,'所有','所有','suo3 you3',220000),
(2031,'很','很','hen3',900000),(2032,'也','也','ye3',1000000),(2033,'都','都','dou1',950000),(2034,'不','不','bu4',2500000),
(2035,'太','太','tai4',400000),(2036,'已经','已經','yi3 jing1',350000),(2037,'还','還','hai2',700000),
(2038,'就','就','jiu4',1100000),(2039,'才','才','cai2',400000),(2040,'常常','常常','chang2 chang2',60000),
(2041,'终于','終於','zhong1 yu2',80000),(2042,'忽然','忽然','hu1 ran2',50000),(2043,'一直','一直','yi1 zhi2',150000),
(2044,'几乎','幾乎','ji1 hu1',70000),(2045,'居然','居然','ju1 ran2',30000),(2046,'毕竟','畢竟','bi4 jing4',40000),
(2047,'未必','未必','wei4 bi4',20000);
INSERT INTO CEMean VALUES
(2001,'but','but; however'),(2002,'because','because; owing to'),(2003,'so','so; therefore'),
(2004,'if','if; in case'),(2005,'or','or; possibly'),
(2011,'at','at; in; on; to exist'),(2012,'from','from; since'),(2013,'to','to; towards; correct'),
(2014,'for','to give; for; to'),(2015,'with','with; and; to follow'),(2016,'towards','towards; to face'),
(2021,'this','this; these'),(2022,'that','that; those'),(2023,'every','every; each'),
(2024,'each','each; every'),(2025,'some','some; a few'),(2026,'all','all; every'),
(2031,'very','very; quite'),(2032,'also','also; too'),(2033,'all','all; both; already'),(2034,'not','not; no'),
(2035,'too','too; excessively'),(2036,'already','already'),(2037,'still','still; yet; also'),
(2038,'just','just; right away; only'),(2039,'only','only; not until'),(2040,'often','often; frequently'),
(2041,'finally','at last; finally'),(2042,'suddenly','suddenly'),(2043,'always','straight; all along'),
(2044,'almost','almost; nearly'),(2045,'unexpectedly','unexpectedly; to one''s surprise'),
(2046,'after all','after all; when all is said and done'),(2047,'not necessarily','not necessarily; maybe not');

-- quiz levels
-- rarer words with a meaning and a sentence, so that every level's frequency window (LevelPlan, BonusLevelPlan) holds
-- at least four quiz words
INSERT INTO CE VALUES
(3001,'熊猫','熊貓','xiong2 mao1',9800),(3002,'蝴蝶','蝴蝶','hu2 die2',9500),(3003,'葡萄','葡萄','pu2 tao5',5000),
(3004,'桃子','桃子','tao2 zi5',4900),(3005,'蜜蜂','蜜蜂','mi4 feng1',4800),(3006,'雨伞','雨傘','yu3 san3',4600),
(3007,'袜子','襪子','wa4 zi5',2500),(3008,'梳子','梳子','shu1 zi5',2450),(3009,'蜡烛','蠟燭','la4 zhu2',2400),
(3010,'邮票','郵票','you2 piao4',2200),(3011,'蚂蚁','螞蟻','ma3 yi3',1250),(3012,'鹦鹉','鸚鵡','ying1 wu3',1230),
(3013,'灯笼','燈籠','deng1 long5',1200),(3014,'饺子','餃子','jiao3 zi5',1100),(3015,'筷子','筷子','kuai4 zi5',900),
(3016,'风筝','風箏','feng1 zheng5',800),(3017,'刺猬','刺蝟','ci4 wei5',780),(3018,'萤火虫','螢火蟲','ying2 huo3 chong2',500),
(3019,'啄木鸟','啄木鳥','zhuo2 mu4 niao3',400),(3020,'蜗牛','蝸牛','wo1 niu2',390),(3021,'橄榄','橄欖','gan3 lan3',380),
(3022,'琵琶','琵琶','pi2 pa5',200),(3023,'算盘','算盤','suan4 pan5',195),(3024,'蝌蚪','蝌蚪','ke1 dou3',190),
(3025,'松鼠','松鼠','song1 shu3',185),(3026,'麒麟','麒麟','qi2 lin2',85),(3027,'饕餮','饕餮','tao1 tie4',82),
(3028,'踟蹰','踟躕','chi2 chu2',80),(3029,'蹒跚','蹣跚','pan2 shan1',78),(3030,'耄耋','耄耋','mao4 die2',16),
(3031,'囹圄','囹圄','ling2 yu3',15),(3032,'觊觎','覬覦','ji4 yu2',14),(3033,'龃龉','齟齬','ju3 yu3',13);
INSERT INTO CEMean VALUES
(3001,'panda','panda'),(3002,'butterfly','butterfly'),(3003,'grape','grape'),(3004,'peach','peach'),
(3005,'bee','bee; honeybee'),(3006,'umbrella','umbrella'),(3007,'sock','socks; stockings'),(3008,'comb','comb'),
(3009,'candle','candle'),(3010,'stamp','postage stamp'),(3011,'ant','ant'),(3012,'parrot','parrot'),
(3013,'lantern','lantern'),(3014,'dumpling','dumpling'),(3015,'chopsticks','chopsticks'),(3016,'kite','kite'),
(3017,'hedgehog','hedgehog'),(3018,'firefly','firefly; glowworm'),(3019,'woodpecker','woodpecker'),(3020,'snail','snail'),
(3021,'olive','olive'),(3022,'lute','pipa; Chinese lute'),(3023,'abacus','abacus'),(3024,'tadpole','tadpole'),
(3025,'squirrel','squirrel'),(3026,'unicorn','qilin; Chinese unicorn'),(3027,'glutton','glutton; gourmand'),(3028,'hesitate','to hesitate; to waver'),
(3029,'stagger','to stagger; to limp'),(3030,'octogenarian','very old age; octogenarian'),(3031,'prison','prison; jail'),(3032,'covet','to covet; to long for'),
(3033,'disagreement','disagreement; friction');
INSERT INTO sentence VALUES
(31,'我喜欢熊猫。','I like pandas.'),
(32,'花上有一只蝴蝶。','There is a butterfly on the flower.'),
(33,'这些葡萄很甜。','These grapes are very sweet.'),
(34,'这个桃子又大又甜。','This peach is big and sweet.'),
(35,'蜜蜂在花园里飞。','The bees are flying in the garden.'),
(36,'下雨了，带上雨伞吧。','It is raining, take an umbrella.'),
(37,'我的袜子湿了。','My socks are wet.'),
(38,'她用梳子梳头。','She combs her hair with a comb.'),
(39,'桌子上有一支蜡烛。','There is a candle on the table.'),
(40,'他喜欢收集邮票。','He likes collecting stamps.'),
(41,'地上有很多蚂蚁。','There are many ants on the ground.'),
(42,'这只鹦鹉会说话。','This parrot can talk.'),
(43,'街上挂满了红灯笼。','The street is hung with red lanterns.'),
(44,'我们一起包饺子吧。','Let us make dumplings together.'),
(45,'他会用筷子吃饭。','He can eat with chopsticks.'),
(46,'孩子们在公园里放风筝。','The children are flying kites in the park.'),
(47,'刺猬身上有很多刺。','A hedgehog has many spines on its body.'),
(48,'夏天晚上可以看到萤火虫。','You can see fireflies on summer evenings.'),
(49,'啄木鸟在树上找虫子。','The woodpecker is looking for insects in the tree.'),
(50,'蜗牛爬得很慢。','Snails crawl very slowly.'),
(51,'我不喜欢吃橄榄。','I do not like eating olives.'),
(52,'她会弹琵琶。','She can play the pipa.'),
(53,'爷爷会打算盘。','Grandpa can use an abacus.'),
(54,'池塘里有很多蝌蚪。','There are many tadpoles in the pond.'),
(55,'松鼠在树上吃松果。','The squirrel is eating a pine cone in the tree.'),
(56,'麒麟是传说中的动物。','The qilin is a legendary animal.'),
(57,'他是个饕餮之徒。','He is a glutton.'),
(58,'他在门口踟蹰不前。','He hesitated at the door.'),
(59,'老人步履蹒跚地走着。','The old man walked with faltering steps.'),
(60,'他已年届耄耋。','He has reached a very old age.'),
(61,'他身陷囹圄多年。','He was in prison for many years.'),
(62,'他一直觊觎别人的财产。','He has always coveted the property of others.'),
(63,'两人之间常有龃龉。','There is often friction between the two.');
INSERT INTO sentence_ch VALUES
(31,'熊猫'),(32,'蝴蝶'),(33,'葡萄'),(34,'桃子'),(35,'蜜蜂'),(36,'雨伞'),(37,'袜子'),(38,'梳子'),
(39,'蜡烛'),(40,'邮票'),(41,'蚂蚁'),(42,'鹦鹉'),(43,'灯笼'),(44,'饺子'),(45,'筷子'),(46,'风筝'),
(47,'刺猬'),(48,'萤火虫'),(49,'啄木鸟'),(50,'蜗牛'),(51,'橄榄'),(52,'琵琶'),(53,'算盘'),(54,'蝌蚪'),
(55,'松鼠'),(56,'麒麟'),(57,'饕餮'),(58,'踟蹰'),(59,'蹒跚'),(60,'耄耋'),(61,'囹圄'),(62,'觊觎'),
(63,'龃龉');
