/*
 * Extends CityInfo with a list of Source entries, and no other state is added here.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.util.ArrayList;
import java.util.List;

public class SourceData extends CityInfo {
    private List<Source> sourceList;

    public List<Source> getSourceList() {
        // A null field yields a new empty list that is never stored. Use setSourceList to keep
        // entries.
        if (sourceList == null) {
            return new ArrayList<Source>();
        }
        return sourceList;
    }

    public void setSourceList(List<Source> sourceList) {
        this.sourceList = sourceList;
    }
}
