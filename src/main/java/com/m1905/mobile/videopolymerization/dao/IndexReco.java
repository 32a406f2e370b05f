/*
 * Holds a list of RecoItem entries on top of Result; reading a null list yields a new empty
 * ArrayList instead.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.util.ArrayList;
import java.util.List;

public class IndexReco extends Result{
    private List<RecoItem> itemList;

    public List<RecoItem> getItemList() {
        return null == itemList ? new ArrayList<>() : itemList;
    }

    public void setItemList(List<RecoItem> itemList) {
        this.itemList = itemList;
    }
}
