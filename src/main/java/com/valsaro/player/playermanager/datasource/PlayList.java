package com.valsaro.player.playermanager.datasource;

import java.util.ArrayList;

/**
 * A list of items with a current position (the play order, an index into the list) and, for lists
 * read from the server page by page, the page reached, the page size and the server's total.
 */
public class PlayList<T> extends ArrayList<T> {
    private int playOrder = 0;
    private int currentPage = 0;
    private int pageSize = 0;
    private int total = 0;

    public int getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }

    public T getCurrentItem() {
        return playOrder >= 0 && playOrder < size() ? get(playOrder) : null;
    }

    public boolean hasNext() {
        return playOrder >= -1 && playOrder + 1 < size();
    }

    public boolean hasPreviouse() {
        return playOrder > 0 && playOrder <= size();
    }

    /** Moves to the next item and returns it, or returns null at the end. */
    public T getNextItem() {
        if (!hasNext()) {
            return null;
        }
        return get(++playOrder);
    }

    /** Moves to the previous item and returns it, or returns null at the start. */
    public T getPreviousItem() {
        if (!hasPreviouse()) {
            return null;
        }
        return get(--playOrder);
    }

    /** How many items follow the current one. */
    public int leftOver() {
        return size() - 1 - playOrder;
    }

    /** How many items come before the current one. */
    public int rightOver() {
        return playOrder;
    }

    public int getPreviousIndex() {
        return playOrder;
    }

    /** The server holds more items than this list has read. */
    public boolean needLoadMore() {
        return total > size();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
