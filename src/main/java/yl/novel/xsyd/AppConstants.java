/*
 * Builds the server URLs. List, detail and comment pages sit on NOVEL_HOST as .html paths with the
 * id or page number spliced in. The reader's endpoints sit on READER_HOST and take their
 * parameters as a query string that the caller adds.
 */
package yl.novel.xsyd;

/**
 *
 *  服务器地址
 */
public class AppConstants {
    public static final String NOVEL_HOST = "http://api.novelapp.example";
    public static final String READER_HOST = "http://api.reader.example";

    /**
     * 分类书单：1 女生，2 男生，10 免费
     */
    public static String bookListUrl(int type, int page) {
        // For example, bookListUrl(2, 3) gives NOVEL_HOST + "/Novel/booklist/type/2/p/3.html"; the
        // values go in as they are, without escaping.
        return NOVEL_HOST + "/Novel/booklist/type/" + type + "/p/" + page + ".html";
    }

    /**
     * 推荐书单（精选、热门）
     */
    public static String commendBookListUrl(int page) {
        return NOVEL_HOST + "/Novel/commendbooklist/p/" + page + ".html";
    }

    /**
     * 热门搜索词
     */
    public static final String HOT_WORDS_URL = READER_HOST + "/Novel/hotsearch";

    /**
     * 书籍详情、评论、热门评论、相关推荐
     */
    public static String bookDetailUrl(String bookId) {
        // The same bookId also builds the comment, hot-comment and recommendation URLs below.
        return NOVEL_HOST + "/Novel/bookinfo/id/" + bookId + ".html";
    }

    public static String bookCommentsUrl(String bookId) {
        return NOVEL_HOST + "/Novel/bookcomment/id/" + bookId + ".html";
    }

    public static String hotCommentsUrl(String bookId) {
        return NOVEL_HOST + "/Novel/hotcomment/id/" + bookId + ".html";
    }

    public static String recommendBooksUrl(String bookId) {
        return NOVEL_HOST + "/Novel/bookrecommend/id/" + bookId + ".html";
    }

    /**
     * 每日签到
     */
    public static final String SIGN_IN_URL = READER_HOST + "/Novel/SignIn";

    /**
     * 阅读器：章节目录（含 VIP 标记）、章节正文、VIP 章节价格与余额、购买章节
     */
    public static final String CHAPTER_LIST_URL = READER_HOST + "/Novel/chapterlist";
    /**
     * ChapterCache appends bookid, chapterid and uid to this URL.
     */
    public static final String CHAPTER_CONTENT_URL = READER_HOST + "/Novel/chaptercontent";
    public static final String CHAPTER_BUY_INFO_URL = READER_HOST + "/Novel/chapterbuyinfo";
    public static final String CHAPTER_BUY_URL = READER_HOST + "/Novel/buychapter";
}
