/*
 * Shows the saved play history in a RecyclerView and reacts to three kinds of observable loaders.
 * refreshHistory() reloads the play log into the same list the adapter holds, and it creates a new
 * SourcesTask, VideoApi and VideoLoader, with this fragment as their observer. update() drives a
 * chain of requests. A TV detail result (requestType 1) triggers the episode list (11). The
 * episode list triggers the episode detail (12). The episode detail, or a movie detail (2),
 * triggers a play-address load. A successful play-address load opens the movie or TV player.
 * Failure states, and results that lack the needed data, open the movie or TV detail page instead.
 * Row taps and list scrolling are handled by HistoryItemClickListener and HistoryScrollListener,
 * which read this fragment's fields.
 */
package com.m1905.mobile.videopolymerization.content;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.act.MovieDetailAct;
import com.m1905.mobile.videopolymerization.act.MoviePlayActivity;
import com.m1905.mobile.videopolymerization.act.TelePlayAct;
import com.m1905.mobile.videopolymerization.act.TeleplayDetailAct;
import com.m1905.mobile.videopolymerization.adapter.HistoryRecyclerAdapter;
import com.m1905.mobile.videopolymerization.base.RecyclerClickListener;
import com.m1905.mobile.videopolymerization.bean.DetailMovie;
import com.m1905.mobile.videopolymerization.bean.DetailTv;
import com.m1905.mobile.videopolymerization.bean.EpisodeDetail;
import com.m1905.mobile.videopolymerization.bean.Episodes;
import com.m1905.mobile.videopolymerization.bean.HistoryDetail;
import com.m1905.mobile.videopolymerization.bean.Sources;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.dao.VideoResource;
import com.m1905.mobile.videopolymerization.history.HistoryDao;
import com.m1905.mobile.videopolymerization.parser.VideoLoader;
import com.m1905.mobile.videopolymerization.request.SourcesTask;
import com.m1905.mobile.videopolymerization.request.VideoApi;
import com.m1905.mobile.videopolymerization.ui.BaseDialog;
import com.m1905.mobile.videopolymerization.ui.DividerItemDecoration;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.m1905.mobile.videopolymerization.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 描述：播放历史
 */
public class HistoryFragment extends ScrollableFragment implements Observer {
    private HistoryDao historyDao;
    /**
     * Package-visible because HistoryItemClickListener indexes it by the tapped position. The
     * adapter is built on this same list instance, so the list is refilled in place rather than
     * replaced.
     */
    List<HistoryDetail> historyList;
    private RecyclerView recyclerView;
    private HistoryRecyclerAdapter adapter;
    private View emptyView;

    private String filmId;
    private DetailTv tvDetail;
    private DetailMovie movieDetail;
    private Episodes episodes;
    private EpisodeDetail episodeDetail;
    private Sources sources;
    /**
     * sourceIndex chooses which third-party source, and which episode list, is used at every step
     * of the chain. episodeNumber is the episode matched in the episode list and later sent to the
     * player.
     */
    private int sourceIndex, episodeNumber;
    private String module;

    private SourcesTask sourceLoader;
    /**
     * Set only when the SourcesTask succeeds with a non-empty source list. Both playback paths in
     * update() require it, and otherwise fall back to the detail page.
     */
    private boolean hasSources = false;
    private VideoApi detailLoader;
    private VideoLoader resourceLoader;

    private BaseDialog loadingDialog;
    private VideoResource videoResource;

    /**
     * Reloads the play log and recreates all three loaders. Runs when the view is created and
     * again from onResume(). Each call registers this fragment on new loader objects and starts a new
     * source fetch.
     */
    private void refreshHistory() {
        if (historyList == null) {
            historyList = new ArrayList<HistoryDetail>();
        }

        if (historyDao == null) {
            historyDao = new HistoryDao(getActivity());
        }

        if (historyList == null) {
            historyList = new ArrayList<HistoryDetail>();
        }

        // The list is cleared and refilled instead of replaced, so the adapter keeps seeing the
        // data. The empty view is toggled only once the adapter exists.
        historyList.clear();
        historyList.addAll(historyDao.getPlaylog());

        if (adapter != null) {
            adapter.notifyDataSetChanged();

            if (adapter.getItemCount() > 0) {
                hideEmptyView();
            } else {
                showEmptyView();
            }
        }

        sourceLoader = new SourcesTask();
        sourceLoader.addObserver(this);
        sourceLoader.fetchSources();

        detailLoader = new VideoApi();
        detailLoader.addObserver(this);

        resourceLoader = new VideoLoader(getActivity());
        resourceLoader.addObserver(this);
    }

    /**
     * Both helpers assume emptyView has already been found in the inflated layout.
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    public static HistoryFragment newInstance(int color) {
        Bundle arguments = new Bundle();
        arguments.putInt("arg.Color", color);

        HistoryFragment f = new HistoryFragment();
        f.setArguments(arguments);

        return f;
    }

    /************************************
     * 启动详情页
     * isMovie:是否为电影
     ***************************/
    private void startDetailActivity(boolean isMovie) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (isMovie) {
            // 启动详情页
            Intent intent = new Intent(getActivity(),
                    MovieDetailAct.class);
            intent.putExtra("id", filmId);
            getActivity().startActivity(intent);
        } else {
            // 启动详情页
            Intent intent = new Intent(getActivity(),
                    TeleplayDetailAct.class);
            intent.putExtra("id", filmId);
            intent.putExtra("type", module);
            getActivity().startActivity(intent);
        }
    }

    /************************************
     * 加载电影或电视剧的播放地址
     * isMovie:是否为电影
     ***************************/
    private void startPlayback(boolean isMovie) {
        if (isMovie) {
            boolean is1905;
            is1905 = movieDetail
                    .getData()
                    .get(0)
                    .getThirdSrc()
                    .get(sourceIndex)
                    .getSrcname()
                    .equalsIgnoreCase("1905");
            resourceLoader
                    .loadVideo(
                            movieDetail.getData().get(0).getThirdSrc()
                                    .get(sourceIndex).getPlayurl(),
                            String.valueOf(movieDetail.getData().get(0)
                                    .getThirdSrc().get(sourceIndex)
                                    .getSrcid()), is1905, true);
        } else {// 电视剧
            resourceLoader
                    .loadPlayUrl(
                            episodeDetail.getData().get(0)
                                    .getH5Url(),
                            episodeDetail.getData()
                                    .get(0).getSrcid(),
                            episodeNumber, true);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public String getTitle() {
        // Fixed tag string for this fragment; the visible page title comes from getPageTitle().
        return "tag.HistoryFragment";
    }

    @Override
    public void initViews() {
        // Tells the parent scroll layout whether the list is at its top and sets needsScrollReset
        // to match, just as HistoryScrollListener does on every scroll. It does nothing before
        // onCreateView has set up both views.
        if (recyclerView != null && scrollLayout != null) {
            if (isAtTop(recyclerView)) {
                System.out.println();
                needsScrollReset = true;
                scrollLayout.setListAtTop(true);
            } else {
                needsScrollReset = false;
                scrollLayout.setListAtTop(false);
            }
        }
    }

    ru.noties.scrollable.ListAtTopListener scrollLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_history, container,
                false);
        // refreshHistory runs before the adapter is created, so its adapter-dependent step is skipped
        // on this call.
        refreshHistory();
        emptyView = findView(result, R.id.ll_history_empty);
        recyclerView = (RecyclerView) findView(result, R.id.lv_history);
        recyclerView
                .setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new HistoryRecyclerAdapter(
                getActivity(), historyList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerClickListener(getActivity(), new HistoryItemClickListener(this)));

        // The parent fragment must implement ListAtTopListener; this cast fails otherwise.
        scrollLayout = (ru.noties.scrollable.ListAtTopListener) getParentFragment();

        recyclerView.addOnScrollListener(new HistoryScrollListener(this));
        return result;
    }

    @Override
    public CharSequence getPageTitle(Resources res) {
        // "播放历史" means "play history".
        return "播放历史";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false until onCreateView has created the list.
        return recyclerView != null && recyclerView.canScrollVertically(direction);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the history every time the fragment resumes, so entries played elsewhere appear
        // when the user returns.
        refreshHistory();
    }

    @Override
    public void onPause() {
        // Stops the video loader when the fragment pauses; the next onResume() builds a new one
        // through refreshHistory().
        if (resourceLoader != null)
            resourceLoader.stop();
        super.onPause();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Status 100 is success; -2, -1 and 0 are failures. Of the failures, -2 is the one that
        // gets a network-error toast from VideoApi and VideoLoader.
        if (observable instanceof SourcesTask) {
            SourcesTask loader = ((SourcesTask) observable);
            switch (loader.status) {
                case -2:
                    hasSources = false;
                    break;
                case -1:
                    hasSources = false;
                    break;
                case 0:
                    hasSources = false;
                    break;
                case 100:
                    // sources is kept even when its list is empty, because the player launch in
                    // the VideoLoader branch reads its city id.
                    sources = (Sources) data;
                    if (sources.getData() != null
                            && sources.getData().get(0) != null
                            && !(sources.getData().get(0).getSourceList().isEmpty()))
                        hasSources = true;
                    break;
                default:
                    break;
            }
        } else if (observable instanceof VideoApi) {
            VideoApi loader = (VideoApi) observable;
            switch (loader.status) {
                case -2:
                    ToastUtils.showCustomToast(getActivity()
                            .getApplicationContext(), getString(R.string.net_err));
                    // Every VideoApi failure falls back to the detail page. A module equal to
                    // TypeCodes.filmType picks the movie page; any other module picks the TV page.
                    if (module.equalsIgnoreCase(TypeCodes.filmType)) {
                        startDetailActivity(true);
                    } else {
                        startDetailActivity(false);
                    }
                    break;
                case -1:
                    if (module.equalsIgnoreCase(TypeCodes.filmType)) {
                        startDetailActivity(true);
                    } else {
                        startDetailActivity(false);
                    }
                    break;
                case 0:
                    if (module.equalsIgnoreCase(TypeCodes.filmType)) {
                        startDetailActivity(true);
                    } else {
                        startDetailActivity(false);
                    }
                    break;
                case 100:
                    // requestType 1 is a TV detail result. With no third-party sources it goes
                    // straight to the detail page. Otherwise it asks for the episode list of the
                    // source at sourceIndex.
                    if (loader.requestType == 1) {
                        tvDetail = (DetailTv) data;
                        if (tvDetail.getData().get(0).getThirdSrc() == null
                                || tvDetail.getData().get(0).getThirdSrc().isEmpty()) {
                            startDetailActivity(false);
                        } else {
                            detailLoader.getEpisodes(
                                    String.valueOf(tvDetail.getData().get(0)
                                            .getId()), module, tvDetail
                                            .getData().get(0).getThirdSrc()
                                            .get(sourceIndex).getSrcname());
                        }
                    } else if (loader.requestType == 11) {
                        if (data == null || ((Episodes) data).getData() == null
                                || ((Episodes) data).getData().get(sourceIndex) == null) {
                            startDetailActivity(false);
                            return;
                        }
                        episodes = (Episodes) data;
                        String episodeId = "";
                        // Scans the episodes of the chosen source for a number equal to
                        // episodeNumber; if several match, the last one wins. If none matches,
                        // episodeId stays empty and the detail request is still sent with it.
                        for (int i = 0; i < episodes.getData()
                                .get(sourceIndex).getEpiscode().size(); i++) {
                            if (episodeNumber == Integer.parseInt(episodes
                                    .getData().get(sourceIndex).getEpiscode()
                                    .get(i).getEpisodeNumber())) {
                                episodeId = episodes.getData().get(sourceIndex)
                                        .getEpiscode().get(i).getId();
                            }
                        }
                        detailLoader.getEpisodeDetail(String
                                        .valueOf(tvDetail.getData().get(0).getId()),
                                module, episodeId, episodes.getData()
                                        .get(sourceIndex).getSrcid());
                    } else if (loader.requestType == 12) {
                        episodeDetail = (EpisodeDetail) data;
                        // Playback needs both a successful source fetch and a non-empty H5 URL in
                        // the first episode-detail entry. Without them the TV detail page opens.
                        if (hasSources
                                && episodeDetail.getData() != null
                                && !TextUtils.isEmpty(episodeDetail.getData()
                                .get(0).getH5Url())) {
                            startPlayback(false);
                        } else {
                            startDetailActivity(false);
                        }
                    } else if (loader.requestType == 2) {
                        movieDetail = (DetailMovie) data;
                        // Playback needs a successful source fetch and at least one third-party
                        // source on the movie; otherwise the movie detail page opens.
                        if (hasSources
                                && movieDetail.getData() != null
                                && movieDetail.getData().get(0).getThirdSrc() != null
                                && !(movieDetail.getData().get(0).getThirdSrc()
                                .isEmpty())) {
                            startPlayback(true);
                        } else {
                            startDetailActivity(true);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (observable instanceof VideoLoader) {
            // Any VideoLoader notification ends the loading dialog, whatever its status.
            if (loadingDialog != null)
                loadingDialog.dismiss();
            VideoLoader loader = ((VideoLoader) observable);
            switch (loader.status) {
                // A network error here only shows a toast and stays on the list, while the other
                // failures open the detail page.
                case -2:
                    ToastUtils.showCustomToast(getActivity()
                            .getApplicationContext(), getString(R.string.net_err));
                    break;
                case -1:
                    if (module.equalsIgnoreCase(TypeCodes.filmType)) {
                        startDetailActivity(true);
                    } else {
                        startDetailActivity(false);
                    }
                    break;
                case 0:
                    if (module.equalsIgnoreCase(TypeCodes.filmType)) {
                        startDetailActivity(true);
                    } else {
                        startDetailActivity(false);
                    }
                    break;
                case 100:
                    videoResource = (VideoResource) data;
                    if (videoResource != null) {
                        if (module.equalsIgnoreCase(TypeCodes.filmType)) {
                            Intent intent = new Intent(getActivity(),
                                    MoviePlayActivity.class);
                            intent.putExtra("data", movieDetail);
                            intent.putExtra("source", sourceIndex);
                            // The play type is resolved from the chosen source id, the fetched
                            // sources and the city id of the first sources entry. sources must
                            // therefore have been delivered by a successful SourcesTask.
                            intent.putExtra("type", CommonUtils
                                    .resolvePlayType(String.valueOf(movieDetail
                                            .getData().get(0).getThirdSrc()
                                            .get(sourceIndex).getSrcid()), sources,
                                            sources.getData().get(0)
                                                    .getCityInfo().getCityid()));
                            intent.putExtra("video", videoResource);
                            getActivity().startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(),
                                    TelePlayAct.class);
                            // The TV player receives the episode detail, the episode list of the
                            // chosen source, the series detail, the module, the source index, the
                            // selected episode number as a string and the resolved video.
                            intent.putExtra("detail", episodeDetail);
                            intent.putExtra("list",
                                    (Serializable) episodes.getData().get(
                                            sourceIndex));
                            intent.putExtra("data", tvDetail);
                            intent.putExtra("module", module);
                            intent.putExtra("source", sourceIndex);
                            intent.putExtra("select", String.valueOf(episodeNumber));
                            intent.putExtra("video", videoResource);
                            intent.putExtra("type", CommonUtils
                                    .resolvePlayType(episodes.getData().get(
                                                    sourceIndex).getSrcid(), sources,
                                            sources.getData().get(0)
                                                    .getCityInfo().getCityid()));
                            getActivity().startActivity(intent);
                        }
                    } else {
                        if (module.equalsIgnoreCase(TypeCodes.filmType)) {
                            startDetailActivity(true);
                        } else {
                            startDetailActivity(false);
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
