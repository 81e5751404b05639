/*
 * Forwards a dialog button or item choice to a static handler on the shelf fragment, bundling the
 * fragment, a string array and the book captured at creation with the dialog and the clicked
 * index.
 */
package yl.novel.xsyd.ui.fragment;

import android.content.DialogInterface;

import yl.novel.xsyd.model.bean.CollBookBean;

final class CollBookDialogListener implements DialogInterface.OnClickListener{
    private final BookShelfFragment fragment;
    /**
     * Held by reference, so the handler gets the same label array that was passed to create,
     * alongside the index in which.
     */
    private final String[] items;
    private final CollBookBean book;

    private CollBookDialogListener(BookShelfFragment fragment, String[] items, CollBookBean book) {
        this.fragment = fragment;
        this.items = items;
        this.book = book;
    }

    public static DialogInterface.OnClickListener create(BookShelfFragment fragment, String[] items, CollBookBean book) {
        return new CollBookDialogListener(fragment, items, book);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BookShelfFragment.handleCollBookDialog(this.fragment, this.items, this.book, dialog, which);
    }

}
