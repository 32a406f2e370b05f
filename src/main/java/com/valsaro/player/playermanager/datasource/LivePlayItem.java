/*
 * Wraps a live channel as a play item that plays from a uri given up front or from a live detail
 * fetched by channel id. runnableGetCurrent is the entry point: it announces playflow type 0 to
 * the listener and, when no uri is known, fetches the detail, which may fill uri from its live
 * url. createPlayInfo then turns the uri, or failing that the cached detail, into a PlayInfo
 * tagged with the channel id. For an item built without a uri it returns null until
 * runnableGetCurrent has fetched a detail.
 */
package com.valsaro.player.playermanager.datasource;

import android.text.TextUtils;

import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.player.adplayer.AdParamBuilder;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.net.entity.LiveDetail;
import com.valsaro.player.net.protocol.LiveDetailProtocol;

import java.util.HashMap;

public class LivePlayItem extends PlayItemExternal {

    private int tvId; // 频道id
    private long lid; // 节目单
    private String title; // 该频道的title
    private String uri; // 播放地址

    private LiveDetail liveDetail = null;

    public LivePlayItem(String title, int tvId, String uri) {
        this.id = title;
        this.tvId = tvId;
        this.uri = uri;
        // A nonzero channel id gives type 3 and zero gives type 4; the title argument is kept as
        // id, not as title.
        if (tvId != 0) {
            this.type = 3;
        } else {
            this.type = 4;
        }
    }

    /**
     * Synchronized and guarded by the cached detail, so the request runs at most once per
     * successful fetch; a null response leaves liveDetail null and the next call tries again.
     */
    private synchronized void fetchLiveDetail() {
        if (liveDetail != null) {
            return;
        }
        liveDetail = (new LiveDetailProtocol(AppContext.getContext(), tvId)).request();
        if (liveDetail != null && liveDetail.getVideoLive() != null) {
            uri = liveDetail.getVideoLive().getLiveUrl();
        }
    }

    public LivePlayItem setLid(long lid) {
        this.lid = lid;
        return this;
    }

    @Override
    public LivePlayItem setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public PlayInfo createPlayInfo() {
        PlayInfo playInfo = null;

        // A non-empty uri wins; the detail path is used only when uri is still empty, for example
        // when the fetched detail carried an empty live url.
        if (TextUtils.isEmpty(uri)) {
            if (liveDetail != null) {
                playInfo = PlayInfo.valueOf(liveDetail);
                if (playInfo != null) {
                    playInfo.putVid(tvId);
                    playInfo.mTitle = title;
                }
            }
        } else {
            playInfo = PlayInfo.valueOf(uri, title);
            if (playInfo != null) {
                playInfo.putVid(tvId);
            }
        }

        return playInfo;
    }

    @Override
    public String getTv_id() {
        return String.valueOf(tvId);
    }

    @Override
    public PlayItem runnableGetVideoAt(int index, int flag, BizzListener bizzListener) {
        return null;
    }

    @Override
    public void runnableGetCurrent(BizzListener bizzListener) {
        if (bizzListener != null) {
            bizzListener.onPlayflowStart(this, 0);
        }

        // Only an item still lacking a uri needs the detail request; the listener has already been
        // told the playflow started.
        if (TextUtils.isEmpty(uri)) {
            fetchLiveDetail();
        }
    }

    @Override
    public boolean runnableGetNearBy(boolean forward, BizzListener bizzListener) {
        // Reports success without doing any work, since a live channel has no neighbouring item
        // here.
        return true;
    }

    @Override
    public PlayList<PlayItem> runnableGetAlbumList(int index, int flag,
            BizzListener bizzListener) {
        return null;
    }

    @Override
    public HashMap<String, String> getAdParamByDefaultPolicy(int adPolicy) {
        return new AdParamBuilder(adPolicy, 0, 0).setVid(tvId)
                .setLid(tvId).setAid(getAid()).setCatecode(getCatecode()).setDuration(getDuration())
                .create();
    }

    @Override
    public SohuPlayerItemBuilder toBuilder() {
        SohuPlayerItemBuilder builder = new SohuPlayerItemBuilder(id, tvId, uri).setTitle(title)
                .setPoster(poster).setlId(lid).setStartPosition(startPosition).setSummary(summary)
                .setReserved(reserved);
        return builder;
    }

    @Override
    public String getUri() {
        return uri;
    }

}
