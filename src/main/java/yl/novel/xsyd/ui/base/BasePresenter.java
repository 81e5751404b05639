/*
 * Base presenter that keeps a reference to its view while attached and collects its Rx
 * subscriptions. It disposes them all when the view detaches.
 */
package yl.novel.xsyd.ui.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the attached view; null once detached.
 */
public class BasePresenter<T> implements BaseContract.BasePresenter<T> {
    protected T view;
    protected CompositeDisposable mDisposable;

    protected void addDisposable(Disposable subscription) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(subscription);
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // The view is cleared first, so a result that arrives later finds view null instead of a
        // destroyed screen.
        this.view = null;
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
