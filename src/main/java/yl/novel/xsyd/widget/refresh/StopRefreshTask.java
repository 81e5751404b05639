/*
 * Runnable that hides the refresh spinner of one ScrollRefreshRecyclerView; stopRefreshing posts
 * it onto the list's queue.
 */
package yl.novel.xsyd.widget.refresh;

final class StopRefreshTask implements Runnable {
    private final ScrollRefreshRecyclerView target;

    private StopRefreshTask(ScrollRefreshRecyclerView target) {
        this.target = target;
    }


    public static Runnable create(ScrollRefreshRecyclerView target) {
        return new StopRefreshTask(target);
    }

    @Override
    public void run() {
        target.setRefreshing(false);
    }
}
