/*
 * Routes a tap on a teleplay source row to TeleplayDetailAct.selectSource with the row position
 * and the list this listener was built with; the view and id arguments are unused.
 */
package com.m1905.mobile.videopolymerization.act;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class TeleplaySourceItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final TeleplayDetailAct teleplayDetailAct;
    final List sourceList;

    TeleplaySourceItemClickListener(TeleplayDetailAct teleplaydetailact, List list) {
        super();
        this.teleplayDetailAct = teleplaydetailact;
        this.sourceList = list;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        teleplayDetailAct.selectSource(position, sourceList);
    }
}
