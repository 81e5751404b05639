package yl.novel.xsyd.model.bean;

/**
 * A hot comment shown on the book detail.
 */
public class HotCommentBean extends CommentBean {
}
