/*
 * Base for tab fragments that have a presenter. It inflates the layout, then in onViewCreated
 * binds the views, creates and attaches a presenter and runs the hooks, each of which defaults to
 * doing nothing. Everything is torn down in onDestroyView, so each time the fragment's view is
 * recreated it gets new bindings and a new presenter.
 */
package yl.novel.xsyd.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A tab with a presenter. The hooks run in the order initData, initView, initListener,
 * setupRefresh, processLogic, loadData.
 */
public abstract class BaseMvpFragment<T extends BaseContract.BasePresenter> extends Fragment {
    protected T mPresenter;
    protected CompositeDisposable mDisposable;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract T createPresenter();

    protected void addDisposable(Disposable d) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(d);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // One presenter is created per view, after binding, so the hooks find both the views and
        // the presenter ready.
        mPresenter = createPresenter();
        mPresenter.attachView(this);
        initData(savedInstanceState);
        initView(savedInstanceState);
        initListener();
        setupRefresh();
        processLogic();
        loadData();
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initListener() {
    }

    protected void setupRefresh() {
    }

    protected void processLogic() {
    }

    protected void loadData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // For a BasePresenter, detaching clears its view and disposes its subscriptions, so their
        // results no longer reach the destroyed views.
        mPresenter.detachView();
        unbinder.unbind();
        // This is null when the fragment never added a subscription.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
