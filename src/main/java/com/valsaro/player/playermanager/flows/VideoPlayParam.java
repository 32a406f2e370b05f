/*
 * Gathers the statistics fields for one playback from a PlayItem and its PlayInfo, then copies
 * them into a VideoPlayLogItem for reporting. The constructor runs init once, which stores both
 * sources and fills every public field, some from direct getters and some through private helpers.
 * The helpers turn the definition, stream type, item type and builder type into report codes or
 * labels. Several fields are fixed to empty strings or to the landscape value instead of being
 * read from the item. genUniTag gives a key for the same playback, built from vid or uri.
 */
package com.valsaro.player.playermanager.flows;

import android.text.TextUtils;

import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.player.playermanager.datasource.MediaResource.Definition;
import com.valsaro.player.playermanager.datasource.MediaResource.StreamType;
import com.valsaro.player.playermanager.datasource.PlayInfo;
import com.valsaro.player.playermanager.datasource.PlayItem;
import com.valsaro.player.playermanager.datasource.Result;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.StringUtil;

/**
 * 参数实体类，包装专门用于播放器统计的参数
 */
public class VideoPlayParam {
    /**
     * Log tag used by init and toVideoType.
     */
    private static final String TAG = "VideoPlayParam";
    public String videoType;
    public String uri;
    public long vid;
    public String duration;
    public String extraInfo;
    public String cateId;
    public String company;
    public String albumId;
    public String language;
    public String area;
    public String catecode;
    public int playerType;
    // 是横屏还是竖屏
    public int screenType;
    public int livePlayType;
    /**
     * Report code filled by toDefinition, one of 0, 1, 21 or 31.
     */
    public int definition;
    public String channelId;
    public int watchType;
    public String vType;
    /**
     * The two sources are kept so that the helpers called from init can read them, and init
     * assigns them before any helper runs.
     */
    private PlayInfo mPlayInfo;
    private PlayItem mPlayItem;
    public int site;

    public VideoPlayParam(PlayItem playItem, PlayInfo info, int pType) {
        init(playItem, info, pType);
    }
    
    /**
     * Order matters here: mPlayItem and mPlayInfo are set first because toVideoType, toDefinition,
     * toLivePlayType, toWatchType and videoStreamType all read them. playItem is dereferenced at
     * once, and toDefinition reads info without a null check, so both arguments must be non-null.
     */
    private void init(PlayItem playItem, PlayInfo info, int pType) {
        mPlayItem = playItem;
        mPlayInfo = info;
        vid = mPlayItem.getVid();
        site = mPlayItem.getSite();
        videoType = toVideoType();
        duration = mPlayItem.getDuration();
        // A null or empty duration becomes "" so the report never carries null, and catecode and
        // channelId get the same treatment below.
        if(TextUtils.isEmpty(duration)){
        	duration = "";
        }
        
        // 上报时按空处理
        extraInfo = "";
        // cateId and area are copied as returned, with no normalisation.
        cateId = mPlayItem.getCid();
        // 上报时按空处理
        company = "";
        albumId = StringUtil.toString(mPlayItem.getAid());
        // 上报时按空处理
        language = "";
        area = mPlayItem.getArea();
        catecode = mPlayItem.getCatecode();
        if(TextUtils.isEmpty(catecode)){
        	catecode = "";
        }

        // 上报时按横屏处理
        screenType = 1;
        definition = toDefinition();
        playerType = pType;
        livePlayType = toLivePlayType();
        channelId = mPlayItem.getChanneled();
        if(TextUtils.isEmpty(channelId)){
        	channelId = "";
        }
        watchType = toWatchType();
        vType = videoStreamType();
        uri = mPlayItem.getUri();

        LogManager.d(TAG, "uri:" + uri);
    }

    /**
     * 判断清晰度
     * 
     * @return
     */
    private int toDefinition() {
        // Stays 0 when there is no result list, no current result, or a definition other than the
        // four handled. For example, SUPER gives 21 and ORIGINAL gives 31.
        int mDefinition = 0;
        if (mPlayInfo.mResultList != null) {
            Result curResult = mPlayInfo.mResultList.getCurResult();
            if (curResult != null) {
                Definition definition = curResult.mMediaResource.mDefinition;
                if (definition == Definition.FLUENCY) {
                    mDefinition = 0;
                } else if (definition == Definition.HIGH) {
                    mDefinition = 1;
                } else if (definition == Definition.SUPER) {
                    mDefinition = 21;
                } else if (definition == Definition.ORIGINAL) {
                    mDefinition = 31;
                }
            }
        }
        return mDefinition;
    }

    /**
     * 直播播放类型
     * 
     * @return
     */
    private int toLivePlayType() {
        // A PlayItem type of 3 gives 1, and type 4 or any other type gives 0.
        int livePlayType = 0;
        if (mPlayItem != null) {
            if (mPlayItem.getType() == 3) {
                livePlayType = 1;
            } else if (mPlayItem.getType() == 4) {
                livePlayType = 0;
            }
        }
        return livePlayType;
    }

    /**
     * 把播放类型转换成视频类型字符串
     * 
     * @return
     */
    private String toVideoType() {
        String videoType = "";
        if (mPlayItem == null) {
        	LogManager.i(TAG ,"mPlayItem null can not make sure video type.");
            return videoType;
        }
        SohuPlayerItemBuilder builder = mPlayItem.toBuilder();
        if (builder == null) {
      	  LogManager.i(TAG ,"builder null can not make sure video type.");
            return videoType;
        }
        // Types 1 and 2 map to "local", 3 and 5 share the other named label, and any other value,
        // such as 4, falls through to "third".
        int videoFlag = builder.getType();
        switch (videoFlag) {
            case 1:
                videoType = "local";
                break;
            case 2:
                videoType = "local";
                break;
            case 3:
                videoType = "sohu";
                break;
            case 5:
                videoType = "sohu";
                break;
            default:
                videoType = "third";
                break;
        }

        return videoType;
    }

    /**
     * 获取观看类型
     * 
     * @return
     */
    private int toWatchType() {
        // Passed through from PlayInfo unchanged.
        return mPlayInfo.getWatchType();
    }

    /**
     * 获取流类型
     * 
     * @return
     */
    private String videoStreamType() {
        // The result is empty when there is no current result, or when the stream type is neither
        // M3U8 nor MPEG4.
        String s = "";
        if (mPlayInfo.mResultList != null) {
            Result curResult = mPlayInfo.mResultList.getCurResult();
            if (curResult != null) {
                StreamType streamType = curResult.mMediaResource.mStreamType;

                if (streamType == StreamType.M3U8) {
                    return "m3u8";
                } else if (streamType == StreamType.MPEG4) {
                    return "mp4";
                }
            }
        }
        return s;
    }

    /**
     * 生成唯一标示，优先vid，其次uri
     * 
     * @return
     */
    public String genUniTag() {
        // A vid of 0 or below counts as missing, so the uri is used instead. For example, vid 1024
        // gives "1024", while vid 0 gives the uri.
        if (vid > 0) {
            return StringUtil.toString(vid);
        } else {
            return uri;
        }
    }
    
    public PlayItem getPlayItem(){
    	return mPlayItem;
    }
    
    /**
     * 转换成VideoPlayLogItem对象
     * 
     * @return
     */
    public VideoPlayLogItem toVideoPlayLogItem() {
        // Copies each field one-to-one into a new log item. Here vid is turned into a string even
        // when it is 0, whereas genUniTag would fall back to the uri.
        VideoPlayLogItem item = new VideoPlayLogItem();
        item.setVideoId(StringUtil.toString(vid));
        item.setVideoType(videoType);
        item.setVideoUrl(uri);
        item.setVideoDuration(duration);
        item.setExtraInfo(extraInfo);
        item.setCategoryId(cateId);
        item.setProductionCompany(company);
        item.setAlbumId(albumId);
        item.setLanguage(language);
        item.setArea(area);
        item.setGlobleCategoryCode(catecode);
        item.setScreenType(screenType);
        item.setVideoDefinition(definition);
        item.setPlayerType(playerType);
        item.setLivePlayType(livePlayType);
        item.setChannelId(channelId);
        item.setWatchType(watchType);
        item.setVtype(vType);
        return item;
    }
}
