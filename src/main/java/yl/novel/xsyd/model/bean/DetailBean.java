/*
 * Bundles a detail of any type T with two comment lists, all set once in the constructor. Only
 * getters follow, so the references are fixed after construction.
 */
package yl.novel.xsyd.model.bean;

import java.util.List;

/**
 * A detail together with its comments, as RxUtils.zipDetail joins them.
 */
public class DetailBean<T> {
    /**
     * BookDetailPresenter passes a BookDetailBean here.
     */
    private T detail;
    private List<CommentBean> shortComments;
    private List<CommentBean> longComments;

    public DetailBean(T detail, List<CommentBean> shortComments, List<CommentBean> longComments) {
        this.detail = detail;
        this.shortComments = shortComments;
        this.longComments = longComments;
    }

    public T getDetail() {
        return detail;
    }

    public List<CommentBean> getShortComments() {
        return shortComments;
    }

    public List<CommentBean> getLongComments() {
        return longComments;
    }
}
