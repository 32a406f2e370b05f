/*
 * Shows one video channel as a row of up to five area tabs over a ViewPager of list pages.
 * onCreate turns the "type" extra into typeId and a module code, parses that channel's areas from
 * the bundled menuInfo.json, builds the views, and then adds one ChannelListFragment per area. Tab
 * highlight and pager position stay in step both ways. A tab click highlights the tab and moves
 * the pager, and a swipe reports back through onPageSelected. For types 6, 11 and 19, a filter
 * button opens FilterAct with the matching module code.
 */
package com.m1905.mobile.videopolymerization.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.adapter.ChannelPagerAdapter;
import com.m1905.mobile.videopolymerization.base.BaseAct;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.content.ChannelListFragment;
import com.m1905.mobile.videopolymerization.dao.ChannelType;
import com.m1905.mobile.videopolymerization.parser.ChannelParser;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @todo { 频道筛选}
 * @title ChannelFiltAct
 * @package com.m1905.mobile.videopolymerization.act
 */
public class ChannelFiltAct extends BaseAct implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private ImageView backView;
    private TextView titleView;
    private ImageView filterButton;
    private Button tabButtonOne, tabButtonTwo, tabButtonThree, tabButtonFour,
            tabButtonFive;

    private ViewPager viewPager;
    private ChannelPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private int typeId;
    private String module;
    private ChannelType channelType;

    /**
     * Clears all five tab highlights, then highlights the tab at index. An index outside 0 to 4
     * leaves every tab unselected, for example a sixth page when the channel has more than five
     * areas.
     */
    private void selectTab(int index) {
        tabButtonOne.setSelected(false);
        tabButtonTwo.setSelected(false);
        tabButtonThree.setSelected(false);
        tabButtonFour.setSelected(false);
        tabButtonFive.setSelected(false);
        switch (index) {
            case 0:
                tabButtonOne.setSelected(true);
                break;
            case 1:
                tabButtonTwo.setSelected(true);
                break;
            case 2:
                tabButtonThree.setSelected(true);
                break;
            case 3:
                tabButtonFour.setSelected(true);
                break;
            case 4:
                tabButtonFive.setSelected(true);
                break;
        }
    }

    /**
     * @todo {初始化方法}
     * @title initViews
     */
    private void initViews() {

        backView = (ImageView) findViewById(R.id.act_cf_back_im);
        backView.setOnClickListener(this);

        filterButton = (ImageView) findViewById(R.id.act_cf_filter_im);
        // typeId is compared as its decimal string, so this is the same as checking typeId against
        // 6, 11 or 19. For any other type, the button keeps the visibility set in the layout.
        if ("6".equalsIgnoreCase(String.valueOf(typeId))) {
            filterButton.setVisibility(View.VISIBLE);
        } else if ("11".equalsIgnoreCase(String.valueOf(typeId))) {
            filterButton.setVisibility(View.VISIBLE);
        } else if ("19".equalsIgnoreCase(String.valueOf(typeId))) {
            filterButton.setVisibility(View.VISIBLE);
        }
        filterButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.act_cf_title_tv);
        // The title comes straight from the "module" extra, not from the module field set in
        // onCreate.
        titleView.setText(getIntent().getStringExtra("module"));

        tabButtonOne = (Button) findViewById(R.id.act_cf_tab_tv_one);
        tabButtonOne.setOnClickListener(this);
        tabButtonTwo = (Button) findViewById(R.id.act_cf_tab_tv_two);
        tabButtonTwo.setOnClickListener(this);
        tabButtonThree = (Button) findViewById(R.id.act_cf_tab_tv_three);
        tabButtonThree.setOnClickListener(this);
        tabButtonFour = (Button) findViewById(R.id.act_cf_tab_tv_Four);
        tabButtonFour.setOnClickListener(this);
        tabButtonFive = (Button) findViewById(R.id.act_cf_tab_tv_five);
        tabButtonFive.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.act_cf_vp);
        viewPager.setOnPageChangeListener(this);
        // Keeps up to three pages on each side of the current one instantiated, so from page 0,
        // pages 1 to 3 stay loaded.
        viewPager.setOffscreenPageLimit(3);
        // The adapter starts on this empty list, and initFragments fills the same list later, so
        // initViews must run first.
        fragments = new ArrayList<>();
        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        selectTab(0);

    }

    /**
     * @todo {初始化Fragment}
     * @title initFragments
     */
    private void initFragments() {
        // The first three area labels are read without a size check, so a parsed channel needs at
        // least three areas. For the other tabs: 3 areas hide tabs four and five, 4 areas hide
        // only tab five, and 5 or more label both. Areas past the fifth get pages but no tab.
        if (channelType != null) {
            tabButtonOne.setText(channelType.getArea().get(0).getValue());
            tabButtonTwo.setText(channelType.getArea().get(1).getValue());
            tabButtonThree.setText(channelType.getArea().get(2).getValue());
            if (channelType.getArea().size() < 4) {
                tabButtonFour.setVisibility(View.GONE);
                tabButtonFive.setVisibility(View.GONE);
            } else if (channelType.getArea().size() < 5) {
                tabButtonFive.setVisibility(View.GONE);
                tabButtonFour.setText(channelType.getArea().get(3).getValue());
            } else {
                tabButtonFour.setText(channelType.getArea().get(3).getValue());
                tabButtonFive.setText(channelType.getArea().get(4).getValue());
            }

            int count;
            count = channelType.getArea().size();
            // One page per area, in area order, so page i matches area i, and also tab i for the
            // first five.
            for (int i = 0; i < count; i++) {

                // Each page receives its area id and the module code derived from typeId. That
                // code is null for types not listed in onCreate.
                ChannelListFragment channelListFragment = new ChannelListFragment(
                        channelType.getArea().get(i).getId(),
                        module);
                fragments.add(channelListFragment);

            }
        }

        // When channelType is null, no tabs are relabelled and the adapter gets the list
        // unchanged, which is still empty at that point.
        pagerAdapter.setFragments(fragments);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        // Swipes keep the tab highlight in step with the visible page.
        selectTab(pos);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.act_cf_back_im:
                finish();
                break;

            case R.id.act_cf_filter_im:
                // For a typeId other than 6, 11 or 19, no "module" extra is added before starting
                // FilterAct.
                Intent intent = new Intent(this, FilterAct.class);
                if ("6".equalsIgnoreCase(String.valueOf(typeId))) {
                    intent.putExtra("module", TypeCodes.teleplayType);
                } else if ("11".equalsIgnoreCase(String.valueOf(typeId))) {
                    intent.putExtra("module", TypeCodes.filmType);
                } else if ("19".equalsIgnoreCase(String.valueOf(typeId))) {
                    intent.putExtra("module", TypeCodes.cartoonType);
                }
                startActivity(intent);
                break;

            case R.id.act_cf_tab_tv_one:
                // setCurrentItem also fires onPageSelected when the page actually changes, so
                // selectTab runs a second time with the same index. Clicking the current tab only
                // reselects it.
                selectTab(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.act_cf_tab_tv_two:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.act_cf_tab_tv_three:
                selectTab(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.act_cf_tab_tv_Four:
                selectTab(3);
                viewPager.setCurrentItem(3);
                break;
            case R.id.act_cf_tab_tv_five:
                selectTab(4);
                viewPager.setCurrentItem(4);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "type" extra, typeId stays 0, no case matches and module stays null. A
        // non-numeric extra makes parseInt throw NumberFormatException.
        if (getIntent().getStringExtra("type") != null) {
            typeId = Integer.parseInt(getIntent().getStringExtra("type"));
        }
        // Types 16 and 244 get a module code but never show the filter button.
        switch (typeId) {
            case 6:
                module = TypeCodes.teleplayType;
                break;
            case 11:
                module = TypeCodes.filmType;
                break;
            case 16:
                module = TypeCodes.varietyType;
                break;
            case 19:
                module = TypeCodes.cartoonType;
                break;
            case 244:
                module = TypeCodes.shortType;
                break;
        }
        // setContentView has to come before initViews, which looks up every widget by id. typeId
        // is set before both because it decides the filter button and the parsed channel.
        setContentView(R.layout.act_channelfilt);
        // The asset is read and parsed again on each creation, and parseChannel picks out the
        // entry for typeId.
        String data = CommonUtils.readAssetText(getApplicationContext(),
                "menuInfo.json");
        channelType = ChannelParser.parseChannel(data, typeId);
        initViews();
        initFragments();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the Umeng page session started in onResume. Both calls use the class's simple name
        // so the pair matches.
        MobclickAgent.onPageEnd(ChannelFiltAct.class.getSimpleName());
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(ChannelFiltAct.class.getSimpleName());
    }

}
