/*
 * An empty FrameLayout with the two standard constructors, so a layout can inflate it. It adds no
 * drawing or behaviour of its own.
 */
package yl.novel.xsyd.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The store's banner slot. The store keeps its layout hidden and fills it with nothing.
 */
public class RecyclerViewBannerNew extends FrameLayout {

    public RecyclerViewBannerNew(Context context) {
        super(context);
    }

    public RecyclerViewBannerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
