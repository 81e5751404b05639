/*
 * Runs the search screen: a word from the edit box, the search button, the keyboard search action
 * or a tapped tag all go through search, which opens SearchResultActivity. The presenter fills the
 * hot-word tags once, from loadData, and the history tags on every onResume, through showHotWords
 * and showHistory. Clearing the history is left to the presenter.
 */
package yl.novel.xsyd.ui.activity;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import yl.novel.xsyd.R;
import yl.novel.xsyd.model.bean.SearchRecordBean;
import yl.novel.xsyd.presenter.SearchHistoryPresenter;
import yl.novel.xsyd.presenter.contract.SearchHistoryContract;
import yl.novel.xsyd.ui.base.BaseMVPActivity;
import yl.novel.xsyd.widget.TagGroup;

/**
 * Search entry: a word typed and submitted, a hot word or a word of the history opens its results.
 */
public class SearchActivity extends BaseMVPActivity<SearchHistoryContract.Presenter> implements
        SearchHistoryContract.View2 {
    @BindView(R.id.search_back)
    LinearLayout backBtn;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.search_hot_tags)
    TagGroup hotTags;
    @BindView(R.id.search_history_layout)
    LinearLayout historyLayout;
    @BindView(R.id.search_history_tags)
    TagGroup historyTags;
    @BindView(R.id.search_history_clear)
    TextView historyClear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected SearchHistoryContract.Presenter createPresenter() {
        return new SearchHistoryPresenter();
    }

    @Override
    protected void initListener() {
        super.initListener();
        backBtn.setOnClickListener(v -> finish());
        searchBtn.setOnClickListener(v -> search(searchEdit.getText().toString()));
        // Only the keyboard's search action is consumed; returning false for any other action lets
        // the edit box handle it as usual.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v.getText().toString());
                return true;
            }
            return false;
        });
        // Hot words and history words lead to the same search as typed text.
        hotTags.setOnTagClickListener(SearchTagListener.create(this));
        historyTags.setOnTagClickListener(SearchTagListener.create(this));
        // The visible tags are not touched here; they change through showHistory.
        historyClear.setOnClickListener(v -> mPresenter.clearAllHistory());
    }

    @Override
    protected void loadData() {
        super.loadData();
        mPresenter.loadHotWords();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a search from here adds to the history, shown on the way back
        mPresenter.loadHistory();
    }

    /**
     * A static entry for the tag listener that takes the activity as an argument instead of being
     * called on it.
     */
    static void onTagSelected(SearchActivity activity, String tag) {
        activity.search(tag);
    }

    private void search(String word) {
        // Blank or whitespace-only words open nothing; other words are trimmed first, so " abc "
        // searches for "abc".
        if (!word.trim().isEmpty()) {
            SearchResultActivity.start(this, word.trim());
        }
    }

    @Override
    public void showHistory(List<SearchRecordBean> list) {
        String[] words = new String[list.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = list.get(i).getSearchContent();
        }
        historyTags.setTags(words);
        // An empty list hides the whole history layout instead of leaving an empty tag group on
        // screen.
        historyLayout.setVisibility(words.length == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showHotWords(String[] words) {
        hotTags.setTags(words);
    }
}
