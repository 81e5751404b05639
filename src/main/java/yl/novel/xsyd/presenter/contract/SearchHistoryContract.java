/*
 * Contract for search history: the presenter loads saved search records and hot words or clears
 * all history, and the view shows records as a list and hot words as a string array.
 */
package yl.novel.xsyd.presenter.contract;

import java.util.List;

import yl.novel.xsyd.model.bean.SearchRecordBean;
import yl.novel.xsyd.ui.base.BaseContract;

public interface SearchHistoryContract {

    interface View2 extends BaseContract.View2 {

        void showHistory(List<SearchRecordBean> list);

        void showHotWords(String[] words);
    }

    interface Presenter extends BaseContract.BasePresenter<View2> {

        void loadHistory();

        void loadHotWords();

        void clearAllHistory();

    }

}
