/*
 * A LinearLayoutManager whose vertical scrolling can be switched off, so that an enclosing scroll
 * view takes the drag instead.
 */
package yl.novel.xsyd.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list whose own scrolling can be turned off, for lists inside a scrolling page.
 */
public class ListLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public ListLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // When disabled, reports no vertical scroll. When enabled, defers to the default check, so
        // a horizontal manager still reports false.
        return scrollEnabled && super.canScrollVertically();
    }
}
