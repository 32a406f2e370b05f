// Stand-in for ru.noties:scrollable (not served): told of each change of the scrolling header's offset.
package ru.noties.scrollable;

public interface OnScrollChangedListener {
    void onScrollChanged(int y, int oldY, int maxY);
}
