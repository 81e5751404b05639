/*
 * A dialog with three page-turn choices that reports the picked mode to one optional listener. The
 * constructor inflates the layout, binds the three TextViews and sends all their clicks to
 * onClick. onClick maps the clicked view to a ReadSettings mode, closes the dialog and only then
 * calls the listener.
 */
package yl.novel.xsyd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import yl.novel.xsyd.R;
import yl.novel.xsyd.model.local.ReadSettings;

/**
 * 翻页模式选择：仿真、覆盖、无
 */
public class ReadPageModelDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.page_mode_simulation)
    TextView mTvSimulation;
    @BindView(R.id.page_mode_cover)
    TextView mTvCover;
    @BindView(R.id.page_mode_none)
    TextView mTvNone;

    /**
     * Null until setPageModelListener is called; a pick made before that only closes the dialog.
     */
    private PageModelListener pageModelListener;

    public interface PageModelListener {
        void onPageModelSelected(int mode);
    }

    public ReadPageModelDialog(Context context) {
        super(context, R.style.ReadDialog);
        setContentView(R.layout.dialog_page_mode);
        // Binding looks views up by id in the window, so it must follow setContentView.
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvSimulation.setOnClickListener(this);
        mTvCover.setOnClickListener(this);
        mTvNone.setOnClickListener(this);
    }

    public void setPageModelListener(PageModelListener listener) {
        this.pageModelListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any view other than cover or none falls back to simulation.
        int mode = ReadSettings.PAGE_MODE_SIMULATION;
        if (v == mTvCover) {
            mode = ReadSettings.PAGE_MODE_COVER;
        } else if (v == mTvNone) {
            mode = ReadSettings.PAGE_MODE_NONE;
        }
        // The dialog is closed before the listener runs, so the listener sees it already
        // dismissed.
        dismiss();
        if (pageModelListener != null) {
            pageModelListener.onPageModelSelected(mode);
        }
    }
}
