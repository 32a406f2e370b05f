/*
 * Opens a screen for a tapped search result. The target activity and extras are chosen by
 * comparing the result's type, as a string and ignoring case, against five TypeCodes constants.
 * Four types go to detail activities keyed by an "id" extra, and three of these share
 * TeleplayDetailAct with a distinct "type" value. The fifth type goes to TelePlayAct with "ids"
 * and "module" extras.
 */
package com.m1905.mobile.videopolymerization.content;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobile.videopolymerization.act.MovieDetailAct;
import com.m1905.mobile.videopolymerization.act.TelePlayAct;
import com.m1905.mobile.videopolymerization.act.TeleplayDetailAct;
import com.m1905.mobile.videopolymerization.bean.Searchs;
import com.m1905.mobile.videopolymerization.config.TypeCodes;

/**
 * 搜索结果事件监听
 */
class SearchItemClickListener  implements  AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    SearchItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Null when the adapter has no entity at this position, and then no activity starts.
        Searchs.DataEntity.DatalistEntity item = fragment.searchResultAdapter.getEntity(position);
        Intent intent = new Intent();
        if (item != null) {
            // Branches test the codes in the order 1, 2, 4, 3, 5; a type matching none of them
            // falls through and nothing happens.
            if (TypeCodes.levelCode1.equalsIgnoreCase(String.valueOf(item.getType()))) {
                intent.setClass(fragment.getActivity(), MovieDetailAct.class);
                intent.putExtra("id", String.valueOf(item.getId()));
                // Each launch uses NEW_TASK with EXCLUDE_FROM_RECENTS, so any new task started for
                // the screen is kept out of the recents list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                fragment.startActivity(intent);
            } else if (TypeCodes.levelCode2.equalsIgnoreCase(String.valueOf(item.getType()))) {
                intent.setClass(fragment.getActivity(), TeleplayDetailAct.class);
                intent.putExtra("id", String.valueOf(item.getId()));
                // TeleplayDetailAct tells this case apart from the levelCode4 and levelCode3 cases
                // only by this type extra.
                intent.putExtra("type", TypeCodes.teleplayType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                fragment.startActivity(intent);
            } else if (TypeCodes.levelCode4.equalsIgnoreCase(String.valueOf(item.getType()))) {
                intent.setClass(fragment.getActivity(), TeleplayDetailAct.class);
                intent.putExtra("id", String.valueOf(item.getId()));
                intent.putExtra("type", TypeCodes.cartoonType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                fragment.startActivity(intent);
            } else if (TypeCodes.levelCode3.equalsIgnoreCase(String.valueOf(item.getType()))) {
                intent.setClass(fragment.getActivity(), TeleplayDetailAct.class);
                intent.putExtra("id", String.valueOf(item.getId()));
                intent.putExtra("type", TypeCodes.varietyType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                fragment.startActivity(intent);
            } else if (TypeCodes.levelCode5.equalsIgnoreCase(String.valueOf(item.getType()))) {
                intent.setClass(fragment.getActivity(), TelePlayAct.class);
                // This branch uses the key "ids", not "id", and "module" instead of "type", so
                // TelePlayAct reads different extras from the detail screens.
                intent.putExtra("ids", String.valueOf(item.getId()));
                intent.putExtra("module", TypeCodes.shortType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                fragment.startActivity(intent);
            }
        }
    }
}
