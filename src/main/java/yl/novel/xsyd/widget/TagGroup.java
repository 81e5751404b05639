/*
 * setTags replaces all children with one text view per word. onMeasure measures each tag against
 * the group's width, then calls place to get the height of the wrapped rows. onLayout calls place
 * again to position the same rows. Both passes share that walk, so the measured height always
 * matches the layout.
 */
package yl.novel.xsyd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import yl.novel.xsyd.R;

/**
 * Words as tags, laid out left to right in rows that wrap; a tap on a tag reports its word.
 */
public class TagGroup extends ViewGroup {
    private final int spacing;
    private OnTagClickListener listener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Spacing is the gap between tags and between rows, and also the unit of each tag's
        // padding.
        spacing = getResources().getDimensionPixelSize(R.dimen.search_tag_spacing);
    }

    public void setTags(String... tags) {
        removeAllViews();
        for (final String tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag);
            view.setBackgroundResource(R.drawable.bg_search_tag);
            // Padding is twice the spacing at the sides and once the spacing above and below.
            view.setPadding(spacing * 2, spacing, spacing * 2, spacing);
            // Each listener keeps its own word, so a tap reports that tag even after other tags
            // are added.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTagSelected(tag);
                }
            });
            addView(view);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A tag may be any height but no wider than the group, so a long word wraps inside its
        // tag.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // resolveSize honours an exact or at-most height from the parent; otherwise the rows'
        // total height is used.
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    // Walks the tags row by row; lays them out when asked, and gives the height they take.
    private int place(int width, boolean layout) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A tag starts a new row only when it would pass the right edge and the row already
            // has a tag, so an oversized tag sits alone. With width 300 and spacing 10, tags of
            // 120 and 150 sit at x 0 and 130; a third tag of 50 would end at 330, so it starts the
            // next row at x 0.
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
        // The last row's top plus its height, with no spacing below it; 0 when there are no tags.
        return y + rowHeight;
    }

    public interface OnTagClickListener {
        void onTagSelected(String tag);
    }
}
