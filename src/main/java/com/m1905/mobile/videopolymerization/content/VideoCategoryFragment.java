/*
 * Shows five category pages in a ViewPager with a row of buttons above it, and keeps the selected
 * button and the current page in step. Button taps call selectTab and move the pager, swipes reach
 * selectTab through CategoryPageChangeListener, and material tab selections move only the pager.
 * CategoryPagerAdapter reads the categories list, so initCategories must run before the adapter is
 * set in onViewCreated.
 */
package com.m1905.mobile.videopolymerization.content;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.base.BaseFragment;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCategoryFragment extends BaseFragment implements View.OnClickListener, it.neokree.materialtabs.MaterialTabListener {

    private Button recommendButton, teleplayButton, filmButton, varietyButton, cartoonButton;
    private ViewPager viewPager;
    private CategoryPagerAdapter pagerAdapter;
    private View rootView;
    /**
     * Package-visible so CategoryPagerAdapter can read it. Its order defines page indexes 0 to 4,
     * and these must match the indexes used in onClick and selectTab.
     */
    List<CategoryFragment> categories = null;

    /**
     * A new list and new CategoryFragment objects are created on each onViewCreated call.
     */
    private void initCategories() {
        categories = new ArrayList<>();
        CategoryFragment recommend = new CategoryFragment("recommend");
        CategoryFragment teleplay = new CategoryFragment("teleplay");
        CategoryFragment flim = new CategoryFragment("film");
        CategoryFragment variety = new CategoryFragment("variety");
        CategoryFragment cartoon = new CategoryFragment("cartoon");
        categories.add(recommend);
        categories.add(teleplay);
        categories.add(flim);
        categories.add(variety);
        categories.add(cartoon);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void reload() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root view.
        rootView = inflater.inflate(R.layout.fragment_video_category, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initCategories();
        recommendButton = findView(rootView,R.id.recommend_bt);
        recommendButton.setOnClickListener(this);
        teleplayButton =  findView(rootView,R.id.teleplay_bt);
        teleplayButton.setOnClickListener(this);
        filmButton =  findView(rootView,R.id.film_bt);
        filmButton.setOnClickListener(this);
        varietyButton =  findView(rootView,R.id.variety_bt);
        varietyButton.setOnClickListener(this);
        cartoonButton =  findView(rootView,R.id.cartoon_bt);
        cartoonButton.setOnClickListener(this);
        viewPager =  findView(rootView, R.id.categories_pager);
        // Uses the child fragment manager because the pages are fragments nested inside this
        // fragment.
        pagerAdapter = new CategoryPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new CategoryPageChangeListener(this));
        // Needed because the pager starts on page 0 without firing onPageSelected, so nothing else
        // would highlight the first button.
        selectTab(0);

        String image320 = "http://images.example/mapps/uploadfile//2015/0730/thumb_1_980_350_3_2015073009274083566.jpg";
        CommonUtils.buildThumbUrlForScreen(image320, 0, getActivity().getApplicationContext(), 1);
        Map<String, String> mAppInfo = new HashMap();
        String os = "";
        mAppInfo.put("model", "");
        mAppInfo.put("os", os);
        mAppInfo.put("versionName", TypeCodes.version.getVersionName());
        mAppInfo.put("versionCode", String.valueOf(TypeCodes.version.getVersionCode()));
        mAppInfo.put("versionMini", String.valueOf(TypeCodes.version.getVersionMini()));
        mAppInfo.put("language ", "");
        mAppInfo.put("network  ", "");

    }

    @Override
    public void onTabSelected(it.neokree.materialtabs.MaterialTab tab) {
        // Moves the pager only. The button highlight follows through onPageSelected when the page
        // actually changes.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(it.neokree.materialtabs.MaterialTab tab) {

    }

    @Override
    public void onTabUnselected(it.neokree.materialtabs.MaterialTab tab) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_bt:
                selectTab(0);
                // selectTab is also called directly, so the highlight updates even when the tapped
                // page is already current, a case in which onPageSelected does not fire.
                viewPager.setCurrentItem(0);
                break;
            case R.id.teleplay_bt:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.film_bt:
                selectTab(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.variety_bt:
                selectTab(3);
                viewPager.setCurrentItem(3);
                break;
            case R.id.cartoon_bt:
                selectTab(4);
                viewPager.setCurrentItem(4);
                break;
        }
    }

    /**
     * Clears every button and then selects the one for index, so index 2 selects only filmButton.
     * An index outside 0 to 4 leaves all five buttons unselected.
     */
    void selectTab(int index) {
        recommendButton.setSelected(false);
        teleplayButton.setSelected(false);
        filmButton.setSelected(false);
        varietyButton.setSelected(false);
        cartoonButton.setSelected(false);
        switch (index) {
            case 0:
                recommendButton.setSelected(true);
                break;
            case 1:
                teleplayButton.setSelected(true);
                break;
            case 2:
                filmButton.setSelected(true);
                break;
            case 3:
                varietyButton.setSelected(true);
                break;
            case 4:
                cartoonButton.setSelected(true);
                break;
        }

    }
}
