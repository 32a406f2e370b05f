/*
 * Shows a paged list of channels for one module, filtered by type, area and year options parsed
 * from the bundled menu JSON. Radio buttons in the list header feed onCheckedChanged, and so do a
 * second set of groups in the main layout that are mirrored into the header. onCheckedChanged
 * calls applyFilters, which builds a query key, resets to page 1 and calls loadData to ask
 * ChannelListLoader for a page. Results come back through the Observer callback update, which
 * replaces or appends the list, advances page and sets the footer state. Pull-to-refresh, reaching
 * the list end while idle, and retry all re-enter loadData, and page decides whether the list is
 * replaced or extended.
 */
package com.m1905.mobile.videopolymerization.act;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.adapter.ThreeColumnChanAdapter;
import com.m1905.mobile.videopolymerization.base.BaseAct;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.dao.ChanItem;
import com.m1905.mobile.videopolymerization.dao.ChannelList;
import com.m1905.mobile.videopolymerization.dao.FilterType;
import com.m1905.mobile.videopolymerization.parser.FilterParser;
import com.m1905.mobile.videopolymerization.request.ChannelListLoader;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.Observable;
import java.util.Observer;

public class FilterAct extends BaseAct implements
        SwipeRefreshLayout.OnRefreshListener, OnClickListener,
        OnScrollListener,
        OnItemClickListener,
        RadioGroup.OnCheckedChangeListener,
        Observer {

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ImageView backButton;
    private TextView titleView;
    private RelativeLayout filterBar;

    /**
     * The header groups are filled from menu. The other three come from the main layout, and when
     * one of them changes it copies its checked index into the matching header group.
     */
    private RadioGroup typeGroup, areaGroup, yearGroup;
    private RadioGroup filmTypeGroup, filmAreaGroup, filmYearGroup;

    // default values
    private String typeValue = "";
    private String areaValue = "";
    private String yearValue = "";

    /**
     * Next page to request. It starts at 1, is set back to 1 by a filter change or a refresh, and
     * is incremented by update after each successful load, so it is 2 once the first page has
     * arrived.
     */
    private int page = 1;
    /**
     * Items per request. A response with fewer than this many items gets the no-more footer text.
     */
    private int pageSize = 15;

    /**
     * Last checked index for each dimension, shared by a header group and its main-layout twin so
     * a change in either is compared against the same value. Button ids equal their menu index, so
     * 0 is the first option.
     */
    private int typeIndex = 0;
    private int areaIndex = 0;
    private int yearIndex = 0;

    /**
     * refreshing makes loadData skip the full-screen loading view while the swipe spinner shows.
     * atListEnd is set by onScroll and gates the idle-scroll load.
     */
    private boolean refreshing, atListEnd;
    /**
     * True when the latest handled response succeeded; update uses it to choose between binding
     * the list and, on page 1, clearing it and showing retry. A status outside 100, 0, -2 and -1
     * leaves it unchanged.
     */
    private boolean dataLoaded;
    /**
     * Set by onCheckedChanged and cleared right after applyFilters runs, so a nested listener call
     * started by check() still loads only once.
     */
    private boolean filterChanged = false;

    /**
     * Filter options for the current module. It is parsed in onCreate before initViews because
     * fillFilterButtons and applyFilters index into its lists.
     */
    private FilterType menu;
    /**
     * The type extra. When set, fillFilterButtons pre-checks the type button whose label matches
     * it, and the header stays hidden until the first page arrives.
     */
    private String type = null;
    private View headerView;

    private String module;
    View footerView;
    private ProgressWheel loadingWheel;
    private TextView footerText;

    /**
     * Data behind the adapter; update replaces it on page 1 and appends to it on later pages.
     */
    private ChanItem chanItem;
    private ChannelListLoader loader;
    private ThreeColumnChanAdapter adapter;

    /**
     * Key of the last applied filters: module and the three values joined with no separator,
     * compared ignoring case. With module M, type T, an empty area and year Y the key is "MTY".
     */
    private String lastQuery = "";

    /**
     * Starts a smooth scroll to the top, then posts FilterScrollToTopTask on a handler for the
     * current thread 500 ms later.
     */
    private void scrollToTop(AbsListView view) {
        view.smoothScrollToPosition(0);
        new Handler().postDelayed(new FilterScrollToTopTask(this, view), 500);
    }

    /**
     * Shows the progress wheel only while loading and otherwise makes it invisible, which keeps
     * its space; visibility is changed only when it differs. The enabled flag also gates the
     * idle-scroll load in onScrollStateChanged.
     */
    private void setFooterState(boolean loading,
                                CharSequence text, boolean enabled) {
        if (loading) {
            if (loadingWheel.getVisibility() != View.VISIBLE) {
                loadingWheel.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingWheel.getVisibility() != View.INVISIBLE) {
                loadingWheel.setVisibility(View.INVISIBLE);
            }
        }
        footerView.setEnabled(enabled);
        footerText.setText(text);
    }

    /**
     * Builds the views and registers this activity as listener for the back button, every radio
     * group, the swipe layout and the list. The footer and its views must exist before
     * fillFilterButtons runs, because checking a button while filling can reach applyFilters and
     * loadData.
     */
    private void initViews() {
        chanItem = new ChanItem();

        titleView = (TextView) findViewById(R.id.titleView);
        // The title depends on module; a module that matches none of the three keeps the layout's
        // own title.
        if (TypeCodes.filmType.equalsIgnoreCase(module))
            titleView.setText(R.string.movie_title);
        else if (TypeCodes.teleplayType.equalsIgnoreCase(module))
            titleView.setText(R.string.teleplay_title);
        else if (TypeCodes.cartoonType.equalsIgnoreCase(module))
            titleView.setText(R.string.cartoon_title);


        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        // The header groups sit in an inflated row added to the list, so they scroll away with the
        // items.
        headerView = LayoutInflater.from(this).inflate(R.layout.filmtype_group, null);
        filmTypeGroup = (RadioGroup) headerView.findViewById(R.id.rgpFilmMtype);
        filmTypeGroup.setOnCheckedChangeListener(this);
        filmTypeGroup.setTag("rgpFilmMtype");
        filmAreaGroup = (RadioGroup) headerView.findViewById(R.id.rgpFilmArea);
        filmAreaGroup.setOnCheckedChangeListener(this);
        filmAreaGroup.setTag("rgpFilmArea");

        filmYearGroup = (RadioGroup) headerView.findViewById(R.id.rgpFilmYear);
        filmYearGroup.setOnCheckedChangeListener(this);
        filmYearGroup.setTag("rgpFilmYear");

        // These three come from the activity layout and are not filled by fillFilterButtons.
        typeGroup = (RadioGroup) findViewById(R.id.rgpMtype);
        typeGroup.setOnCheckedChangeListener(this);
        typeGroup.setTag("rgpMtype");
        areaGroup = (RadioGroup) findViewById(R.id.rgpMarea);
        areaGroup.setOnCheckedChangeListener(this);
        areaGroup.setTag("rgpMarea");

        yearGroup = (RadioGroup) findViewById(R.id.rgpMyear);
        yearGroup.setOnCheckedChangeListener(this);
        yearGroup.setTag("rgpMyear");

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.primary);
        // The swipe spinner starts 100 px down and travels to 200 px, with scaling enabled.
        refreshLayout.setProgressViewOffset(true, 100, 200);

        listView = (ListView) findViewById(R.id.listView);
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        adapter = new ThreeColumnChanAdapter(getApplicationContext(), chanItem);
        listView.setAdapter(adapter);


        filterBar = (RelativeLayout) findViewById(R.id.filterBar);
        filterBar.setOnClickListener(this);


        footerView = getLayoutInflater().inflate(R.layout.partial_list_load_more, null);
        footerView.setOnClickListener(new FilterApplyClickListener(this));
        loadingWheel = (ProgressWheel) footerView.findViewById(R.id.loadingWheel);
        footerText = (TextView) footerView.findViewById(R.id.footer_textview);

        // Added after the header, so list positions count the header first and the footer last;
        // onScrollStateChanged relies on getCount() including the footer.
        listView.addFooterView(footerView);

        // Called last because adding a pre-checked button can fire onCheckedChanged, which needs
        // menu, loader, adapter and footerView in place.
        fillFilterButtons();
    }

    /**
     * Turns each checked button id into its option value. Ids equal menu indexes, and -1 means
     * nothing is checked, which leaves that value as it was. The main-layout groups are read after
     * the header groups, so their selection wins when both have one. An identical query key skips
     * the reload; otherwise page resets to 1 so loadData replaces the list.
     */
    private void applyFilters() {
        if (-1 != filmTypeGroup.getCheckedRadioButtonId())
            typeValue = menu.getType().get(filmTypeGroup.getCheckedRadioButtonId()).getValue();
        if (-1 != filmAreaGroup.getCheckedRadioButtonId())
            areaValue = menu.getArea().get(filmAreaGroup.getCheckedRadioButtonId()).getValue();
        if (-1 != filmYearGroup.getCheckedRadioButtonId())
            yearValue = menu.getAge().get(filmYearGroup.getCheckedRadioButtonId()).getValue();

        if (-1 != typeGroup.getCheckedRadioButtonId())
            typeValue = menu.getType().get(typeGroup.getCheckedRadioButtonId()).getValue();
        if (-1 != areaGroup.getCheckedRadioButtonId())
            areaValue = menu.getArea().get(areaGroup.getCheckedRadioButtonId()).getValue();
        if (-1 != yearGroup.getCheckedRadioButtonId())
            yearValue = menu.getAge().get(yearGroup.getCheckedRadioButtonId()).getValue();

        if (lastQuery.equalsIgnoreCase(module + typeValue + areaValue + yearValue)) {
            return;
        }
        lastQuery = module + typeValue + areaValue + yearValue;
        page = 1;
        loadData();
    }

    /**
     * Creates one button per option in each header dimension, with its index as id and the
     * option's id as label. For type, a null or empty type extra checks index 0, and otherwise the
     * option whose id matches the extra ignoring case is checked; if none matches, no type button
     * is checked. Area and year check index 0 in both branches.
     */
    private void fillFilterButtons() {
        LayoutInflater inflater = LayoutInflater.from(this);

        for (int i = 0; i < menu.getType().size(); i++) {
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.partial_filter_row, null);
            rb.setText(menu.getType().get(i).getId());
            rb.setId(i);

            if (type == null || "".equalsIgnoreCase(type)) {
                if (i == 0) {
                    rb.setChecked(true);
                }
            } else if (type.equalsIgnoreCase(menu.getType().get(i).getId())) {
                rb.setChecked(true);
            }

            // RadioGroup.addView records a checked button as the group's selection and calls
            // onCheckedChanged. A preselected type at an index other than 0 therefore triggers
            // applyFilters and the first load here.
            filmTypeGroup.addView(rb, i);
        }

        for (int i = 0; i < menu.getArea().size(); i++) {
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.partial_filter_row, null);
            rb.setText(menu.getArea().get(i).getId());
            rb.setId(i);
            if (type == null) {
                if (i == 0) {
                    rb.setChecked(true);
                }
            } else {
                if (i == 0) {
                    rb.setChecked(true);
                }
            }

            filmAreaGroup.addView(rb, i);
        }

        for (int i = 0; i < menu.getAge().size(); i++) {
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.partial_filter_row, null);
            rb.setText(menu.getAge().get(i).getId());
            rb.setId(i);
            if (type == null) {
                if (i == 0) {
                    rb.setChecked(true);
                }
            } else {
                if (i == 0) {
                    rb.setChecked(true);
                }
            }

            filmYearGroup.addView(rb, i);
        }
    }

    /**
     * Page 1 or an empty list means a fresh load: the full-screen loading view is shown unless
     * pull-to-refresh is running, old items are cleared from the adapter at once, and the footer
     * is hidden. Otherwise the footer shows a loading label and is disabled, which blocks further
     * idle-scroll loads until update enables it again. The result arrives through update.
     */
    final void loadData() {
        if (chanItem.getDatalist().isEmpty() || page == 1) {
            if (!refreshing)
                showLoading(this);
            if (!chanItem.getDatalist().isEmpty()) {
                chanItem.getDatalist().clear();
                adapter.setChanItem(chanItem);
            }
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
            setFooterState(true, "加载中...", false);
        }

        AnalyticsUtils.trackScreen();
        loader.loadChannels(module, "", typeValue, areaValue, yearValue, page, pageSize, false);
    }

    /**
     * Requests the current page again; failures never advance page, so this repeats the page that
     * failed.
     */
    @Override
    public void onRetry() {
        loadData();
    }

    @Override
    public void onErrorDismissed() {
        scrollToTop(listView);
    }

    /**
     * Reloads from page 1. refreshing stops loadData from also showing the full-screen loader, and
     * update clears it.
     */
    @Override
    public void onRefresh() {
        AnalyticsUtils.trackRefresh();
        page = 1;
        refreshing = true;
        loadData();
    }

    /**
     * row is the newly checked id, which equals the option index. A header change is recorded when
     * its checked id differs from the stored index. A main-layout change also calls check(row) on
     * the header twin. If that changes the header selection, this method re-enters for the header
     * group, finds the index already stored, and runs applyFilters there because filterChanged is
     * already true. It resets the flag, so the outer call does not load again. For example, when
     * rgpMarea goes from 0 to 2, areaIndex becomes 2, check(2) re-enters, 2 equals 2, and
     * applyFilters runs once.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int row) {

        if (radioGroup.getId() == R.id.rgpFilmMtype) {
            if (filmTypeGroup.getCheckedRadioButtonId() != typeIndex) {
                filterChanged = true;
                typeIndex = row;
            }
        }

        if (radioGroup.getId() == R.id.rgpFilmArea) {
            if (filmAreaGroup.getCheckedRadioButtonId() != areaIndex) {
                filterChanged = true;
                areaIndex = row;
            }
        }

        if (radioGroup.getId() == R.id.rgpFilmYear) {
            if (filmYearGroup.getCheckedRadioButtonId() != yearIndex) {
                filterChanged = true;
                yearIndex = row;
            }
        }

        if (radioGroup.getId() == R.id.rgpMtype) {
            if (typeGroup.getCheckedRadioButtonId() != typeIndex) {
                typeIndex = row;
                filterChanged = true;
                filmTypeGroup.check(row);
            }
        }

        if (radioGroup.getId() == R.id.rgpMarea) {
            if (areaGroup.getCheckedRadioButtonId() != areaIndex) {
                areaIndex = row;
                filterChanged = true;
                filmAreaGroup.check(row);
            }
        }

        if (radioGroup.getId() == R.id.rgpMyear) {
            if (yearGroup.getCheckedRadioButtonId() != yearIndex) {
                yearIndex = row;
                filterChanged = true;
                filmYearGroup.check(row);
            }
        }

        if (filterChanged) {
            applyFilters();
            filterChanged = false;
        }
    }

    /**
     * Only the back button is matched; clicks on filterBar also arrive here and fall through the
     * switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
        }
    }

    /**
     * The extras are read first because module selects the menu, the title and the loader's
     * category.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter);

        if (getIntent() != null) {
            module = getIntent().getStringExtra("module");
            type = getIntent().getStringExtra("type");
        }

        // The loader and its observer are set up before initViews, since filling the buttons can
        // already start a load. setCategory gives update a category to compare against module.
        loader = new ChannelListLoader();
        loader.addObserver(this);
        loader.setCategory(module);

        menu = FilterParser.parseFilters(CommonUtils.readAssetText(getApplicationContext(), "menuInfo.json"), module);
        initViews();

        // Both paths load, unless setup already loaded through applyFilters. With a type extra the
        // header starts hidden, and update() reveals it once the first page has arrived.
        if (type == null) {
            loadData();
        } else {
            if (lastQuery.length() == 0)
                loadData();
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * Unregisters so the loader no longer calls update on this destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        loader.deleteObserver(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {

    }

    /**
     * Ends analytics page timing under the simple class name; onResume starts the same page.
     */
    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(FilterAct.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(FilterAct.class.getSimpleName());
    }

    /**
     * At the top of the list the filter summary is hidden; further down it shows the current
     * filter values.
     */
    @Override
    public void onScroll(AbsListView absListView, int first, int visible, int total) {

        if (first == 0) {
            hideError(this);
        } else {
            // errorShown stops the filter summary from being re-shown on every scroll frame.
            // Non-empty values are joined with "/"; for example, type T, area "" and year Y give
            // "T/Y". All three empty gives "全部".
            if (!errorShown) {
                String str = "";

                if (typeValue != null && !"".equalsIgnoreCase(typeValue)) {
                    str = typeValue;
                }
                if (areaValue != null && !"".equalsIgnoreCase(areaValue)) {
                    if (typeValue != null && !"".equalsIgnoreCase(typeValue)) {
                        str += ("/" + areaValue);
                    } else {
                        str += areaValue;
                    }
                }
                if (yearValue != null && !"".equalsIgnoreCase(yearValue)) {
                    if ((typeValue != null && !"".equalsIgnoreCase(typeValue))
                            || (areaValue != null && !"".equalsIgnoreCase(areaValue))) {
                        str += ("/" + yearValue);
                    } else {
                        str += yearValue;
                    }
                }

                if ("".equalsIgnoreCase(areaValue) && "".equalsIgnoreCase(typeValue) &&
                        "".equalsIgnoreCase(yearValue)) {
                    str = "全部";
                }

                showError(this, str);
            }
        }
        // True when the last adapter position, footer included, is visible. For example, first 10,
        // visible 5 and total 15 give 10 + 5 == 15. An empty list never counts as the end.
        atListEnd = (total > 0 && (first + visible == total));
    }

    /**
     * On idle, loads the next page when three things hold: the last visible position is the last
     * row (the footer), the footer is enabled and so not mid-load, and onScroll saw the end. page
     * already points at the next page because update increments it.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (
                        absListView.getLastVisiblePosition() == absListView.getCount() - 1
                                && footerView.isEnabled()
                                && atListEnd) {
                    loadData();
                }
                break;
        }
    }

    /**
     * Cancels outstanding requests before the activity stops.
     */
    @Override
    public void onStop() {
        loader.cancelAll();
        super.onStop();
    }

    /**
     * Runs for every loader notification. It always clears refreshing and the swipe spinner, but
     * applies the status only when the loader's category matches module. Status 100 is success.
     * Statuses 0, -2 and -1 leave page unchanged, so retry or scrolling requests the same page;
     * they show retry when the list is empty and an error footer otherwise.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof ChannelListLoader) {
            ChannelListLoader loader = (ChannelListLoader) observable;
            refreshing = false;
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            if (module.equalsIgnoreCase(loader.getCategory())) {
                hideLoading(this);
                switch (loader.status) {
                    case 100:
                        if (page == 1) {
                            // Page 1 swaps in the response's item whole; later pages append only
                            // its data list.
                            chanItem = ((ChannelList) data).getData();
                        } else {
                            chanItem.addDataList(((ChannelList) data).getData().getDatalist());
                        }

                        // A page shorter than pageSize is treated as the last one, though the
                        // footer stays enabled either way.
                        if (((ChannelList) data).getData().getDatalist().size() >= pageSize)
                            setFooterState(false, "上拉加载更多", true);
                        else
                            setFooterState(false, "⊙﹏⊙‖∣没有更多啦", true);

                        // Advances only after success, so page 2 here means the first page just
                        // arrived.
                        page++;
                        dataLoaded = true;

                        break;
                    case 0:
                        dataLoaded = false;

                        if (chanItem.getDatalist().isEmpty()) {
                            showRetry(this);
                        } else {
                            setFooterState(false, "⊙﹏⊙‖∣，我们也有不顺的时候...", true);
                        }
                        break;
                    case -2:
                        if (chanItem.getDatalist().isEmpty()) {
                            showRetry(this);
                        } else {
                            setFooterState(false, "⊙﹏⊙‖∣失联！这个可是大事件...", true);
                        }
                        dataLoaded = false;
                        break;
                    case -1:
                        dataLoaded = false;

                        if (chanItem.getDatalist().isEmpty()) {
                            showRetry(this);
                        } else {
                            setFooterState(false, "⊙﹏⊙，我已经很努力了，可是...", true);
                        }
                        break;
                }
            }

            // Runs even when the category did not match.
            hideLoading(this);
            if (chanItem != null && !chanItem.getDatalist().isEmpty() && dataLoaded) {
                adapter.setChanItem(chanItem);
                // With a type extra and the first page just loaded (page now 2), the list moves to
                // position 1, the first item past the header, and then reveals the header hidden
                // in onCreate, so the header sits just above the visible rows.
                if (type != null && page == 2) {
                    listView.setSelection(1);
                    headerView.setVisibility(View.VISIBLE);
                }
                listView.setVisibility(View.VISIBLE);
            } else if (page == 1) {
                chanItem.getDatalist().clear();
                adapter.setChanItem(chanItem);
                listView.setVisibility(View.VISIBLE);
                showRetry(this);
            }
        }
    }
}
