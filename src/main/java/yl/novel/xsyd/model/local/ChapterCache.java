/*
 * Keeps chapter text as UTF-8 files, one per chapter, under the app's private files directory.
 * download fetches a chapter over HTTP, checks the reply code and hands the text to save. read and
 * isCached later look up the same path, and deleteBook removes a book's files. All methods are
 * static and block on disk or network.
 */
package yl.novel.xsyd.model.local;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Response;
import yl.novel.xsyd.AppApplication;
import yl.novel.xsyd.AppConstants;
import yl.novel.xsyd.util.CryptoUtil;
import yl.novel.xsyd.util.HttpClient;
import yl.novel.xsyd.util.Preferences;

/**
 *
 *  章节正文的离线缓存：files/book_cache/<bookId>/<章节 link>.txt
 *  The reader (ReadPresenterImpl) and DownloadService both keep text through download(bookId, link);
 *  PageLoader reads it with read(bookId, link).
 */
public class ChapterCache {

    private ChapterCache() {
    }

    private static File bookDir(String bookId) {
        // For bookId "123" and link "45", the text lives at <filesDir>/book_cache/123/45.txt; both
        // ids become path parts as they are.
        return new File(AppApplication.getAppContext().getFilesDir(), "book_cache/" + bookId);
    }

    public static boolean isCached(String bookId, String link) {
        return new File(bookDir(bookId), link + ".txt").exists();
    }

    /**
     * The kept text of a chapter, or null when it is not kept.
     */
    public static String read(String bookId, String link) {
        File file = new File(bookDir(bookId), link + ".txt");
        if (!file.exists()) {
            return null;
        }
        // Sized from the file length, so the whole chapter is read into memory at once.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int n = 0;
            // A single read may return fewer bytes than asked for, so the loop keeps reading until
            // the buffer is full.
            while (n < bytes.length) {
                n += in.read(bytes, n, bytes.length - n);
            }
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static void save(String bookId, String link, String text) throws IOException {
        File dir = bookDir(bookId);
        // Creates book_cache and the book's directory if they are missing. The result is not
        // checked, so a failure shows up as an IOException from the stream.
        dir.mkdirs();
        // Written to a temporary file first, so a chapter is either kept whole or not at all.
        File tmp = new File(dir, link + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(text.getBytes("UTF-8"));
        }
        tmp.renameTo(new File(dir, link + ".txt"));
    }

    /**
     * Deletes every kept chapter of the book.
     */
    public static void deleteBook(String bookId) {
        File[] files = bookDir(bookId).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        bookDir(bookId).delete();
    }

    /**
     * Fetches one chapter's text for the logged-in user and keeps it; blocks, so it runs off the
     * main thread. False when the server refuses it (a VIP chapter not bought) or is out of reach.
     */
    public static boolean download(String bookId, String link) {
        try {
            String url = AppConstants.CHAPTER_CONTENT_URL + "?bookid=" + CryptoUtil.encode(bookId)
                    + "&chapterid=" + CryptoUtil.encode(link)
                    + "&uid=" + CryptoUtil.encode("" + Preferences.getInstance().getInt("ID", 0));
            try (Response response = HttpClient.getInstance().newCall(url).execute()) {
                JSONObject object = new JSONObject(CryptoUtil.decrypt(response.body().string()));
                // A reply whose code is not 200 keeps nothing and leaves any earlier file in
                // place.
                if (object.optInt("code") != 200) {
                    return false;
                }
                save(bookId, link, object.getJSONObject("data").getString("Content"));
                return true;
            }
        } catch (Exception e) {
            // Network, decoding, JSON and write errors all collapse into false, so callers cannot
            // tell a refused chapter from a failed request.
            return false;
        }
    }
}
