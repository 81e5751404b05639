package yl.novel.xsyd.model.bean;

/**
 * A hot comment shown on the book detail.
 */
public class HotCommentBean {
    private String author;
    private String content;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
