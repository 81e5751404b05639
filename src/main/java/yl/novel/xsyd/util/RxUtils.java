/*
 * RxJava 2 helpers: two of them move subscription to the io scheduler and delivery to the Android
 * main thread, one zips three book-detail sources into a DetailBean, and Pair carries two values
 * together.
 */
package yl.novel.xsyd.util;

import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;

import yl.novel.xsyd.model.bean.CommentBean;
import yl.novel.xsyd.model.bean.DetailBean;

/**
 *
 *  RxJava工具类
 */
public class RxUtils {
    /**
     * Upstream work runs on the io pool and subscriber callbacks on the main thread; the signature
     * matches SingleTransformer, so it can be passed to compose as a method reference.
     */
    public static <T> SingleSource<T> applySchedulers(Single<T> upstream) {
        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static <T> ObservableSource<T> applyObservableSchedulers(io.reactivex.Observable<T> upstream) {
        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static <T, R> Pair<T, R> newPair(T first, R second) {
        return new Pair(first, second);
    }

    /**
     * Emits only after all three sources succeed; the first error from any of them fails the
     * result and disposes the others. The second and third sources go, in that order, into the
     * DetailBean constructor.
     */
    public static <T> Single<DetailBean<T>> zipDetail(Single<T> bookDetailFlow, Single<List<CommentBean>> bookCommentFlow, Single<List<CommentBean>> bookHotCommentsFlow) {
        return Single.zip(bookDetailFlow, bookCommentFlow, bookHotCommentsFlow, new io.reactivex.functions.Function3<T, List<CommentBean>, List<CommentBean>, DetailBean<T>>() {
            @Override
            public DetailBean<T> apply(T bookDetail, List<CommentBean> shortCommentBean, List<CommentBean> longCommentBean) throws Exception {
                return new DetailBean(bookDetail, shortCommentBean, longCommentBean);
            }
        });
    }

    /**
     * Immutable holder of two values; it defines no equals or hashCode, so two pairs compare by
     * identity.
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
