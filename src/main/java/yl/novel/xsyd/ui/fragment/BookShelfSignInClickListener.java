/*
 * Holds one BookShelfFragment and passes each click on the sign-in button to the static handler.
 * The handler starts SignInActivity from the fragment's activity.
 */
package yl.novel.xsyd.ui.fragment;

import android.view.View;

/**
 * Forwards each click to BookShelfFragment.handleSignInClick with the fragment fixed at creation. Build
 * it through create.
 */
final class BookShelfSignInClickListener implements View.OnClickListener {
    private final BookShelfFragment fragment;

    private BookShelfSignInClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BookShelfFragment fragment) {
        return new BookShelfSignInClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        BookShelfFragment.handleSignInClick(this.fragment, view);
    }
}
