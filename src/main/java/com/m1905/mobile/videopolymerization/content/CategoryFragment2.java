/*
 * Channel entry screen: five channel icons open a channel listing, and a grid of genre labels
 * opens a filtered listing. onCreateView inflates the layout, then onViewCreated wires it up
 * through initViews. initViews finds the views, sizes the dividers and the six channel tiles, and
 * binds the genre grid. After that, onClick and onItemClick are the two entry points; each builds
 * an Intent with "module" and "type" extras and starts the target screen. onResume and onPause
 * mark the page's start and end for analytics under the class's simple name.
 */
package com.m1905.mobile.videopolymerization.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.act.ChannelFiltAct;
import com.m1905.mobile.videopolymerization.act.FilterAct;
import com.m1905.mobile.videopolymerization.adapter.TextArrayAdapter;
import com.m1905.mobile.videopolymerization.config.StoragePaths;
import com.m1905.mobile.videopolymerization.ui.XGridView;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;

public class CategoryFragment2 extends com.m1905.mobile.videopolymerization.base.BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Kept from onCreateView so that initViews can look up children; it is assigned before
     * onViewCreated runs.
     */
    private View rootView;
    /**
     * liveLayout is only resized here; unlike the other five channels it gets no icon or click
     * handler.
     */
    private LinearLayout filmLayout, teleplayLayout, cartoonLayout, varietyLayout, documentaryLayout, liveLayout;
    private ImageView filmIcon, teleplayIcon, cartoonIcon, varietyIcon, documentaryIcon;
    private XGridView categoryGrid;
    private TextArrayAdapter gridAdapter;
    /**
     * Their heights come from the screen width in applyGridHeight.
     */
    private View filmDivider, teleplayDivider, cartoonDivider, varietyDivider;


    @Override
    public void loadData() {

    }

    @Override
    public void reload() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category2, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews reads rootView, which onCreateView has already assigned by the time this
        // callback runs.
        initViews();
    }

    private void initViews() {
        filmLayout = (LinearLayout) findView(rootView, R.id.film_layout);

        //电影
        filmIcon = (ImageView) findView(rootView, R.id.film_icon);
        // All five icons share this fragment as their listener, and onClick tells them apart by
        // view id.
        filmIcon.setOnClickListener(this);

        //电视剧
        teleplayLayout = (LinearLayout) findView(rootView, R.id.tv_layout);
        teleplayIcon = (ImageView) findView(rootView, R.id.tv_icon);
        teleplayIcon.setOnClickListener(this);

        //动漫
        cartoonLayout = (LinearLayout) findView(rootView, R.id.comic_layout);
        cartoonIcon = (ImageView) findView(rootView, R.id.comic_icon);
        cartoonIcon.setOnClickListener(this);

        //综艺
        varietyLayout = (LinearLayout) findView(rootView, R.id.variety_layout);
        varietyIcon = (ImageView) findView(rootView, R.id.variety_icon);
        varietyIcon.setOnClickListener(this);

        //纪录片
        documentaryLayout = (LinearLayout) findView(rootView, R.id.documentary_layout);
        documentaryIcon = (ImageView) findView(rootView, R.id.documentary_icon);
        documentaryIcon.setOnClickListener(this);

        //直播
        liveLayout = (LinearLayout) findView(rootView, R.id.live_layout);

        //分隔线
        filmDivider = findView(rootView, R.id.film_divider);
        teleplayDivider = findView(rootView, R.id.tv_divider);
        cartoonDivider = findView(rootView, R.id.comic_divider);
        varietyDivider = findView(rootView, R.id.variety_divider);

        // Each divider gets height (screenWidth - 2) / 3; a 1080 px wide screen gives 1078 / 3 =
        // 359 px, because integer division drops the remainder.
        applyGridHeight(filmDivider);
        applyGridHeight(teleplayDivider);
        applyGridHeight(cartoonDivider);
        applyGridHeight(varietyDivider);

        //设置高度
        CommonUtils.setViewRatioSize(filmLayout, getActivity().getApplicationContext(), 2, 3, 120, 120);
        CommonUtils.setViewRatioSize(teleplayLayout, getActivity().getApplicationContext(), 2, 3, 120, 120);
        CommonUtils.setViewRatioSize(cartoonLayout, getActivity().getApplicationContext(), 2, 3, 120, 120);
        CommonUtils.setViewRatioSize(varietyLayout, getActivity().getApplicationContext(), 2, 3, 120, 120);
        CommonUtils.setViewRatioSize(documentaryLayout, getActivity().getApplicationContext(), 2, 3, 120, 120);
        CommonUtils.setViewRatioSize(liveLayout, getActivity().getApplicationContext(), 2, 3, 120, 120);

        //各分类小类
        categoryGrid = (XGridView) findView(rootView, R.id.category_grid);
        // Grid labels come from StoragePaths.genreNames, and onItemClick maps positions 0 to 8 by
        // hard-coded index, so the array's order must line up with those cases.
        gridAdapter = new TextArrayAdapter(getActivity().getApplicationContext(), StoragePaths.genreNames);
        categoryGrid.setAdapter(gridAdapter);
        categoryGrid.setOnItemClickListener(this);
    }


    /**
     * Only the height is changed; the width in the existing params is kept. The target must
     * already have layout params from the inflated layout, and setLayoutParams is what makes the
     * new height take effect on the next layout.
     */
    private void applyGridHeight(View target) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        params.height = (CommonUtils.getScreenWidth(getActivity().getApplicationContext()) - 2) / 3;
        target.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause; both use the same name so the analytics agent can match
        // start and end.
        com.umeng.analytics.MobclickAgent.onPageStart(CategoryFragment2.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(CategoryFragment2.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Each case records an analytics click, targets ChannelFiltAct, and puts a channel tag
        // string resource as "module" and a numeric string as "type"; the extras are put in a
        // different order per case, which does not matter.
        switch (v.getId()) {
            case R.id.film_icon:
                AnalyticsUtils.trackFilmClick();
                intent = new Intent(getActivity(), ChannelFiltAct.class);
                intent.putExtra("module", getString(R.string.tag_channel_movie));
                intent.putExtra("type", "11");
                break;
            case R.id.tv_icon:
                AnalyticsUtils.trackTvClick();
                intent = new Intent(getActivity(), ChannelFiltAct.class);
                intent.putExtra("module", getString(R.string.tag_channel_tv));
                intent.putExtra("type", "6");

                break;
            case R.id.comic_icon:
                AnalyticsUtils.trackAniClick();
                intent = new Intent(getActivity(), ChannelFiltAct.class);
                intent.putExtra("type", "19");
                intent.putExtra("module", getString(R.string.tag_channel_cartoon));

                break;
            case R.id.variety_icon:
                AnalyticsUtils.trackVarClick();
                intent = new Intent(getActivity(), ChannelFiltAct.class);
                intent.putExtra("type", "16");
                intent.putExtra("module", getString(R.string.tag_channel_variety));
                break;
            case R.id.documentary_icon:
                // The documentary icon reports a short-video click and passes the short-channel
                // tag with type "244".
                AnalyticsUtils.trackShortVideoClick();
                intent = new Intent(getActivity(), ChannelFiltAct.class);
                intent.putExtra("type", "244");
                intent.putExtra("module", getString(R.string.tag_channel_short));

                break;
        }
        // One startActivity after the switch; each case only builds the intent.
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Recorded for every grid tap before the switch, including positions that no case handles.
        AnalyticsUtils.trackPopularClassClick();
        // Positions 0 to 2 send module "film", 3 to 5 "teleplay" and 6 to 8 "cartoon", each with a
        // Chinese genre name as "type"; any other position starts nothing. For example, position 4
        // opens FilterAct with module "teleplay" and type "情感".
        switch (position) {
            case 0:
                intent.setClass(getActivity(), FilterAct.class);
                intent.putExtra("module", "film");
                intent.putExtra("type", "喜剧");
                startActivity(intent);
                break;

            case 1:
                intent.setClass(getActivity(), FilterAct.class);
                intent.putExtra("module", "film");
                intent.putExtra("type", "动作");
                startActivity(intent);
                break;
            case 2:
                intent.setClass(getActivity(), FilterAct.class);
                intent.putExtra("module", "film");
                intent.putExtra("type", "爱情");
                startActivity(intent);
                break;

            case 3:
                intent.setClass(getActivity(), FilterAct.class);
                intent.putExtra("module", "teleplay");
                intent.putExtra("type", "偶像");
                startActivity(intent);
                break;
            case 4:
                intent.setClass(getActivity(), FilterAct.class);
                intent.putExtra("module", "teleplay");
                intent.putExtra("type", "情感");
                startActivity(intent);
                break;
            case 5:
                intent.setClass(getActivity(), FilterAct.class);
                intent.putExtra("module", "teleplay");
                intent.putExtra("type", "战争");
                startActivity(intent);
                break;
            case 6:
                intent.setClass(getActivity(), FilterAct.class);
                intent.putExtra("module", "cartoon");
                intent.putExtra("type", "冒险");
                startActivity(intent);
                break;
            case 7:
                intent.setClass(getActivity(), FilterAct.class);
                intent.putExtra("module", "cartoon");
                intent.putExtra("type", "搞笑");
                startActivity(intent);
                break;
            case 8:
                intent.setClass(getActivity(), FilterAct.class);
                intent.putExtra("module", "cartoon");
                intent.putExtra("type", "推理");
                startActivity(intent);
                break;
        }
    }
}
