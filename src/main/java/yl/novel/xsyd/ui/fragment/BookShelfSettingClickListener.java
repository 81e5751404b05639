/*
 * Holds one BookShelfFragment and passes each click on the shelf settings button to the static
 * handler. The handler posts edit mode on through RxBus, and the fragment's subscription then
 * switches the shelf into editing.
 */
package yl.novel.xsyd.ui.fragment;

import android.view.View;

/**
 * Forwards every click to BookShelfFragment.handleSettingClick with the fragment captured at creation.
 */
final class BookShelfSettingClickListener implements View.OnClickListener{
    private final BookShelfFragment fragment;

    private BookShelfSettingClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static View.OnClickListener create(BookShelfFragment fragment) {
        return new BookShelfSettingClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        BookShelfFragment.handleSettingClick(this.fragment, view);
    }

}
