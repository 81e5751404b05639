/*
 * Holds one table-of-contents entry. PageLoader fills it from each BookChapterBean, reads the
 * chapter's cached text by its link, and heads each page with its title.
 */
package yl.novel.xsyd.widget.page;

/**
 * 目录中的一章。link 是章节在服务器上的 id；vip 为 1 时需购买
 */
public class ChapterItem {
    private String bookId;
    private String title;
    private String link;
    private int vip;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
