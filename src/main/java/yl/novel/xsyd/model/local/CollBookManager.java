/*
 * Stores the bookshelf, each book's chapter catalogue and the search history in one SQLite
 * database, reached through a single lazily built helper. Books and chapters sit in separate
 * tables joined only by the book id. saveCollBook writes the book row and, when the book carries
 * chapters, the catalogue. findCollBook and findAllCollBooks read book rows back without chapters,
 * and findById loads the catalogue separately. Removing a book takes two calls: deleteCollBook for
 * the row and deleteBookData for its chapters and cached text.
 */
package yl.novel.xsyd.model.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import yl.novel.xsyd.AppApplication;
import yl.novel.xsyd.model.bean.BookChapterBean;
import yl.novel.xsyd.model.bean.CollBookBean;
import yl.novel.xsyd.model.bean.SearchRecordBean;

/**
 *
 *  书架、章节目录和搜索记录的本地存储
 */
public class CollBookManager {
    private static final String DB_NAME = "xsyd.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_BOOK = "coll_book";
    private static final String TABLE_CHAPTER = "book_chapter";
    private static final String TABLE_SEARCH = "search_record";

    /**
     * DbHelper.onCreate runs these in this order only when the database file is first created;
     * changing the strings does not alter an existing database.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE " + TABLE_BOOK + " (_id TEXT PRIMARY KEY, title TEXT, author TEXT,"
                    + " short_intro TEXT, cover TEXT, updated TEXT, last_read TEXT,"
                    + " last_chapter TEXT, chapters_count INTEGER, is_update INTEGER, is_local INTEGER)",
            // position keeps the catalogue's order
            "CREATE TABLE " + TABLE_CHAPTER + " (book_id TEXT, position INTEGER, link TEXT,"
                    + " title TEXT, is_vip INTEGER, PRIMARY KEY (book_id, position))",
            // one row per word; a new search of the word moves it up
            "CREATE TABLE " + TABLE_SEARCH + " (search_content TEXT PRIMARY KEY, time INTEGER)"
    };

    /**
     * Built on the first getInstance call from AppApplication's context, so
     * AppApplication.onCreate must have run first.
     */
    private static CollBookManager instance;
    private final SQLiteOpenHelper helper;

    private CollBookManager(Context context) {
        helper = new DbHelper(context);
    }

    public static CollBookManager getInstance() {
        if (instance == null) {
            synchronized (CollBookManager.class) {
                if (instance == null) {
                    instance = new CollBookManager(AppApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * The stored book, without its chapters; null when the book is not on the shelf.
     */
    public CollBookBean findCollBook(String bookId) {
        // Matches the primary key, so at most one row comes back.
        Cursor cursor = helper.getReadableDatabase().query(TABLE_BOOK, null, "_id = ?",
                new String[]{bookId}, null, null, null);
        try {
            // readBook leaves bookChapters null; load the chapters with findById.
            return cursor.moveToFirst() ? readBook(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * All stored books, the last read first.
     */
    public List<CollBookBean> findAllCollBooks() {
        List<CollBookBean> books = new ArrayList<>();
        // last_read is a TEXT column, so this sorts in text order. Books with no read time (null)
        // come after the rest in SQLite's descending order.
        Cursor cursor = helper.getReadableDatabase().query(TABLE_BOOK, null, null, null,
                null, null, "last_read DESC");
        try {
            while (cursor.moveToNext()) {
                books.add(readBook(cursor));
            }
        } finally {
            cursor.close();
        }
        return books;
    }

    /**
     * Stores the book, replacing an earlier record of it; the chapters it carries are stored too.
     */
    public void saveCollBook(CollBookBean bean) {
        ContentValues values = new ContentValues();
        values.put("_id", bean.get_id());
        values.put("title", bean.getTitle());
        values.put("author", bean.getAuthor());
        values.put("short_intro", bean.getShortIntro());
        values.put("cover", bean.getCover());
        values.put("updated", bean.getUpdated());
        values.put("last_read", bean.getLastRead());
        values.put("last_chapter", bean.getLastChapter());
        values.put("chapters_count", bean.getChaptersCount());
        values.put("is_update", bean.isUpdate() ? 1 : 0);
        values.put("is_local", bean.isLocal() ? 1 : 0);
        // CONFLICT_REPLACE deletes the old row with the same _id and inserts this one, so every
        // column comes from the bean, and fields left null in it overwrite stored values.
        helper.getWritableDatabase().insertWithOnConflict(TABLE_BOOK, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        // A bean with null or empty chapters leaves the stored catalogue as it was.
        if (bean.getBookChapters() != null && !bean.getBookChapters().isEmpty()) {
            saveChapters(bean.getBookChapters());
        }
    }

    /**
     * Removes the book from the shelf; its data goes with deleteBookData.
     */
    public void deleteCollBook(CollBookBean bean) {
        helper.getWritableDatabase().delete(TABLE_BOOK, "_id = ?", new String[]{bean.get_id()});
    }

    /**
     * Deletes the book's stored chapters and their kept text.
     */
    public void deleteBookData(String bookId) {
        // Chapter rows go first, then ChapterCache removes the book's directory; the two steps are
        // not undone together.
        helper.getWritableDatabase().delete(TABLE_CHAPTER, "book_id = ?", new String[]{bookId});
        ChapterCache.deleteBook(bookId);
    }

    /**
     * Stores a book's whole catalogue in its order, in place of the one stored before.
     */
    public void saveChapters(List<BookChapterBean> chapters) {
        // An empty list returns early, so it cannot clear a stored catalogue; it also has no first
        // element to take the book id from.
        if (chapters.isEmpty()) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The old catalogue is found through the first chapter's book id, so every chapter in
            // the list must carry that same id.
            db.delete(TABLE_CHAPTER, "book_id = ?", new String[]{chapters.get(0).getBookId()});
            for (int i = 0; i < chapters.size(); i++) {
                BookChapterBean chapter = chapters.get(i);
                ContentValues values = new ContentValues();
                values.put("book_id", chapter.getBookId());
                // position is the list index, starting at 0: with chapters A, B and C the rows get
                // 0, 1 and 2, and findById returns them in that order.
                values.put("position", i);
                values.put("link", chapter.getLink());
                values.put("title", chapter.getTitle());
                values.put("is_vip", chapter.getIsVip());
                // A duplicate (book_id, position) throws here. That skips
                // setTransactionSuccessful, so endTransaction rolls back the delete too and the
                // old catalogue remains.
                db.insertOrThrow(TABLE_CHAPTER, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The book's stored chapters in catalogue order, read when subscribed; empty when none.
     */
    public Single<List<BookChapterBean>> findById(final String bookId) {
        // Nothing is read until subscription, and the query runs on the subscribing thread.
        return Single.fromCallable(() -> {
            List<BookChapterBean> chapters = new ArrayList<>();
            Cursor cursor = helper.getReadableDatabase().query(TABLE_CHAPTER, null,
                    "book_id = ?", new String[]{bookId}, null, null, "position");
            try {
                while (cursor.moveToNext()) {
                    BookChapterBean chapter = new BookChapterBean();
                    // Columns are looked up by name, so the column order in CREATE TABLE does not
                    // matter.
                    chapter.setBookId(cursor.getString(cursor.getColumnIndexOrThrow("book_id")));
                    chapter.setLink(cursor.getString(cursor.getColumnIndexOrThrow("link")));
                    chapter.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                    chapter.setIsVip(cursor.getInt(cursor.getColumnIndexOrThrow("is_vip")));
                    chapters.add(chapter);
                }
            } finally {
                cursor.close();
            }
            return chapters;
        });
    }

    public void saveSearchRecord(SearchRecordBean bean) {
        ContentValues values = new ContentValues();
        values.put("search_content", bean.getSearchContent());
        values.put("time", bean.getTime());
        // Replace swaps in the new time; the word must match exactly, including case, to hit the
        // same row.
        helper.getWritableDatabase().insertWithOnConflict(TABLE_SEARCH, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The search history, the latest first.
     */
    public List<SearchRecordBean> findSearchRecords() {
        List<SearchRecordBean> records = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE_SEARCH, null, null, null,
                null, null, "time DESC");
        try {
            while (cursor.moveToNext()) {
                SearchRecordBean record = new SearchRecordBean();
                record.setSearchContent(cursor.getString(cursor.getColumnIndexOrThrow("search_content")));
                record.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
                records.add(record);
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    public void deleteSearchRecords() {
        // Deletes all rows; the table itself stays.
        helper.getWritableDatabase().delete(TABLE_SEARCH, null, null);
    }

    private static CollBookBean readBook(Cursor cursor) {
        CollBookBean bean = new CollBookBean();
        bean.set_id(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
        bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        bean.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow("author")));
        bean.setShortIntro(cursor.getString(cursor.getColumnIndexOrThrow("short_intro")));
        bean.setCover(cursor.getString(cursor.getColumnIndexOrThrow("cover")));
        bean.setUpdated(cursor.getString(cursor.getColumnIndexOrThrow("updated")));
        bean.setLastRead(cursor.getString(cursor.getColumnIndexOrThrow("last_read")));
        bean.setLastChapter(cursor.getString(cursor.getColumnIndexOrThrow("last_chapter")));
        bean.setChaptersCount(cursor.getInt(cursor.getColumnIndexOrThrow("chapters_count")));
        // saveCollBook stores this as 1 or 0; anything but 1 reads as false.
        bean.setUpdate(cursor.getInt(cursor.getColumnIndexOrThrow("is_update")) == 1);
        bean.setLocal(cursor.getInt(cursor.getColumnIndexOrThrow("is_local")) == 1);
        return bean;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // Passing DB_VERSION makes the helper call onCreate for a new file and onUpgrade when
            // an existing file has a lower version.
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String sql : SCHEMA) {
                db.execSQL(sql);
            }
        }

        /**
         * Raising DB_VERSION calls this method on existing installs instead of onCreate, so schema
         * changes must be applied here as well as in SCHEMA.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // 只有第一版
        }
    }
}
