package yl.novel.xsyd.ui.dialog;

import android.widget.CompoundButton;

/**
 * Passes each checked change unchanged to ReadSettingDialog.onCheckedChanged. Each call builds
 * a new instance, so two created listeners are never the same object.
 */
final class DialogCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final ReadSettingDialog dialog;

    private DialogCheckedChangeListener(ReadSettingDialog dialog) {
        this.dialog = dialog;
    }

    public static CompoundButton.OnCheckedChangeListener create(ReadSettingDialog dialog) {
        return new DialogCheckedChangeListener(dialog);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.onCheckedChanged(buttonView, isChecked);
    }
}
