package yl.novel.xsyd.ui.dialog;

import android.view.View;

import yl.novel.xsyd.ui.adapter.AdapterCallbacks;

/**
 * Relays adapter item clicks, with the view and position, to ReadSettingDialog.onItemClick.
 * Returns a fresh instance on every call.
 */
final class DialogItemClickListener implements AdapterCallbacks.OnItemClickListener {
    private final ReadSettingDialog dialog;

    private DialogItemClickListener(ReadSettingDialog dialog) {
        this.dialog = dialog;
    }

    public static AdapterCallbacks.OnItemClickListener create(ReadSettingDialog dialog) {
        return new DialogItemClickListener(dialog);
    }


    @Override
    public void onItemClick(View view, int pos) {
        dialog.onItemClick(view, pos);
    }
}
