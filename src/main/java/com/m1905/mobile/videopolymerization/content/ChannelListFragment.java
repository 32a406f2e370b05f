/*
 * Shows one channel's videos as a paged list with pull-to-refresh and a load-more footer. loadData
 * reads the channel id and type from the arguments, builds the views, creates a ChannelVideoLoader
 * that this fragment observes, and asks for page 1 through loadPage. Replies come back in update,
 * which replaces the list on page 1, appends on later pages, advances page, and sets the footer
 * text and enabled state. ScrollLoadListener2 and FooterClickListener call loadPage only while the
 * footer is enabled, so that flag gates load-more requests.
 */
package com.m1905.mobile.videopolymerization.content;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.adapter.ThreeColumnChanAdapter;
import com.m1905.mobile.videopolymerization.adapter.TwoColumnChanAdapter;
import com.m1905.mobile.videopolymerization.base.BaseFragment;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.dao.ChanItem;
import com.m1905.mobile.videopolymerization.dao.ChannelList;
import com.m1905.mobile.videopolymerization.request.ChannelVideoLoader;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.Observable;
import java.util.Observer;

/**
 * 
 * 节目列表界面
 * 
 */
@SuppressLint("ValidFragment")
public class ChannelListFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, Observer {

	private SwipeRefreshLayout refreshLayout;
	private ListView listView;

	private ChannelVideoLoader dataModel;
	private ChanItem channel;
	private TwoColumnChanAdapter cardAdapter;
	private ThreeColumnChanAdapter listAdapter;

	private String channelId;
	private String channelType;

	/**
	 * Holds the next page to request. loadData and onRefresh reset it to 1, and it is incremented
	 * only after a status-100 reply.
	 */
	private int page = 1;
	/**
	 * update also compares each reply with it to decide whether another page likely exists.
	 */
	private int pageSize = 15;
	/**
	 * Set by the latest matching reply in update. The closing block of update uses it to choose
	 * between pushing data into the adapter and falling back to the retry view.
	 */
	private boolean lastLoadSucceeded = false;

	View footerView;
	private ProgressWheel loadingWheel;
	private TextView footerText;

	public ChannelListFragment() {
	}

	public ChannelListFragment(String channelId, String subChannelName) {
		this.channelId = channelId;
		this.channelType = subChannelName;
		// Kept in the arguments too, so a page that the system re-creates knows its channel.
		Bundle arguments = new Bundle();
		arguments.putString("arg.ID", channelId);
		arguments.putString("arg.TYPE", subChannelName);
		setArguments(arguments);
	}
	
	private void initViews() {
		channel = new ChanItem();
		
		refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.refresh_container);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(R.color.swipe_refresh);
		refreshLayout.setProgressViewOffset(true, 100, 200);
		listView = (ListView) getView().findViewById(R.id.refreshable_list);
		// A channel type equal to TypeCodes.shortType gets the two-column adapter. Every other
		// type, null included, gets the three-column one, and update picks its adapter by the same
		// test.
		if(TypeCodes.shortType.equalsIgnoreCase(channelType)){
			cardAdapter = new TwoColumnChanAdapter(getActivity(),
					channel);
			listView.setAdapter(cardAdapter);
		}else{
			listAdapter = new ThreeColumnChanAdapter(getActivity(),
					channel);
			listView.setAdapter(listAdapter);
		}
		
		

		footerView = getActivity().getLayoutInflater().inflate(
				R.layout.load_more_footer, null);
		footerView.setOnClickListener(new FooterClickListener(this));
		loadingWheel = (ProgressWheel) footerView.findViewById(R.id.loading);
		footerText = (TextView) footerView.findViewById(R.id.text);

		listView.addFooterView(footerView);
		listView.setOnScrollListener(new ScrollLoadListener2(this));

	}

	/**
	 * An empty list means a first load, so the full-page loading view is shown and the footer
	 * hidden. Otherwise the footer shows loading and is disabled, so scroll and tap loads are
	 * skipped until a reply re-enables it. Ids that CommonUtils.isNumeric accepts load by id; any
	 * other id goes through the filter call with the channel type.
	 */
	final void loadPage() {
		if (channel.getDatalist().isEmpty()) {
			showLoading(getView());
			footerView.setVisibility(View.GONE);

		} else {
			footerView.setVisibility(View.VISIBLE);
			updateFooter(true, "加载中...", false);
		}
		if(CommonUtils.isNumeric(channelId)){
			dataModel.loadChannelsById(channelId, page, pageSize, true);
		}else{
			dataModel.loadChannelsByFilter(channelType,channelId, page, pageSize, true);
		}

	}

	private void updateFooter(boolean isLoading, CharSequence text,
			boolean isEnabled) {
		if (isLoading) {
			if (loadingWheel.getVisibility() != View.VISIBLE) {
				loadingWheel.setVisibility(View.VISIBLE);
			}

		} else {
			if (loadingWheel.getVisibility() != View.INVISIBLE) {
				loadingWheel.setVisibility(View.INVISIBLE);
			}
		}
		footerView.setEnabled(isEnabled);
		footerText.setText(text);
	}

	@Override
	public void loadData() {
		if (getArguments() != null) {
			channelId = getArguments().getString("arg.ID");
			channelType = getArguments().getString("arg.TYPE");
		}
		initViews();

		dataModel = new ChannelVideoLoader();
		// The loader is tagged with this channel id, and update ignores replies whose category
		// differs from channelId.
		dataModel.setCategory(channelId);
		dataModel.addObserver(this);
		page = 1;
		loadPage();
	}

	@Override
	public void reload() {
		loadPage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list_with_pull, null);
	}

	@Override
	public void onRefresh() {
		AnalyticsUtils.trackRefresh();
		
		// Restarting at page 1 makes the reply replace the list instead of appending to it.
		page = 1;
		loadPage();

	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(ChannelListFragment.class.getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(ChannelListFragment.class.getSimpleName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dataModel.deleteObserver(this);

	}

	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof ChannelVideoLoader) {
			ChannelVideoLoader dm = (ChannelVideoLoader) observable;

			// The refresh spinner stops on every loader reply, including one for another category.
			refreshLayout.setRefreshing(false);

			if (this.channelId.equalsIgnoreCase(dm.getCategory())) {

				hideLoading(getView());

				switch (dm.status) {
				case 100: {
					// Page 1 swaps in a new ChanItem object. The adapters were built around the
					// earlier one, so they receive it through setChanItem below; later pages
					// append to the current object.
					if (page == 1) {
						this.channel = ((ChannelList) data)
								.getData();

					} else {
						channel.addDataList(((ChannelList) data)
								.getData().getDatalist());
					}

					// A full page suggests more pages. The footer stays enabled either
					// way, so a tap or scroll asks again.
					if (((ChannelList) data)
							.getData().getDatalist().size() >= pageSize) {
						updateFooter(false, "上拉加载更多", true);
					} else {
						updateFooter(false, "⊙﹏⊙‖∣没有更多啦", true);
					}
					// With pageSize 15, a reply of 15 items shows the load-more label and a reply
					// of 9 items the no-more label; page moves from 1 to 2 in both cases.
					page += 1;
					lastLoadSucceeded = true;
				}
					break;

				// With rows already shown, an error keeps the list and only changes the footer
				// text; an empty list switches to the retry view.
				case -1:
					if (channel.getDatalist().isEmpty()) {
						showRetry(getView());
					} else {
						updateFooter(false, "⊙﹏⊙，我已经很努力了，可是...", true);
					}
					lastLoadSucceeded = false;
					break;

				case 0:
					if (channel.getDatalist().isEmpty()) {
						showRetry(getView());

					} else {
						updateFooter(false, "⊙﹏⊙‖∣ 没有更多啦", true);
					}
					lastLoadSucceeded = false;
					break;

				case -2:
					if (channel.getDatalist().isEmpty()) {
						showRetry(getView());
					} else {
						updateFooter(false, "⊙﹏⊙‖∣失联！这个可是大事件...", true);
					}
					lastLoadSucceeded = false;
					break;

				default:
					break;
				}

			}

			// This block runs for every loader reply, matching category or not.
			hideLoading(getView());
			if (channel != null && lastLoadSucceeded) {
				if(TypeCodes.shortType.equalsIgnoreCase(channelType)){
					cardAdapter.setChanItem(channel);
				}else{
					listAdapter.setChanItem(channel);
				}
				listView.setVisibility(View.VISIBLE);
			} else {
				// After a failure, a list that still has rows stays visible as it was.
				if (channel.getDatalist().isEmpty()) {
					listView.setVisibility(View.GONE);
					showRetry(getView());
				}

			}

		}
	}

}
