// Stand-in for ru.noties:scrollable (not served): the app's own callback through which a page tells
// its scrolling host whether its list is at the top.
package ru.noties.scrollable;

public interface ListAtTopListener {
    void setListAtTop(boolean atTop);
}
