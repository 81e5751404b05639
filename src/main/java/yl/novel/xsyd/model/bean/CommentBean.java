/*
 * Holds one comment's author and text, filled from the Author and Content fields of the comment
 * replies.
 */
package yl.novel.xsyd.model.bean;

/**
 * A reader's comment on a book.
 */
public class CommentBean {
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
