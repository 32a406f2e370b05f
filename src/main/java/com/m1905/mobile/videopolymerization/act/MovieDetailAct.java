/*
 * Shows one film's detail screen (poster, title, cast, description, related films, comments and a
 * choice of playback sources) and starts playback, download or favoriting from it. onCreate reads
 * the film id from the intent and fires three requests (source list, first comment page, film
 * detail) on loaders that report back through update. update records each result in a loaded flag
 * and binds the detail and comments into the views. Play and download clicks check those flags,
 * the network state and a city code, then act at once on Wi-Fi or ask through a confirm dialog,
 * with pendingAction remembering which action its confirm button resumes. The chosen source lives
 * in currentSource and is shared by play, download and watch history.
 */
package com.m1905.mobile.videopolymerization.act;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.adapter.CommentAdapter;
import com.m1905.mobile.videopolymerization.adapter.RelatedFilmAdapter;
import com.m1905.mobile.videopolymerization.adapter.ThirdSourceAdapter;
import com.m1905.mobile.videopolymerization.base.BaseAct;
import com.m1905.mobile.videopolymerization.bean.Comments;
import com.m1905.mobile.videopolymerization.bean.DetailMovie;
import com.m1905.mobile.videopolymerization.bean.Sources;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.dao.M1906Down;
import com.m1905.mobile.videopolymerization.dm.DownloadManager2;
import com.m1905.mobile.videopolymerization.dm.DownloadService;
import com.m1905.mobile.videopolymerization.history.HistoryDao;
import com.m1905.mobile.videopolymerization.parser.WebViewLoader;
import com.m1905.mobile.videopolymerization.request.CommentApi;
import com.m1905.mobile.videopolymerization.request.SourcesTask;
import com.m1905.mobile.videopolymerization.request.VideoApi;
import com.m1905.mobile.videopolymerization.ui.ConfirmDialog;
import com.m1905.mobile.videopolymerization.ui.DownloadChoiceDialog;
import com.m1905.mobile.videopolymerization.ui.SRListView;
import com.m1905.mobile.videopolymerization.ui.ScrollListView;
import com.m1905.mobile.videopolymerization.ui.XGridView;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;
import com.m1905.mobile.videopolymerization.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * One onClick serves the screen's buttons and also the confirm and download-quality dialogs, which
 * register this activity as their listener. Loader results arrive through Observer.update. Of the
 * location callbacks, only the AMapLocation one does any work.
 */
public class MovieDetailAct extends BaseAct implements View.OnClickListener,
        AMapLocationListener, Observer {

    /**
     * Hidden while loading or after a failed detail request, and shown again when the detail reply
     * arrives.
     */
    private ScrollListView scrollList;
    private View detailPanel;
    View commentPanel;
    /**
     * Cleared on every comment reply, whatever its status.
     */
    boolean commentsRequesting;

    /**
     * 电影详情
     */
    private LinearLayout overlayLayout;
    private TextView titleView, actorView, areaView, userView;
    private TextView detailTab, commentTab;
    ImageView sourceIconView, sourceArrow;
    TextView sourceNameView;
    private TextView emptyCommentView;
    private ExpandableTextView descriptionView;
    private ImageButton expandButton;
    private ImageView backButton, favoriteButton;
    private LinearLayout playLayout;
    LinearLayout downloadLayout;
    private LinearLayout sourceSwitchLayout, sourceInfoLayout;
    private RoundedImageView posterView;
    private XGridView relatedGrid;
    private SRListView commentList;
    private ListView sourceListView;
    /**
     * Rebuilt on each open of the source list. onPause, an overlay click or a new source-switch
     * click dismisses it.
     */
    PopupWindow sourcePopup;
    private RelatedFilmAdapter relatedAdapter;
    private CommentAdapter commentAdapter;
    private ThirdSourceAdapter sourceAdapter;
    /**
     * Latest download-info reply. The quality buttons read their URL from it, so they depend on
     * update having stored it first.
     */
    private M1906Down downloadInfo;

    /**
     * 当前选中的播放源
     */
    DetailMovie.DataEntity.ThirdSrcEntity currentSource;

    /**
     * 数据加载结果
     */
    private boolean detailLoaded;
    private boolean commentsLoaded;
    private boolean sourcesLoaded;
    /**
     * These three beans start as empty instances made in initViews, so null checks on their
     * getData() work before any reply. Each is replaced by its loader's reply.
     */
    private DetailMovie detailMovie;
    private Sources sources;
    private Comments comments;

    /**
     * 电影Id
     */
    String movieId;

    /**
     * 评论分页
     */
    int commentPage = 1;

    /**
     * 评论page size
     */
    int pageSize = 10;

    /**
     * 播放器类型
     */
    int playerType = 0;

    /**
     * Registered as an observer in onCreate and removed in onDestroy. update has no branch for it.
     */
    private WebViewLoader favoriteSyncTask;

    /**
     * favorite数据库操作
     */
    private HistoryDao favoriteStore;

    /**
     * api接口调用
     */
    private SourcesTask sourcesLoader;
    private VideoApi movieDetailLoader;
    CommentApi commentsLoader;

    /**
     * Dialog
     */
    private ConfirmDialog choiceDialog;
    private DownloadChoiceDialog qualityDialog;

    /**
     * Filled from saved settings in onCreate, otherwise from the first successful location fix,
     * otherwise from the first entry of the source list. Play and download refuse to proceed while
     * it is null.
     */
    private String cityCode;

    /**
     * Non-null only while a location request is running. onLocationChanged and onStop both release
     * it and set it to null.
     */
    private LocationManagerProxy locationClient;

    /**
     * 0 none 1 play 2 download
     */
    private int pendingAction;

    /**
     * The six setters blank fields on the entity that is later passed to the player and the
     * history store. recordWatch fills playurl and watchTime again before web playback.
     */
    private void bindDetail(DetailMovie.DataEntity movie) {
        movie.setOp("");
        movie.setBmonth("");
        movie.setPlayurl("");
        movie.setWatchTime("");
        movie.setMovieid("");
        movie.setFlackthumb("");
        titleView.setText(movie.getTitle());
        actorView.setText(movie.getActor());
        areaView.setText(movie.getAreas());
        if (movie.getYyUser() != null && !movie.getYyUser().isEmpty()) {
            userView.setText(movie.getYyUser().get(0).getUname());
        }
        // A missing list, an empty list or a first source without a play URL all count as no
        // source. The source row is then hidden, and currentSource stays unset, so play and
        // download stop at their null check.
        if (movie.getThirdSrc() == null || movie.getThirdSrc().isEmpty()
                || movie.getThirdSrc().get(0).getPlayurl() == null) {
            sourceNameView.setText("暂无来源");
            sourceIconView.setVisibility(View.GONE);
            sourceArrow.setVisibility(View.GONE);
            sourceInfoLayout.setVisibility(View.GONE);
        } else {
            // The first listed source is the default; the popup's listeners may later replace it.
            currentSource = movie.getThirdSrc().get(0);
            Glide.with(this).load(movie.getThirdSrc().get(0).getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(sourceIconView);
            sourceNameView.setText(movie.getThirdSrc().get(0).getSrcname());
            // The arrow hints at the dropdown, so it only appears when there is more than one
            // source to choose from.
            if (movie.getThirdSrc().size() > 1) {
                sourceArrow.setVisibility(View.VISIBLE);
            } else {
                sourceArrow.setVisibility(View.GONE);
            }
        }

        // 如果当前播放源是1905之外的其他源则禁用下载按钮
        if (currentSource != null
                && !currentSource.getSrcname().equalsIgnoreCase("1905")) {
            downloadLayout.setVisibility(View.GONE);
        }

        // The poster URL is built for a 213 by 298 size and shows a placeholder until the image
        // loads.
        Glide.with(this)
                .load(CommonUtils.buildThumbUrlForSize(movie.getImg(), this, 213, 298))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.pic_none)
                .centerCrop().animate(R.anim.poster_fade_in).into(posterView);
        bindDescriptionAndRelated(movie);
    }

    /**
     * Queues a download at the given quality URL, unless the download manager already holds this
     * film id. It reads the title and image from the first detail entry and the play URL and id
     * from currentSource, so the detail must be loaded and a source chosen.
     */
    private void addToDownload(String url) {
        DownloadManager2 manager = DownloadService
                .getDownloadManager(getApplicationContext());
        if (manager.containsFilm(movieId)) {
            ToastUtils.showToast(getApplicationContext(), "已添加");
        } else {
            DetailMovie.DataEntity movie = detailMovie.getData().get(0);
            manager.addDownload(movieId, movie.getImg(), 0, url,
                    movie.getTitle(), currentSource.getPlayurl(),
                    currentSource.getSrcid(), TypeCodes.filmType, true, null);
            AnalyticsUtils.trackDownloadVideo();
            ToastUtils.showToast(getApplicationContext(), "添加成功");
        }
    }

    /**
     * Prefixes the data with the label and two spaces and colours the two parts separately. For
     * label "AB:" and data "xyz" the text is "AB:  xyz" (8 chars), with the title colour on range
     * [0,2) and the description colour on [3,7). A null data leaves the view unchanged.
     */
    private <V> void setColoredText(String data, V view, String label) {
        if (data != null) {
            String desc = label + "  " + data;
            SpannableString span = new SpannableString(desc);
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.default_title_color)),
                    0, 2, Spanned.SPAN_COMPOSING);
            // Skips the second span when the text is too short for its range to start at 3.
            if (desc.length() > 3) {
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.default_desc_color)),
                        3, desc.length() - 1, Spanned.SPAN_COMPOSING);
            }
            // The generic parameter lets one method serve both view types. Any other type is
            // silently ignored.
            if (view instanceof TextView) {
                ((TextView) view).setText(span);
            } else if (view instanceof ExpandableTextView) {
                ((ExpandableTextView) view).setText(span);
            }
        }
    }

    /**
     * Builds a dropdown a third of the screen wide. With fewer than 5 sources it wraps its
     * content; from 5 upward its height is fixed at 310/238 of that width. Example: a 1080-pixel
     * screen gives width 360 and height 310*360/238 = 468.
     */
    private void showSourcePopup(List<DetailMovie.DataEntity.ThirdSrcEntity> thirdSrc) {
        View popupView = getLayoutInflater().inflate(R.layout.source_list, null);
        if (thirdSrc.size() < 5) {
            sourcePopup = new PopupWindow(popupView, CommonUtils.getScreenWidth(getApplicationContext()) / 3,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            sourcePopup = new PopupWindow(popupView, CommonUtils.getScreenWidth(getApplicationContext()) / 3,
                    310 * (CommonUtils.getScreenWidth(getApplicationContext()) / 3) / 238);
        }
        // The arrow flips while the list is open; the overlay click and the source-switch click
        // set it back to arrow_down.
        sourceArrow.setImageResource(R.drawable.thumb_down);
        sourceListView = (ListView) popupView.findViewById(R.id.source_list);
        sourceListView.setOnItemClickListener(new MovieDetailSourceItemClickListener(this, thirdSrc));
        sourceAdapter = new ThirdSourceAdapter(getApplicationContext(), thirdSrc, new MovieDetailSourceSelectListener(this, thirdSrc));
        sourceListView.setAdapter(sourceAdapter);
        // The popup was created just above, so this check always passes and the list opens below
        // the source name, shifted 80 left and 10 down.
        if (!sourcePopup.isShowing()) {
            sourcePopup.showAsDropDown(sourceNameView, -80, 10);
        }
    }

    /**
     * Shows the labelled description, and hides the related-films grid when the list is null or
     * empty. Otherwise it hands the list to the adapter, and the raw cast requires the bean to
     * hold an ArrayList.
     */
    private void bindDescriptionAndRelated(DetailMovie.DataEntity movie) {
        setColoredText(movie.getDescription(), descriptionView, getString(R.string.summary) + ":");
        if (movie.getRelatefilm() == null)
            relatedGrid.setVisibility(View.GONE);
        else {
            if (movie.getRelatefilm() == null || movie.getRelatefilm().isEmpty()) {
                relatedGrid.setVisibility(View.GONE);
            } else {
                List<?> films = movie
                        .getRelatefilm();
                relatedAdapter
                        .setFilms((ArrayList) films);
                relatedGrid.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must run after movieId and favoriteStore are set in onCreate, because it queries the
     * favorite state. It must also run before the loaders report, since update binds into these
     * views.
     */
    private void initViews() {
        detailMovie = new DetailMovie();
        sources = new Sources();
        comments = new Comments();
        overlayLayout = (LinearLayout) findViewById(R.id.overlay_layout);

        // header views
        titleView = (TextView) findViewById(R.id.film_title);
        actorView = (TextView) findViewById(R.id.film_actors);
        areaView = (TextView) findViewById(R.id.film_classify);
        userView = (TextView) findViewById(R.id.film_user);

        detailTab = (TextView) findViewById(R.id.header_detail);
        // The detail tab starts selected, matching the detail panel shown first.
        detailTab.setSelected(true);
        detailTab.setOnClickListener(this);
        commentTab = (TextView) findViewById(R.id.header_comment);
        commentTab.setOnClickListener(this);

        sourceInfoLayout = (LinearLayout) findViewById(R.id.source_layout);
        posterView = (RoundedImageView) findViewById(R.id.film_pic);
        scrollList = (ScrollListView) findViewById(R.id.scroll_list);
        // Scroll-to-bottom and dismiss events go to the helper listeners built with this activity.
        scrollList.setScrollBottomListener(new MovieDetailVisibleListener(this));
        scrollList.setOnDismissListener(new MovieDetailDismissListener(this));
        overlayLayout.setOnClickListener(this);
        playLayout = (LinearLayout) findViewById(R.id.play_layout);
        playLayout.setOnClickListener(this);
        downloadLayout = (LinearLayout) findViewById(R.id.download_layout);
        downloadLayout.setOnClickListener(this);
        detailPanel = findViewById(R.id.detail_panel);
        commentPanel = findViewById(R.id.comments_panel);

        sourceSwitchLayout = (LinearLayout) findViewById(R.id.source_switch_layout);
        sourceSwitchLayout.setOnClickListener(this);
        // Searched inside the detail panel so that this panel's expandable text view is the one
        // bound.
        descriptionView = (ExpandableTextView) findViewById(R.id.detail_panel).findViewById(R.id.expandable_text_view);
        emptyCommentView = (TextView) findViewById(R.id.empty_comments);
        sourceArrow = (ImageView) findViewById(R.id.float_source);
        backButton = (ImageView) findViewById(R.id.back_title_bar);
        backButton.setOnClickListener(this);
        favoriteButton = (ImageView) findViewById(R.id.collect_title_bar);
        favoriteButton.setOnClickListener(this);
        favoriteButton.setImageResource(R.drawable.collect_btn_bg);
        favoriteButton.setVisibility(View.VISIBLE);
        sourceIconView = (ImageView) findViewById(R.id.source_icon);
        sourceNameView = (TextView) findViewById(R.id.source_text);

        // Restores the favorite icon's state for this film id from the local store.
        if (favoriteStore.isCollected(movieId)) {
            favoriteButton.setSelected(true);
        }

        expandButton = (ImageButton) descriptionView.findViewById(R.id.expand_collapse);
        // The expand button's clicks go to the ExpandableTextView itself, which toggles its own
        // collapsed state.
        expandButton.setOnClickListener(descriptionView);
        relatedGrid = (XGridView) findViewById(R.id.related_grid);
        commentList = (SRListView) findViewById(R.id.comment_list);

        // Both adapters start empty. bindDescriptionAndRelated and showComments fill them later.
        relatedAdapter = new RelatedFilmAdapter(getApplicationContext(), this,
                new ArrayList<>());
        commentAdapter = new CommentAdapter(getApplicationContext(),
                new ArrayList<>());
        commentList.setAdapter(commentAdapter);
        relatedGrid.setAdapter(relatedAdapter);
    }

    /**
     * A non-empty list goes to the adapter. A null or empty list swaps the list for the
     * empty-comments text.
     */
    private void showComments() {
        if (comments.getData().getDatalist() != null && !comments.getData().getDatalist().isEmpty()) {
            commentAdapter.setComments(comments.getData().getDatalist());
        } else {
            commentList.setVisibility(View.GONE);
            emptyCommentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Play URLs containing "vip." are refused with a toast. Otherwise the play type comes from the
     * source id, the source list and the city code. An "H5" type opens the web player, and any
     * other type opens the native player with the whole detail, playerType and that type as
     * extras.
     */
    private void playMovie() {
        if (!currentSource.getPlayurl().contains("vip.")) {
            String type = CommonUtils.resolvePlayType(
                    String.valueOf(currentSource.getSrcid()), sources, cityCode);
            if (!"H5".equalsIgnoreCase(type)) {
                Intent intent = new Intent(this, MoviePlayActivity.class);
                intent.putExtra("data", detailMovie);
                intent.putExtra("source", playerType);
                intent.putExtra("type", CommonUtils.resolvePlayType(
                        String.valueOf(currentSource.getSrcid()), sources, cityCode));
                startActivity(intent);
            } else {
                playWebSource();
            }
        } else {
            ToastUtils.showLongToast(getApplicationContext(), "⊙﹏⊙‖∣对不起没有找到！");
        }
    }

    /**
     * Needs a network. It records the watch first so the history entry exists even if the web
     * player fails.
     */
    private void playWebSource() {
        if (NetworkUtils.isNetworkAvailable()) {
            recordWatch();
            String url = currentSource.getPlayurl();
            StringBuffer buffer = new StringBuffer(url);
            Intent intent = new Intent(this, WebPlayerActivity.class);
            intent.putExtra("playurl", buffer.toString());
            intent.putExtra("title", detailMovie.getData().get(0).getTitle());
            startActivity(intent);
        } else {
            ToastUtils.showToast(this, "网络已断开");
        }
    }

    /**
     * Marks the first detail entry as a web play from the start, with the current source's URL and
     * player type. An existing play log for this film id is removed before the updated detail is
     * added to history.
     */
    private void recordWatch() {
        if (detailMovie != null) {
            detailMovie.getData().get(0).setWatchTime("0");
            detailMovie.getData().get(0).setPlayurl(currentSource.getPlayurl());
            detailMovie.getData().get(0).setRecordertype(playerType);
            detailMovie.getData().get(0).setWebPlay(1);
            if (favoriteStore.hasPlaylog(String.valueOf(detailMovie.getData()
                    .get(0).getId()))) {
                favoriteStore.removePlaylog(String.valueOf(detailMovie.getData()
                        .get(0).getId()), true);
            }
            favoriteStore.addMovieHistory(detailMovie, true);
        }
    }

    /**
     * Keeps the content list hidden while the base class shows its loading view; hideLoading and
     * showRetry make the matching switch.
     */
    @Override
    public void showLoading(Activity activity) {
        super.showLoading(activity);
        scrollList.setVisibility(View.GONE);
    }

    /**
     * Accepts only error code 0 with a non-empty city code. It saves and uses that value, then
     * releases the location client. Nulling the field stops onStop from releasing it a second
     * time.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // The null check on location comes first because getAMapException would otherwise be
        // called on null.
        if (location != null && location.getAMapException().getErrorCode() == 0
                && location.getCityCode() != null
                && !"".equalsIgnoreCase(location.getCityCode())) {
            SettingUtils.saveCityCode(getApplicationContext(), location.getCityCode());
            cityCode = location.getCityCode();
            if (locationClient != null) {
                locationClient.removeUpdates(this);
                locationClient.destroy();
            }
            locationClient = null;
        }
    }

    @Override
    public void hideLoading(Activity activity) {
        super.hideLoading(activity);
        scrollList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRetry(Activity activity) {
        super.showRetry(activity);
        scrollList.setVisibility(View.GONE);
    }

    /**
     * Repeats the three requests from onCreate. Comments are asked for at the current commentPage,
     * which a successful reply has already advanced.
     */
    @Override
    public void onRetry() {
        sourcesLoader.fetchSources();
        commentsLoader.getComments(movieId, commentPage, pageSize);
        movieDetailLoader.getMovieDetail(movieId, TypeCodes.filmType);
        showLoading(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the overlay closes an open source list and resets the arrow.
            case R.id.overlay_layout:
                if (sourcePopup != null && sourcePopup.isShowing()) {
                    sourcePopup.dismiss();
                    sourceArrow.setImageResource(R.drawable.arrow_down);
                }
                break;
            // The two tabs swap the detail and comment panels and their selected states.
            case R.id.header_detail:
                if (commentPanel.getVisibility() == View.VISIBLE) {
                    commentPanel.setVisibility(View.GONE);
                }
                if (detailPanel.getVisibility() == View.GONE) {
                    detailPanel.setVisibility(View.VISIBLE);
                }
                detailTab.setSelected(true);
                commentTab.setSelected(false);
                break;
            case R.id.header_comment:
                if (commentPanel.getVisibility() == View.GONE)
                    commentPanel.setVisibility(View.VISIBLE);
                if (detailPanel.getVisibility() == View.VISIBLE) {
                    detailPanel.setVisibility(View.GONE);
                }
                // Comments are bound lazily when the tab opens, but only once a reply has been
                // loaded.
                if (commentsLoaded && comments.getData() != null && comments.getData().getDatalist() != null) {
                    showComments();
                }
                detailTab.setSelected(false);
                commentTab.setSelected(true);
                break;
            case R.id.back_title_bar:
                finish();
                break;
            case R.id.collect_title_bar:
                // Favoriting waits for the detail, because the store is given the whole detail
                // bean. The icon changes only when the store call reports success.
                if (detailLoaded) {
                    if (favoriteStore.isCollected(movieId)) {
                        if (favoriteStore.removeCollect(movieId, true)) {
                            favoriteButton.setSelected(false);
                            ToastUtils.showToast(getApplicationContext(), "取消收藏");
                            AnalyticsUtils.trackUnCollection();
                        }
                    } else {
                        if (favoriteStore.addMovieCollect(detailMovie, true)) {
                            favoriteButton.setSelected(true);
                            ToastUtils.showToast(getApplicationContext(), "收藏成功");
                            AnalyticsUtils.trackCollection();
                        }
                    }
                }
                break;
            case R.id.source_switch_layout:
                // Any open popup is closed and the arrow reset before deciding. With a single
                // source, a toast says there are no more.
                if (detailMovie.getData().get(0).getThirdSrc() == null || detailMovie.getData().get(0).getThirdSrc().isEmpty()) {
                    return;
                } else {
                    if (sourcePopup != null)
                        sourcePopup.dismiss();

                    sourceArrow.setImageResource(R.drawable.arrow_down);
                    if (detailMovie.getData().get(0).getThirdSrc().size() > 1) {
                        showSourcePopup(detailMovie.getData().get(0).getThirdSrc());
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "⊙﹏⊙‖∣没有更多啦");
                    }
                }
                break;
            case R.id.play_layout:
                // Set before the checks so the confirm dialog knows this click asked for playback.
                // It returns to 0 only on direct Wi-Fi play or on cancel.
                pendingAction = 1;
                if (NetworkUtils.isNetworkAvailable()) {
                    if (sourcesLoaded && currentSource != null) {
                        // The source id is classified first; a "black" classification blocks
                        // playback with a toast.
                        if (!CommonUtils.classifySiteType(String.valueOf(currentSource.getSrcid())).equalsIgnoreCase("black")) {
                            // Playback also needs a loaded detail with at least one source, a city
                            // code and a source list. The two short toasts name which of the last
                            // two is missing.
                            if (!detailLoaded || detailMovie.getData().get(0).getThirdSrc().isEmpty()
                                    || cityCode == null || sources.getData() == null) {
                                if (cityCode == null) {
                                    ToastUtils.showToast(getApplicationContext(), "cityCode");
                                }
                                if (sources.getData() == null) {
                                    ToastUtils.showToast(getApplicationContext(), "sourcesData.getData()");
                                }
                                ToastUtils.showToast(getApplicationContext(), "⊙﹏⊙‖∣对不起没有找到！");
                            } else {
                                // On Wi-Fi playback starts at once; on any other network the
                                // confirm dialog asks first and its buttons come back to this
                                // method.
                                if (NetworkUtils.isWifi(getApplicationContext())) {
                                    pendingAction = 0;
                                    playMovie();
                                } else {
                                    choiceDialog = new ConfirmDialog(this,
                                            R.style.confirm_dialog);
                                    choiceDialog.setConfirmListener(this);
                                    choiceDialog.setCancelListener(this);
                                    choiceDialog.setMessage("播放");
                                    choiceDialog.show();
                                }
                            }
                        } else {
                            ToastUtils.showToast(getApplicationContext(), "⊙﹏⊙‖∣对不起暂不支持该源！");
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "⊙﹏⊙‖∣对不起没有找到呀");
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), "⊙﹏⊙‖∣您现在没有网络");
                }
                break;
            case R.id.download_layout:
                // Films already in the download queue are reported as added before any network
                // check.
                if (DownloadService.getDownloadQueue(getApplicationContext()).containsFilm(movieId)) {
                    ToastUtils.showToast(getApplicationContext(), "已添加");
                } else {
                    pendingAction = 2;
                    if (NetworkUtils.isNetworkAvailable()) {
                        if (sourcesLoaded && currentSource != null) {
                            if (NetworkUtils.isWifi(getApplicationContext())) {
                                if (!detailLoaded
                                        || detailMovie.getData().get(0).getThirdSrc().isEmpty()
                                        || cityCode == null
                                        || sources.getData() == null) {
                                    ToastUtils.showToast(getApplicationContext(), "⊙﹏⊙‖∣对不起没有找到！");
                                } else {
                                    pendingAction = 0;
                                    // Only sources whose name contains "1905" can be downloaded.
                                    // The request sends the play URL's name without its suffix,
                                    // and the reply arrives in update's non-detail VideoApi
                                    // branch.
                                    if (currentSource != null
                                            && currentSource.getSrcname().contains("1905")) {
                                        movieDetailLoader.getDownloadInfo(CommonUtils
                                                .getNameWithoutSuffix(currentSource.getPlayurl()));
                                    } else {
                                        ToastUtils.showToast(getApplicationContext(), "⊙﹏⊙‖∣对不起暂不支持下载！");
                                    }
                                }
                            } else {
                                choiceDialog = new ConfirmDialog(this,
                                        R.style.confirm_dialog);
                                choiceDialog.setConfirmListener(this);
                                choiceDialog.setCancelListener(this);
                                choiceDialog.setMessage("下载");
                                choiceDialog.show();
                            }
                        } else {
                            ToastUtils.showLongToast(getApplicationContext(), "⊙﹏⊙‖∣对不起没有找到呀");
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "⊙﹏⊙‖∣您现在没有网络");
                    }
                }
                break;
            // Cancel clears the pending action and saves true through saveWifiPlay; confirm saves
            // false.
            case R.id.dialog_cancel_action:
                pendingAction = 0;
                SettingUtils.saveWifiPlay(true);
                choiceDialog.dismiss();
                break;
            case R.id.dialog_confirm_action:
                choiceDialog.dismiss();
                SettingUtils.saveWifiPlay(false);
                // Resumes whichever action pendingAction recorded. Download here skips the detail,
                // city and source-list checks made on the Wi-Fi path.
                if (pendingAction == 1)
                    playMovie();
                else if (pendingAction == 2)
                    movieDetailLoader.getDownloadInfo(CommonUtils
                            .getNameWithoutSuffix(currentSource.getPlayurl()));
                break;
            // The three quality buttons belong to the download choice dialog built in update. Each
            // queues the matching URL from downloadInfo.
            case R.id.down_choice_hd:
                qualityDialog.dismiss();
                addToDownload(downloadInfo.getData().getD_hdUrl());
                break;
            case R.id.down_choice_sd:
                qualityDialog.dismiss();
                addToDownload(downloadInfo.getData().getD_sdUrl());
                break;
            case R.id.down_choice_soon:
                qualityDialog.dismiss();
                addToDownload(downloadInfo.getData().getD_soonUrl());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.film_detail_layout);
        // movieId stays null when the intent carries no "id" extra, and the requests are still
        // sent with it.
        if (getIntent() != null)
            movieId = getIntent().getStringExtra("id");
        // The store must exist before initViews, which reads the favorite state from it.
        favoriteStore = new HistoryDao(this);
        initViews();
        sourcesLoader = new SourcesTask();
        // Each loader gets this activity as observer before its request starts, so that no reply
        // is missed.
        sourcesLoader.addObserver(this);
        sourcesLoader.fetchSources();
        movieDetailLoader = new VideoApi();
        movieDetailLoader.addObserver(this);
        commentsLoader = new CommentApi();
        commentsLoader.addObserver(this);
        commentsLoader.getComments(movieId, commentPage, pageSize);
        movieDetailLoader.getMovieDetail(movieId, TypeCodes.filmType);
        // Called after the requests start; only the detail reply hides the loading view again.
        showLoading(this);
        // A saved non-empty city code is used directly. Otherwise a location request runs every
        // 60,000 ms and 15 m until onLocationChanged or onStop ends it.
        if (!SettingUtils.getCityCode(getApplicationContext())
                .equalsIgnoreCase("")) {
            cityCode = SettingUtils.getCityCode(getApplicationContext());
        } else {
            locationClient = LocationManagerProxy
                    .getInstance(this);
            locationClient.requestLocationData("lbs", 60 * 1000, 15,
                    this);
        }

        favoriteSyncTask = new WebViewLoader(this);
        favoriteSyncTask.addObserver(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaching from all four loaders stops late replies from reaching update after the screen
        // is gone.
        favoriteSyncTask.deleteObserver(this);
        movieDetailLoader.deleteObserver(this);
        commentsLoader.deleteObserver(this);
        sourcesLoader.deleteObserver(this);
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    protected void onPause() {
        // The source dropdown is closed whenever the screen leaves the foreground.
        if (sourcePopup != null && sourcePopup.isShowing()) {
            sourcePopup.dismiss();
        }
        super.onPause();
        // Ends the analytics page started in onResume under the same class name.
        MobclickAgent.onPageEnd(MovieDetailAct.class
                .getSimpleName());
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(MovieDetailAct.class
                .getSimpleName());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onStop() {
        // Stops location updates once the screen is no longer visible, so a fix can only arrive
        // between onCreate and the first onStop.
        if (locationClient != null) {
            locationClient.removeUpdates(this);
            locationClient.destroy();
        }
        locationClient = null;
        super.onStop();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any exception while handling a reply is caught here, and the screen keeps whatever state
        // it had reached by then.
        try {
            if (observable instanceof VideoApi) {
                // Every VideoApi reply, including a download-info reply, hides the loading view.
                hideLoading(this);
                VideoApi loader = (VideoApi) observable;
                // requestType 2 marks the film detail reply. Any other type is the download-info
                // reply.
                if (loader.requestType == 2) {
                    switch (loader.status) {
                        // Status 100 stores the detail. Statuses -1, -2 and 0 mark it unloaded and
                        // show the retry view, and -2 also shows the login message. Any other
                        // status leaves the flag unchanged.
                        case 100:
                            detailMovie = (DetailMovie) data;
                            detailLoaded = true;
                            break;
                        case -1:
                            detailLoaded = false;
                            showRetry(this);
                            break;
                        case -2:
                            detailLoaded = false;
                            ToastUtils.showCustomToast(getApplicationContext(),
                                    getString(R.string.login_info));
                            showRetry(this);
                            break;
                        case 0:
                            detailLoaded = false;
                            showRetry(this);
                            break;
                        default:
                            break;
                    }
                    // Binding needs a non-empty data list with a non-null first entry. A loaded
                    // but empty list hides the comment list instead.
                    if (detailLoaded && detailMovie.getData() != null) {
                        if (detailMovie.getData().size() > 0) {
                            if (detailMovie.getData().get(0) != null) {
                                bindDetail(detailMovie.getData().get(0));
                            }
                        } else {
                            commentList.setVisibility(View.GONE);
                        }
                    }
                } else {
                    switch (loader.status) {
                        case 100:
                            downloadInfo = (M1906Down) data;
                            if (downloadInfo.getData() != null) {
                                // The choice dialog is built only when all three quality URLs are
                                // non-empty; one missing URL counts as no download resources.
                                if (TextUtils.isEmpty(downloadInfo.getData().getD_hdUrl())
                                        || TextUtils.isEmpty(downloadInfo.getData().getD_sdUrl())
                                        || TextUtils.isEmpty(downloadInfo.getData().getD_soonUrl())) {
                                    ToastUtils.showLongToast(getApplicationContext(), "⊙﹏⊙‖∣暂无下载资源");
                                } else {
                                    // This activity handles the three quality buttons, in onClick.
                                    qualityDialog = new DownloadChoiceDialog(this,
                                            R.style.confirm_dialog);
                                    qualityDialog.bindData(downloadInfo);
                                    qualityDialog.setHdClickListener(this);
                                    qualityDialog.setSdClickListener(this);
                                    qualityDialog.setSoonClickListener(this);
                                }
                            } else {
                                ToastUtils.showLongToast(getApplicationContext(), "⊙﹏⊙‖∣暂无下载资源");
                            }

                            break;
                        case -1:
                            ToastUtils.showLongToast(getApplicationContext(), "⊙﹏⊙‖∣暂无下载资源");
                            break;
                        case -2:
                            ToastUtils.showCustomToast(getApplicationContext(),
                                    getString(R.string.login_info));
                            break;
                        case 0:
                            ToastUtils.showLongToast(getApplicationContext(), "⊙﹏⊙‖∣暂无下载资源");
                            break;
                        default:
                            break;
                    }
                }
            } else if (observable instanceof SourcesTask) {
                SourcesTask loader = (SourcesTask) observable;
                switch (loader.status) {
                    case 100:
                        sourcesLoaded = true;
                        sources = (Sources) data;
                        // Takes the city id of the first source entry only when neither settings
                        // nor location supplied a code.
                        if (cityCode == null)
                            cityCode = sources.getData().get(0).getCityInfo()
                                    .getCityid();
                        break;
                    case -1:
                        sourcesLoaded = false;
                        break;
                    case -2:
                        sourcesLoaded = false;
                        ToastUtils.showCustomToast(getApplicationContext(),
                                getString(R.string.login_info));
                        break;
                    case 0:
                        sourcesLoaded = false;
                        break;
                    default:
                        break;
                }
            } else if (observable instanceof CommentApi) {
                commentsRequesting = false;
                CommentApi loader = (CommentApi) observable;
                switch (loader.status) {
                    case 100:
                        // Page 1 replaces the comments; later pages append their list. commentPage
                        // moves on only after a successful reply, so a failed page is asked for
                        // again at the same number.
                        if (commentPage == 1)
                            comments = (Comments) data;
                        else
                            comments.getData().addDataList(((Comments) data).getData().getDatalist());
                        commentsLoaded = true;
                        commentPage++;
                        break;
                    case -1:
                        commentsLoaded = false;
                        break;
                    case -2:
                        commentsLoaded = false;
                        ToastUtils.showCustomToast(getApplicationContext(),
                                getString(R.string.login_info));
                        break;
                    case 0:
                        commentsLoaded = false;
                        break;
                    default:
                        break;
                }

                // Any failure, or a null list, shows the empty-comments view in place of the list
                // while no page has loaded; past the last page the loaded comments stay.
                if (commentsLoaded) {
                    if (comments.getData().getDatalist() != null) {
                        showComments();
                        emptyCommentView
                                .setVisibility(View.GONE);
                    } else {
                        commentList.setVisibility(View.GONE);
                        emptyCommentView.setVisibility(View.VISIBLE);
                    }
                } else if (commentPage == 1) {
                    commentList.setVisibility(View.GONE);
                    emptyCommentView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            System.out
                    .println();
        }
    }

}
