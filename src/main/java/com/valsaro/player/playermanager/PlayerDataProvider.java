/*
 * Supplies a video player with the item to play and with three lists around it: an input list set
 * by the caller (type 0), an album list fetched page by page (type 1) and a relative list fetched
 * for the current item (type 2). Calls to request() start worker tasks that resolve the current,
 * next, previous or indexed item, load its play info through the item, and post the results as
 * Messages to internalHandler. internalHandleMessage then forwards them to the loading listener,
 * the player callback and the item and list listeners. AtomicBoolean flags allow only one
 * play-info load, one album load and one relative load at a time, and the pause, cancel and
 * release flags gate both the worker threads (through waitPaused) and message delivery. A data
 * source must be set before request or the list queries are used, because most paths read
 * inputItems directly.
 */
package com.valsaro.player.playermanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.config.PlayerSettings;
import com.valsaro.player.config.Switch;
import com.valsaro.player.net.entity.Advert;
import com.valsaro.player.playermanager.DataProvider.LoadingStateListener.BizzType;
import com.valsaro.player.playermanager.datasource.BizzListener;
import com.valsaro.player.playermanager.datasource.PlayInfo;
import com.valsaro.player.playermanager.datasource.PlayItem;
import com.valsaro.player.playermanager.datasource.PlayItemListener;
import com.valsaro.player.playermanager.datasource.PlayList;
import com.valsaro.player.playermanager.datasource.PlaylistListener;
import com.valsaro.player.playermanager.datasource.SohuPlayItem;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.TaskExecutor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * List types are plain ints throughout: 0 is the input list, 1 the album list and 2 the relative
 * list, as used by getVideoList, requestVideoList, getCurrentListType and the video-list messages.
 */
public final class PlayerDataProvider implements DataProvider {

	private static final String TAG = "PlayerDataProvider";
	/** Sohu items post their album list when it is cleared; other items post the input list. */
	static final boolean INTERNAL_VERSION_EXPECTED = true;

	protected Context	mContext;
	protected String	keyword	= "";

	/**
	 * Listeners installed by the setters and read on the handler thread when messages are
	 * dispatched; release nulls mCallback and mLoadingListener.
	 */
	protected DataProvider.CallBack							mCallback;
	protected DataProvider.LoadingStateListener		mLoadingListener;
	protected PlayItemListener											playitemListener;
	protected PlaylistListener											playlistListener;
	/**
	 * Caller-supplied list, created lazily by appendDataSource or setDataSource; later
	 * setDataSource calls clear and refill the same object instead of replacing it.
	 */
	protected PlayList<PlayItem>										inputItems;	
	/**
	 * Null until the first album page arrives; after that it grows by whole pages at either end,
	 * and its play order tracks the slot of the current item.
	 */
	protected PlayList<PlayItem>										albumItems;
	/**
	 * Grows by appending pages; cleared when the playing vid changes or when an item that is not a
	 * SohuPlayItem takes over.
	 */
	protected PlayList<PlayItem>										relativeItems;

	// 标识暂停状态, 取消状态, 是否结束播放(这时不应该再处理一般消息)
	protected AtomicBoolean		isLoadingPlayinfo;
	/**
	 * Each isLoading flag is set before its task starts and cleared when the task ends, so a
	 * second request made while one is running is rejected, not queued.
	 */
	protected AtomicBoolean isLoadingAlbumList;
	protected AtomicBoolean isLoadingRelativeVideoList;
	protected AtomicBoolean isLoadingSearchVideoList;
	/**
	 * While set, every threadNotify method blocks in waitPaused; request, setCurrent,
	 * setDataSource and release clear it and call notifyAll on lockPaused.
	 */
	protected AtomicBoolean	bPaused;
	/**
	 * Once set it is never cleared: internalHandleMessage drops every message, and notifySuccess
	 * and notifyFailed return at once.
	 */
	protected AtomicBoolean	bReleased;
	/**
	 * Set by setCurrent and setDataSource and cleared by request; while it is set,
	 * internalHandleMessage discards all messages, so results from tasks started before a new data
	 * source are not delivered.
	 */
	protected AtomicBoolean	bCanceled;

	protected Object	lockPaused					= new Object();		// 用于暂停条件
	/**
	 * getNextItem waits on this lock while a relative-list load is running, and
	 * requestRelativeList notifies it when that load ends.
	 */
	final Object lockWaitRelative = new Object();
	/**
	 * Tells requestRelativeList whether a thread may be waiting on lockWaitRelative, so it
	 * notifies only in that case.
	 */
	protected AtomicBoolean		isWaitingRelative;

	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * constructs the provider; everything the worker tasks post is handled on that thread.
	 */
	protected Handler	internalHandler	= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			internalHandleMessage(msg);
		}
	};

	/**
	 * Resolved lazily from inputItems by getCurrentPlayItem, reset to null by setDataSource, and
	 * replaced by getNearBy and getVideoAt when they move to another item.
	 */
	PlayItem												currentItem;

	/**
	 * Message codes for internalHandler: each threadNotify method posts one of them and
	 * internalHandleMessage dispatches on it.
	 */
	protected static final int	MSG_NOTIFY_SUCCESS		= 0x03e2;
	protected static final int	MSG_NOTIFY_FAILED			= 0x03e3;
	protected static final int	MSG_NOTIFY_START			= 0x03e4;
	protected static final int	MSG_NOTIFY_VIDEOLIST	= 0x03e5;
	protected static final int	MSG_NOTIFY_NEXTPREVIOUS	= 0x03e6;
	protected static final int	MSG_NOTIFY_PLAYINFO			= 0x03e7;
	
	protected static final int	MSG_LOAD_ALBUM				= 0x03e1;
	protected static final int	MSG_NOTIFY_USER				= 0x03e8;

	/**
	 * With zero delay the album load is queued to run on the handler thread as soon as possible
	 * instead of running inline inside notifyPlayer.
	 */
	private static final int	DELAY_LOAD_ALBUM			= 0;

	/**
	 * Passed to every PlayItem network call. Failures and starts go through the posting methods,
	 * while onPlayflowStart calls mCallback directly on the calling worker thread.
	 */
	protected BizzListener bizzListener = new BizzListener() {
		
		@Override
		public void onFailed(BizzType type, int errorCode, String errorMsg) {
			LogManager.e(TAG, "onFailed type:["+type+ "]" + errorCode + ",msg:" + errorMsg);
			threadNotifyFailed(type, errorCode, errorMsg);
		}

		@Override
		public void onPlayflowStart(PlayItem item, int playflowItemType) {
			if (mCallback != null) {
				mCallback.onStart(item, playflowItemType);
			}
		}

		@Override
		public void onStart(BizzType type) {
			threadNotifyStart(type);
		}
	};

	/**
	 * The handler field initializer has already run on this thread by the time this body starts;
	 * all flags begin false.
	 */
	public PlayerDataProvider(Context context) {
		this.mContext = context;
		
		this.isLoadingPlayinfo = new AtomicBoolean(false);
		this.isLoadingAlbumList = new AtomicBoolean(false);
		this.isLoadingRelativeVideoList = new AtomicBoolean(false);
		this.isLoadingSearchVideoList = new AtomicBoolean(false);
		this.bPaused = new AtomicBoolean(false);
		this.bReleased = new AtomicBoolean(false);
		this.bCanceled = new AtomicBoolean(false);
		this.isWaitingRelative = new AtomicBoolean(false);
	}
	
	/**
	 * When the partner switch is on, the user setting decides; otherwise the switch's own
	 * continued-play flag decides. isNextExist and isPreviousExist count album and relative
	 * neighbours only when this returns true.
	 */
	private boolean canPlayRelative() {
		LogManager.d(TAG, "canPlayRelative");
		boolean partnerContinuedPlay = Switch.getInstance(AppContext.getContext()).getPartnerContinuedPlay();

		if(partnerContinuedPlay) {
			return PlayerSettings.getNeedContinuePlay();
		} else {
			// 云货云控制时，配置为准
			return Switch.getInstance(AppContext.getContext()).getContinuedPlay();
		}
	}

	/**
	 * Posts the item for play-info delivery, with no delay, only when refresh is true; with
	 * refresh false the item is still loaded but the player is not told.
	 */
	final void checkAdvertAndPlay(PlayItem item, boolean refresh) {
		LogManager.d(TAG, "checkAdvert?" + refresh);

		if (refresh) {
			threadNotifyPlayer(BizzType.PLAYINFO, item, 0);
		}
	}

	/**
	 * Clears the list in place and posts the now empty album list (type 1) so the list listener
	 * refreshes its view.
	 */
	private void clearAlbumList() {
		LogManager.d(TAG, "clearAlbumList");
		if (albumItems != null){
			albumItems.clear();
			threadNotifyVideoList(1, getVideoList(1));
		}
	}

	/**
	 * Does nothing when either item is null, so the first item loaded keeps any lists. An item
	 * that is not a SohuPlayItem drops both lists. A SohuPlayItem that replaces another drops the
	 * relative list when the vid differs and the album list when the aid differs, so moving to
	 * another video of the same album keeps the album list. A SohuPlayItem that replaces a plain
	 * item clears nothing.
	 */
	final void clearListWhenPlayitemChange(PlayItem old, PlayItem item) {
		if(item == null || old == null) return;
		if(!(item instanceof SohuPlayItem)) {
			clearAlbumList();
			clearRelativeList();
		} else {
			if(old instanceof SohuPlayItem) {
				LogManager.d(TAG, "old:aid?" + old.getAid() + ", vid:" + old.getVid());
				LogManager.d(TAG, "new:aid?" + item.getAid() + ", vid:" + item.getVid());
				if(item.getVid() != old.getVid()) {
					clearRelativeList();
				}
				if(item.getAid() != old.getAid()) {
					clearAlbumList();
				}
			}
		}
	}

	private void clearRelativeList() {
		LogManager.d(TAG, "clearRelativeList");
		if (relativeItems != null) {
			relativeItems.clear();
			threadNotifyVideoList(2, getVideoList(2));
		}
	}
	
	/**
	 * Gives 0 while inputItems.leftOver() is positive. Otherwise it gives 1 when the item or the
	 * loaded album list has a neighbour on either side, else 2 when relatives are loaded, else 0.
	 */
	private int getCurrentListType() {
		// 若无inputItems则按照album -> relative -> user方式返回视图
		int listtype = 0;
		if (inputItems.leftOver() <= 0) {
			PlayItem item = getCurrentPlayItem();
			LogManager.d(TAG, "getVideoList: albumItems != null?" + (albumItems != null) + ",albumItems.hasNext()?" + (albumItems != null && albumItems.hasNext()) + ",albumItems.hasPreviouse()?" + (albumItems != null && albumItems.hasPreviouse()));
			if (item.hasNextWithinAlbum() || item.hasPreviousWithinAlbum() || (albumItems != null && (albumItems.hasNext() || albumItems.hasPreviouse()))) {
				LogManager.d(TAG, "getVideoList: album:next?" + item.hasNextWithinAlbum() + ",previous?" + item.hasPreviousWithinAlbum());
				listtype = 1;
			} else if (relativeItems != null && relativeItems.size()>0) {
				LogManager.d(TAG, "getVideoList: relative");
				listtype = 2;
			}
		}
		return listtype;
	}
	
	/**
	 * Caches the input list's current item on first use; only setDataSource (reset) and getNearBy
	 * or getVideoAt (reassignment) change the cache afterwards.
	 */
	final PlayItem getCurrentPlayItem() {
		if (this.currentItem == null) {
			this.currentItem = inputItems.getCurrentItem();
		}
		return this.currentItem;
	}

	/**
	 * Runs on a worker thread and may block. It tries, in order: the next input item, with its
	 * index set to the input play order; the next entry of the album list; a server lookup for the
	 * next video of the album; waiting for a running relative load and then retrying; and a random
	 * relative. It returns null when none applies.
	 */
	final PlayItem getNextItem(BizzListener listener) {
		PlayItem item = null;
		if (inputItems.hasNext()) {
			item = inputItems.getNextItem();
			item.index = inputItems.getPlayOrder();
		} else {
			// Pins the input play order to the last index, so later input checks see no items
			// after it.
			inputItems.setPlayOrder(inputItems.size()-1);
			LogManager.d(TAG, "getNextItem null from inputs");
			PlayItem current = getCurrentPlayItem();
			// A play order above -1 means the album list knows where the current item sits in it.
			if (albumItems != null && albumItems.getPlayOrder() > -1 && albumItems.hasNext()) {
				LogManager.d(TAG, "getNextItem next within album list");
				item = albumItems.getNextItem();
			} else if (current.hasNextWithinAlbum()) {
				try {
					LogManager.d(TAG, "getNextItem next from server");
					// On success the item updates itself in place, so the same current object is
					// returned as the next item.
					if (current.runnableGetNearBy(true, listener)) {
						item = current;
					}
				} catch (Exception e) {
					LogManager.e(TAG, e.toString());
				}
			} else if(isLoadingRelativeVideoList.get()) {
				synchronized (lockWaitRelative) {
					try {
						isWaitingRelative.set(true);	
						LogManager.d(TAG, "getNextItem lockWaitRelative.wait()");
						// Checked again inside the lock, so no wait happens if the load has
						// already ended.
						if (isLoadingRelativeVideoList.get()) {
							lockWaitRelative.wait();
						}
						isWaitingRelative.set(false);
					} catch (InterruptedException e) {		
						LogManager.e(TAG, e.toString());
					}
				}
				item = getNextItem(listener);
			} else if (relativeItems != null && relativeItems.size()>0) {
				// Relatives have no order, so one is picked at random; with 20 relatives any index
				// from 0 to 19 can come out, and that index is stored on the item.
				int randomIndex = new Random().nextInt(relativeItems.size());
				LogManager.d(TAG, "getNextItem next within relative "+" nextInt:"+randomIndex);
				item = relativeItems.get(randomIndex);
				item.index = randomIndex;
			} else {
				LogManager.d(TAG, "getNextItem no next item found");
			}
		}
		return item;
	}

	/**
	 * Works like getNextItem but without the relative fallback: the input list, then the album
	 * list, then a server lookup for the previous video of the album. It returns null when none
	 * applies or the lookup throws. autoplay is not read.
	 */
	final PlayItem getPreviousItem(boolean autoplay, BizzListener listener) {
		PlayItem item = null;
		if (inputItems.hasPreviouse()) {
			LogManager.d(TAG, "getPreviousItem inputItems.hasPreviouse()");
			item = inputItems.getPreviousItem();
			if (item != null) {
				item.index = inputItems.getPlayOrder();
			}
			
		} else {
			PlayItem current = getCurrentPlayItem();
			item = current;
			if (albumItems != null && albumItems.getPlayOrder() > -1 && albumItems.hasPreviouse()) {
				LogManager.d(TAG, "getPreviousItem previous within album list");
				item = albumItems.getPreviousItem();
			} else if (current.hasPreviousWithinAlbum()) {
				LogManager.d(TAG, "getPreviousItem previous within album");
				item = null;
				try {
					if (current.runnableGetNearBy(false, listener)) {
						item = current;
					}
				} catch (Exception e) {
					return null;
				}
			} else {
				item = null;
			}
		}
		return item;
	}

	/**
	 * Queues MSG_LOAD_ALBUM, so requestAlbumList runs later on the handler thread.
	 */
	private void loadAlbumListDelay() {
		internalHandler.sendEmptyMessageDelayed(MSG_LOAD_ALBUM, DELAY_LOAD_ALBUM);
	}

	// 播放信息获取结果回调
	private void notifyPlayer(DataProvider.LoadingStateListener.BizzType type, PlayItem item, PlayInfo info) {
		// Runs on the handler thread. A null or empty info becomes an ERROR_PLAYINFO_EMPTY
		// failure. Otherwise the item listener gets the item, its index and its list type first,
		// then the loading listener gets success and the callback gets the info. With mCallback
		// null nothing is sent, the item-listener update included.
		if (info == null || info.isEmpty()) {
			LogManager.w(TAG, "notifyCallback detail:info.isEmpty()");
			notifyFailed(type, LoadingStateListener.ERROR_PLAYINFO_EMPTY, "info empty");
		} else {
			if (mCallback != null) {
				if (playitemListener != null) {
					LogManager.d(TAG, "item: " + item.debug() + ",next?" + isNextExist() + ",prev?" + isPreviousExist() + ",item.index:" + item.index + "item.hasAlbum()：" + item.hasAlbum() + ",albumItems.leftOver():" + (albumItems == null ? 0 : albumItems.leftOver()));
					
					SohuPlayerItemBuilder b = item.toBuilder();
					playitemListener.onPlayItemChanged(b, item.index, getCurrentListType());
					LogManager.d(TAG, "notifyPlayer " + ((item.hasAlbum() && (albumItems == null || albumItems.size() == 0))));
					// Loads the album when the item belongs to one and the album list is absent or
					// empty, or its leftOver() or rightOver() is below 1, so that a neighbouring
					// page can be added.
					if (item.hasAlbum() &&  (albumItems == null || albumItems.size() == 0
                            || albumItems.leftOver() < 1 || albumItems.rightOver() < 1)) {
						// 异步加载专辑列表
						loadAlbumListDelay();
					} 
				}
				notifySuccess(type, info);
				mCallback.onPlayInfo(info);
			} else {
				LogManager.d(TAG, "mCallback == null");
			}
		}
	}
	
	/**
	 * loaded is true when items is null or needLoadMore() reports more pages. Only the album list
	 * (type 1) can be marked downloadable, and only when the current item allows download.
	 */
	private void notifyPlayerList(int listtype, PlayList<PlayItem> items) {
		if (playlistListener != null) {
			boolean loaded = items == null || items.needLoadMore();
			List<SohuPlayerItemBuilder> playlist_b = PlayItem.PlayItemUtil.itemsToBuilders(items);
		  boolean isCurrentList = listtype == 1;
		  boolean canDownload = isCurrentList && getCurrentPlayItem().canDownload();
			playlistListener.onPlaylistUpdated(playlist_b, listtype, loaded, canDownload);
		}
	}

	/**
	 * Fetches relatives only when the input list has no next item, the current item has no next
	 * video in its album and no relatives are loaded, so the relative list is ready before
	 * getNextItem needs it.
	 */
	final void preloadRelatives() {
		LogManager.d(TAG, "preloadRelatives :inputItems.leftOver()="+inputItems.leftOver());
		if (inputItems.hasNext()) return;
		PlayItem item = getCurrentPlayItem();
		LogManager.d(TAG, "preloadRelatives :item.hasNextWithinAlbum()=" + item.hasNextWithinAlbum() +" without relatives?" + (relativeItems == null || relativeItems.size() == 0));
			if (item.hasNextWithinAlbum()
					|| (relativeItems != null && relativeItems.size() > 0)) {
				return;
			} else {
				// 请求相关视图
				LogManager.d(TAG, "before preloadRelatives");	
				requestRelativeList();
			}
	}

	@Override
	public void appendDataSource(SohuPlayerItemBuilder item) {
		if (inputItems == null) {
			inputItems = new PlayList<PlayItem>();
		}
		PlayItem i = PlayItem.PlayItemUtil.valueOf(item);
		this.inputItems.add(i);
	}

	@Override
	public void appendDataSource(ArrayList<SohuPlayerItemBuilder> items) {
		if (inputItems == null) {
			inputItems = new PlayList<PlayItem>();
		}
		ArrayList<PlayItem> itemList = PlayItem.PlayItemUtil.buildersToItems(items);
		this.inputItems.addAll(itemList);
	}

	/**
	 * Returns false, doing nothing, while a play-info load is running. Otherwise it sets the flag
	 * and reports the start on the caller's thread, then a worker loads the current item's info,
	 * posts it when refresh is true, preloads relatives and posts next and previous availability.
	 * The flag is cleared after the try block, so an exception still frees it.
	 */
	protected final boolean getCurrent(final boolean refresh) {
		boolean result = true;
		if (isLoadingPlayinfo.get()) {
			LogManager.w(TAG, "getCurrent is already loading state. Waiting...");
			result = false;
		} else {
			isLoadingPlayinfo.set(true);
			notifyStart(BizzType.PLAYINFO);
			Runnable task = new Runnable() {

				@Override
				public void run() {
					try {
						PlayItem item = getCurrentPlayItem();
						if (item == null) {
							LogManager.w(TAG, "current PlayItem: null");
							threadNotifyFailed(BizzType.PLAYINFO, LoadingStateListener.ERROR_PLAYINFO_EMPTY, "");
						} else {
							// Loads the play info synchronously on this worker; checkAdvertAndPlay
							// posts the item only after this returns.
							item.runnableGetCurrent(bizzListener);
							// refresh为false时不回调播放信息
							checkAdvertAndPlay(item, refresh);
							// 预加载相关视图
							preloadRelatives();
							// 仅在得到播放信息后回调是否有上下
							threadNotifyNextPrevious(isPreviousExist(), isNextExist());
						}
					} catch (Exception e) {
						handleException(BizzType.PLAYINFO, e);
					}

					isLoadingPlayinfo.set(false);
				}
			};
			TaskExecutor.getInstance().executeImportantTask(task, PlayerDataProvider.TAG + " getCurrent");
		}
		return result;
	}
	
	@Override
	public PlayItem getCurrentItem() {
		return this.currentItem;
	}

	/**
	 * Same gate and flag handling as getCurrent, but the worker moves to the next or previous item
	 * first. auto is not read.
	 */
	protected boolean getNearBy(final boolean next, final boolean auto) {
		boolean result = true;
		if (isLoadingPlayinfo.get()) {
			LogManager.w(TAG, "getNearBy is already loading state. Waiting...");
			result = false;
		} else {
			isLoadingPlayinfo.set(true);
			notifyStart(BizzType.NEXTPREVIOUS);
			Runnable task = new Runnable() {

				@Override
				public void run() {
					try {
						PlayItem item = null;
						if (next) {
							item = getNextItem(bizzListener);
						} else {
							item = getPreviousItem(false, bizzListener);
						}

						if (item == null) {
							LogManager.e(TAG, "getNearBy item = null");
							threadNotifyFailed(BizzType.NEXTPREVIOUS, next ? LoadingStateListener.ERROR_NEXT_NOT_EXIST : LoadingStateListener.ERROR_PREVIOUSE_NOT_EXIST);
						} else {
							LogManager.d(TAG, "getNearBy item != null");
							// 保留channeled属性
							if (currentItem != null && !TextUtils.isEmpty(currentItem.getChanneled())
									&& TextUtils.isEmpty(item.getChanneled())) {
								item.setChanneled(currentItem.getChanneled());
							}
							//相关视图用完了，下次需要重新拿
							clearListWhenPlayitemChange(currentItem, item);
							currentItem = item;
							
							item.runnableGetCurrent(bizzListener);
							checkAdvertAndPlay(item, true);
							preloadRelatives();
							// 仅在得到播放信息后回调是否有上下
							threadNotifyNextPrevious(isPreviousExist(), isNextExist());
						}
					} catch (Exception e) {
						handleException(BizzType.NEXTPREVIOUS, e);
					}
					isLoadingPlayinfo.set(false);
				}
			};
			TaskExecutor.getInstance().executeTask(task);
		}

		return result;
	}

	protected Handler getRequestHandler() {
		return internalHandler;
	}

	/**
	 * index is a position in the list chosen by type (0 input, 1 album, 2 relative); the chosen
	 * item becomes currentItem and is loaded like getNearBy's. auto is not read.
	 */
	protected boolean getVideoAt(final int index, final int type, final boolean auto) {
		LogManager.d(TAG, "getVideoAt starting..." + type);
		boolean result = true;
		if (isLoadingPlayinfo.get()) {
			LogManager.w(TAG, "getVideoAt is already loading state. Waiting...");
			result = false;
		} else {
			isLoadingPlayinfo.set(true);
			notifyStart(BizzType.VIDEOAT);
			Runnable task = new Runnable() {

				@Override
				public void run() {
					try {
						PlayList<PlayItem> list = getVideoList(type);
						if (list == null) {
							LogManager.w(TAG, "list == null");
						}
						// A null list leaves item null, so only a log line is written and no
						// failure is posted.
						PlayItem item =  list == null ? null : list.get(index);
						if (item != null) {
							// 保留channeled属性
							if (currentItem != null && !TextUtils.isEmpty(currentItem.getChanneled())
									&& TextUtils.isEmpty(item.getChanneled())) {
								item.setChanneled(currentItem.getChanneled());
							}
							currentItem = item;
							item.runnableGetCurrent(bizzListener);
							item.index = index;
							checkAdvertAndPlay(item, true);
							preloadRelatives();
							// Storing the play order after the load lets next and previous
							// continue from the chosen position in that list.
							list.setPlayOrder(index);
							// 仅在得到播放信息后回调是否有上下
							threadNotifyNextPrevious(isPreviousExist(), isNextExist());
						} else {
							LogManager.w(TAG, "getVideoAt item == null");
						}
					} catch (Exception e) {
						handleException(BizzType.VIDEOAT, e);
					}

					isLoadingPlayinfo.set(false);
				}
			};

			TaskExecutor.getInstance().executeTask(task);
		}
		return result;
	}

	@Override
	public PlayList<PlayItem> getVideoList(int listType) {
		PlayList<PlayItem> list = null;
		switch (listType) {
		case 0:
			list = inputItems;
			break;
		case 2:
			if(relativeItems != null && relativeItems.size() > 0) {
				list = relativeItems;
				break;
			}
			break;
		case 1:
			list = albumItems;
			break;
		default:
			break;
		}
		return list;
	}

	// 特殊异常，无法归类为一般性问题<br>
	// 异常处理时不应该再简单回调loadingListener
	protected void handleException(DataProvider.LoadingStateListener.BizzType type, Exception e) {
		LogManager.e(TAG, "type:["+type+ "]" + e.toString());
		if (e instanceof IOException) {
			LogManager.e(TAG, e.toString());
			threadNotifyFailed(type, LoadingStateListener.ERROR_NETWORK, e.getMessage());
		} else if (e instanceof UnsupportedOperationException) {
			LogManager.e(TAG, e.toString());
			threadNotifyFailed(type, LoadingStateListener.ERROR_NOTSUPPORT, "not surport");
		} else {
			threadNotifyFailed(type, LoadingStateListener.ERROR_UNKNOWN, e.getMessage());
		}
	}

	/**
	 * Runs on the handler's thread. Returns true only for a known code while the provider is
	 * neither released nor canceled.
	 */
	protected boolean internalHandleMessage(Message msg) {
		boolean result = false;
		LogManager.d(TAG, "INTERNAL:what?" + msg.what + ",arg1:" + msg.arg1 + ",arg2:" + msg.arg2);
		if (bReleased.get()) {
			LogManager.w(TAG, "INTERNAL:released? true");
			result = false;
		} else if (bCanceled.get()) {
			LogManager.w(TAG, "INTERNAL:canceled? true");
			result = false;
		} else {
			result = true;
			switch (msg.what) {
			case MSG_NOTIFY_START:			
				notifyStart((DataProvider.LoadingStateListener.BizzType) msg.obj);
				break;
			case MSG_NOTIFY_NEXTPREVIOUS:
				boolean previous = msg.arg1 == 1;
				boolean next = msg.arg2 == 1;
				notifyNextPreviousState(previous, next);
				break;
			case MSG_NOTIFY_SUCCESS:
				// The type travels as its ordinal in arg1 and is turned back with
				// BizzType.valueOf.
				notifySuccess(DataProvider.LoadingStateListener.BizzType.valueOf(msg.arg1), msg.obj);
				break;
			case MSG_NOTIFY_FAILED:
				notifyFailed((DataProvider.LoadingStateListener.BizzType) msg.obj, msg.arg1, "");
				break;
			case MSG_NOTIFY_PLAYINFO:
				// While paused, play info is dropped instead of delayed.
				if (bPaused.get()) {
					LogManager.w(TAG, "try to notify playinfo, but bPaused");
					break;
				}
				DataProvider.LoadingStateListener.BizzType type = DataProvider.LoadingStateListener.BizzType.valueOf(msg.arg2);
				PlayItem item = (PlayItem) msg.obj;
				PlayInfo info = item.createPlayInfo();
				if(info != null) {
					// Every delivered info gets putNextExist(true), whatever isNextExist reports.
					info.putNextExist(true);
				}
				notifyPlayer(type, item, info);
				break;
			case MSG_NOTIFY_VIDEOLIST:				
				notifyPlayerList(msg.arg1, (PlayList<PlayItem>) msg.obj);
				break;
			case MSG_LOAD_ALBUM:
				requestAlbumList();
				break;
			default:
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Empty hook that release calls as its last step.
	 */
	protected void internalRelease() {

	}

	@Override
	public boolean isExpired(int expiredTime) {
		PlayItem item = getCurrentPlayItem();
		return item != null ? item.isExpired(expiredTime) : false;
	}

	@Override
	public boolean isNextExist() {
		// True when the input list has items after the current one, or, with continued play
		// allowed, when the album has a next video or relatives are loaded.
		return (inputItems.leftOver() > 0) || (canPlayRelative() && (getCurrentPlayItem().hasNextWithinAlbum() || (relativeItems != null && relativeItems.size() > 0)));
	}
	
	@Override
	public boolean isPreviousExist() {
		// An input previous needs getPreviousIndex() above 0; an album previous counts only when
		// continued play is allowed; relatives never count as a previous.
		return (inputItems.leftOver() >= 0 && inputItems.getPreviousIndex() > 0)
				|| (canPlayRelative() && (getCurrentPlayItem().hasPreviousWithinAlbum()));
	}

	protected final boolean isReleased() {
		return this.bReleased != null && this.bReleased.get();
	}

	/**
	 * Also resets PlayerManager's isChangedefinition flag on every failure before the listener is
	 * told.
	 */
	protected final void notifyFailed(DataProvider.LoadingStateListener.BizzType type, int code, String msg) {
		if (this.bReleased.get()) return;
		PlayerManager.getInstance().isChangedefinition = false;
		if (mLoadingListener != null) {
			LogManager.w(TAG, "notifyFailed : (" + type + ")" + code + "(" + msg + ")");
			mLoadingListener.onLoadingFailed(type, code, msg, null);
		} else {
			LogManager.w(TAG, "notifyFailed : listener == null(" + type + ")" + code + "(" + msg + ")");
		}
	}

	protected void notifyNextPreviousState(boolean previous, boolean next) {
		if (mLoadingListener != null) {
			mLoadingListener.notifyNextPreviousState(previous, next);
		}
	}
	
	/**
	 * Success is reported even when ads is null; only the callback is skipped.
	 */
	protected void notifyPausedAdvert(List<Advert> ads) {
		if (ads != null && mCallback != null) {
			mCallback.onPadAdvert(ads);
		}
		notifySuccess(LoadingStateListener.BizzType.PADVERT, ads);
	}

	protected final void notifyStart(DataProvider.LoadingStateListener.BizzType type) {
		if (mLoadingListener != null) {
			mLoadingListener.onStartLoading(type);
			LogManager.d(TAG, "notify start:" + type);
		}
	}

	protected final void notifySuccess(DataProvider.LoadingStateListener.BizzType type, Object info) {
		if (this.bReleased.get()) return;
		LogManager.w(TAG, "notifySuccess : type = " + type);
		if (mLoadingListener != null) {
			mLoadingListener.onLoadingComplete(type, info);
		} else {
			LogManager.w(TAG, "notifySuccess : listener == null");
		}
	}

	@Override
	public final void pause() {
		this.bPaused.set(true);
		LogManager.d(TAG, "bPaused");
	}

	@Override
	public final void release() {
		if (this.bReleased.get()) return;
		this.bReleased.set(true);
		// 释放暂停, 在线程销毁前消息应告知
		if (this.bPaused.get()) {
			synchronized (lockPaused) {
				this.bPaused.set(false);
				lockPaused.notifyAll();
			}
		}
		mCallback = null;
		mLoadingListener = null;
		if (internalHandler != null) {
			internalHandler.removeCallbacksAndMessages(null);
		}
		internalRelease();
	}

	protected final void removeScheduledPlayerNotify() {
		LogManager.d(TAG, "removeScheduledPlayerNotify");
		if (internalHandler != null) {
			internalHandler.removeMessages(MSG_NOTIFY_PLAYINFO);
		}
	}

	@Override
	public final void request(int action, Bundle extra) {
		if (isReleased()) {
			LogManager.w(TAG, "request after bReleased. Type:" + action);
			return;
		}
		LogManager.w(TAG, "request Type:" + action);
		this.bCanceled.set(false);
		// 下个操作时应释放暂停
		if (bPaused.get()) {
			synchronized (lockPaused) {
				this.bPaused.set(false);
				lockPaused.notifyAll();
				LogManager.d(TAG, "bPaused resume by type:" + action);
			}
		}
		
		// Extras: is_auto defaults to true; refresh (CURRENT only) defaults to true; for INDEX a
		// missing index or listtype reads as -1, and then nothing is loaded.
		boolean isAutoPlay = (extra != null) ? extra.getBoolean("is_auto", true) : true;

		switch (action) {
		case REQUEST_TYPE_CURRENT:
			boolean refresh = extra != null? extra.getBoolean("refresh", true) : true;
			getCurrent(refresh);
			break;
		case REQUEST_TYPE_NEXT:
			getNearBy(true, isAutoPlay);
			break;
		case REQUEST_TYPE_PREV:
			getNearBy(false, isAutoPlay);
			break;
		case REQUEST_TYPE_INDEX:
			if (extra != null) {
				int index = extra.getInt("index", -1);
				if (index == -1) {
					LogManager.w(TAG, "REQUEST_TYPE_INDEX with an invalid ID");
				} else {
					int listType = extra.getInt("listtype", -1);
					if (listType == -1) {
						LogManager.w(TAG, "REQUEST_EXTRA_LISTTYPE with an invalid ID");
					} else {
						getVideoAt(index, listType, isAutoPlay);
					}
				}
			}
			break;
		}
	}

	/**
	 * Returns false only when an album load is already running; otherwise it returns true, whether
	 * it started a page load or the cleanup thread.
	 */
	public boolean requestAlbumList() {
		boolean result = false;
		if (isLoadingAlbumList.get()) {
			result = false;
			LogManager.w(TAG, "requestAlbumVideoList is already loading state. Waiting...");
		} else {

			LogManager.d(TAG, "requestAlbumList currentItem.hasAlbum():" + (currentItem != null && currentItem.hasAlbum()) + " needloadmore?" + (albumItems == null || albumItems.needLoadMore()));
			if (currentItem != null && currentItem.hasAlbum() && (albumItems == null || albumItems.needLoadMore())) {
				isLoadingAlbumList.set(true);
				LogManager.d(TAG, "requestAlbumList start");
				notifyStart(BizzType.ALBUMVIDEOLIST);
				new Thread(new Runnable() {
					@Override
					public void run() {
						boolean shouldBeContinue = false;
						try {
							if(!(currentItem instanceof SohuPlayItem)) {
								return;
							}
							SohuPlayItem itemSohu = (SohuPlayItem)currentItem;
							if(itemSohu == null) {
								return;
							}
							// Page of the current item: order 45 with page size 20 gives
							// (45-1)/20+1 = 3, the page covering orders 41 to 60.
							int pageSize = 20;
							int order = itemSohu.getVideo_Order();
							int page = (order - 1) / pageSize + 1;
							
							boolean needScrollRight = false;
							if(albumItems == null) {
								// 第一次加载当前视频所在页
								LogManager.d(TAG, "requestAlbumList first");
								needScrollRight = false;
							} else {
								// Later calls extend the list only when the current order sits on
								// a page edge. Order 41 (41 % 20 == 1) fetches page 2 to put in
								// front; order 60 (60 % 20 == 0) fetches page 4 to put at the end,
								// unless 60 is the total. Any other order returns without loading.
								if (order % pageSize == 1 && order != 1) {
									// 随机选中边界值时需要重新拉取大页前一页
									needScrollRight = false;
									page--;
								} else if (order % pageSize == 0 && order != albumItems.getTotal()) {
									// 随机选中边界值时需要重新拉取大页下一页无需删除
									needScrollRight = true;
									page++;
								} else {
									
									return;
								}
							}
							LogManager.d(TAG, "requestAlbumList :page=" + page);
							
							PlayList<PlayItem> result = currentItem.runnableGetAlbumList(page, pageSize, bizzListener);
							
							if (result != null) {
								boolean isOrigin = true;
								if(albumItems == null) {
									albumItems = new PlayList<PlayItem>();
									albumItems.addAll(result);
									// Play order is the offset inside the first page: order 45
									// gives (45-1) % 20 = 4.
									albumItems.setPlayOrder((order - 1) % pageSize);
									isOrigin = true;
								} else {
									// 向头部或尾部追加一页
									albumItems.addAll(needScrollRight ? albumItems.size() : 0, result);
									// 向头部追加时当前位置后移一页
									if(!needScrollRight) {
										// Putting a page in front shifts the current item right by
										// one page, for example from index 0 to index 20.
										albumItems.setPlayOrder(albumItems.getPlayOrder() + pageSize);
									}
									isOrigin = false;
								}
								// 首次加载后再检查是否需要加载相邻页
								shouldBeContinue = isOrigin;
								albumItems.setCurrentPage(page);
								albumItems.setPageSize(pageSize);
								albumItems.setTotal(result.getTotal());
							}
							threadNotifyVideoList(1, albumItems);
						} catch (Exception e) {
							handleException(BizzType.ALBUMVIDEOLIST, e);
						} finally {
							LogManager.d(TAG, "after albumlist :result size="+(albumItems ==null ? 0 : albumItems.size()));
							isLoadingAlbumList.set(false);
						}
						// Runs after the finally block, so isLoadingAlbumList is already cleared
						// and the new call is not rejected.
						if(shouldBeContinue) {
							requestAlbumList();
						}
					}
				}, "getAlbumVideoList").start();
			} else {
				// No load is needed: a thread empties the album list when the current item is null
				// or its aid is 0 or below, and posts the list to show.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						// 小于等于零的aid需要发送视图列表变化通知
						if (albumItems != null
								&& (currentItem == null
								|| currentItem.getAid() <= 0)) {
							albumItems.clear();

							boolean isCurrentSohu = (currentItem instanceof SohuPlayItem);
							LogManager.d(TAG, "isCurrentSohu?"+isCurrentSohu);
							if (INTERNAL_VERSION_EXPECTED) {
								if(isCurrentSohu) {
									threadNotifyVideoList(1, albumItems);
								} else {
									threadNotifyVideoList(0, inputItems);
								}
							} else {
								threadNotifyVideoList(1, albumItems);
							}
						}
					}
				}).start();
			}
			result = true;
		}
		return result;
	}

	/**
	 * Returns false while a relative load is running. The first load fetches page 1 and later
	 * loads fetch getCurrentPage()+1, but only when needLoadMore() says so; the list is posted
	 * even when nothing was fetched.
	 */
	public boolean requestRelativeList() {
		LogManager.d(TAG, "requestRelativeList");
		boolean result = true;
		if (isLoadingRelativeVideoList.get()) {
			LogManager.w(TAG, "requestRelativeList is already loading state. Waiting...");
			result = false;
		} else {

			isLoadingRelativeVideoList.set(true);
			notifyStart(DataProvider.LoadingStateListener.BizzType.RELATIVEVIDEOLIST);
			Runnable task = new Runnable() {
				@Override
				public void run() {
					
					try {
						// 剩余相关视图不足时才去请求
						int page = 0;
						int size = 20;
						// 先判断是否需要加载，需要的话定下一次获取哪一页，不支持backward
						if (relativeItems == null || relativeItems.needLoadMore()) {
							// 找出需加载的页序
							page = (relativeItems == null ? 1 : (relativeItems.getCurrentPage() + 1));
							LogManager.d(TAG, " relativeItems page = " + page
									+ " vid:" + getCurrentPlayItem().getVid()
									+ " cid:" + getCurrentPlayItem().getCid());
							
							PlayList<PlayItem> result = getCurrentPlayItem().runnableGetRelativeList(page, size, bizzListener);
							if (result != null) {
								if(relativeItems == null) {
									relativeItems = new PlayList<PlayItem>();
								}
								relativeItems.addAll(result);
								relativeItems.setCurrentPage(page);
								relativeItems.setPageSize(size);
								relativeItems.setTotal(result.getTotal());
							}
						}
						threadNotifyVideoList(2, relativeItems);
					} catch (Exception e) {
						handleException(BizzType.RELATIVEVIDEOLIST, e);
					} finally {
						isLoadingRelativeVideoList.set(false);
						if(isWaitingRelative.get()) {
							synchronized(lockWaitRelative) {
								LogManager.w(TAG, "lockWaitRelative notify all");
								lockWaitRelative.notifyAll();
							}
						}
					}
					LogManager.d(TAG, "after preloadRelatives :result size="+(relativeItems != null ? relativeItems.size() : 0));
				}
			};

			TaskExecutor.getInstance().executeTask(task);
		}
		return result;
	}

	@Override
	public void requestVideoList(int type) {
		switch (type) {
		case 0:
			notifyPlayerList(type, inputItems);
			break;
		case 2:
			LogManager.d(TAG, "requestVideoList: relative");
			requestRelativeList();
			break;
		case 1:
			LogManager.d(TAG, "requestVideoList: album");
			requestAlbumList();
			break;
		default:
			break;
		}
	}

	@Override
	public void setCurrent(Bundle b) {
		if (b == null)
			throw new IllegalArgumentException("params should not be null");
		// 置为canceled
		this.bCanceled.set(true);
		// 下个动作时应释放暂停
		if (this.bPaused.get()) {
			synchronized (lockPaused) {
				this.bPaused.set(false);
				lockPaused.notifyAll();
				LogManager.d(TAG, "bPaused resume in setCurrent");
			}
		}
	}

	@Override
	public void setDataSource(SohuPlayerItemBuilder sourceBuilder) {
		// 设置cancel所有状态
		this.bCanceled.set(true);
		// 下个动作时应释放暂停
		if (this.bPaused.get()) {
			synchronized (lockPaused) {
				this.bPaused.set(false);
				lockPaused.notifyAll();
				LogManager.d(TAG, "bPaused resume in setCurrent");
			}
		}
		PlayItem item = PlayItem.PlayItemUtil.valueOf(sourceBuilder);
		if (inputItems == null) {
			inputItems = new PlayList<PlayItem>();
		} else {
			inputItems.clear();
		}
		inputItems.add(item);
		currentItem = null;
	}

	// 设置播放列表及起始位置
	@Override
	public void setDataSource(ArrayList<SohuPlayerItemBuilder> sourceBuilderList, int index) {
		// 设置cancel所有状态
		this.bCanceled.set(true);
		// 下个动作时应释放暂停
		if (this.bPaused.get()) {
			synchronized (lockPaused) {
				this.bPaused.set(false);
				lockPaused.notifyAll();
				LogManager.d(TAG, "bPaused resume in setCurrent");
			}
		}

		ArrayList<PlayItem> playItemList = PlayItem.PlayItemUtil.buildersToItems(sourceBuilderList);
		if (inputItems == null) {
			inputItems = new PlayList<PlayItem>();
		} else {
			inputItems.clear();
		}
		inputItems.addAll(playItemList);
		inputItems.setPlayOrder(index);
		currentItem = null;
	}

	@Override
	public final void setOnLoadingstateListener(final DataProvider.LoadingStateListener listener) {
		this.mLoadingListener = listener;
	}

	@Override
	public void setPlayItemlistener(PlayItemListener listener) {
		this.playitemListener = listener;		
	}

	@Override
	public final void setPlayerCallback(final DataProvider.CallBack callback) {
		this.mCallback = callback;
	}

	@Override
	public void setPlaylistListener(PlaylistListener listener) {
		this.playlistListener = listener;
	}

	/**
	 * Posts the failure with an empty message.
	 */
	protected final void threadNotifyFailed(DataProvider.LoadingStateListener.BizzType bizz, int errorcode) {
		threadNotifyFailed(bizz, errorcode, "");
	}

	/**
	 * Callable from worker threads: blocks while paused, then posts to the handler. errormsg goes
	 * only to the log; the listener gets an empty message.
	 */
	protected final void threadNotifyFailed(DataProvider.LoadingStateListener.BizzType bizz, int errorcode, String errormsg) {
		LogManager.w(TAG, "threadNotifyFailed : (" + bizz + ")" + errorcode + "(" + errormsg + ")");
		// 线程中避免暂停时不能发送消息
		waitPaused();
		Message m = Message.obtain();
		m.what = MSG_NOTIFY_FAILED;
		m.obj = bizz;
		m.arg1 = errorcode;
		if (internalHandler != null) {
			internalHandler.sendMessage(m);
		}
	}

	/**
	 * The two booleans are encoded as 1 or 0 in arg1 and arg2 and decoded the same way on the
	 * handler thread.
	 */
	protected final void threadNotifyNextPrevious(boolean previous, boolean next) {
		LogManager.d(TAG, "threadNotifyNextPrevious:" + previous + "," + next);
		waitPaused();
		Message m = Message.obtain();
		m.what = MSG_NOTIFY_NEXTPREVIOUS;
		m.arg1 = previous ? 1 : 0;
		m.arg2 = next ? 1 : 0;
		if (internalHandler != null) {
			internalHandler.sendMessage(m);
		}
	}

	/**
	 * Removes any play-info post still queued, so only the latest item reaches the player. delay
	 * is kept in arg1 for logging, and the type travels as its ordinal in arg2.
	 */
	protected final void threadNotifyPlayer(DataProvider.LoadingStateListener.BizzType type, PlayItem item, int delay) {
		LogManager.d(TAG, "threadNotifyPlayer:" + type + ",delayMillis:" + delay);
		waitPaused();
		removeScheduledPlayerNotify();
		Message m = Message.obtain();
		m.what = MSG_NOTIFY_PLAYINFO;
		m.arg1 = delay;
		m.arg2 = type.ordinal();
		m.obj = item;
		if (internalHandler != null) {
			if (delay > 0) {
				internalHandler.sendMessageDelayed(m, delay);
			} else {
				internalHandler.sendMessage(m);
			}
		} else {
			LogManager.w(TAG, "threadNotifyPlayer: internalHandler == null");
		}
	}

	/**
	 * Blocks while paused, then posts the start so the listener hears it on the handler thread.
	 */
	protected final void threadNotifyStart(DataProvider.LoadingStateListener.BizzType type) {
		LogManager.d(TAG, "threadNotifyStart : " + type);
		waitPaused();
		Message m = Message.obtain();
		m.what = MSG_NOTIFY_START;
		m.obj = type;
		if (internalHandler != null) {
			internalHandler.sendMessage(m);
		}
	}

	/**
	 * The type is sent as its ordinal in arg1, matching the MSG_NOTIFY_SUCCESS decoding.
	 */
	protected final void threadNotifySuccess(DataProvider.LoadingStateListener.BizzType type, Object info) {
		LogManager.w(TAG, "threadNotifySuccess : (" + type + ")");
		waitPaused();
		Message m = Message.obtain();
		m.what = MSG_NOTIFY_SUCCESS;
		m.obj = info;
		m.arg1 = type.ordinal();
		if (internalHandler != null) {
			internalHandler.sendMessage(m);
		}
	}

	/**
	 * Posts the list object itself with its type in arg1; notifyPlayerList turns it into builders
	 * when the message is handled.
	 */
	protected void threadNotifyVideoList(int type, PlayList<PlayItem> videoItems) {
		LogManager.d(TAG, "threadNotifyVideoList:" + type + ",list total:" + (videoItems == null ? 0 : videoItems.getTotal()));
		waitPaused();
		Message m = Message.obtain();
		m.what = MSG_NOTIFY_VIDEOLIST;
		m.arg1 = type;
		m.obj = videoItems;
		internalHandler.sendMessage(m);
	}

	// 暂停时阻塞当前线程直到恢复
	protected void waitPaused() {
		if (bPaused.get()) {
			synchronized (lockPaused) {
				try {
					LogManager.d(TAG, "threadGet wait lockPaused");
					if (bPaused.get()) {
						lockPaused.wait();
					}
					LogManager.d(TAG, "threadGet wait lockResumed");
				} catch (InterruptedException ex) {
					LogManager.d(TAG, "Exception:" + ex.toString());
				}
			}
		}
	}
	

}
