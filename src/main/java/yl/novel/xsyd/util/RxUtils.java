package yl.novel.xsyd.util;

import a.a.ab;
import a.a.af;
import a.a.ak;

import java.util.List;

import yl.novel.xsyd.model.bean.CommentBean;
import yl.novel.xsyd.model.bean.DetailBean;

/**
 *
 *  RxJava工具类
 */
public class RxUtils {
    public static <T> ak<T> applySchedulers(af<T> upstream) {
        return upstream.b(a.a.l.a_2.b()).a(a.a.a.b.a_2.a());
    }

    public static <T> ab<T> applyObservableSchedulers(a.a.x<T> upstream) {
        return upstream.subscribeOn(a.a.l.a_2.b()).observeOn(a.a.a.b.a_2.a());
    }

    public static <T, R> Pair<T, R> newPair(T first, R second) {
        return new Pair(first, second);
    }

    /**
     * The comment flow fills the short-comment slot and the hot-comment flow fills the
     * long-comment slot of DetailBean.
     */
    public static <T> af<DetailBean<T>> zipDetail(af<T> bookDetailFlow, af<List<CommentBean>> bookCommentFlow, af<List<CommentBean>> bookHotCommentsFlow) {
        return af.a(bookDetailFlow, bookCommentFlow, bookHotCommentsFlow, new a.a.f.i<T, List<CommentBean>, List<CommentBean>, DetailBean<T>>() {
            @Override
            public DetailBean<T> a(T bookDetail, List<CommentBean> shortCommentBean, List<CommentBean> longCommentBean) throws Exception {
                return new DetailBean(bookDetail, shortCommentBean, longCommentBean);
            }
        });
    }

    /**
     * Immutable holder of two values. It has no equals or hashCode, so pairs compare by identity.
     */
    public static class Pair<A, B> {
        public final A first;
        public final B second;

        public Pair(A a, B b) {
            this.first = a;
            this.second = b;
        }
    }
}
