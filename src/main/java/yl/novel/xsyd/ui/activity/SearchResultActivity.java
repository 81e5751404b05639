/*
 * Shows the search results for the query passed in the intent. initListener uses the adapter that
 * initData creates, so it relies on initData running first. loadData shows the loading state and
 * asks the presenter to search, and the presenter answers with showResults, showEmptyResult or
 * showLoadError, each of which ends or replaces that state. A reload from the refresh layout
 * repeats the same query.
 */
package yl.novel.xsyd.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import yl.novel.xsyd.R;
import yl.novel.xsyd.model.bean.BookListBean;
import yl.novel.xsyd.presenter.SearchPresenter;
import yl.novel.xsyd.presenter.contract.SearchResultContract;
import yl.novel.xsyd.ui.adapter.BookListAdapter;
import yl.novel.xsyd.ui.base.BaseMVPActivity;
import yl.novel.xsyd.widget.RefreshLayout;

/**
 * The books found for one word; the empty result when there are none.
 */
public class SearchResultActivity extends BaseMVPActivity<SearchResultContract.Presenter> implements
        SearchResultContract.View2 {
    /**
     * The key under which start stores the query and initData reads it back.
     */
    private static final String EXTRA_QUERY = "extra_query";

    @BindView(R.id.search_result_back)
    LinearLayout backBtn;
    @BindView(R.id.search_result_title)
    TextView resultTitle;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.search_result_list)
    RecyclerView resultList;
    @BindView(R.id.search_result_empty)
    TextView emptyView;

    BookListAdapter adapter;
    /**
     * Kept so that a reload sends the same word as the first search.
     */
    private String query;

    public static void start(Context context, String query) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(EXTRA_QUERY, query);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected SearchResultContract.Presenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        // Without the extra this is null, and null is then what both the title and the search
        // receive.
        query = getIntent().getStringExtra(EXTRA_QUERY);
        resultTitle.setText(query);
        adapter = new BookListAdapter();
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        backBtn.setOnClickListener(v -> finish());
        adapter.setOnItemClickListener(SearchResultItemListener.create(this));
    }

    @Override
    protected void setReloadListener() {
        super.setReloadListener();
        mRefreshLayout.setOnReloadingListener(() -> mPresenter.search(query));
    }

    @Override
    protected void loadData() {
        super.loadData();
        mRefreshLayout.showLoading();
        mPresenter.search(query);
    }

    static void onResultItemClick(SearchResultActivity activity, View view, int position) {
        // The position indexes the adapter's current items, and that item's _id opens the book's
        // detail screen.
        BookDetailActivity.start(activity, activity.adapter.getItem(position).get_id());
    }

    @Override
    public void showResults(List<BookListBean> list) {
        adapter.refreshItems(list);
        // A result that follows an earlier empty answer hides the empty text again.
        emptyView.setVisibility(View.GONE);
        mRefreshLayout.showFinish();
    }

    @Override
    public void showEmptyResult() {
        // The adapter's items are left as they are; only the empty text is shown and loading ends.
        emptyView.setVisibility(View.VISIBLE);
        mRefreshLayout.showFinish();
    }

    @Override
    public void showLoadError() {
        mRefreshLayout.showError();
    }
}
