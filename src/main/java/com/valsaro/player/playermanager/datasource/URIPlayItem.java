/*
 * Plays a video from a raw URI instead of catalog ids, so it has no album, neighbours or related
 * lists. runnableGetCurrent gates on a configuration switch and a non-empty uri before signalling
 * playflow start. createPlayInfo builds play info directly from uri and title, and toBuilder
 * rebuilds the item from id and uri.
 */
package com.valsaro.player.playermanager.datasource;

import android.text.TextUtils;

import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.player.adplayer.AdParamBuilder;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.config.Switch;
import com.valsaro.player.playermanager.DataProvider.LoadingStateListener.BizzType;

import java.util.HashMap;

public class URIPlayItem extends PlayItemExternal{

    private final String uri;

    public URIPlayItem(String id, String uri) {
        this.id = id;
        this.uri = uri;
        // An empty uri, or one not starting with "http", gets type 2; any other gets type 6.
        this.type = TextUtils.isEmpty(uri) || !uri.startsWith("http") ? 2 : 6;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public void runnableGetCurrent(BizzListener listener) {
        // The switch is checked first, so disabled URL play reports 4005 even when the uri is also
        // empty.
        if(!Switch.getInstance(AppContext.getContext()).getIsAllowURLPlay()) {
            if (listener != null) {
                listener.onFailed(BizzType.PLAYINFO, 4005, "uri not allow to play");
            }
        } else if (TextUtils.isEmpty(uri)) {
             if (listener != null) {
                listener.onFailed(BizzType.PLAYINFO, 4006, "uri is empty");
            }
        } else {
            if (listener != null) {
                listener.onPlayflowStart(this, 0);
            }
        }
    }

    /**
     * Reports success without moving or calling the listener, since a single URI has no
     * neighbours.
     */
    @Override
    public boolean runnableGetNearBy(boolean isNext, BizzListener listener) {

        //no need to get near play info in different url play
        return true;
    }

    @Override
    public PlayList<PlayItem> runnableGetAlbumList(int page, int pageSize, BizzListener listener) {

        return null;
    }

    @Override
    public PlayItem runnableGetVideoAt(int index, int cate, BizzListener listener) {

        return null;
    }

    /**
     * Every catalog field is sent as an empty string because a raw URI carries no video metadata.
     */
    @Override
    public HashMap<String, String> getAdParamByDefaultPolicy(int adPolicy) {
        return new AdParamBuilder(adPolicy, 0, 0)
        .setDuration("")
        .setCatecode("")
        .setAid("")
        .setVid("")
        .create();
    }

    @Override
    public PlayInfo createPlayInfo() {
        // Only the start position is added; a null result is returned as is.
        PlayInfo playInfo = PlayInfo.valueOf(uri , title);
        if (playInfo != null) {
            playInfo.mStartPlayTime = startPosition;
        }
        return playInfo;
    }

    @Override
    public SohuPlayerItemBuilder toBuilder() {
        SohuPlayerItemBuilder builder = new SohuPlayerItemBuilder(id, uri)
            .setTitle(title)
            .setPoster(poster)
            .setSummary(summary)
            .setStartPosition(startPosition)
            .setReserved(reserved);
        return builder;
    }
}
