/*
 * Count callback for the teleplay source picker: each onCountChanged value is taken as a source
 * index and passed with the stored list to selectSource, the same call that row taps make.
 */
package com.m1905.mobile.videopolymerization.act;

import com.m1905.mobile.videopolymerization.listener.CountListener;

import java.util.List;

class TeleplaySourceSelectListener implements CountListener {
    final TeleplayDetailAct teleplayDetailAct;
    final List sourceList;

    TeleplaySourceSelectListener(TeleplayDetailAct teleplaydetailact,
                                        List list) {
        super();
        this.teleplayDetailAct = teleplaydetailact;
        this.sourceList = list;
    }

    public void onCountChanged(int position) {
        teleplayDetailAct.selectSource(position, sourceList);
    }
}
