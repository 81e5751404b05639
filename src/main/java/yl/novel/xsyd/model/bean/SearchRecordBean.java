/*
 * Holds one search-history entry; CollBookManager keeps one row per word and lists the rows by
 * time, newest first.
 */
package yl.novel.xsyd.model.bean;

/**
 * A word searched for, with the time of the search in milliseconds.
 */
public class SearchRecordBean {
    private String searchContent;
    /**
     * Compared numerically when the history is ordered.
     */
    private long time;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
