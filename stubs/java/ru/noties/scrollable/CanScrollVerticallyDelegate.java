// Stand-in for ru.noties:scrollable (not served): asks the page under a scrollable header whether it can scroll.
package ru.noties.scrollable;

public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
