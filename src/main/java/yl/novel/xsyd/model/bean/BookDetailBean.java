/*
 * Holds the fields BookDetailPresenter parses from the book-info reply, and turns them into a
 * shelf book through getCollBookBean.
 */
package yl.novel.xsyd.model.bean;

/**
 * A book's detail as the server gives it.
 */
public class BookDetailBean {
    private String _id;
    private String title;
    private String author;
    private String cover;
    /**
     * Kept as the server's string; it does not pass into the shelf bean.
     */
    private String price;
    /**
     * Set to true by the presenter only when the server's IsEnd value is 1.
     */
    private boolean isEnd;
    private String lastChapter;
    private String longIntro;
    private String updated;
    private int chaptersCount;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String getLongIntro() {
        return longIntro;
    }

    public void setLongIntro(String longIntro) {
        this.longIntro = longIntro;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    /**
     * The shelf bean of this book: a new one on each call, not yet stored, no chapters.
     */
    public CollBookBean getCollBookBean() {
        // lastRead stays null, so the book sorts after books with a read time in
        // CollBookManager.findAllCollBooks until one is set, and isUpdate and isLocal stay false.
        // bookChapters stays null, so saveCollBook stores no catalogue for it.
        CollBookBean bean = new CollBookBean();
        bean.set_id(_id);
        bean.setTitle(title);
        bean.setAuthor(author);
        // The shelf bean has only a short intro, so the long one fills it as it is, uncut.
        bean.setShortIntro(longIntro);
        bean.setCover(cover);
        bean.setUpdated(updated);
        bean.setLastChapter(lastChapter);
        bean.setChaptersCount(chaptersCount);
        return bean;
    }
}
