/*
 * Declares the two callbacks that adapters use to report a row tap or long press, with the row's
 * adapter position, back to the screen.
 */
package yl.novel.xsyd.ui.adapter;

import android.view.View;

/**
 * What a list adapter reports to its owner: a tap or a long press on the row at a position.
 */
public interface AdapterCallbacks {

    interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    interface OnItemLongClickListener {
        // true when the long press was consumed
        boolean onItemLongClick(View view, int pos);
    }
}
