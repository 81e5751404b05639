/*
 * Holds one book of a list for display; BookDetailPresenter fills it from the recommendation
 * reply's BookId, Name, AuthorName, Intro and BookPic fields.
 */
package yl.novel.xsyd.model.bean;

/**
 * A book of a list (home, channel, search, recommendations).
 */
public class BookListBean {
    /**
     * The server's book id, filled from the same BookId field as BookDetailBean's _id.
     */
    private String _id;
    private String title;
    private String author;
    /**
     * Filled from the server's Intro field.
     */
    private String desc;
    private String cover;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
