// Stand-in for ru.noties:scrollable (not served): a vertical layout whose header scrolls away until the
// draggable view reaches the top; the last child (the pages) then fills the height below that view.
package ru.noties.scrollable;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {

    private final int touchSlop;
    private View draggableView;
    private CanScrollVerticallyDelegate canScrollDelegate;
    private OnScrollChangedListener scrollChangedListener;
    private boolean childTop = true;
    private boolean dragging;
    private boolean fromDraggable;
    private float downY, lastY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDraggableView(View view) {
        draggableView = view;
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        canScrollDelegate = delegate;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    /** Tells whether the list of the page shown is at its top, for hosts without a delegate. */
    public void setIsChildtop(boolean atTop) {
        childTop = atTop;
    }

    /** How far the header can scroll: the draggable view's top, 0 before layout. */
    public int getMaxScrollY() {
        return draggableView == null ? 0 : Math.max(0, draggableView.getTop());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        if (draggableView != null && count > 0) {
            View pages = getChildAt(count - 1);
            int height = getMeasuredHeight() - draggableView.getMeasuredHeight();
            pages.measure(MeasureSpec.makeMeasureSpec(pages.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, getMaxScrollY())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(t, oldt, getMaxScrollY());
        }
    }

    private boolean childCanScrollUp() {
        return canScrollDelegate != null ? canScrollDelegate.canScrollVertically(-1) : !childTop;
    }

    /** direction > 0: the finger moves up and the header would collapse; < 0: it would come back. */
    private boolean takesDrag(int direction) {
        if (direction > 0) {
            return getScrollY() < getMaxScrollY();
        }
        return getScrollY() > 0 && (fromDraggable || !childCanScrollUp());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downY = lastY = y;
                fromDraggable = draggableView != null && y + getScrollY() >= draggableView.getTop()
                        && y + getScrollY() < draggableView.getBottom();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - y;
                if (!dragging && Math.abs(y - downY) > touchSlop && dy != 0 && takesDrag(dy > 0 ? 1 : -1)) {
                    dragging = true;
                    long now = SystemClock.uptimeMillis();
                    MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, ev.getX(), y, 0);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                lastY = y;
                if (dragging) {
                    scrollTo(0, getScrollY() + Math.round(dy));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A released drag leaves the header where the finger stopped, because this
                    // stub has no fling. The library's ScrollableLayout instead flings the header
                    // on with the release velocity.
                    dragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
