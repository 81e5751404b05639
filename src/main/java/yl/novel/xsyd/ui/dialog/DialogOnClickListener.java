/*
 * Relays each view click to ReadSettingDialog.onClick; the private constructor makes create, which
 * returns a new instance per call, the only way in.
 */
package yl.novel.xsyd.ui.dialog;

import android.view.View;

final class DialogOnClickListener implements View.OnClickListener {
    private final ReadSettingDialog dialog;

    private DialogOnClickListener(ReadSettingDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ReadSettingDialog dialog) {
        return new DialogOnClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onClick(v);
    }
}
