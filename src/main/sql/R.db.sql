-- R.db: the characters the user has marked (app.data.HanziDatabase, read with SELECT *: s must stay the first column);
-- ships empty.
CREATE TABLE Hanzi(s TEXT);
