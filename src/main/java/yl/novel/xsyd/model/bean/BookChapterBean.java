/*
 * Holds one catalogue entry; CollBookManager stores these by their position in the list, so the
 * list order is the reading order.
 */
package yl.novel.xsyd.model.bean;

/**
 * A chapter of a book's catalogue. The link is the chapter's id on the server; isVip is 1 for a
 * chapter that must be bought.
 */
public class BookChapterBean {
    private String bookId;
    private String title;
    /**
     * Also names the chapter's cache file, as <link>.txt under the book's directory.
     */
    private String link;
    private int isVip;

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

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }
}
