/*
 * Handles a tap on one banner page. It first records an analytics event chosen by the owning
 * adapter's channel type, then parses the tapped item's type as a number and opens the matching
 * detail screen with the item's id. It reads the adapter's package-private type, items and context
 * fields directly, so it relies on BannerPagerAdapter having set them in its constructor. Each
 * page gets its own instance, which holds the page position and the item bound there.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.content.Intent;
import android.view.View;

import com.m1905.mobile.videopolymerization.act.MovieDetailAct;
import com.m1905.mobile.videopolymerization.act.TelePlayAct;
import com.m1905.mobile.videopolymerization.act.TeleplayDetailAct;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.dao.BaseItem;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;

class BannerClickListener implements View.OnClickListener {

    final BannerPagerAdapter adapter;
    final int position;
    final BaseItem item;

    BannerClickListener(BannerPagerAdapter adapter, int position, BaseItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // The channel type is matched ignoring case. A type other than the five listed records no
        // channel event but still navigates below.
        if ("film".equalsIgnoreCase(adapter.type)) {
            // 电影统计
            AnalyticsUtils.trackFilmFocusClick();
        } else if ("teleplay".equalsIgnoreCase(adapter.type)) {
            // 电视剧统计
            AnalyticsUtils.trackTvFocusClick();
        } else if ("variety".equalsIgnoreCase(adapter.type)) {
            // 综艺个数统计
            AnalyticsUtils.trackVarFocusClick();
        } else if ("cartoon".equalsIgnoreCase(adapter.type)) {
            // 动漫个数统计
            AnalyticsUtils.trackAniFocusClick();
        } else if ("recommend".equalsIgnoreCase(adapter.type)) {
            // 推荐个数统计
            AnalyticsUtils.trackRecomFocusClick();
        }

        int i = position % adapter.items.size();

        Intent intent = new Intent();
        // A non-numeric item type opens nothing, and neither do codes outside 1–5.
        int typeCode;
        try {
            typeCode = Integer.parseInt(item.getType());
        } catch (NumberFormatException e) {
            typeCode = 0;
        }
        // Codes 2, 3 and 4 all open TeleplayDetailAct and differ only in the "type" extra, which
        // is how that screen tells teleplay, variety and cartoon apart.
        switch (typeCode) {
            case 1:
                // Film items record the recommend focus event here on top of any channel event
                // above, so a film tapped on the recommend banner records that event twice.
                AnalyticsUtils.trackRecomFocusClick();
                intent.setClass(adapter.context, MovieDetailAct.class);
                intent.putExtra("id", item.getId());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                // Activity, such as an application context. EXCLUDE_FROM_RECENTS keeps the opened
                // task out of the recent-apps list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                adapter.context.startActivity(intent);
                break;
            // 电视剧
            case 2:
                intent.setClass(adapter.context, TeleplayDetailAct.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("type", TypeCodes.teleplayType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                adapter.context.startActivity(intent);
                break;
            // 综艺
            case 3:
                intent.setClass(adapter.context, TeleplayDetailAct.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("type", TypeCodes.varietyType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                adapter.context.startActivity(intent);
                break;
            // 动漫
            case 4:
                intent.setClass(adapter.context, TeleplayDetailAct.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("type", TypeCodes.cartoonType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                adapter.context.startActivity(intent);
                break;
            // 微短视频
            case 5:
                // Short videos go to a different screen, which reads the id under "ids" and the
                // category under "module" rather than "id" and "type".
                intent.setClass(adapter.context, TelePlayAct.class);
                intent.putExtra("ids", item.getId());
                intent.putExtra("module", TypeCodes.shortType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                adapter.context.startActivity(intent);
                break;
            default:
                break;
        }

    }
}
