package yl.novel.xsyd.ui.fragment;

import android.content.DialogInterface;

import yl.novel.xsyd.model.bean.CollBookBean;

/**
 * Holds the item array and the book fixed when the dialog was built. It passes them, with the
 * dialog and the clicked index, to BookShelfFragment.handleCollBookDialog.
 */
final class CollBookDialogListener implements DialogInterface.OnClickListener{
    private final BookShelfFragment fragment;
    private final String[] items;
    private final CollBookBean book;

    private CollBookDialogListener(BookShelfFragment mainPageFragment, String[] strArr, CollBookBean collBookBean) {
        this.fragment = mainPageFragment;
        this.items = strArr;
        this.book = collBookBean;
    }

    public static DialogInterface.OnClickListener create(BookShelfFragment mainPageFragment, String[] strArr, CollBookBean collBookBean) {
        return new CollBookDialogListener(mainPageFragment, strArr, collBookBean);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        BookShelfFragment.handleCollBookDialog(this.fragment, this.items, this.book, dialogInterface, i);
    }

}
