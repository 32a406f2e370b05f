/*
 * Base fragment for scrollable pages. It paints its root view with a colour taken from its
 * arguments and runs the subclass's initData once the host activity is created. For the scrollable
 * library's delegate it reports whether a vertical RecyclerView is scrolled to its top. Subclasses
 * supply initViews, initData, a page title and a title string, and findView casts view lookups to
 * the caller's type.
 */
package com.m1905.mobile.videopolymerization.content;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ScrollableFragment extends Fragment implements ru.noties.scrollable.CanScrollVerticallyDelegate {

    protected boolean needsScrollReset = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(getBackgroundColor());
    }

    /**
     * Returns 0, a fully transparent colour, when the key is absent or the arguments are null,
     * because the resulting exception is swallowed.
     */
    protected int getBackgroundColor() {
        int color = 0;
        try {
            color = getArguments().getInt("arg.Color");
        } catch (Exception e) {
        }
        return color;
    }

    public abstract void initViews();

    public abstract CharSequence getPageTitle(Resources resources);

    /**
     * Unchecked cast: a wrong target type fails with ClassCastException where the caller assigns
     * the result, not here.
     */
    protected <V> V findView(View parentView, int resId) {
        return (V) parentView.findViewById(resId);
    }

    /**
     * Returns true only for a RecyclerView with a vertical LinearLayoutManager; any other view,
     * layout manager or orientation yields false.
     */
    public boolean isAtTop(View view) {
        boolean at = false;
        if (view != null) {
            if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                        if (llm.getOrientation() == LinearLayoutManager.VERTICAL) {
                            // at top only when the first item is shown and its top is not scrolled away
                            View firstVisible = llm.getChildAt(0);
                            if (firstVisible != null) {
                                int position = recyclerView.getChildAdapterPosition(firstVisible);
                                if (position == 0) {
                                    // Example: padding top 16 and first child top 16 give true; a
                                    // top of 4 means the item is partly scrolled off, so false.
                                    at = firstVisible.getTop() >= recyclerView.getPaddingTop();
                                }
                            } else {
                                // No attached child, as with an empty list, counts as being at the
                                // top.
                                at = true;
                            }
                        }
                    }
                }
            }
        }
        return at;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs after the host activity exists, so subclasses can use getActivity there.
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public abstract String getTitle();

    public abstract void initData();
}
