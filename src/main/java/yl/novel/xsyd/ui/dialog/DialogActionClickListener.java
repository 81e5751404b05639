/*
 * Forwards each click, with its view, to ReadSettingDialog.actionClick; create builds a new
 * listener on every call, and each instance keeps only the dialog reference.
 */
package yl.novel.xsyd.ui.dialog;

import android.view.View;

final class DialogActionClickListener implements View.OnClickListener {
    private final ReadSettingDialog dialog;

    private DialogActionClickListener(ReadSettingDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ReadSettingDialog dialog) {
        return new DialogActionClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        dialog.actionClick(view);
    }
}
