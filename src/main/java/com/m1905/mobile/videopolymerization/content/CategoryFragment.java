/*
 * Shows one content category as a list headed by an auto-rotating banner, with its data fetched
 * through an observed loader. loadData first builds the views, then creates the loader, registers
 * this fragment as its observer and starts the load; loadIndexReco also picks the carousel message
 * code for the category. Results arrive in update, which fills the list adapter, gives the banner
 * item 0's movies and rebuilds the indicator dots, or hides the list and shows a retry view when
 * there are no items. The package's handler and listener classes read and drive its
 * package-private fields, and onResume and onPause start and stop the carousel.
 */
package com.m1905.mobile.videopolymerization.content;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.act.ChannelFiltAct;
import com.m1905.mobile.videopolymerization.adapter.BannerPagerAdapter;
import com.m1905.mobile.videopolymerization.adapter.RecoAdapter;
import com.m1905.mobile.videopolymerization.base.BaseFragment;
import com.m1905.mobile.videopolymerization.dao.IndexReco;
import com.m1905.mobile.videopolymerization.request.IndexRecoLoader;
import com.m1905.mobile.videopolymerization.ui.DurationScroller;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.m1905.mobile.videopolymerization.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

/**
 * 大分类fragment
 */
@SuppressLint("ValidFragment")
public class CategoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, Observer {
    /**
     * Category key matched case-insensitively. recommend, film, teleplay, variety and cartoon each
     * get a carousel code; film, teleplay, variety and cartoon also get a "more" target and a type
     * code.
     */
    String category = "";//栏目名称
    SwipeRefreshLayout refreshLayout;
    private ListView listView;
    ViewPager bannerPager;
    private LinearLayout indicatorLayout;
    private ImageView[] indicators;
    private TextView titleView;
    private RelativeLayout headerLayout;
    private RelativeLayout moreLayout;
    private IndexRecoLoader dataModel;
    private IndexReco indexReco;
    private BannerPagerAdapter bannerAdapter;
    private RecoAdapter listAdapter;
    /**
     * Attached to bannerPager in initViews so the handler and the touch listener can set how long
     * an animated page change takes.
     */
    DurationScroller bannerScroller;
    /**
     * Stays 0 until loadIndexReco runs, and stays 0 for a category outside the five listed there.
     */
    int msgCode;//推荐列表消息码
    /**
     * CarouselHandler checks this before each step; while it is true, an arriving step is dropped
     * and not reposted.
     */
    boolean paused = false;
    /**
     * Built at field initialisation, so cancelScroll in onPause works even before initViews has
     * run.
     */
    Handler carouselHandler = new CarouselHandler(this);
    private ViewPager.OnPageChangeListener pageListener = new CarouselPageListener(this);
    /**
     * Set only in update: true after status 100, false after statuses -2, -1 and 0; any other
     * status leaves it unchanged.
     */
    private boolean dataLoaded;

    public CategoryFragment() {

    }

    public CategoryFragment(String category) {
        this.category = category;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Starts with an empty IndexReco so the list adapter and onResume have an object before
        // any result arrives.
        indexReco = new IndexReco();
        // The banner layout is inflated with no parent because it is attached below as a list
        // header, not added to a container.
        View bannerView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.item_banner, null);
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.layout_swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.app_deep_gray);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshing(false);
        // The spinner scales in and travels from 100 px to 200 px below the top.
        refreshLayout.setProgressViewOffset(true, 100, 200);
        // 更多
        moreLayout = (RelativeLayout) getView().findViewById(R.id.more_layout);
        moreLayout.setOnClickListener(this);

        listView = (ListView) getView().findViewById(R.id.list_view);
        bannerPager = (ViewPager) bannerView.findViewById(R.id.pager_banner);
        bannerPager.setOnPageChangeListener(pageListener);
        // 高度
        adjustBannerHeight(bannerPager);

        indicatorLayout = (LinearLayout) bannerView.findViewById(R.id.lay_indicator);
        titleView = (TextView) bannerView.findViewById(R.id.ghost_title);

        headerLayout = (RelativeLayout) getView().findViewById(R.id.header_layout);
        // The header is added before setAdapter because ListView on platform versions before 4.4
        // rejects headers added after an adapter is set.
        listView.addHeaderView(bannerView);
        listAdapter = new RecoAdapter(getActivity().getApplicationContext(), indexReco, category);
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(new ListScrollListener(this));

        bannerScroller = new DurationScroller(getActivity());
        bannerScroller.attachToPager(bannerPager);
        // The touch listener is set last because it uses bannerScroller and refreshLayout, which
        // are both assigned above.
        bannerPager.setOnTouchListener(new CarouselTouchListener(this));
    }

    /**
     * 创建首界面轮播banner指示器
     */
    private void buildIndicators() {
        // Item 0 may hold no movies, in which case no dots are built. There is one dot per movie,
        // and the first dot is white with that movie's title shown. Margins are 8 px each side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 0, 8, 0);
        // Relies on the item list holding at least one entry; update calls this only after
        // checking that. The dot count equals the size of the movie list the banner adapter was
        // given.
        indicators = new ImageView[indexReco.getItemList().get(0).getListMovie().size()];
        if (indicators.length > 0) {
            titleView.setText(indexReco.getItemList().get(0).getListMovie().get(0).getTitle());
        }
        for (int i = 0; i < indicators.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(params);
            indicators[i] = imageView;
            if (i == 0) {
                indicators[i].setImageResource(R.drawable.img_dot_white);
            } else {
                indicators[i].setImageResource(R.drawable.img_dot_gray);
            }
            // Dots are only appended, so update empties indicatorLayout first; without that, every
            // refresh would add another full row.
            indicatorLayout.addView(indicators[i]);
        }

    }

    /**
     * 加载数据
     */
    private void loadIndexReco() {
        // Results come back asynchronously or otherwise through update, because this fragment is
        // registered as the loader's observer. The same path serves the first load, reload and
        // pull-to-refresh.
        dataModel.loadIndexReco(category, true);
        // 根据不同分类获取不同的handler消息
        if ("film".equalsIgnoreCase(category)) {
            msgCode = 11;
        } else if ("teleplay".equalsIgnoreCase(category)) {
            msgCode = 12;
        } else if ("variety".equalsIgnoreCase(category)) {
            msgCode = 13;
        } else if ("cartoon".equalsIgnoreCase(category)) {
            msgCode = 14;
        } else if ("recommend".equalsIgnoreCase(category)) {
            msgCode = 10;
        }
    }

    /**
     * 按屏幕宽度调整banner尺寸
     *
     * @param viewPager
     * @return void
     */
    private void adjustBannerHeight(ViewPager viewPager) {
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        lp.width = CommonUtils.getScreenWidth(getActivity());
        // Height is 5/14 of the screen width; for a 1080 px screen, 1080 × 0.357142… = 385.7,
        // which the int cast truncates to 385.
        lp.height = (int) (lp.width * 0.35714285714285715f);
        viewPager.setLayoutParams(lp);
    }

    /**
     * 取消banner滚动
     *
     * @param index
     * @return void
     */
    void cancelScroll(int index) {
        // The argument is a message code, not a page. All pending messages with that code are
        // removed, which ends the reposting loop.
        if (carouselHandler.hasMessages(index))
            carouselHandler.removeMessages(index);
    }

    /**
     * 选中指示器
     *
     * @param pos
     * @return void
     */
    void selectIndicator(int pos) {
        // Pager positions keep growing because each step adds one, so the position is reduced
        // modulo the movie count; with 5 movies, position 7 selects movie 2.
        int curPos = pos % indexReco.getItemList().get(0).getListMovie().size();
        int total = indicators.length;
        // Exactly the dot at curPos turns white and the title follows that movie; every other dot
        // turns gray.
        for (int i = 0; i < total; i++) {
            if (i == curPos) {
                indicators[i].setImageResource(R.drawable.img_dot_white);
                titleView.setText(indexReco.getItemList().get(0).getListMovie().get(curPos).getTitle());
            } else {
                indicators[i].setImageResource(R.drawable.img_dot_gray);
            }
        }
    }

    @Override
    public void loadData() {
        // 初始化控件
        initViews();
        // 加载数据
        dataModel = new IndexRecoLoader();
        // The loader is given the category because update ignores notifications whose loader
        // category differs from this fragment's.
        dataModel.setCategory(category);
        // The observer is registered before the load starts so no result is missed, and the views
        // must already exist because update uses them.
        dataModel.addObserver(this);
        loadIndexReco();
    }

    @Override
    public void reload() {
        // 加载数据
        loadIndexReco();
        // 显示加载中
        showLoading(getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, null);
    }

    @Override
    public void onRefresh() {
        // 统计刷新事件
        AnalyticsUtils.trackRefresh();
        // 刷新
        loadIndexReco();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(CategoryFragment.class.getSimpleName());
        // The carousel restarts only when item 0 has at least one movie. Cancelling first keeps a
        // single pending step, so the pager never advances twice in one interval.
        if (indexReco.getItemList() != null && !indexReco.getItemList().isEmpty() && indexReco.getItemList().get(0) != null && indexReco.getItemList().get(0).getListMovie() != null && indexReco.getItemList().get(0).getListMovie().size() > 0) {
            // 轮播
            cancelScroll(msgCode);
            carouselHandler.sendEmptyMessageDelayed(msgCode, 5000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(CategoryFragment.class.getSimpleName());
        // Stops the carousel while the fragment is not visible; onResume restarts it.
        cancelScroll(msgCode);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_layout:// 分类更多
                Intent intentMore = new Intent(getActivity(), ChannelFiltAct.class);
                // The type codes (film 11, teleplay 6, variety 16, cartoon 19) match the ones
                // ListScrollListener passes to showError. For any other category the activity
                // starts with no extras.
                if ("film".equalsIgnoreCase(category)) {
                    AnalyticsUtils.trackFilmClick();
                    intentMore.putExtra("module", getString(R.string.sub_category_films));
                    intentMore.putExtra("type", "11");
                } else if ("teleplay".equalsIgnoreCase(category)) {
                    AnalyticsUtils.trackTvClick();
                    intentMore.putExtra("module", getString(R.string.sub_category_tv));
                    intentMore.putExtra("type", "6");
                } else if ("variety".equalsIgnoreCase(category)) {
                    AnalyticsUtils.trackVarClick();
                    intentMore.putExtra("type", "16");
                    intentMore.putExtra("module", getString(R.string.sub_category_variety));
                } else if ("cartoon".equalsIgnoreCase(category)) {
                    AnalyticsUtils.trackAniClick();
                    intentMore.putExtra("type", "19");
                    intentMore.putExtra("module", getString(R.string.sub_category_animation));
                }
                getActivity().startActivity(intentMore);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // dataModel is null if loadData never ran. Cancelling requests and unregistering the
        // observer ensures no result reaches this fragment after destruction.
        if (dataModel != null) {
            dataModel.cancelAll();
            dataModel.deleteObserver(this);
        }
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof IndexRecoLoader) {
            IndexRecoLoader mLoader = (IndexRecoLoader) observable;
            // A notification whose loader category differs from this fragment's is ignored.
            if (category.equalsIgnoreCase(mLoader.getCategory())) {
                switch (mLoader.status) {
                    case 100: // OK
                        indexReco = (IndexReco) data;
                        dataLoaded = true;
                        break;
                    case -2:// error
                        ToastUtils.showCustomToast(getActivity().getApplicationContext(), getString(R.string.error_data));
                        dataLoaded = false;
                        break;
                    case -1:
                    case 0:
                        dataLoaded = false;
                        break;
                    default:
                        break;
                }
                // The spinner and loading view are cleared for every status, including the ignored
                // default case.
                refreshLayout.setRefreshing(false);
                hideLoading(getView());
                // Content is replaced only after a successful load. If a refresh fails after an
                // earlier success, indexReco still holds the old items, neither branch runs, and
                // the previous list stays on screen.
                if (indexReco != null && !indexReco.getItemList().isEmpty() && dataLoaded) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    listAdapter.setReco(indexReco);
                    // Each successful load gets a new banner adapter built from item 0's movies,
                    // and the dots are then rebuilt to match.
                    bannerAdapter = new BannerPagerAdapter(indexReco.getItemList().get(0).getListMovie(), getActivity().getApplicationContext(), this, category);
                    bannerPager.setAdapter(bannerAdapter);
                    // 指示器
                    indicatorLayout.removeAllViews();
                    buildIndicators();
                } else if (indexReco == null || indexReco.getItemList().isEmpty()) {
                    // With no items the list is hidden and the retry view is shown; reload is the
                    // path back.
                    refreshLayout.setVisibility(View.GONE);
                    showRetry(getView());
                }
            }
        }
    }
}
