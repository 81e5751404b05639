/*
 * A bottom dialog that turns a choice of chapters into a list of chapter links and hands them to
 * DownloadService, together with the book's id and title. setBook must be called first with the
 * book and the reading position. Every tap dismisses the dialog, and only the three range buttons
 * start a download.
 */
package yl.novel.xsyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import yl.novel.xsyd.R;
import yl.novel.xsyd.model.bean.BookChapterBean;
import yl.novel.xsyd.model.bean.CollBookBean;
import yl.novel.xsyd.service.DownloadService;

/**
 * 缓存章节：后面50章、后面全部、全部，交给 DownloadService 在后台下载
 */
public class ReadDownloadDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.read_download_next_50)
    TextView mTvNext50;
    @BindView(R.id.read_download_rest)
    TextView mTvRest;
    @BindView(R.id.read_download_all)
    TextView mTvAll;
    @BindView(R.id.read_download_cancel)
    TextView mTvCancel;

    private CollBookBean collBook;
    /**
     * The index in the book's chapter list of the chapter being read. The next-50 and rest ranges
     * start here, so they include the current chapter.
     */
    private int currentPos;

    public ReadDownloadDialog(Activity activity) {
        super(activity, R.style.ReadDialog);
        setContentView(R.layout.dialog_read_download);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvNext50.setOnClickListener(this);
        mTvRest.setOnClickListener(this);
        mTvAll.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    /**
     * The book with its catalogue, and the chapter being read.
     */
    public void setBook(CollBookBean collBook, int currentPos) {
        this.collBook = collBook;
        this.currentPos = currentPos;
    }

    @Override
    public void onClick(View v) {
        // Every tap closes the dialog, including cancel and a tap when there is nothing to
        // download.
        dismiss();
        // 目录未加载时无可缓存的章节
        if (v == mTvCancel || collBook == null) {
            return;
        }
        List<BookChapterBean> chapters = collBook.getBookChapters();
        // The ranges are half-open, [start, end). The all range starts at 0, and the other two
        // start at the current chapter.
        int start = v == mTvAll ? 0 : currentPos;
        // Next-50 is capped at the end of the list. For example, at position 180 of 200 chapters
        // it covers 180 to 199, which is 20 chapters. If currentPos is at or past the end, the
        // loop adds nothing.
        int end = v == mTvNext50 ? Math.min(currentPos + 50, chapters.size()) : chapters.size();
        ArrayList<String> links = new ArrayList<>();
        for (int i = start; i < end; i++) {
            links.add(chapters.get(i).getLink());
        }
        // Only the links are passed, in chapter order. The service is started even when the list
        // is empty.
        DownloadService.start(getContext(), collBook.get_id(), collBook.getTitle(), links);
    }
}
