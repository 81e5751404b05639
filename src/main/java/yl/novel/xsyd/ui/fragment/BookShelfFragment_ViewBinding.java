/*
 * Binds BookShelfFragment's twelve view fields to the views with matching ids inside a given root,
 * and clears them again on unbind. The constructor must run on the UI thread and before the
 * fragment touches any of these fields. Unbind may run only once per binding, after which every
 * one of those fields is null again.
 */
package yl.novel.xsyd.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yl.novel.xsyd.R;
import yl.novel.xsyd.widget.refresh.ScrollRefreshRecyclerView;

public class BookShelfFragment_ViewBinding implements Unbinder {
    private BookShelfFragment target;

    /**
     * Each lookup throws, naming the field in its message, if source has no view with that id or
     * the view is not of the stated class, so a layout missing any of the twelve ids fails here
     * rather than later.
     */
    @UiThread
    public BookShelfFragment_ViewBinding(BookShelfFragment target, View source) {
        this.target = target;

        target.checkAllBtn = Utils.findRequiredViewAsType(source, R.id.bookshelf_check_all, "field 'checkAllBtn'", TextView.class);
        target.bookShelfSetBtn = Utils.findRequiredViewAsType(source, R.id.ll_bookshelf_setting, "field 'bookShelfSetBtn'", LinearLayout.class);
        target.bookShelfSetImg = Utils.findRequiredViewAsType(source, R.id.iv_bookshelf_setting, "field 'bookShelfSetImg'", ImageView.class);
        target.finishEditBtn = Utils.findRequiredViewAsType(source, R.id.bookshelf_finish_edit, "field 'finishEditBtn'", LinearLayout.class);
        target.delBook = Utils.findRequiredViewAsType(source, R.id.bookshelf_del_book, "field 'delBook'", RelativeLayout.class);
        target.delText = Utils.findRequiredViewAsType(source, R.id.bookshelf_del_text, "field 'delText'", TextView.class);
        target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.bookshelf_notice_layout, "field 'noticeLayout'", RelativeLayout.class);
        target.signInLayout = Utils.findRequiredViewAsType(source, R.id.bookshelf_signin_layout, "field 'signInLayout'", RelativeLayout.class);
        target.signInBtn = Utils.findRequiredViewAsType(source, R.id.bookshelf_signin_btn, "field 'signInBtn'", LinearLayout.class);
        target.noticeText = Utils.findRequiredViewAsType(source, R.id.bookshelf_notice_content, "field 'noticeText'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bookstaore_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.bookshelf_content, "field 'mRvContent'", ScrollRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookShelfFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later call hits the check above.
        this.target = null;

        // Nulling each field lets the detached views go while the fragment object itself lives on.
        target.checkAllBtn = null;
        target.bookShelfSetBtn = null;
        target.bookShelfSetImg = null;
        target.finishEditBtn = null;
        target.delBook = null;
        target.delText = null;
        target.noticeLayout = null;
        target.signInLayout = null;
        target.signInBtn = null;
        target.noticeText = null;
        target.swipeRefreshLayout = null;
        target.mRvContent = null;
    }
}
