/*
 * Base for every activity. It picks the theme, inflates the subclass's layout, binds views with
 * ButterKnife and registers the activity with AppManager, then calls the setup hooks in a fixed
 * order, each of which defaults to doing nothing. In onDestroy it releases the bindings and
 * disposes the Rx subscriptions added through addDisposable.
 */
package yl.novel.xsyd.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import yl.novel.xsyd.R;
import yl.novel.xsyd.util.AppManager;
import yl.novel.xsyd.util.Preferences;

/**
 * Every screen: takes the day or night theme from the stored mode, binds its views, then runs the
 * hooks in the order initData, initView, initListener, initEvent, processLogic.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected CompositeDisposable mDisposable;
    private Unbinder unbinder;

    /**
     * The composite is created lazily, so a screen with no subscriptions never makes one. This is
     * why onDestroy checks it for null.
     */
    protected void addDisposable(Disposable d) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(d);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setTheme has to run before super.onCreate and setContentView; otherwise the views would
        // be inflated with the manifest theme.
        setTheme(Preferences.getInstance().getBoolean("shared_night_mode", false)
                ? R.style.AppTheme_Night : R.style.AppTheme_Day);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding comes after setContentView so that the annotated views exist, and the hooks
        // below can use them.
        unbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        initData(savedInstanceState);
        initView();
        initListener();
        initEvent();
        processLogic();
    }

    protected abstract int getLayoutId();

    /**
     * Subclasses that do not need the saved state override the no-argument initData instead.
     */
    protected void initData(Bundle savedInstanceState) {
        initData();
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initEvent() {
    }

    protected void processLogic() {
    }

    protected void startActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
        unbinder.unbind();
        // This is null when nothing was ever added.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
