-- H.db: the user's look-up history (app.data.HistoryDatabase); ships empty. created: time in milliseconds.
CREATE TABLE History(word TEXT, "desc" TEXT, created INTEGER);
