/*
 * Hosts the three main tabs in one container. Each fragment is created the first time its tab is
 * picked, and after that it is only hidden and shown, so a tab keeps its state while another is on
 * screen. initView wires the tab buttons and picks the starting tab from a preference that is read
 * once.
 */
package yl.novel.xsyd.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import yl.novel.xsyd.R;
import yl.novel.xsyd.ui.fragment.BookShelfFragment;
import yl.novel.xsyd.ui.fragment.BookStoreFragment;
import yl.novel.xsyd.ui.fragment.UserFragment;
import yl.novel.xsyd.util.Preferences;

/**
 * The three tabs: bookshelf, book store, user. After a theme restart the tab named by the stored
 * "AppEnterType" shows (1 the user tab, 2 the book store), else the bookshelf.
 */
public abstract class BaseTabActivity extends BaseActivity {
    /**
     * Indexed the same way as tabs: 0 is the bookshelf, 1 the book store and 2 the user tab. An
     * entry is null until that tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[3];
    private TextView[] tabs;
    /**
     * This is -1 until the first selectTab, so that call has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void initView() {
        super.initView();
        tabs = new TextView[]{findViewById(R.id.tab_bookshelf), findViewById(R.id.tab_bookstore), findViewById(R.id.tab_user)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> selectTab(index));
        }
        Preferences prefs = Preferences.getInstance();
        int enterType = prefs.getInt("AppEnterType", 0);
        // The value is removed once read, so it affects only the first start after it was stored.
        prefs.remove("AppEnterType");
        // Any other stored value, including the default 0, opens index 0.
        selectTab(enterType == 1 ? 2 : enterType == 2 ? 1 : 0);
    }

    public void selectTab(int index) {
        // Selecting the tab that is already current does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The outgoing fragment is hidden, not removed, so its view and state survive.
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new BookShelfFragment() : index == 1 ? new BookStoreFragment() : new UserFragment();
            transaction.add(R.id.tab_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitNow applies the change at once, so the fragment is added or shown before the
        // buttons update and before getCurrentTab reports the new index.
        transaction.commitNow();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        current = index;
    }

    public int getCurrentTab() {
        return current;
    }
}
