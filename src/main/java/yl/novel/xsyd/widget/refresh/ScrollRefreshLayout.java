/*
 * Wraps a swipe-to-refresh container around a content view that a subclass supplies. The
 * constructor inflates layout_scroll_refresh, adds it as the only child, then asks
 * createContentView for the view and stretches it over the scroll_refresh_fl_content frame.
 * Subclasses build their view during this superclass constructor, so they cannot rely on their own
 * field initializers having run yet.
 */
package yl.novel.xsyd.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import yl.novel.xsyd.R;

public abstract class ScrollRefreshLayout extends SwipeRefreshLayout {

    /**
     * Return Content View(i.e. RecyclerView)
     */
    public abstract View createContentView(ViewGroup parentView);

    private Context context;

    private FrameLayout contentFrame;
    private View contentView;

    public ScrollRefreshLayout(Context context) {
        this(context,null);
    }

    public ScrollRefreshLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
        initLayout();
    }

    private void initLayout() {
        View rootView= LayoutInflater.from(context).inflate(R.layout.layout_scroll_refresh,this,false);
        addView(rootView);
        contentFrame= ButterKnife.findById(rootView,R.id.scroll_refresh_fl_content);
        // A null result leaves the frame empty, and the layout still works as a plain refresh
        // container.
        contentView=createContentView(contentFrame);
        if(contentView!=null){
            FrameLayout.LayoutParams param=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            contentFrame.addView(contentView,param);
            contentView.setVisibility(VISIBLE);
        }
    }


}
