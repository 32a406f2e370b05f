/*
 * Base type for anything the player can play. It holds shared descriptive fields, filled through
 * chainable setters that return this, and leaves play info, builder conversion, neighbour, album
 * and paging lookups to subclasses. As an AdItem it decides which ad parameters to hand over: OAD
 * parameters must pass a chain of Switch checks before a partner URL from reserved or the
 * subclass's default policy is used, while PAD parameters need only two switches. PlayItemUtil
 * converts between items and SohuPlayerItemBuilder, with toBuilder going one way and valueOf
 * picking the subclass from the builder's type code going the other.
 */
package com.valsaro.player.playermanager.datasource;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.player.adplayer.AdItem;
import com.valsaro.player.adplayer.AdParamBuilder;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.config.Switch;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 播放成员项
 * 提供重组播放列表能力
 */
public abstract class PlayItem implements AdItem {

    public static final String TAG = "PlayItem";

	/**
	 * Kind code of the item; isNeedPlayServerAD compares it with 5, and getOadAdParam asks
	 * Switch.canPlayAdvertByType whether ads may play for it.
	 */
	public int type;
	
	/**
	 * Starts at -1 and is printed by debug; nothing in this class changes it.
	 */
	public int index = -1;

	public String id;

	public String title;

	public int startPosition;

	public String poster;
	
	public String summary;

	/**
	 * Extra host data; getOadAdParam reads its oad_advert_url string, and a null bundle simply
	 * means there is no partner URL.
	 */
	public Bundle reserved;
	
	/**
	 * setParams stores the caller's map reference as given, so later changes the caller makes to
	 * that map show through getParams.
	 */
	private HashMap<String, String> params;
	/**
	 * Channel code, null until setChanneled or setUserPlay assigns it; both write this field, so
	 * the later call wins.
	 */
	private String mChanneled = null;

	public PlayItem setTitle(String title) {
		this.title = title;
		return this;
	}

	public PlayItem setStartPosition(int startPosition) {
		this.startPosition = startPosition;
		return this;
	}

	public PlayItem setPoster(String poster) {
		this.poster = poster;
		return this;
	}
	
	public PlayItem setSummary(String summary) {
		this.summary = summary;
		return this;
	}

	public PlayItem setParams(HashMap<String, String> params) {
		this.params = params;
		return this;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

	public PlayItem setReserved(Bundle reserved) {
		this.reserved = reserved;
		return this;
	}

	/**
	 * Declared final, so subclasses cannot override it; valueOf copies the builder's channeled
	 * value through here for every item type.
	 */
	public final PlayItem setChanneled(String channeled) {
		mChanneled = channeled;
		return this;
	}

	public String getChanneled() {
		return mChanneled;
	}
	/**
	 * beyond sdk(if the technology of third app, set userplay)
	 */
	public PlayItem setUserPlay() {
		// Writes a fixed channel code, replacing whatever setChanneled stored earlier.
		this.mChanneled = "1300020001";
		return this;
	}

    public String getArea() {
        return "";
    }

    public String getCatecode() {
        return "";
    }


    /**
     * Site 1 unless the item knows its own (SohuPlayItem).
     */
    public int getSite() {
        return 1;
    }

    /** Items the host hands over with their own address (PlayItemExternal). */
    public boolean isFromClient() {
        return false;
    }

    public String getUri() {
        return "";
    }

	public String getTv_id(){
	    return "";
    }

	public String getCid(){
	    return "";
    }

    public boolean hasAlbum() {
        return false;
    }

    public long getAid() {
        return 0;
    }

    public long getVid() {
        return 0;
    }

    public int getType() {
        return type;
    }
    public void setType(int type){
        this.type = type;
    }

    public String getDuration() {
        return "";
    }

    public String mVideoSource = null;
	public static final String VIDEO_SOURCE_LOCAL = "local";//本地下载文件
	public static final String VIDEO_SOURCE_SOHU = "sohu";//搜狐视频源
	
	public abstract PlayInfo createPlayInfo();

	public String debug(){
		StringBuffer sb = new StringBuffer();
		// Fields are appended raw, so a null id, title, poster, summary or reserved prints as
		// "null"; the empty append adds nothing.
		sb.append(TAG).append("").append(" id:").append(id).append(" title:").append(title).append(" startPosition:").append(startPosition)
		.append(" poster:").append(poster).append(" reserved:").append(reserved).append(" summary:").append(summary).append(" index:").append(index).append(" type:").append(type);
		return sb.toString();
	}
	
	public abstract SohuPlayerItemBuilder toBuilder();
	
	/**
	 * @param listener result listener of the answer
	 */
	public abstract void runnableGetCurrent(BizzListener listener);

	/**
	 * @param next forward or backward
	 * @param listener result listener of the answer
	 */
	public abstract boolean runnableGetNearBy(boolean next, BizzListener listener);

    /**
     * get VideoItem(PlayItem) within Album at Index starting
     *
     * @param position the request for video index
     * @param pageSize the count of data you want to get
     * @param listener result listener of the answer
     */
	public abstract PlayItem runnableGetVideoAt(int position, int pageSize, BizzListener listener);

    /**
     * get RelativeList of this PlayItem
     * @param pageIndex the page to load data
     * @param pageSize the count of data you want to get
     * @param listener result listener of the answer
     */
	public PlayList<PlayItem> runnableGetRelativeList(int pageIndex, int pageSize, BizzListener listener) { return null; }

	/**
	 * get AlbumList of this PlayItem
	 * @param pageIndex the page to load data
	 * @param pageSize the count of data of one page
	 * @param listener result listener of the answer
	 */
	public abstract PlayList<PlayItem> runnableGetAlbumList(int pageIndex, int pageSize, BizzListener listener);

	/**
	 * By default an item reports no neighbour before or after it within an album; a subclass must
	 * override these to report one.
	 */
	public boolean hasPreviousWithinAlbum() { return false; }

	public boolean hasNextWithinAlbum() { return false; }
	
	
	public boolean canDownload(){
		return false;
	}
	
	/**
	 * Every scene counts as not expired unless a subclass overrides this.
	 */
	public boolean isExpired(int scene) {
		return false;
	}
	
	public boolean isNeedPlayServerAD() {
        // Only items whose type is 5 report needing the server ad; every other code gives false.
        return type == 5;
	}

	/**
	 * Both values are passed as the first two AdParamBuilder arguments when a partner URL is used;
	 * the third argument is 0.
	 */
	private static final int OUT_AD_PV = 0;
	
	private static final int OUT_AD_AREA = 1;

	@Override
	public HashMap<String, String> getOadAdParam() {
		HashMap<String, String> value = null;
		Context context = AppContext.getContext();
		// Without an application context no Switch can be fetched, so no ad parameters are
		// produced.
		if (context == null) {
			return null;
		}
		Switch controlSwitch = Switch.getInstance(context);
		// Three gates must all pass before any OAD parameters are built: the global advert switch,
		// needRequestOAD for the current network (mobile or not), and canPlayAdvertByType for this
		// item's type; any failure only logs and returns null.
		if (controlSwitch.getAdvert() == true) {
			if (controlSwitch.needRequestOAD(NetworkUtil.isMobile(AppContext.getContext())) == true) {
				if (controlSwitch.canPlayAdvertByType(this.type)) {
					String oad_advert_url = "";
					// The partner URL is tried first. With partner ads on, a non-empty
					// oad_advert_url in reserved builds the parameters directly. For example, if
					// reserved lacks that key, getString gives null, isEmpty treats it as empty,
					// and value stays null.
					if (controlSwitch.getPartnerAds() == true) {
						if (reserved != null) {
							oad_advert_url = reserved.getString("oad_advert_url");
						}
						LogManager.d(TAG, "getOadAdvertUrl :: third app requestOADAdvert url : " + oad_advert_url);
						if (!TextUtils.isEmpty(oad_advert_url)) {
							value = new AdParamBuilder(OUT_AD_PV, OUT_AD_AREA, 0).setUri(oad_advert_url).create();
						}
					}

					// Falls back to the subclass's default policy with argument 0 only when Sohu
					// ads are on and no partner parameters were built; if both ad sources are off,
					// null is returned even after all three gates passed.
					if (controlSwitch.getSohuAds() == true && value == null) {
						value = getAdParamByDefaultPolicy(0);
						LogManager.d(TAG, "getOadAdvertUrl :: can play sohuAdvert , SDK default requestOADAdvert url :" + oad_advert_url);
					}
					LogManager.d(TAG, "getOadAdvertUrl :: return advert :" + value);
				} else {
					LogManager.d(TAG, "getOadAdvertUrl :: can't display advert because ServerControl&videotype=" + this.type);
				}
			} else {
				LogManager.d(TAG, "getOadAdvertUrl ::need't RequestOAD : false");
			}
		} else {
			LogManager.d(TAG, "getOadAdvertUrl :: can't display advert ");
		}
		return value;
	}
	
	@Override
	public HashMap<String, String> getPadAdParam() {
		HashMap<String, String> value = null;
		Context context = AppContext.getContext();
		if (context == null) {
			return null;
		}
		Switch controlSwitch = Switch.getInstance(context);
		// Unlike the OAD path, PAD parameters ignore the network and the item type: only the
		// global advert switch and the openstop switch are checked, and the default policy is
		// called with 1 rather than 0.
		if (controlSwitch.getAdvert() == true) {
			if (controlSwitch.getOpenstopAds() == true) {
				value = getAdParamByDefaultPolicy(1);
			} else {
				LogManager.d(TAG, "getPadAdParam :: can't display pad advert ");
			}
		} else {
			LogManager.d(TAG, "getPadAdParam :: can't display advert ");
		}
		return value;
	}

	/**
	 * Subclasses supply the parameters; getOadAdParam passes 0 and getPadAdParam passes 1.
	 */
	public abstract HashMap<String, String> getAdParamByDefaultPolicy(int type);

    public static class PlayItemUtil {

        /**
         * Wraps toBuilder so that a null item gives a null builder instead of throwing.
         */
        public static SohuPlayerItemBuilder valueOf(PlayItem item) {
            if (item == null) {
                return null;
            }
            return item.toBuilder();
        }

        public static PlayItem valueOf(SohuPlayerItemBuilder builder) {
            if (builder == null) {
                return null;
            }

            PlayItem item = null;

            // The builder's type picks the subclass: 5 a SohuPlayItem, 1 a LocalDownloadPlayItem,
            // 2 and 6 a URIPlayItem, 3 and 4 a LivePlayItem; any other code leaves item null. Each
            // branch copies a different set of fields: the live branch sets no start position, the
            // Sohu branch no title, the local branch no summary, and only the Sohu branch copies
            // params.
            switch (builder.getType()) {
                case 5: {
                    item = new SohuPlayItem(builder.getId(), builder.getAid(), builder.getVid(), builder.getSite())
                            .setStartPosition(builder.startPosition)
                            .setPoster(builder.poster)
                            .setChanneled(builder.channeled)
                            .setSummary(builder.summary)
                            .setReserved(builder.reserved)
                            .setParams(builder.getPartnerAdParams());
                }
                    break;
                case 1: {
                    item = new LocalDownloadPlayItem(builder.getId(), builder.getTaskInfoId(), builder.getContext())
                            .setTitle(builder.title)
                            .setStartPosition(builder.startPosition)
                            .setPoster(builder.poster)
                            .setReserved(builder.reserved)
                            .setChanneled(builder.channeled);
                }
                    break;
                case 2:
                case 6:
                    item = new URIPlayItem(builder.getId(), builder.getUri())
                            .setTitle(builder.title)
                            .setStartPosition(builder.startPosition)
                            .setPoster(builder.poster)
                            .setSummary(builder.summary)
                            .setReserved(builder.reserved)
                            .setChanneled(builder.channeled);
                    break;
                case 3:
                case 4:
                    item = new LivePlayItem(builder.getId(), builder.getTvId(), builder.getUri())
                            .setTitle(builder.title)
                            .setPoster(builder.poster)
                            .setSummary(builder.summary)
                            .setChanneled(builder.channeled)
                            .setReserved(builder.reserved);
                    break;
            }

            return item;
        }

        public static ArrayList<SohuPlayerItemBuilder> itemsToBuilders(ArrayList<PlayItem> items) {
            if (items == null) {
                return null;
            }
            ArrayList<SohuPlayerItemBuilder> builders = new ArrayList<SohuPlayerItemBuilder>();
            // Each element must be non-null, since toBuilder is called on it directly; the result
            // keeps the input order and size.
            for (PlayItem item : items) {
                builders.add(item.toBuilder());
            }
            return builders;
        }

        public static ArrayList<PlayItem> buildersToItems(ArrayList<SohuPlayerItemBuilder> builders) {
            if (builders == null) {
                return null;
            }
            ArrayList<PlayItem> items = new ArrayList<PlayItem>();
            for (SohuPlayerItemBuilder builder : builders) {
                // valueOf returns null for a null builder or an unknown type code; such entries
                // are dropped, so the result can be shorter than the input.
                PlayItem item = valueOf(builder);
                if (item != null) {
                    items.add(item);
                }
            }
            return items;
        }

    }
}
