/*
 * Supplies a RecyclerView as the refresh layout's content and calls a load-more listener when
 * scrolling stops near the end of the list. The RecyclerView is built inside the parent
 * constructor, so callers set the layout manager, adapter and listener afterwards.
 * setLayoutManager must come before any scrolling, or needLoadMore never sees a position.
 * stopRefreshing posts the spinner reset onto the list's message queue.
 */
package yl.novel.xsyd.widget.refresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ScrollRefreshRecyclerView extends ScrollRefreshLayout {

    /**
     * Assigned from createContentView during the superclass constructor. The field has no
     * initializer, so that assignment survives this class's own field initialization.
     */
    private RecyclerView recyclerView;

    //在setLayoutManager的时候进行赋值, 用于获取最后可见的位置
    private RecyclerView.LayoutManager layoutManager;


    public void setLayoutManager(RecyclerView.LayoutManager layoutManager){
        recyclerView.setLayoutManager(layoutManager);
        this.layoutManager=layoutManager;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration){
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        recyclerView.setAdapter(adapter);
    }

    private OnLoadMoreListener loadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener listener){
        this.loadMoreListener=listener;
    }

    /**
     * Returns -1 when no layout manager is set, or when it is neither a LinearLayoutManager
     * (including its grid subclass) nor a StaggeredGridLayoutManager.
     */
    private int getLastVisiblePosition(){
        int position = -1;
        if (recyclerView != null) {
            if (layoutManager instanceof LinearLayoutManager) {
                position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                //因为StaggeredGridLayoutManager的特殊性可能导致最后显示的item存在多个，所以这里取到的是一个数组
                //得到这个数组后再取到数组中position值最大的那个就是最后显示的position值了
                int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                position = findMaxValue(lastPositions);
            }
        }
        return position;
    }

    //找到数组中的最大值
    private int findMaxValue(int[] lastPositions) {
        // The staggered manager gives one entry per span; for two spans, [14, 16] yields 16.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * @return 是否需要加载更多(最后可见位置已接近列表末尾)
     */
    public boolean needLoadMore() {
        boolean isLoad = false;
        if(recyclerView!=null){
            int lastPostion = getLastVisiblePosition();
            // True when the last visible item is among the final three positions. With 20 items,
            // position 17 triggers and 16 does not. With an empty adapter, -1 >= -3 also returns
            // true.
            if (lastPostion >= recyclerView.getAdapter().getItemCount()- 3) {
                isLoad = true;
            }
        }
        return isLoad;
    }


    public void disableRefreshing(){
        this.setEnabled(false);
    }

    public void stopRefreshing(){
        // Posting runs setRefreshing(false) later on the list's message queue instead of inside
        // the caller's frame.
        recyclerView.post(StopRefreshTask.create(this));
    }

    public ScrollRefreshRecyclerView(Context context) {
        super(context);
    }

    public ScrollRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createContentView(ViewGroup parentView) {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //禁止 OverScroll
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // once a gesture, when the list comes to rest
                if(newState == RecyclerView.SCROLL_STATE_IDLE && needLoadMore() && loadMoreListener!=null){
                    loadMoreListener.onLoadMore();
                }
            }
        });
        return recyclerView;
    }


    public interface OnLoadMoreListener{
        void onLoadMore();
    }


}
