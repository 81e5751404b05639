/*
 * Turns touches into page turns and draws the turn. onTouchEvent keeps the down point, picks a
 * direction once the finger passes the touch slop, and keeps it only if allowTurn, which asks the
 * TouchListener and then the loader, approves. On lift it turns the loader's page or passes a
 * centre tap to the listener. onDraw draws straight from the loader when nothing is turning;
 * otherwise it splits the canvas at the finger between the current page and its neighbour.
 * cancelTurn ends any drag, and both the loader and the touch listener must be set before touches
 * arrive.
 */
package yl.novel.xsyd.widget.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 *
 *  阅读页：画出当前页，点按和拖动翻页
 *  A tap in the middle third opens the menu, the left and right thirds turn back and forward. A
 *  drag turns the page as the page mode shows it: 0 仿真 (the page folds back at the finger),
 *  1 覆盖 (the page slides off over the next one), 3 无 (the page changes when the finger lifts).
 */
public class PageView extends View {
    public static final int PAGE_MODE_SIMULATION = 0;
    public static final int PAGE_MODE_COVER = 1;
    /**
     * Mode 2 has no constant; onDraw treats every value other than 1 and 3 as simulation.
     */
    public static final int PAGE_MODE_NONE = 3;

    private PageLoader pageLoader;
    private TouchListener touchListener;
    private int pageMode;

    private final int touchSlop;
    private final Paint shadowPaint = new Paint();
    /**
     * x at touch down; touchX follows the finger and sets the offset or fold while dragging.
     */
    private float downX;
    private float touchX;
    /** 本次触摸可以翻页 */
    private boolean canTouch;
    /** 手指已拖动 */
    private boolean moved;
    /** 拖动翻页的方向：1 下一页，-1 上一页，0 不翻 */
    private int direction;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Black at alpha 60 of 255, for the edge and fold shadows.
        shadowPaint.setColor(Color.argb(60, 0, 0, 0));
    }

    /**
     * Local and online books read alike, from the kept chapter text.
     */
    public PageLoader createPageLoader(boolean isLocal) {
        pageLoader = new PageLoader(this);
        // A view that is already laid out passes its size now; otherwise onSizeChanged delivers it
        // later.
        if (getWidth() > 0) {
            pageLoader.setDisplaySize(getWidth(), getHeight());
        }
        return pageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
        // Also redraws, so a drag in progress under the old mode is dropped.
        cancelTurn();
    }

    /**
     * 结束未完成的拖动
     */
    void cancelTurn() {
        moved = false;
        direction = 0;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pageLoader != null) {
            pageLoader.setDisplaySize(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageLoader == null) {
            return;
        }
        // Mode 3 never animates; the page simply changes on lift.
        if (direction == 0 || pageMode == PAGE_MODE_NONE) {
            pageLoader.drawCurrent(canvas);
            return;
        }
        int width = getWidth();
        boolean next = direction > 0;
        if (pageMode == PAGE_MODE_COVER) {
            // the turning page slides over the page below: off to the left going forward, in from
            // the left going back
            float offset = touchX - downX;
            if (next) {
                pageLoader.drawNeighbour(canvas, true);
            } else {
                pageLoader.drawCurrent(canvas);
                offset -= width;
            }
            canvas.save();
            canvas.translate(offset, 0);
            // drawColor ignores the translate: only the turning page's own bounds are painted
            canvas.clipRect(0, 0, width, getHeight());
            if (next) {
                pageLoader.drawCurrent(canvas);
            } else {
                pageLoader.drawNeighbour(canvas, false);
            }
            canvas.restore();
            // An 8 px shadow along the right edge of the turning page.
            canvas.drawRect(width + offset, 0, width + offset + 8, getHeight(), shadowPaint);
        } else {
            // 仿真: the turning page ends at the finger and folds back; its back shows right of
            // the fold, half as wide as what is turned
            float fold = Math.max(0, Math.min(touchX, width));
            if (next) {
                pageLoader.drawNeighbour(canvas, true);
            } else {
                pageLoader.drawCurrent(canvas);
            }
            canvas.save();
            canvas.clipRect(0, 0, fold, getHeight());
            if (next) {
                pageLoader.drawCurrent(canvas);
            } else {
                pageLoader.drawNeighbour(canvas, false);
            }
            canvas.restore();
            // At width 1080 with the fold at 600, the back spans 600 to 840, half of the 480 px
            // turned.
            float back = fold + (width - fold) / 2;
            canvas.save();
            canvas.clipRect(fold, 0, back, getHeight());
            // The back of the page is drawn as plain background and then shaded.
            pageLoader.drawBackground(canvas);
            canvas.restore();
            canvas.drawRect(fold, 0, back, getHeight(), shadowPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                touchX = x;
                moved = false;
                direction = 0;
                // a touch that closes a menu or dialog turns nothing
                canTouch = touchListener.canTurnPage();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!canTouch) {
                    return true;
                }
                // The first move past the slop fixes the direction, with a left drag meaning next.
                // A refused turn sets direction to 0 while moved stays true, so the rest of the
                // drag neither animates nor counts as a tap.
                if (!moved && Math.abs(x - downX) > touchSlop) {
                    moved = true;
                    direction = x < downX ? 1 : -1;
                    if (!allowTurn(direction > 0)) {
                        direction = 0;
                    }
                }
                touchX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (canTouch) {
                    if (!moved) {
                        int width = getWidth();
                        // Thirds: at width 1080, a tap between 360 and 720 opens the menu, at 720
                        // or more goes forward, and at 360 or less goes back.
                        if (x > width / 3f && x < width * 2 / 3f) {
                            touchListener.onCenterClick();
                        } else if (allowTurn(x >= width * 2 / 3f)) {
                            turn(x >= width * 2 / 3f);
                        }
                    } else if (direction != 0) {
                        // An approved drag turns on lift however short it was.
                        turn(direction > 0);
                    }
                }
                cancelTurn();
                touchListener.onPageTouchEnd();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch turns nothing and does not call onPageTouchEnd.
                cancelTurn();
                return true;
            default:
                return true;
        }
    }

    /**
     * The listener is asked first: it may refuse (a locked chapter) or ask for a failed chapter again.
     */
    private boolean allowTurn(boolean next) {
        // The listener decides first; a refusal stops before the loader is touched.
        if (!(next ? touchListener.onNextPage() : touchListener.onPrevPage())) {
            return false;
        }
        // for a failed chapter the approval asked for it again
        pageLoader.reload();
        // reload moves a failed chapter to loading, so hasNext and hasPrev are false and the turn
        // waits for the new text.
        return next ? pageLoader.hasNext() : pageLoader.hasPrev();
    }

    private void turn(boolean next) {
        if (next) {
            // nextPage and prevPage check again and may change chapter.
            pageLoader.nextPage();
        } else {
            pageLoader.prevPage();
        }
    }

    public interface TouchListener {
        void onCenterClick();

        /**
         * Asked at each touch down; false makes the whole touch turn nothing.
         */
        boolean canTurnPage();

        /**
         * Return false to refuse the turn back.
         */
        boolean onPrevPage();

        /**
         * Return false to refuse the turn forward.
         */
        boolean onNextPage();

        /**
         * Called on every lift, whether or not a page turned.
         */
        void onPageTouchEnd();
    }
}
