/*
 * Shows the user's collected books in a list, which can also hold an ad cover item, together with
 * a notice line and a sign-in button. Every view event goes through a small listener class to one
 * of the static handle methods here, which receive the fragment as an argument. Entering or
 * leaving edit mode is posted on RxBus and applied in handleEditMode, which swaps the adapter's
 * item listeners and the visible buttons. Deletions go to the presenter followed by loadBookshelf,
 * whose result arrives in showBookshelf or showEmpty. The adapter's checked positions drive the
 * delete label and the select-all text.
 */
package yl.novel.xsyd.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.List;

import yl.novel.xsyd.R;
import yl.novel.xsyd.RxBus;
import yl.novel.xsyd.model.bean.CollBookBean;
import yl.novel.xsyd.model.bean.EditModeBean;
import yl.novel.xsyd.presenter.BookshelfPresenter;
import yl.novel.xsyd.presenter.contract.BookshelfContract;
import yl.novel.xsyd.ui.activity.BookDetailActivity;
import yl.novel.xsyd.ui.activity.ReadActivity;
import yl.novel.xsyd.ui.activity.SignInActivity;
import yl.novel.xsyd.ui.adapter.BookShelfAdapter;
import yl.novel.xsyd.ui.base.BaseMvpFragment;
import yl.novel.xsyd.util.OnlineConfig;
import yl.novel.xsyd.util.Preferences;
import yl.novel.xsyd.widget.refresh.ScrollRefreshRecyclerView;
import zsjh.advertising.system.interfaces.AdBookCoverListener;
import zsjh.advertising.system.manager.AdBookCoverManager;
import zsjh.advertising.system.model.AdInfoBean;

/**
 * 书架界面
 * The stored books, reloaded on every resume. Edit mode goes through RxBus as an EditModeBean: in
 * it a tap checks a book and the delete button removes the checked ones.
 */
public class BookShelfFragment extends BaseMvpFragment<BookshelfContract.Presenter>
        implements BookshelfContract.View2, AdBookCoverListener {
    // 全选
    @BindView(R.id.bookshelf_check_all)
    TextView checkAllBtn;
    // 书架设置（进入编辑）
    @BindView(R.id.ll_bookshelf_setting)
    LinearLayout bookShelfSetBtn;
    @BindView(R.id.iv_bookshelf_setting)
    ImageView bookShelfSetImg;
    // 完成编辑
    @BindView(R.id.bookshelf_finish_edit)
    LinearLayout finishEditBtn;
    // 删除选中的书
    @BindView(R.id.bookshelf_del_book)
    RelativeLayout delBook;
    @BindView(R.id.bookshelf_del_text)
    TextView delText;
    // 通知栏
    @BindView(R.id.bookshelf_notice_layout)
    RelativeLayout noticeLayout;
    @BindView(R.id.bookshelf_signin_layout)
    RelativeLayout signInLayout;
    // 签到
    @BindView(R.id.bookshelf_signin_btn)
    LinearLayout signInBtn;
    @BindView(R.id.bookshelf_notice_content)
    TextView noticeText;
    @BindView(R.id.bookstaore_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.bookshelf_content)
    ScrollRefreshRecyclerView mRvContent;

    /**
     * Holds the books, the optional ad item and the set of checked positions used in edit mode.
     */
    BookShelfAdapter mAdapter;
    // set only when the shelf ad is on
    AdBookCoverManager coverManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    protected BookshelfContract.Presenter createPresenter() {
        return new BookshelfPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mAdapter = new BookShelfAdapter();
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(mAdapter);
        // the outer swipe layout refreshes
        mRvContent.disableRefreshing();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each listener comes from its own create. The item listeners set here are the normal-mode
        // ones, and handleEditMode replaces them when the mode changes.
        bookShelfSetBtn.setOnClickListener(BookShelfSettingClickListener.create(this));
        checkAllBtn.setOnClickListener(BookShelfCheckAllClickListener.create(this));
        finishEditBtn.setOnClickListener(BookShelfEditDoneClickListener.create(this));
        delBook.setOnClickListener(BookShelfDeleteClickListener.create(this));
        signInBtn.setOnClickListener(BookShelfSignInClickListener.create(this));
        noticeLayout.setOnClickListener(BookShelfNoticeClickListener.create(this));
        mAdapter.setOnItemClickListener(BookShelfItemClickListener.create(this));
        mAdapter.setOnItemLongClickListener(BookShelfItemLongClickListener.create(this));
        // Edit-mode changes reach this fragment only through this subscription. It is observed on
        // the main thread because handleEditMode changes views.
        addDisposable(RxBus.getInstance().observe(EditModeBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EditModeConsumer.create(this)));
    }

    @Override
    protected void setupRefresh() {
        super.setupRefresh();
        // A pull re-reads the notice and asks the presenter for the shelf; showBookshelf or
        // showEmpty then stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            showNotice();
            mPresenter.loadBookshelf();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        showNotice();
        // When the shelf ad is off, coverManager stays null and this fragment is not registered
        // for ad callbacks.
        if (OnlineConfig.getInstance().isBookshelfAdEnabled()) {
            coverManager = AdBookCoverManager.getInstance(getActivity());
            coverManager.setBookCoverConfigure(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows changes made while the fragment was hidden.
        mPresenter.loadBookshelf();
    }

    /**
     * The notice OnlineConfig fetched last (the main screen fetches anew at each start); the line
     * is hidden while there is none.
     */
    private void showNotice() {
        String notice = Preferences.getInstance().getString("BookshelfNotice");
        noticeText.setText(notice);
        noticeLayout.setVisibility(notice.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showBookshelf(List<CollBookBean> collBooks) {
        // Both results end any running refresh and recompute the delete count and select-all
        // label, because the list, and with it the checked set, may have changed.
        swipeRefreshLayout.setRefreshing(false);
        mAdapter.refreshItems(collBooks);
        updateDelText();
    }

    @Override
    public void showEmpty() {
        swipeRefreshLayout.setRefreshing(false);
        mAdapter.refreshItems(Collections.<CollBookBean>emptyList());
        updateDelText();
    }

    @Override
    public void onAdDisplay(AdInfoBean bean) {
        // The adapter shows the ad as a shelf item, and onShow reports it as displayed by its id.
        mAdapter.setCoverAd(bean);
        coverManager.onShow(bean.getAdId());
    }

    /**
     * A failed ad leaves the list unchanged.
     */
    @Override
    public void onAdFailed(String error) {
    }

    private void updateDelText() {
        // With 3 books checked, the label is the bookshelf_delete string formatted with 3. The
        // select-all button offers to cancel when every book is checked.
        delText.setText(getString(R.string.bookshelf_delete, mAdapter.getCheckedPositions().size()));
        checkAllBtn.setText(mAdapter.isAllChecked() ? R.string.bookshelf_cancel_check_all : R.string.bookshelf_check_all);
    }

    /**
     * Edit mode is never set directly. This posts to RxBus, and the subscription made in
     * initListener calls handleEditMode, so every subscriber to EditModeBean sees the change.
     */
    private static void postEditMode(boolean editMode) {
        EditModeBean bean = new EditModeBean();
        bean.setEditMode(editMode);
        RxBus.getInstance().post(bean);
    }

    // 书架设置：进入编辑
    static void handleSettingClick(BookShelfFragment fragment, View view) {
        postEditMode(true);
    }

    // 全选 / 取消全选
    static void handleCheckAllClick(BookShelfFragment fragment, View view) {
        // Flips between all and none checked, then refreshes the labels that depend on the checked
        // set.
        fragment.mAdapter.setAllChecked(!fragment.mAdapter.isAllChecked());
        fragment.updateDelText();
    }

    // 完成编辑
    static void handleEditDoneClick(BookShelfFragment fragment, View view) {
        postEditMode(false);
    }

    // 删除选中的书，结束编辑
    static void handleDeleteClick(BookShelfFragment fragment, View view) {
        // The checked positions are read once, before anything is removed.
        List<Integer> positions = fragment.mAdapter.getCheckedPositions();
        // When every book is checked, one clear call replaces the per-book deletes.
        if (fragment.mAdapter.isAllChecked()) {
            fragment.mPresenter.clearBookshelf();
        } else {
            // Walks the checked positions from last to first. If they are in ascending order and
            // deleteBook removes by index, no delete shifts a position still waiting: with 1 and 4
            // checked, 4 goes first and 1 still names the same book.
            for (int i = positions.size() - 1; i >= 0; i--) {
                fragment.mPresenter.deleteBook(positions.get(i));
            }
        }
        // Leaves edit mode through the bus, then reloads so the list shows the result.
        postEditMode(false);
        fragment.mPresenter.loadBookshelf();
    }

    // 签到
    static void handleSignInClick(BookShelfFragment fragment, View view) {
        SignInActivity.start(fragment.getActivity(), 1);
    }

    // 关闭通知栏
    static void handleNoticeClick(BookShelfFragment fragment, View view) {
        // The line stays hidden until showNotice runs again on a refresh pull.
        fragment.noticeLayout.setVisibility(View.GONE);
    }

    // 打开书：阅读收藏的书，或广告
    static void handleItemClick(BookShelfFragment fragment, View view, int position) {
        // The ad item is handed to coverManager; any other position opens its book in
        // ReadActivity.
        if (fragment.mAdapter.isCoverAd(position)) {
            fragment.coverManager.onClick();
        } else {
            ReadActivity.start(fragment.getActivity(), fragment.mAdapter.getItem(position), true);
        }
    }

    // 编辑中：选中或取消
    static void handleEditItemClick(BookShelfFragment fragment, View view, int position) {
        fragment.mAdapter.toggleChecked(position);
        fragment.updateDelText();
    }

    // 长按书：菜单
    static boolean handleItemLongClick(BookShelfFragment fragment, View view, int position) {
        // The ad item gets no menu, and returning false leaves the long press unconsumed.
        if (fragment.mAdapter.isCoverAd(position)) {
            return false;
        }
        CollBookBean book = fragment.mAdapter.getItem(position);
        // handleCollBookDialog acts on the indices 0, 1 and 2 of this array, so the order of its
        // entries must match.
        String[] items = fragment.getResources().getStringArray(R.array.bookshelf_book_menu);
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(book.getTitle())
                .setItems(items, CollBookDialogListener.create(fragment, items, book))
                .show();
        return true;
    }

    // 编辑中长按同点按
    static boolean handleEditItemLongClick(BookShelfFragment fragment, View view, int position) {
        // Behaves like a tap in edit mode, and the long press is always consumed.
        handleEditItemClick(fragment, view, position);
        return true;
    }

    // 长按菜单：详情、删除、批量管理
    static void handleCollBookDialog(BookShelfFragment fragment, String[] items, CollBookBean book,
                                     DialogInterface dialog, int which) {
        // which is the index of the tapped menu entry; any other index only closes the menu.
        switch (which) {
            case 0:
                BookDetailActivity.start(fragment.getActivity(), book.get_id());
                break;
            case 1:
                // The book's current index in the adapter is the position handed to the presenter,
                // and the shelf is reloaded afterwards.
                fragment.mPresenter.deleteBook(fragment.mAdapter.getItems().indexOf(book));
                fragment.mPresenter.loadBookshelf();
                break;
            case 2:
                // Batch management enters edit mode through the bus, like the settings button.
                postEditMode(true);
                break;
        }
        // Every choice closes the menu.
        dialog.dismiss();
    }

    // 进入或结束编辑
    static void handleEditMode(BookShelfFragment fragment, EditModeBean bean) {
        // Runs for every EditModeBean on the bus, including those this fragment posts itself.
        boolean edit = bean.isEditMode();
        fragment.mAdapter.setEditMode(edit);
        // Swapping both item listeners makes taps and long presses check books while editing, and
        // open a book or its menu otherwise.
        fragment.mAdapter.setOnItemClickListener(edit ? BookShelfEditItemClickListener.create(fragment)
                : BookShelfItemClickListener.create(fragment));
        fragment.mAdapter.setOnItemLongClickListener(edit ? BookShelfEditItemLongClickListener.create(fragment)
                : BookShelfItemLongClickListener.create(fragment));
        // The normal-mode controls and the edit-mode controls are always shown opposite each
        // other.
        int normal = edit ? View.GONE : View.VISIBLE;
        int editing = edit ? View.VISIBLE : View.GONE;
        fragment.signInBtn.setVisibility(normal);
        fragment.bookShelfSetBtn.setVisibility(normal);
        fragment.checkAllBtn.setVisibility(editing);
        fragment.finishEditBtn.setVisibility(editing);
        fragment.delBook.setVisibility(editing);
        // Pull-to-refresh is turned off while editing.
        fragment.swipeRefreshLayout.setEnabled(!edit);
        fragment.updateDelText();
    }
}
