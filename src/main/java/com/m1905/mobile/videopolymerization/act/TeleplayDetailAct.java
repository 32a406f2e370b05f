/*
 * Shows the detail screen of a series and starts its playback. onCreate requests the show detail
 * and a sources list. Each loader result comes back through update, which switches on the loader's
 * status and requestType: 1 carries a DetailTv, 11 an Episodes list and 12 an EpisodeDetail. A
 * good detail leads to an episodes request for the chosen source, and good episodes lead to a
 * detail request for their first episode. The click handlers read the state these callbacks leave:
 * detailLoaded, episodesReady, currentSource with sourceIndex, episodeDetail and the shared
 * episodeItems list.
 */
package com.m1905.mobile.videopolymerization.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.adapter.EpisodeGridAdapter;
import com.m1905.mobile.videopolymerization.adapter.RelatedFilmListAdapter;
import com.m1905.mobile.videopolymerization.adapter.TvSourceAdapter;
import com.m1905.mobile.videopolymerization.base.BaseAct;
import com.m1905.mobile.videopolymerization.bean.DetailTv;
import com.m1905.mobile.videopolymerization.bean.EpisodeDetail;
import com.m1905.mobile.videopolymerization.bean.Episodes;
import com.m1905.mobile.videopolymerization.bean.RelatefilmEntity;
import com.m1905.mobile.videopolymerization.bean.Sources;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.history.HistoryDao;
import com.m1905.mobile.videopolymerization.parser.WebViewLoader;
import com.m1905.mobile.videopolymerization.request.SourcesTask;
import com.m1905.mobile.videopolymerization.request.VideoApi;
import com.m1905.mobile.videopolymerization.ui.ConfirmDialog;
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
 * 影视剧详情页面
 */

public class TeleplayDetailAct extends BaseAct implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, Observer {
	/**
	 * Number of episodes per page button. Both page counts are the ceiling of size / PAGE_SIZE, so
	 * 250 episodes make 3 pages.
	 */
	private final int PAGE_SIZE = 100;
	private VideoApi playDataLoader;
	private WebViewLoader webLoader;
	private SourcesTask sourcesLoader;
	private DetailTv detailTv;
	private Sources sources;
	private Episodes episodesData;
	private TextView episodeTab,introTab;
	private TextView titleView ,actorView,areaView,countView,uploaderView;
	private RoundedImageView posterView;
	private ScrollListView episodeList;
	private XGridView episodeGrid,relatedGrid;
	ImageView sourceArrow;
	private ImageView favoriteButton,backButton,sourceIconView;
	private LinearLayout sourceLayout,sourceContainer,gridContainer;
	private LinearLayout playLayout;
	private ExpandableTextView descriptionView;
	/**
	 * detailLoaded gates the favorite button, the play checks and all binding in update.
	 * awaitingPlay is set by an episode tap, so that the next episode-detail result starts
	 * playback rather than only being stored.
	 */
	private boolean detailLoaded,sourcesLoaded,episodesReady,episodeDetailReady,awaitingPlay;
	private HorizontalScrollView pageScroll;
	private RadioGroup pageRadioGroup;
	private View introView,episodesView;
	private TvSourceAdapter sourceAdapter;
	private RelatedFilmListAdapter relatedAdapter;
	private EpisodeGridAdapter episodeAdapter;
	private HistoryDao favoriteStore;
	/**
	 * episodeNumber starts as "0" so playEpisode's emptiness check passes before any episode is
	 * chosen. It is replaced by a tapped episode's number or by the number in a fetched episode
	 * detail.
	 */
	private String videoId,videoType,episodeNumber="0",sourceKey;
	private TextView ratingView ;
	private ListView popupListView;
	PopupWindow sourcePopup;
	private ConfirmDialog playDialog;
	private LinearLayout popupDismissLayer;
	private ImageButton expandButton;
	/**
	 * sourceIndex is the position of the chosen source in the detail's source list. The same index
	 * is also used to read the episodes result.
	 */
	private int autoPlay,sourceIndex=0;
	private TextView sourceNameView,emptyView;
	/**
	 * Null until bindDetail finds a first source with episodes, or selectSource picks one. The
	 * play and episode-tap paths check it or read its id.
	 */
	private DetailTv.DataEntity.ThirdSrcEntity currentSource;
	private boolean isFinished;
	/**
	 * Starts as an empty bean so the getData() checks in the play paths can run before any episode
	 * detail arrives.
	 */
	private EpisodeDetail episodeDetail =new EpisodeDetail() ;
	/**
	 * The one list given to episodeAdapter. It is cleared and refilled for each page or source,
	 * not replaced, in every path except where it is null.
	 */
	private List<Episodes.DataEntity.EpiscodeEntity> episodeItems=new ArrayList<>();
	@Override
	public void onRetry() {
		// Repeats both start-up requests. Their results come back through update, as they did the
		// first time.
		sourcesLoader.fetchSources();
		playDataLoader.getTvDetail(videoId, videoType);
		showLoading(this);
	}
	@Override
	public void showLoading(Activity activity) {
		super.showLoading(activity);
		// The episode list is hidden while the base loading view shows, and shown again by
		// hideLoading.
		episodeList.setVisibility(View.GONE);
	}
	
	@Override
	public void hideLoading(Activity activity) {
		super.hideLoading(activity);
		episodeList.setVisibility(View.VISIBLE);
	}	
	@Override
	public void showRetry(Activity activity) {
		super.showRetry(activity);
		episodeList.setVisibility(View.GONE);
	}	
	/**
	 * Used by selectSource so that switching sources keeps the episode list on screen during the
	 * reload.
	 */
	public void showBaseLoading(Activity activity) {
		super.showLoading(activity);
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	// Page buttons use their page number as view id, so the checked id is the page to show.
	showEpisodePage(checkedId);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibBack:
			finish();
			break;
		case R.id.btnFavorite:
			// Ignored until the show detail has loaded, because addTvCollect stores detailTv
			// itself. The button's selected state changes only when the store reports success.
			if (detailLoaded) {
				if (favoriteStore.isCollected(videoId)) {
					if (favoriteStore.removeCollect(videoId, true)) {
						favoriteButton.setSelected(false);
						ToastUtils.showToast(getApplicationContext(), "取消收藏");
						AnalyticsUtils.trackUnCollection();
					}
				} else {
					if (favoriteStore.addTvCollect(detailTv, true)) {
						favoriteButton.setSelected(true);
						ToastUtils.showToast(getApplicationContext(), "收藏成功");
						AnalyticsUtils.trackCollection();
					}
				}

			}
			break;
		case R.id.cfp_layer:
			// A tap on the full-screen layer closes the source popup and turns the arrow back
			// down.
			if (sourcePopup != null && sourcePopup.isShowing()) {
				sourcePopup.dismiss();
				sourceArrow.setImageResource(R.drawable.arrow_down);
			}
			break;

		case R.id.btnTeleplayDetailInfoTabInfo:
			// The two tabs swap which container is visible and which tab is marked selected.
			if (episodesView.getVisibility() == View.VISIBLE) {
				episodesView.setVisibility(View.GONE);
			}
			if (introView.getVisibility() == View.GONE) {
				introView.setVisibility(View.VISIBLE);
			}
			introTab.setSelected(true);
			episodeTab.setSelected(false);
			break;
		case R.id.btnTeleplayDetailInfoTabEpisode:
			if (episodesView.getVisibility() == View.GONE) {
			    episodesView.setVisibility(View.VISIBLE);
			}
			if (introView.getVisibility() == View.VISIBLE) { 
				introView.setVisibility(View.GONE);
			}
			introTab.setSelected(false);
			episodeTab.setSelected(true);
			break;

		case R.id.layoutTeleplayDetailInfoSource:
			// The arrow turns up whenever at least one source exists, but a new popup is built
			// only for two or more sources. Any earlier popup is dismissed first.
			if (detailTv.getData().get(0).getThirdSrc() != null && !detailTv.getData().get(0).getThirdSrc().isEmpty()) {
				if (sourcePopup != null) {
					sourcePopup.dismiss();
				}
				if ( detailTv.getData().get(0).getThirdSrc().size() > 1) {
					showSourcePopup(detailTv.getData().get(0).getThirdSrc());
				}
				sourceArrow.setImageResource(R.drawable.arrow_up);
			}

			break;
		// Playback needs a selected source whose site is not classed "black", a loaded detail, a
		// source list and episodes for the current source. Off Wi-Fi a confirm dialog is shown
		// instead. Its buttons report back to this listener as dialog_confirm_action and
		// dialog_cancel_action.
		case R.id.play:
			if (currentSource == null) {
				ToastUtils.showLongToast(getApplicationContext(), "⊙﹏⊙‖∣对不起没有找到！");
				return;
			}

			if (CommonUtils.classifySiteType(currentSource.getSrcid()).equalsIgnoreCase("black")) {
				ToastUtils.showLongToast(getApplicationContext(), "⊙﹏⊙‖∣对不起暂不支持该源！");
				return;
			}

			// Checks the detail's source list, the first entry of the sources list and the
			// episodes stored at sourceIndex. Any empty or null part gives the not-found toast.
			if (!detailLoaded || detailTv.getData().get(0).getThirdSrc().isEmpty() || sources.getData() == null || sources.getData().get(0).getSourceList() == null || sources.getData().get(0).getSourceList().isEmpty()
					|| episodesData.getData() == null || episodesData.getData().get(sourceIndex).getEpiscode() == null || episodesData.getData().get(sourceIndex).getEpiscode().isEmpty()) {
				ToastUtils.showLongToast(getApplicationContext(), "⊙﹏⊙‖∣对不起没有找到！");
			} else {
				if (!NetworkUtils.isWifi(getApplicationContext())) {
					playDialog = new ConfirmDialog(this, R.style.SimeiDialog);
					playDialog.setConfirmListener(this);
					playDialog.setCancelListener(this);
					playDialog.setMessage("播放");
					playDialog.show();
				} else {
					autoPlay = 0;
					// Playback also needs episode detail data. The request that fills it is sent
					// in update right after the episode list is bound.
					if((episodeDetail.getData() !=null) && !(episodeDetail.getData().isEmpty())) {
						playEpisode();
					}
				}

			}
			break;
		case R.id.dialog_confirm_action:
			playDialog.dismiss();
			// On confirm the Wi-Fi play setting is saved as false and playback goes ahead. Cancel
			// saves true and only closes the dialog.
			SettingUtils.saveWifiPlay(false);
			if((episodeDetail.getData() !=null) && !(episodeDetail.getData().isEmpty())) {
				playEpisode();
			}
			break;
		case R.id.dialog_cancel_action:
			autoPlay = 0;
			SettingUtils.saveWifiPlay(true);
			playDialog.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.teleplay_detail_act);
		// videoId and videoType must be read before initViews, which checks videoType to set the
		// grid's column count and visibility.
		if (getIntent() !=null) {
			videoId = getIntent().getStringExtra("id");
			videoType = getIntent().getStringExtra("type");
		}
		// favoriteStore is created before initViews because initViews asks it whether the video is
		// already collected.
		favoriteStore = new HistoryDao(this);
		initViews();
		sourcesLoader = new SourcesTask();//视频源
		// Each loader gets this activity as observer before its request is sent, so no result is
		// missed. onDestroy removes the registrations again.
		sourcesLoader.addObserver(this);
		sourcesLoader.fetchSources();
		playDataLoader = new VideoApi();//播放获取信息
		playDataLoader.addObserver(this);
		playDataLoader.getTvDetail(videoId, videoType);
		showLoading(this);
		// sourceKey stays null when no city code is stored until the sources list gives one; it is
		// later passed to resolvePlayType.
		if(!SettingUtils.getCityCode(getApplicationContext()).equalsIgnoreCase("")) {
			sourceKey=SettingUtils.getCityCode(getApplicationContext());
		}
		webLoader = new WebViewLoader(this);
		webLoader.addObserver(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the observers stops results that arrive after the screen is gone from reaching
		// update and its views.
		webLoader.deleteObserver(this);
		sourcesLoader.deleteObserver(this);
		playDataLoader.deleteObserver(this);
	}
	
	private void showEpisodePage(int pageNumber) {
		// Rebuilds episodeItems for one page of the current source's episodes, working on a
		// reversed copy. Being on the last page is judged by pageNumber == totalPage, which
		// matches the numbering bindEpisodePages uses for unfinished shows.
		if (episodesData.getData().get(sourceIndex).getEpiscode() != null && !episodesData.getData().get(sourceIndex).getEpiscode().isEmpty()) {
			List<Episodes.DataEntity.EpiscodeEntity> source = new ArrayList<>();
			// The copy holds the episodes in reverse order, so its index r is original index
			// n-1-r. For example, with 250 episodes, r 0 is original 249.
			for (int i = episodesData.getData().get(sourceIndex).getEpiscode().size() - 1; i > -1; i--) {
				source.add(episodesData.getData().get(sourceIndex).getEpiscode().get(i));
			}

			int totalPage = episodesData.getData().get(sourceIndex).getEpiscode().size() % PAGE_SIZE == 0 ? episodesData.getData().get(sourceIndex).getEpiscode().size() / PAGE_SIZE : episodesData.getData().get(sourceIndex).getEpiscode().size() / PAGE_SIZE + 1;

			if (totalPage == pageNumber) {
				fillEpisodePage(pageNumber, source, true);
			} else {
				fillEpisodePage(pageNumber, source, false);
			}
			episodeAdapter.setEpisodes(episodeItems);
		} else {
			emptyView.setText("⊙﹏⊙‖∣对不起没有找到!");
			emptyView.setVisibility(View.VISIBLE);
			episodeGrid.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the current grid and reloads episodes for the chosen source by its name.
	 * showBaseLoading shows loading through the base class directly, so the episode list stays
	 * visible, unlike showLoading here.
	 */
	public void selectSource(int position, List<DetailTv.DataEntity.ThirdSrcEntity> source) {
		AnalyticsUtils.trackSourceChange();
		sourcePopup.dismiss();
		sourceArrow.setImageResource(R.drawable.arrow_down);
		sourceIndex = position;
		// The new source only becomes current for playback and taps once its episodes request,
		// sent below, has been answered through update.
		currentSource = source.get(position);
		Glide.with(this).load(source.get(position).getIcon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(sourceIconView);
		// The old episodes are cleared from the grid at once, so no stale entries can be tapped
		// while the new list loads.
		if (!episodeItems.isEmpty()) {
			episodeItems.clear();
			episodeAdapter.setEpisodes(episodeItems);
		}
		playDataLoader.getEpisodes(videoId, videoType, currentSource.getSrcname());
		sourceNameView.setText(source.get(position).getSrcname());
		showBaseLoading(this);
	}

	/**
	 * source is the reversed copy from showEpisodePage. Finished shows take reversed indices
	 * page*100 up to page*100+99 in ascending order. Unfinished shows walk a page's range
	 * downwards, which gives back the fetched order.
	 */
	private void fillEpisodePage(int pageNumber, List<Episodes.DataEntity.EpiscodeEntity> source, boolean isLastPage) {
		if (!episodeItems.isEmpty()) {
			episodeItems.clear();
		}
		if (isFinished) {
			// For example, with 250 episodes on page 2, i runs over 200 to 299 and the size check
			// keeps only 200 to 249.
			for (int i = pageNumber * PAGE_SIZE; i < (pageNumber + 1) * PAGE_SIZE; i++) {
				if (i < source.size()) {
					episodeItems.add(source.get(i));
				}
			}
		} else {
			if (isLastPage) {
				// For example, with 250 episodes on last page 3, i runs from 249 down to 200. Page
				// 2 below covers 199 down to 100, and page 1 covers 99 down to 0.
				for (int i = source.size() - 1; i > (pageNumber - 1) * PAGE_SIZE - 1; i--) {
					episodeItems.add(source.get(i));
				}
			} else {
				for (int i = pageNumber * PAGE_SIZE - 1; i > (pageNumber - 1) * PAGE_SIZE - 1; i--) {
					episodeItems.add(source.get(i));
				}
			}
		}
	}

	/**
	 * Fills the header from the first detail entry and picks the first source. These six fields
	 * are blanked on the entity itself, and detailTv later goes to the favorite and history store.
	 */
	private void bindDetail(DetailTv.DataEntity info) {
		info.setOp("");
		info.setBmonth("");
		info.setPlayurl("");
		info.setWatchTime("");
		info.setMovieid("");
		info.setFlackthumb("");
		titleView.setText(info.getTitle());
		actorView.setText(info.getActor());

		areaView.setText(info.getAreas());

		// isfinish 1 marks a finished show. For type levelCode3 the count says "updated to issue
		// N". Otherwise a finished show gives the total or "all episodes". An unfinished one gives
		// the newest episode, plus the total when that is set and not "0".
		if (1 == info.getIsfinish()) {
			if (!TypeCodes.levelCode3.equalsIgnoreCase(String.valueOf(info.getType()))) {
				if(! info.getTotalEpisode().equalsIgnoreCase("")) {
					countView.setText("共" + info.getTotalEpisode() + "集");
					      
				}else {
					countView.setText("全集");
				}
					
				
			} else {
				countView.setText("更新至" + info.getNewEpisode() + "期");
			}
			// isFinished decides both page order in bindEpisodePages and the index walk in
			// fillEpisodePage.
			isFinished = true;
		} else {
			if (!TypeCodes.levelCode3.equalsIgnoreCase(String.valueOf(info.getType()))) {
				if (!TextUtils.isEmpty(info.getTotalEpisode()) && !"0".equalsIgnoreCase(info.getTotalEpisode()) && !"".equalsIgnoreCase(info.getTotalEpisode())) {
					countView.setText("更新至" + info.getNewEpisode() + "集" + "/共" + info.getTotalEpisode() + "集");
				} else {
					countView.setText("更新至" + info.getNewEpisode() + "集");
				}
			} else {
				countView.setText("更新至" + info.getNewEpisode() + "期");
			}
			isFinished = false;
		}

		if (info.getYyUser() != null && !info.getYyUser().isEmpty()) {
			uploaderView.setText(info.getYyUser().get(0).getUname());
		} 

		// The first source becomes current only when its own episode list is not empty. Otherwise
		// the source row is hidden, "no source" is shown and the intro tab is switched to.
		if (info.getThirdSrc() != null && !info.getThirdSrc().isEmpty() && !info.getThirdSrc().get(0).getEpiscode().isEmpty()) {
			currentSource = info.getThirdSrc().get(0);
			Glide.with(this).load(info.getThirdSrc().get(0).getIcon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(sourceIconView);
			sourceNameView.setText(info.getThirdSrc().get(0).getSrcname());
			// The arrow appears only when more than one source can be chosen, which matches the
			// popup rule in onClick.
			if(info.getThirdSrc().size()>1) {
				sourceArrow.setVisibility(View.VISIBLE);
			}
			else {
				sourceArrow.setVisibility(View.GONE);
			}
		} else {
			sourceIconView.setVisibility(View.GONE);
			sourceArrow.setVisibility(View.GONE);
			sourceNameView.setText("暂无来源");
			sourceContainer.setVisibility(View.GONE);
			if (episodesView.getVisibility() == View.VISIBLE) {
				episodesView.setVisibility(View.GONE);
			}
			if (introView.getVisibility() == View.GONE) {
				introView.setVisibility(View.VISIBLE);
			}
			introTab.setSelected(true);
			episodeTab.setSelected(false);

		}

		// The poster URL is built for a 213 by 298 size, with a placeholder until the image loads.
		Glide.with(this).load(CommonUtils.buildThumbUrlForSize(info.getImg(), this, 213, 298)).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.defaultimage).centerCrop().animate(R.anim.poster_fade_in).into(posterView);
		bindDescription(info);
	}

	
	/**
	 * Builds preFix, two spaces and content. The first two characters are orange, and from index 3
	 * up to but not including the last character is grey. For "P:" and "xyz", that gives "P:  xyz"
	 * with grey over 3 to 5. A null content leaves the view unchanged.
	 */
	private <V> void setPrefixedText(String content, V view, String preFix) {
		if (content != null) {
			String prefixedText = preFix + "  " + content;
			SpannableString text = new SpannableString(prefixedText);
			text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, 2, Spanned.SPAN_COMPOSING);
			if (prefixedText.length() > 3) {
				text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gery_three)), 3, prefixedText.length() - 1, Spanned.SPAN_COMPOSING);
			}
			if (view instanceof TextView) {
				((TextView) view).setText(text);
			} else if (view instanceof ExpandableTextView) {
				((ExpandableTextView) view).setText(text);
			}
		}
	}

	/**
	 * A new popup is built on each call, one third of the screen wide. With five or more sources
	 * its height is fixed in ratio: a 1080 screen gives 360 wide and 360*310/238 = 468 high.
	 */
	private void showSourcePopup(final List<DetailTv.DataEntity.ThirdSrcEntity> source) {
		View dialogView = getLayoutInflater().inflate(R.layout.tv_source_popup, null);

		if (source.size() < 5) {
			sourcePopup = new PopupWindow(dialogView, CommonUtils.getScreenWidth(getApplicationContext()) / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
		} else {
			sourcePopup = new PopupWindow(dialogView, CommonUtils.getScreenWidth(getApplicationContext()) / 3, CommonUtils.getScreenWidth(getApplicationContext()) / 3 * 310 / 238);
		}
		popupListView = (ListView) dialogView.findViewById(R.id.cfp_list);
		// The click listener and the adapter's callback each get this activity and the source list
		// that was shown.
		popupListView.setOnItemClickListener(new TeleplaySourceItemClickListener(this,source));
		sourceAdapter = new TvSourceAdapter(getApplicationContext(), source, new TeleplaySourceSelectListener(this,source));
		popupListView.setAdapter(sourceAdapter);
		if (!sourcePopup.isShowing()) {
			sourcePopup.showAsDropDown(sourceNameView, -80, 10);
		}
	}



	private void bindDescription(DetailTv.DataEntity info) {
		if (info != null) {
			setPrefixedText(info.getDescription(), descriptionView, getString(R.string.content) + ":");
		    // The related grid is shown only when the detail lists related films, and hidden
		    // otherwise.
		    if (info.getRelatefilm()!=null && !info.getRelatefilm().isEmpty()) {
           	relatedAdapter.setFilms((ArrayList<RelatefilmEntity>)info.getRelatefilm());
           	relatedGrid.setVisibility(View.VISIBLE);
             } else {
            	relatedGrid.setVisibility(View.GONE);
              }
		}

	}
	

	/**
	 * Rebuilds the page buttons and shows the first page. More than PAGE_SIZE episodes need page
	 * buttons and a visible scroller. Otherwise one page is shown directly, and its number depends
	 * on isFinished.
	 */
	private void bindEpisodePages(List<Episodes.DataEntity.EpiscodeEntity> source) {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		RadioButton button;
		if (pageRadioGroup != null) {
			pageRadioGroup.removeAllViews();
		}
		int totalPage = source.size() % PAGE_SIZE == 0 ? source.size() / PAGE_SIZE : source.size() / PAGE_SIZE + 1;

		if (source.size() > PAGE_SIZE) {
			List<Episodes.DataEntity.EpiscodeEntity> item = new ArrayList<>();
			for (int i = source.size() - 1; i > -1; i--) {
				item.add(source.get(i));
			}

			// Finished shows get ids 0 up to totalPage-1, and page 0 is checked and shown first.
			// Labels span from the first to the last episode number of each slice of the reversed
			// copy.
			if (isFinished) {
				for (int i = 0; i < totalPage; i++) {
					button = (RadioButton) layoutInflater.inflate(R.layout.navigator_item, null);


					if (i == totalPage - 1) {
						// The last finished page ends at the final entry of the reversed copy,
						// because that page can hold fewer than PAGE_SIZE.
						button.setText(String.format("%s-%s", item.get(i * PAGE_SIZE).getEpisodeNumber(), item.get(item.size() - 1).getEpisodeNumber()));
					} else {
						button.setText(String.format("%s-%s", item.get(i * PAGE_SIZE).getEpisodeNumber(), item.get((i + 1) * PAGE_SIZE - 1).getEpisodeNumber()));
					}
					button.setId(i);
					if (i == 0) {
						button.setChecked(true);
					}
					pageRadioGroup.addView(button, i);
				}
				showEpisodePage(0);
			}
            else {
				for (int i = 0; i < totalPage; i++) {
					button = (RadioButton) layoutInflater.inflate(R.layout.navigator_item, null);


					if (i == 0) {
						// Unfinished shows get ids totalPage down to 1, and the last page number
						// is checked and shown first. For 250 episodes the first button spans
						// reversed 249 to 200 and the second spans 199 to 100, which matches
						// fillEpisodePage.
						button.setText(String.format("%s-%s", item.get(item.size() - 1).getEpisodeNumber(), item.get((totalPage - i - 1) * PAGE_SIZE).getEpisodeNumber()));
					} else {
						button.setText(String.format("%s-%s", item.get((totalPage - i) * PAGE_SIZE - 1).getEpisodeNumber(), item.get((totalPage - i - 1) * PAGE_SIZE).getEpisodeNumber()));
					}
					button.setId(totalPage - i);
					if (i == 0) {
						button.setChecked(true);
					}
					pageRadioGroup.addView(button, i);
				}
				showEpisodePage(totalPage);
			}

			pageScroll.setVisibility(View.VISIBLE);
		} else {
			if (isFinished) {
				// For 100 or fewer episodes there is one page. It is page 0 for a finished show
				// and page 1 otherwise, which fillEpisodePage treats as the last page.
				showEpisodePage(0);
			} else {
				showEpisodePage(totalPage);
			}
			pageScroll.setVisibility(View.GONE);
		}
	} 


	
  private void initViews() {  
	    // The empty beans let getData() checks in the click and update paths run before any result
	    // has arrived.
	    detailTv = new DetailTv();
		sources = new Sources();
		episodesData = new Episodes();
		popupDismissLayer = (LinearLayout) this.findViewById(R.id.cfp_layer);
		titleView = (TextView) this.findViewById(R.id.tvTeleplayDetailInfoTitle);
		actorView = (TextView) this.findViewById(R.id.tvTeleplayDetailInfoActor);
		areaView = (TextView) this.findViewById(R.id.tvTeleplayDetailInfoArea);
		uploaderView = (TextView) this.findViewById(R.id.tvTeleplayDetailInfoManService);
		introTab = (TextView)this.findViewById(R.id.btnTeleplayDetailInfoTabInfo);       
		introTab.setOnClickListener(this);
		countView = (TextView) this.findViewById(R.id.tvTeleplayCount);
		episodeTab = (TextView) this.findViewById(R.id.btnTeleplayDetailInfoTabEpisode);                
		episodeTab.setOnClickListener(this);
 		episodeTab.setSelected(true);
		posterView = (RoundedImageView) this.findViewById(R.id.ivTeleplayDetailInfoCover);
		episodeList = (ScrollListView) this.findViewById(R.id.teleplay_episode_list);
		gridContainer = (LinearLayout) this.findViewById(R.id.layout_episode_selector);
		episodeGrid = (XGridView) this.findViewById(R.id.common_gridview);
		sourceArrow = (ImageView) this.findViewById(R.id.ivTeleplayDetailInfoSourceArrow);
		sourceContainer = (LinearLayout) this.findViewById(R.id.teleplay_source_container);
		playLayout = (LinearLayout) this.findViewById(R.id.play);
		playLayout.setOnClickListener(this);
		if (!TypeCodes.varietyType.equalsIgnoreCase(videoType)) {
			
		}
		episodeAdapter  = new EpisodeGridAdapter(getApplicationContext(), new ArrayList<Episodes.DataEntity.EpiscodeEntity>());
		episodeGrid.setAdapter(episodeAdapter);
		// Variety videos use three columns and are never paged. Cartoon videos hide the episode
		// selector block.
		if (TypeCodes.varietyType.equalsIgnoreCase(videoType)) {
			episodeGrid.setNumColumns(3);
		} 
		if (TypeCodes.cartoonType.equalsIgnoreCase(videoType)) {
			gridContainer.setVisibility(View.GONE);
		}
		episodeList.setOnDismissListener(new TeleplayDismissListener(this));
		popupDismissLayer.setOnClickListener(this);
	
		pageScroll = (HorizontalScrollView) this.findViewById(R.id.first_hori_nav);
		pageRadioGroup = (RadioGroup) this.findViewById(R.id.nav_radio_group);
		pageRadioGroup.setOnCheckedChangeListener(this);
		introView = this.findViewById(R.id.intro_content);
		episodesView = this.findViewById(R.id.episodes_container);
		sourceLayout = (LinearLayout) this.findViewById(R.id.layoutTeleplayDetailInfoSource);
		sourceLayout.setOnClickListener(this);
		descriptionView = (ExpandableTextView) this.findViewById(R.id.intro_content).findViewById(R.id.tvTeleplayDetailVideoContentDescription);
		ratingView = (TextView) this.findViewById(R.id.rating_txt);
		backButton = (ImageView) this.findViewById(R.id.ibBack);
		backButton.setOnClickListener(this);
		favoriteButton = (ImageView) this.findViewById(R.id.btnFavorite);
		favoriteButton.setOnClickListener(this);
		favoriteButton.setImageResource(R.drawable.favorite_selector);
		favoriteButton.setVisibility(View.VISIBLE);
		sourceIconView = (ImageView) this.findViewById(R.id.source_icon);
		sourceNameView = (TextView) this.findViewById(R.id.ivTeleplayDetailInfoSource);
		// The favorite button starts selected when the store already holds this video.
		if (favoriteStore.isCollected(videoId)) {
			favoriteButton.setSelected(true);
		}

		expandButton = (ImageButton)descriptionView.findViewById(R.id.expand_collapse);
		expandButton.setOnClickListener(descriptionView);
		relatedGrid = (XGridView)this.findViewById(R.id.relative_display);
		relatedAdapter = new RelatedFilmListAdapter(getApplicationContext(),this,new ArrayList<RelatefilmEntity>());
		relatedGrid.setAdapter(relatedAdapter); 
		emptyView = (TextView)this.findViewById(R.id.teleplay_episode_empty);
		episodeGrid.setOnItemClickListener(this);
	} 


	private void playEpisode() {        //播放
		// Playback type comes from resolvePlayType with the source id, the sources list and
		// sourceKey. "H5" goes to the web player, and any other value starts TelePlayAct with the
		// detail, the episode list and the episode number.
		if (!TextUtils.isEmpty(episodeNumber)) {
			if (!"H5".equalsIgnoreCase(CommonUtils.resolvePlayType(currentSource.getSrcid(), sources, sourceKey))) {
				Intent intent = new Intent(this, TelePlayAct.class);
				intent.putExtra("detail", episodeDetail);
				intent.putExtra("list", episodesData.getData().get(sourceIndex));
				intent.putExtra("data", detailTv);
				intent.putExtra("module", videoType);
				intent.putExtra("source", sourceIndex);
				intent.putExtra("select", episodeNumber);
				intent.putExtra("type", CommonUtils.resolvePlayType(currentSource.getSrcid(), sources, sourceKey));
				startActivity(intent);
			} else {
				playH5();
			}
		} else {
			ToastUtils.showLongToast(getApplicationContext(), "⊙﹏⊙‖∣对不起没有找到");
		}
	}
	
	
	private void playH5() {
		// Without a network only a toast is shown. Otherwise the watch record is written before
		// the web player opens with the first episode detail's H5 URL.
		if (NetworkUtils.isNetworkAvailable()) {
			recordWatch();
		String h5url= episodeDetail.getData().get(0).getH5Url();
		new StringBuffer(h5url);
		//将url 穿进去开启activity 
		Intent intent = new Intent(this, WebPlayerActivity.class);
		intent.putExtra("playurl", h5url);
		intent.putExtra("title", detailTv
				.getData().get(0).getTitle());
		startActivity(intent);
		} else {
			ToastUtils.showToast(this, "网络已断开");
		}
	}
	
   private void recordWatch() {  
	// The watch fields and the removal of any older play log for the same id happen only when
	// episode detail data exists. The history entry below is added in every case. A non-numeric
	// episodeNumber makes Integer.valueOf throw NumberFormatException.
	if(detailTv !=null) {
		if(episodeDetail.getData()!=null) {
	  detailTv.getData().get(0).setWatchTime("0");
	  detailTv.getData().get(0).setPlayurl(episodeDetail.getData().get(0).getH5Url());
	  detailTv.getData().get(0).setRecordertype(sourceIndex);
	  detailTv.getData().get(0).setWatchCount(Integer.valueOf(episodeNumber));
	  detailTv.getData().get(0).setVideomodule(videoType);
	  detailTv.getData().get(0).setWebPlay(1);
		if (favoriteStore.hasPlaylog(String.valueOf(detailTv.getData().get(0).getId()))) {
			favoriteStore.removePlaylog(String.valueOf(detailTv.getData().get(0).getId()),true);
				}   
		 }
	}
		favoriteStore.addTvHistory(detailTv, true);
	}
	
		@Override
		protected void onPause() {
			super.onPause();
			// onPause ends and onResume starts the same analytics page name, so the pair stays
			// matched.
			MobclickAgent.onPageEnd(TeleplayDetailAct.class.getSimpleName());
		}

		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(TeleplayDetailAct.class.getSimpleName());
		}
	    
	 @Override
	 public void onStop() { 
	    super.onStop(); 
	 }
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // A tap on a supported source stores the episode number and asks for that episode's detail.
      // Playback then starts from update once the detail arrives with awaitingPlay set.
      if (!CommonUtils.classifySiteType(currentSource.getSrcid()).equalsIgnoreCase("black")) {
        episodeNumber = episodeItems.get(position).getEpisodeNumber();
        playDataLoader.getEpisodeDetail(videoId, videoType, episodeItems.get(position).getId(), currentSource.getSrcid());	
	awaitingPlay = true;     
} else {
          ToastUtils.showLongToast(getApplicationContext(), "⊙﹏⊙‖∣对不起暂不支持该源！");
       }
		}


	@Override
	public void update(Observable ob, Object data) {
		try {
			if (ob instanceof VideoApi) {
				VideoApi loader = (VideoApi) ob;

				// Status -2 shows the disconnect toast and then falls into the failure handling of
				// -1 and 0. Status 100 stores the result by requestType. Other statuses only reach
				// the binding block below.
				switch (loader.status) {
				case -2:
					ToastUtils.showCustomToast(getApplicationContext(), getString(R.string.net_disconnect));
					// fall through
				case -1:
				case 0:
					// Set false only when the show detail fails, which also stops the binding
					// step after this switch.
					if (loader.requestType == 1) {
						 detailLoaded =  false;
						 showRetry(this);
					}
					else if (loader.requestType == 11){
						episodesReady = false;
						hideLoading(this);
						emptyView.setText("⊙﹏⊙‖∣对不起没有找到!"); 
						emptyView.setVisibility(View.VISIBLE);
						episodeGrid.setVisibility(View.GONE);	
					}	
					else {
						hideLoading(this);	
					}
					break;
				case 100:
					if (loader.requestType == 1) {
						detailTv = (DetailTv) data;
						detailLoaded = true;
						if (detailTv.getData().get(0).getThirdSrc()!=null && !detailTv.getData().get(0).getThirdSrc().isEmpty()){
						    // The first episodes request uses the source at sourceIndex, which is
						    // 0 unless a source has already been chosen.
						    playDataLoader.getEpisodes(videoId, videoType, detailTv.getData().get(0).getThirdSrc().get(sourceIndex).getSrcname());
						  } else {
							emptyView.setText("⊙﹏⊙‖∣对不起没有找到!"); 
							emptyView.setVisibility(View.VISIBLE);
							episodeGrid.setVisibility(View.GONE);	
							hideLoading(this);
						  }
					} else if (loader.requestType == 11) {
						episodesData = (Episodes) data;
						episodesReady = true;
					} else if (loader.requestType == 12) {
					     episodeDetail = (EpisodeDetail) data;
					     // A number in the fetched detail replaces the tapped one, so playback and
					     // the history record use the server's episode number.
					     if (episodeDetail.getData().get(0).getEpisodeNumber() != null) {
						  episodeNumber = episodeDetail.getData().get(0).getEpisodeNumber();	 
				    	}
						 episodeDetailReady = true;
						if (awaitingPlay) {
						 awaitingPlay = false;
                         if (currentSource == null) {
							ToastUtils.showLongToast(getApplicationContext(), "⊙﹏⊙‖∣对不起没有找到！");
							hideLoading(this);
							return;
						}
						// Repeats the play button's checks before playing a tapped episode. Any
						// failure gives the not-found toast and hides the loading view.
						if (!detailLoaded || detailTv.getData().get(0).getThirdSrc().isEmpty() || sources.getData() == null || episodesData.getData().get(sourceIndex) ==null|| episodesData.getData().get(sourceIndex).getEpiscode() == null || episodesData.getData().get(sourceIndex).getEpiscode().isEmpty()) {
							ToastUtils.showLongToast(getApplicationContext(), "⊙﹏⊙‖∣对不起没有找到！");
							hideLoading(this);
						} else {
							if (!NetworkUtils.isWifi(getApplicationContext())) {
								playDialog = new ConfirmDialog(this, R.style.SimeiDialog);
								playDialog.setConfirmListener(this);
								playDialog.setCancelListener(this);
								playDialog.setMessage("播放");
								playDialog.show();
								
							} else {
								if((episodeDetail.getData() !=null) && !(episodeDetail.getData().isEmpty())) {
									playEpisode();
								}
							}
						}
					}
				}
					 break;
				default:
					break;
				}

				// Binding runs only after the show detail has loaded, so an episodes result that
				// arrives earlier is kept but not shown.
				if (!detailLoaded || detailTv.getData() == null) {
				} else {
					if (loader.requestType == 1) {
				    if (detailTv.getData().size() > 0 && detailTv.getData().get(0) != null) {
						    bindDetail(detailTv.getData().get(0));
				    	}
					} else if (loader.requestType == 11 && episodesReady) {
						hideLoading(this);
						if (!episodeItems.isEmpty()) {
							episodeItems.clear();
						}

						if (episodesData.getData().get(sourceIndex).getEpiscode() != null && !episodesData.getData().get(sourceIndex).getEpiscode().isEmpty()) {
							emptyView.setVisibility(View.GONE);
							episodeGrid.setVisibility(View.VISIBLE);
							// Episodes without an episode number are dropped before paging. Page
							// labels and the history record rely on that number.
							for (int i = 0; i < episodesData.getData().get(sourceIndex).getEpiscode().size(); i++) {
								if (TextUtils.isEmpty(episodesData.getData().get(sourceIndex).getEpiscode().get(i).getEpisodeNumber())) {
									episodesData.getData().get(sourceIndex).getEpiscode().remove(i); 
									// re-check the element that moved into this index
									i--;
								}
							}

							// Non-variety videos are paged. Variety videos show every episode in
							// the fetched order.
							if (!videoType.equalsIgnoreCase(TypeCodes.varietyType)) {
								bindEpisodePages(episodesData.getData().get(sourceIndex).getEpiscode());
							} else {
								if (episodeItems != null) {
									episodeItems.clear();
									episodeItems.addAll(episodesData.getData().get(sourceIndex).getEpiscode());
							    } else {
									episodeItems = episodesData.getData().get(sourceIndex).getEpiscode();
								}
								episodeAdapter.setEpisodes(episodeItems);
							}
							// Fetches the first episode's detail with awaitingPlay still false.
							// The result is only stored, so that a later play button tap has
							// detail data to play.
							playDataLoader.getEpisodeDetail(videoId, videoType, episodesData.getData().get(sourceIndex).getEpiscode().get(0).getId(), currentSource.getSrcid());
						} else {
							emptyView.setText("⊙﹏⊙‖∣对不起没有找到!"); 
							emptyView.setVisibility(View.VISIBLE);
							episodeGrid.setVisibility(View.GONE);	
						}
					} else if (loader.requestType == 11 && !episodesReady) {
						emptyView.setText("⊙﹏⊙‖∣对不起没有找到!"); 
						emptyView.setVisibility(View.VISIBLE);
						episodeGrid.setVisibility(View.GONE);	
					}
				}
			} else if (ob instanceof SourcesTask) {
				switch (((SourcesTask) ob).status) {
				case -2:
					ToastUtils.showCustomToast(getApplicationContext(), getString(R.string.net_disconnect));
					sourcesLoaded = false;
					break;
				case -1:
				case 0:
					sourcesLoaded = false;
					break;
				case 100:
					sourcesLoaded = true;
					sources = (Sources) data;
					// Without a stored city code the list's own city stands in, as on the film detail.
					if (sourceKey == null)
						sourceKey = sources.getData().get(0).getCityInfo().getCityid();
					break;
				default:
					break;
				}
			} 
		} catch (Exception ex) {
			System.out.println();
		}
	}
}
