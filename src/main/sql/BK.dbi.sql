-- BK.dbi: the user's bookmarks (app.data.BookmarkDatabase); ships empty.
-- type is always 0; lang 1 Thai, 2 English, 3 Chinese, 0 other.
CREATE TABLE Bookmarks(word TEXT, "desc" TEXT, type INTEGER, lang INTEGER);
