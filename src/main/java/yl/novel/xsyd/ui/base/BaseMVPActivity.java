/*
 * Adds a presenter to BaseActivity. The presenter is created and attached before the setup hooks
 * so they can use it. Three load hooks run after setup, and the presenter is detached after the
 * activity is destroyed.
 */
package yl.novel.xsyd.ui.base;

import android.os.Bundle;

/**
 * A screen with a presenter, attached before the hooks run. After them it sets the reload
 * listener and loads its data.
 */
public abstract class BaseMVPActivity<T extends BaseContract.BasePresenter> extends BaseActivity {
    protected T mPresenter;

    protected abstract T createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This has to come before super.onCreate, because BaseActivity runs initView and the other
        // hooks from there and they may use mPresenter.
        mPresenter = createPresenter();
        mPresenter.attachView(this);
        super.onCreate(savedInstanceState);
        setReloadListener();
        loadData();
        loadBookData();
    }

    protected void setReloadListener() {
    }

    protected void loadData() {
    }

    protected void loadBookData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
