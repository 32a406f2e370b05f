/*
 * Represents one catalog video, known by album id, video id and site, and fills in its details
 * through network protocol requests. It also tracks where the video sits in its album so the
 * player can step to the next or previous episode. runnableGetCurrent is the entry point. With a
 * positive vid it loads video info, plus album info when aid is positive. With only an aid it
 * loads album info, checks limits, and then checkVideoByOrder finds the episode at playOrder:
 * first a one-item album list request, then video info. Both loaders recompute hasNext and
 * hasPrevious from playOrder, vcount and the cid-derived direction. createPlayInfo, toBuilder and
 * the ad parameters read whatever the last successful request cached.
 */
package com.valsaro.player.playermanager.datasource;

import android.text.TextUtils;

import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.player.adplayer.AdParamBuilder;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.net.entity.Album;
import com.valsaro.player.net.entity.AlbumVideo;
import com.valsaro.player.net.entity.AlbumVideoList;
import com.valsaro.player.net.entity.RecommandVideoList;
import com.valsaro.player.net.entity.RecommandVideoList.RecommandVideo;
import com.valsaro.player.net.entity.VideoInfo;
import com.valsaro.player.net.protocol.AlbumProtocol;
import com.valsaro.player.net.protocol.AlbumVideoListProtocol;
import com.valsaro.player.net.protocol.RecommandVideoListProtocol;
import com.valsaro.player.net.protocol.VideoInfoProtocol;
import com.valsaro.player.playermanager.DataProvider.LoadingStateListener;
import com.valsaro.player.playermanager.DataProvider.LoadingStateListener.BizzType;
import com.valsaro.player.util.IPLimitUtil;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.M3U8Util;
import com.valsaro.player.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class SohuPlayItem extends PlayItem{

    /**
     * Direction in which an album list numbers its episodes. In reverse, list position 1 holds
     * order vcount, as mapped by getPlayOrderByIndex.
     */
    private static final int ORDER_NORMAL = 0;
    private static final int ORDER_REVERSE = 1;

    public long vid;
    public long aid;
    private int cid;
    /**
     * Episode number inside the album, counted from 1: hasPrevious in normal order needs playOrder
     * > 1.
     */
    private int playOrder;
    /**
     * Episode count of the album. Zero makes hasAlbum false and forces hasNext and hasPrevious to
     * false.
     */
    private int vcount;
    private int playOrderType = ORDER_NORMAL;
    private String cateCode;
    public String area;
    private String duration;
    public String tv_id;
    public int site;

    /**
     * Cached navigation flags, recomputed after each successful list or info load and cleared by
     * onVIDChanged.
     */
    private boolean hasNext = false;
    private boolean hasPrevious = false;
    
    /**
     * Cache for the current vid. While non-null, requestVideoInfo skips the network, so anything
     * that changes vid must null it first.
     */
    private VideoInfo videoInfo;
    private Album albumInfo;
    private AlbumVideo albumVideo;

    /**
     * Passed to createPlayInfo as the permission key; onVIDChanged resets it to null.
     */
    private String key = null;

    /**
     * Only ids and site are set here; title, poster, counts and order stay unset until a request
     * fills them.
     */
    public SohuPlayItem(String id, long aid, long vid, int site) {
        this.id = id;
        this.vid = vid;
        this.aid = aid;
        this.site = site;
        this.type = 5;
    }

    /**
     * The list is requested with page size 1, so the page number is the episode's position in the
     * list and the single returned video becomes the current one. On a null or empty response
     * nothing is changed and albumVideo stays null.
     */
    private void requestVideoList(int page) {
        LogManager.d("PlayItem", "requestVideoList: page" + page);
        AlbumVideoListProtocol albumVideoListProtocol = new AlbumVideoListProtocol(
                AppContext.getContext(), aid, playOrderType, page, 1, site);
        AlbumVideoList currentAlbumVideoList = albumVideoListProtocol.request();
        if (currentAlbumVideoList != null) {
            LogManager.d("PlayItem","currentAlbumVideoList count:"+ currentAlbumVideoList.getCount());
            List<AlbumVideo> albumVideos = currentAlbumVideoList.getVideos();
            if (albumVideos != null && !albumVideos.isEmpty()) {
                albumVideo = albumVideos.get(0);
                vid = albumVideo.getVid();
                vcount = currentAlbumVideoList.getCount();
                title = albumVideo.getVideo_name();
                poster = albumVideo.getHor_original_pic();
                if (TextUtils.isEmpty(poster)) {
                    poster = albumVideo.getVer_big_pic();
                }
                if (TextUtils.isEmpty(poster)) {
                    poster = albumVideo.getHor_high_pic();
                }
                duration = String.valueOf(albumVideo.getTime_length());
                // A jump of more than one episode is only logged; the list's order still replaces
                // playOrder below.
                if(Math.abs(playOrder  - albumVideo.getVideo_order()) > 1 ){
                    LogManager.e("PlayItem", "playorder error!:[order]" + playOrder + ",current:" + albumVideo.getVideo_order());
                }
                playOrder = albumVideo.getVideo_order();
                // Normal order: a next episode exists below vcount. Reverse order: it exists above
                // 1. Example: vcount 10 and playOrder 10 give hasNext false in normal order and
                // true in reverse.
                hasNext = vcount > 0 ? (playOrderType == ORDER_NORMAL ? playOrder < vcount
                        : playOrder > 1) : false;
                hasPrevious = vcount > 0 ? (playOrderType == ORDER_NORMAL ? playOrder > 1
                        : playOrder < vcount) : false;

                // Converts the neighbouring order to a list position and drops the flag when that
                // position falls outside 0..vcount. Example: normal order, vcount 10, playOrder 10
                // gives 11, which is out of range.
                int nextIndex = getPlayOrderByIndex(playOrder + 1,vcount, playOrderType);
                if (nextIndex < 0 || nextIndex > vcount) {
                    hasNext = false;
                }
                int previousIndex = getPlayOrderByIndex(playOrderType == ORDER_NORMAL ? playOrder - 1 : playOrder + 1,vcount, playOrderType);
                if (previousIndex < 0 || previousIndex > vcount) {
                    hasPrevious = false;
                }
                LogManager.d("PlayItem", "tryNotifyNextPreviousState:" + "[cid]" + cid
                        + ",[vcount]" + vcount + ",[playOrder]" + playOrder
                        + ",[playOrderType]" + playOrderType + ",[hasNext]"
                        + hasNext + ",[hasPrevious]" + hasPrevious);
            }
        }
    }

    /**
     * The lock serializes concurrent calls, so a second caller finds videoInfo already set and
     * does no second request. onPlayflowStart fires before any fetch, even when the cache is hit.
     */
    private void requestVideoInfo(BizzListener listener) {
        synchronized(this) {
            LogManager.d("PlayItem", "requestVideoInfo:" + ",vid:" + vid);
                if (listener != null) {
                        listener.onPlayflowStart(this, 0);
                }
                
            if (videoInfo == null) {
                VideoInfoProtocol videoInfoProtocol = new VideoInfoProtocol(
                        AppContext.getContext(), vid, site, aid);
                videoInfo = videoInfoProtocol.request();
                if (videoInfo != null) {
                    cateCode = videoInfo.getCate_code();
                    duration = String.valueOf(videoInfo.getTotal_duration());
                    // A saved resume point past the end restarts playback. Example: total duration
                    // 1800 and startPosition 2,000,000 give 2000 > 1800, so startPosition becomes
                    // 0.
                    if(videoInfo.getTotal_duration() < startPosition/1000){
                        startPosition = 0;
                    }
                    vcount = videoInfo.getLatest_video_count();
                    area = videoInfo.getArea_id();
                    // aid and cid are overwritten from the response, so an item built with aid 0
                    // or -1 learns its real album here.
                    aid = videoInfo.getAid();
                    cid = videoInfo.getCid();
                    
                    tv_id = videoInfo.getTv_id();
                    
                    // Poster falls back through five image fields and stops at the first one that
                    // is not empty.
                    poster = videoInfo.getVideo_big_pic();
                    if (TextUtils.isEmpty(poster)) {
                        poster = videoInfo.getVer_high_pic();
                    }
                    if (TextUtils.isEmpty(poster)) {
                        poster = videoInfo.getHor_high_pic();
                    }
                    if (TextUtils.isEmpty(poster)) {
                        poster = videoInfo.getHor_big_pic();
                    }
                    if (TextUtils.isEmpty(poster)) {
                        poster = videoInfo.getSmall_pic();
                    }
                    
                    summary = videoInfo.getVideo_desc();
                    title = videoInfo.getVideo_name();
                    playOrder = videoInfo.getVideo_order();
                    // The direction must be derived after cid is updated, because the hasNext and
                    // hasPrevious checks below depend on it.
                    playOrderType = getOrdertypeByCid(cid);
                    LogManager.d("PlayItem", "VIDEOINFO" + " aid:" + aid + ",cid:" + cid);
                    
                    hasNext = vcount > 0 ? (playOrderType == ORDER_NORMAL ? playOrder < vcount
                            : playOrder > 1) : false;
                    hasPrevious = vcount > 0 ? (playOrderType == ORDER_NORMAL ? playOrder > 1
                            : playOrder < vcount) : false;

                    int nextIndex = getPlayOrderByIndex(playOrder + 1,vcount, playOrderType);
                    if (nextIndex < 0 || nextIndex > vcount) {
                        hasNext = false;
                    }
                    int previousIndex = getPlayOrderByIndex(playOrderType == ORDER_NORMAL ? playOrder - 1 : playOrder + 1,vcount, playOrderType);
                    if (previousIndex < 0 || previousIndex > vcount) {
                        hasPrevious = false;
                    }
                    
                    LogManager.d("PlayItem", "tryNotifyNextPreviousState:" + "[cid]" + cid
                            + ",[vcount]" + vcount + ",[playOrder]" + playOrder
                            + ",[playOrderType]" + playOrderType + ",[hasNext]"
                            + hasNext + ",[hasPrevious]" + hasPrevious);
                }
            } else {
                LogManager.d("PlayItem", "VIDEOINFO != null skip refresh");
            }
        }
    }

    private void checkVideoByOrder(BizzType bizzType, BizzListener listener) {
        // Dropping the cached info makes requestVideoInfo fetch again for the vid that the list
        // lookup sets.
        videoInfo = null;
        // albumVideo is null after onVIDChanged, so navigation always looks up the list. Otherwise
        // the entry already loaded is reused.
        if (albumVideo == null) {
            LogManager.d("PlayItem", "checkVideoByOrder albumVideo == null?" + (albumVideo == null));
            // The page is playOrder's position in the list; see requestVideoList.
            requestVideoList(getPlayOrderByIndex(playOrder, vcount, playOrderType)); 
        }
        // Each failure is reported once through onFailed with its own error code. Success has no
        // callback here beyond the onPlayflowStart inside requestVideoInfo.
        if (albumVideo == null) {
            LogManager.d("PlayItem", "checkVideoByOrder album video == null");
            if (listener != null) {
                listener.onFailed(bizzType, LoadingStateListener.ERROR_ALBUMINFO_EMPTY, "");
            }
            return;
        } else {
            // vid was just replaced by the list entry's vid, so this loads the info of the episode
            // that was found.
            requestVideoInfo(listener);
            if (videoInfo == null) {
                LogManager.d("PlayItem", "checkVideoByOrder playDetail == null");
                if (listener != null) {
                    listener.onFailed(bizzType, LoadingStateListener.ERROR_PLAYINFO_EMPTY, "");
                }
                return;
            }
        }
    }

    /**
     * Returns -1 when no next episode exists. Otherwise it steps the order up in normal direction
     * and down in reverse. Example: playOrder 4 gives 5 in normal order and 3 in reverse.
     */
    private int getNextOrder() {
        LogManager.d("PlayItem", "getNextIndex:" + "[cid]" + cid + ",[vcount]"
                + vcount + ",[playOrder]" + playOrder + ",[playOrderType]"
                + playOrderType);
        return hasNextWithinAlbum() ? (playOrderType == ORDER_NORMAL ? playOrder + 1 : playOrder - 1)
                : -1;
    }

    /**
     * Mirror of getNextOrder: it returns -1 without a previous episode, and otherwise steps down
     * in normal direction and up in reverse.
     */
    private int getPreviousOrder() {
        LogManager.d("PlayItem", "getPreviousIndex:" + "[cid]" + cid + ",[vcount]"
                + vcount + ",[playOrder]" + playOrder + ",[playOrderType]"
                + playOrderType);
        return hasPreviousWithinAlbum() ? (playOrderType == ORDER_NORMAL ? playOrder - 1
                : playOrder + 1) : -1;
    }

    /**
     * Maps an episode order to a 1-based list position, and the reverse as well, because the
     * mapping is its own inverse. Example: vcount 10 in reverse maps 3 to 8, and 8 back to 3. In
     * normal order the value is unchanged.
     */
    private static int getPlayOrderByIndex(int index, int vcount, int playOrderType) {
        if (playOrderType == ORDER_REVERSE) {
            return vcount - index + 1;
        }
        return index;
    }

    /**
     * True only for cid 7 or 13.
     */
    public static boolean isVariety(int cid) {
        boolean isVariety = cid == 7 || cid == 13;
        return isVariety;
    }

    /**
     * 专辑里剧集的排序方向Order_type,1、2、16、24正序，其他逆序
     * 
     * @param cid 分类id
     */
    public static int getOrdertypeByCid(int cid) {
        // Any cid not listed, including an unset 0, falls to reverse order.
        switch (cid) {
            case 1:
            case 2:
            case 16:
            case 24:
                return ORDER_NORMAL;
            default:
                return ORDER_REVERSE;
        }
    }
    
    /**
     * Per-user limit flag from the application context. runnableGetCurrent blocks only when the
     * album's ip_limit flag is also 1.
     */
    private static boolean isIPLimit() {
        return AppContext.getInstance().getUserLimit().isIPLimit();
    }

    @Override
    public String getUri() {
        return super.getUri();
    }

    @Override
    public long getVid() {
        return vid;
    }

    @Override
    public int getSite() {
        return site;
    }

    @Override
    public long getAid() {
        return aid;
    }

    @Override
    public String getCatecode() {
        return cateCode;
    }

    @Override
    public String getDuration() {
        return duration;
    }

    @Override
    public String getCid() {
        return StringUtil.toString(cid);
    }

    @Override
    public String getChanneled() {
        return super.getChanneled();
    }

    @Override
    public String getTv_id() {
        return tv_id;
    }

    @Override
    public String getArea() {
        return area;
    }

    public int getVideo_Order() {
        return videoInfo == null ? -1 : videoInfo.getVideo_order();
    }

    /**
     * !!!@see requestVideoInfo() this value will not be accurate if request
     * videoinfo fail!!
     */
    @Override
    public boolean hasAlbum() {
        LogManager.d("PlayItem", "hasAlbum:" + vcount);
        return vcount > 0;
    }

    /**
     * Stays false until requestAlbumInfo succeeds, which happens only on the paths in
     * runnableGetCurrent where aid is positive.
     */
    @Override
    public boolean canDownload() {
        if (albumInfo == null)
            return false;
        return albumInfo.getIs_download() == 1;
    }

    @Override
    public boolean hasNextWithinAlbum() {
        return hasNext;
    }

    @Override
    public boolean hasPreviousWithinAlbum() {
        return hasPrevious;
    }

    /**
     * Returns true as soon as a valid neighbour order exists, even if the reload then fails. Load
     * failures reach the caller only through the listener.
     */
    @Override
    public boolean runnableGetNearBy(boolean isNext, BizzListener listener) {
        int order = isNext ? getNextOrder() : getPreviousOrder();
        LogManager.d("PlayItem","expected order:" + order);
        if (order != -1) {
            // Caches are cleared before playOrder changes, so checkVideoByOrder cannot reuse the
            // previous episode's list entry or info.
            onVIDChanged(true);

            playOrder = order;
            // vid stays 0 until requestVideoList finds the episode and sets the real vid.
            vid = 0;
            // Example: vcount 10, new order 3 gives index 2 in normal order and 7 in reverse.
            index = getPlayOrderByIndex(playOrder, vcount, playOrderType) - 1;
            
            LogManager.d("PlayItem", "near index:" + index + "[playOrder]" + playOrder + "[vcount]" + vcount + "[playOrderType]" + playOrderType); 
            checkVideoByOrder(BizzType.NEXTPREVIOUS, listener);
            
            return true;
        } else {
            LogManager.w("PlayItem", "order wrong:vcount=" + vcount + ",ordertype:" + playOrderType);
            return false;
        }
    }

    /**
     * An aid of -1 is treated as unknown. With a known vid, the video info supplies the aid before
     * the list is requested. With both at -1 the method returns null and does not call the
     * listener.
     */
    @Override
    public PlayList<PlayItem> runnableGetAlbumList(int page, int pageSize, BizzListener listener) {
        PlayList<PlayItem> result = null;
        
        if (aid == -1L) {
            if (vid == -1L) {
                LogManager.w("PlayItem", "AID & VID are all invalid"); 
            } else {
                if (videoInfo == null) {
                    requestVideoInfo(listener);
                }
                if (videoInfo == null) {
                    LogManager.w("PlayItem", "getAlbumVideoList videoInfo" + "videoInfo == null");
                    return null;
                }
                result = requestAlbumVideoList(page, pageSize, listener);
            }
        } else {
            result = requestAlbumVideoList(page, pageSize, listener);
        }
        
        return result;
    }

    /**
     * Always returns null; looking up a video by index is not supported for this item.
     */
    @Override
    public PlayItem runnableGetVideoAt(int index, int cate, BizzListener listener) {
        
        return null;
    }

    /**
     * Two paths. A positive vid loads video info directly. Otherwise a positive aid loads album
     * info and picks the episode at playOrder. With neither, it reports ERROR_UNKNOWN.
     */
    @Override
    public void runnableGetCurrent(BizzListener listener) {

        LogManager.d("PlayItem", "getCurrent vid:" + vid);
        // Cached video info is reused, so repeated calls for the same vid make no new network
        // request.
        if (vid > 0) {
            if (videoInfo == null) {
                requestVideoInfo(listener);
            }
            if (videoInfo == null) {
                LogManager.d("PlayItem", "videoInfo == NULL");
                if (listener != null) {
                    listener.onFailed(BizzType.PLAYINFO, LoadingStateListener.ERROR_VIDEOINFO_ERROR, "视频信息获取失败");
                }
                return;
            } else {
                // The IP check uses the loaded video info and runs before any album request.
                if (IPLimitUtil.isIPLimit(videoInfo)) {
                    LogManager.d("PlayItem", "videoInfo IP Limit");
                    if (listener != null) {
                        listener.onFailed(BizzType.PLAYINFO, LoadingStateListener.ERROR_IPLIMIT, "版权原因失败");
                    }
                    return;
                }
                // Album info fills in cid, cateCode and the download flag. Its failure is
                // reported, but the video info already loaded stays in place.
                if (aid > 0) {
                    requestAlbumInfo();
                    if (albumInfo == null) {
                        if (listener != null) {
                            listener.onFailed(BizzType.PLAYINFO, LoadingStateListener.ERROR_VIDEOINFO_ERROR,
                                    "视频信息获取失败");
                        }
                    }
                }
            }
        } else {
            if (aid > 0) {
                if (listener != null) {
                    // Only this path calls onStart; the vid path signals through onPlayflowStart
                    // inside requestVideoInfo.
                    listener.onStart(BizzType.PLAYINFO);
                }
                if (albumInfo == null) {
                    requestAlbumInfo();
                }
                // 当获取albuminfo时失败,albumInfo == null
                if (albumInfo == null) {
                    if (listener != null) {
                        listener.onFailed(BizzType.PLAYINFO, LoadingStateListener.ERROR_ALBUMINFO_EMPTY, "专辑信息获取失败");
                    }
                    return;
                } else {
                    // Blocking needs both the album's ip_limit flag and the user's limit. The
                    // mobile limit needs only the album flag.
                    if (albumInfo.getIp_limit() == 1 && isIPLimit()) {
                        LogManager.d("PlayItem", "albumInfo IP Limit");
                        if (listener != null) {
                            listener.onFailed(BizzType.PLAYINFO, LoadingStateListener.ERROR_IPLIMIT, "版权原因失败");
                        }
                        return;
                    }
                    if (albumInfo.getMobile_limit() == 1) {
                        LogManager.d("PlayItem", "albumInfo Mobile Limit");
                        if (listener != null) {
                            listener.onFailed(BizzType.PLAYINFO, LoadingStateListener.ERROR_MOBILELIMIT, "版权原因失败");
                        }
                        return;
                    }

                    // An unset or zero order starts playback at the first episode.
                    playOrder = Math.max(1, playOrder);
                    checkVideoByOrder(BizzType.PLAYINFO, listener);
                }
            } else {
                LogManager.w("PlayItem", "unkown error");
                if (listener != null) {
                    listener.onFailed(BizzType.PLAYINFO, LoadingStateListener.ERROR_UNKNOWN, "");
                }
            }
        }
    }

    /**
     * Same validation as runnableGetAlbumList: when aid is -1, video info must load first, which
     * also sets cid for the recommendation request.
     */
    @Override
    public PlayList<PlayItem> runnableGetRelativeList(int page, int pageSize, BizzListener listener) {
        PlayList<PlayItem> result = null;
        
        if (aid == -1L) {
            if (vid == -1L) {
                LogManager.w("PlayItem", "AID & VID are all invalid"); 
            } else {
                if (videoInfo == null) {
                    requestVideoInfo(listener);
                }
                if (videoInfo == null) {
                    LogManager.w("PlayItem", "requestRelativeVideos() videoInfo" + "videoInfo == null");
                    return null;
                }
                result = requestRelativeVideos(page, pageSize, listener);
            }
        } else {
            result = requestRelativeVideos(page, pageSize, listener);
        }
        
        return result;
    }

    // protocol请求,打印LOG
    private PlayList<PlayItem> requestAlbumVideoList(int page, int pageSize, BizzListener listener) {
        // A null response reports ERROR_SERVER_FAIL and returns null. A response with no videos
        // returns an empty list whose total and paging are not set. Each entry becomes a light
        // item that holds only ids, site, title and poster; its details load later through
        // runnableGetCurrent.
        LogManager.d("PlayItem", "aid:" + aid + ",page:" + page + ",pageSize:" + pageSize + ",playOrderType:" + playOrderType);
        AlbumVideoListProtocol wrap = new AlbumVideoListProtocol(AppContext.getContext(), aid,
                playOrderType, page, pageSize, site);
        AlbumVideoList response = null;
        PlayList<PlayItem> result = null;
        response = wrap.request();
        if (response == null) {
            if (listener != null) {
                listener.onFailed(BizzType.ALBUMVIDEOLIST, LoadingStateListener.ERROR_SERVER_FAIL,
                        "wrapList == null");
            }
        } else {
            result = new PlayList<PlayItem>();
            if (response != null) {
                List<AlbumVideo> videos = response.getVideos();
                if (videos != null && videos.size() > 0) {
                    result.setTotal(response.getCount());
                    for (AlbumVideo video : videos) {
                        SohuPlayItem item = null;
                        item = new SohuPlayItem("", aid, video.getVid(), video.getSite());
                        // Poster order here is vertical big, then horizontal high, then horizontal
                        // original, unlike the order used in requestVideoList.
                        if (TextUtils.isEmpty(item.poster)) {
                            item.poster = video.getVer_big_pic();
                        }
                        if (TextUtils.isEmpty(item.poster)) {
                            item.poster = video.getHor_high_pic();
                        }
                        if (TextUtils.isEmpty(item.poster)) {
                            item.poster = video.getHor_original_pic();
                        }
                        item.title = video.getVideo_name();

                        result.add(item);
                    }
                    result.setPageSize(pageSize);
                    result.setCurrentPage(page);
                }
            }
        }
        return result;
    }

    // protocol请求,打印LOG
    private void requestAlbumInfo() {
        // On success, cid and cateCode are copied from the album. On failure albumInfo is null and
        // the earlier cid stays.
        LogManager.d("PlayItem", "requestAlbumInfo:" + "," + "aid:" + aid);
        AlbumProtocol wrap = new AlbumProtocol(AppContext.getContext(), aid);
        albumInfo = wrap.request();
        if (albumInfo == null) {
            LogManager.w("PlayItem","requestAlbumInfo:albumInfo == null" + "");
        } else {
            cid = albumInfo.getCid();
            cateCode = albumInfo.getCate_code();
        }
    }

    // protocol请求,打印LOG
    public PlayList<PlayItem> requestRelativeVideos(int page, int pageSize, BizzListener listener) {
        // Uses the current vid and cid. A null response returns null without calling the listener.
        // The items' aid of 0 is replaced by requestVideoInfo once such an item is played by vid.
        LogManager.d("PlayItem", "requestRelativeVideos cid:" + cid + ",vid:" + vid + ",page:" + page + ",pageSize:"
                + pageSize);
        RecommandVideoListProtocol recListProtocol = null;
        recListProtocol = new RecommandVideoListProtocol(AppContext.getContext(), vid, cid, site, page, pageSize);
        RecommandVideoList response = null;
        PlayList<PlayItem> result = new PlayList<PlayItem>();

        response = recListProtocol.request();
        if (response != null) {
            result.setPageSize(pageSize);
            result.setCurrentPage(page);
            result.setTotal(response.getCount());
            for (RecommandVideo video : response.getVideos()) {
                // 显示相关视频时的aid，都用0代替
                SohuPlayItem item = new SohuPlayItem("", 0L, video.getVid(), video.getSite());
                item.title = video.getVideo_name();
                item.summary = video.getTip();
                item.poster = video.getHor_big_pic();
                result.add(item);
            }
        } else {
            result = null;
        }
        return result;
    }
    
    /**
     * Read straight from the cached fields, so before video info loads, the category code,
     * duration, tv_id and area may still be null.
     */
    @Override
    public HashMap<String, String> getAdParamByDefaultPolicy(int adPolicy) {
        //for video
        return new AdParamBuilder(adPolicy, 0, 0)
        .setVid(getVid())
        .setAid(getAid())
        .setTv_id(getTv_id())
        .setCatecode(getCatecode())
        .setArea(getArea())
        .setDuration(getDuration())
        .addParams(getParams())
        .create();
    }

    /**
     * Clears the per-episode state only. albumInfo, cid, vcount and playOrderType remain because
     * the album is unchanged.
     */
    private void onVIDChanged(boolean onlyAlbumVideo) {
        albumVideo = null;
        videoInfo = null;

        hasNext = false;
        hasPrevious = false;

        key = null;
    }

    /**
     * Built from the cached video info and then overlaid with ids, duration, start time and key. A
     * null or empty result is logged and returned unchanged.
     */
    @Override
    public PlayInfo createPlayInfo() {
        PlayInfo playInfo = PlayInfo.valueOf(videoInfo);
        if (playInfo != null && !playInfo.isEmpty()) {
            playInfo.putDurationInfo(duration);
            playInfo.putCateCode(cateCode);
            playInfo.mStartPlayTime = startPosition;
            playInfo.putVid((int) vid);
            playInfo.putAid((int) aid);
            playInfo.putCid(cid);
            playInfo.putPermissionKey(key);
        }else {
            LogManager.w("PlayItem","createPlayInfo info.isEmpty()" + "");
        }
        return playInfo;
    }

    /**
     * Without video info the item always counts as expired. A duration that is null or not numeric
     * falls back to 120000. The time left, duration minus currentPos, goes to M3U8Util with the
     * info's creation time. Example: duration "1800" and currentPos 600 pass 1200.
     */
    @Override
    public boolean isExpired(int currentPos) {
        LogManager.d("PlayItem", "isExpired? pos:" + currentPos);
        float playLength; 
        boolean isExpired;
        if (videoInfo != null) {
            LogManager.d("PlayItem", "isExpired? playDetail != null");
            try {
                playLength = Float.valueOf(this.duration);
            } catch (Exception e) {
                e.printStackTrace();
                playLength = 120000.0f;
            }
            isExpired = M3U8Util.isExpired(videoInfo.getCreateTime(), M3U8Util.getDoorChain(), (long) playLength - currentPos);
        } else {
            LogManager.d("PlayItem", "isExpired? playDetail == null");
            isExpired = true;
        }
        return isExpired;
    }
    
    
    /**
     * Captures only ids and display fields, so a rebuilt item must load its video and album info
     * again.
     */
    @Override
    public SohuPlayerItemBuilder toBuilder() {
        SohuPlayerItemBuilder builder = new SohuPlayerItemBuilder(id, aid, vid, getSite())
            .setPoster(poster)
            .setStartPosition(startPosition)
            .setTitle(title)
            .setSummary(summary)
            .setReserved(reserved);
        return builder;
    }
 }
