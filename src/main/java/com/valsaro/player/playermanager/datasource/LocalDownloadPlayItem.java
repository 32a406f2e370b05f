/*
 * Wraps a finished download, identified by its task record id, as a play item. runnableGetCurrent
 * validates the id, announces playflow type 1, and on first use reads the download record to fill
 * uri, title, vid and download type; later calls return early because uri is then set.
 * createPlayInfo builds a PlayInfo from that uri with the start position and vid, and returns null
 * until the record has been loaded.
 */
package com.valsaro.player.playermanager.datasource;

import android.content.Context;
import android.text.TextUtils;

import com.valsaro.api.DownloadInfo;
import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.player.adplayer.AdParamBuilder;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.db.DownloadTable;
import com.valsaro.player.playermanager.DataProvider.LoadingStateListener;
import com.valsaro.player.playermanager.DataProvider.LoadingStateListener.BizzType;

import java.util.HashMap;

public class LocalDownloadPlayItem extends PlayItemExternal {

    public final long taskInfoId;

    private int downloadType;

    private long vid;
    private String uri;

    private Context context;

    /**
     * The title argument is stored as id; title itself is filled later from the download record.
     * Type is fixed at 1.
     */
    public LocalDownloadPlayItem(String title, long taskInfoId, Context context) {
        this.id = title;
        this.context = context;
        this.taskInfoId = taskInfoId;
        this.type = 1;
    }

    @Override
    public PlayInfo createPlayInfo() {
        PlayInfo playInfo = PlayInfo.valueOf(uri, title);
        if (playInfo != null) {
            playInfo.mStartPlayTime = startPosition;
            // vid is a long narrowed to int here, so values past Integer.MAX_VALUE wrap.
            playInfo.putVid((int) vid);
        }
        return playInfo;
    }

    @Override
    public PlayItem runnableGetVideoAt(int index, int flag, BizzListener bizzListener) {
        return null;
    }

    @Override
    public void runnableGetCurrent(BizzListener bizzListener) {
        // Zero or negative ids are rejected before any listener start or database read.
        if (taskInfoId <= 0) {
            if (bizzListener != null) {
                bizzListener.onFailed(BizzType.PLAYINFO, LoadingStateListener.ERROR_PLAYINFO_EMPTY,
                        "taskInfoId is invalid");
            }
            return;
        }

        if (bizzListener != null) {
            bizzListener.onPlayflowStart(this, 1);
        }

        // A uri already present means the record was read before, so the lookup is skipped.
        if (!TextUtils.isEmpty(uri)) {
            return;
        }

        DownloadInfo info = DownloadTable.getInstatnce(AppContext.getContext()).getDownloadInfoById(
                taskInfoId);
        // A missing record reports failure and leaves uri empty, so createPlayInfo will then
        // return null.
        if (info == null) {
            if (bizzListener != null) {
                bizzListener.onFailed(BizzType.PLAYINFO, LoadingStateListener.ERROR_PLAYINFO_EMPTY,
                        "not support sohuplayer not allow dwonload video");
            }
        } else {
            downloadType = info.getDownloadVideoType();
            // Directory and file name are joined with no separator added, so a dir of /a/b/ and a
            // file of c.mp4 give /a/b/c.mp4.
            uri = info.getSaveDir() + info.getSaveFileName();

            title = info.getTitle();
            vid = info.getVid();
        }
    }

    @Override
    public boolean runnableGetNearBy(boolean forward, BizzListener bizzListener) {
        return true;
    }

    @Override
    public PlayList<PlayItem> runnableGetAlbumList(int index, int flag,
            BizzListener bizzListener) {
        return null;
    }

    @Override
    public HashMap<String, String> getAdParamByDefaultPolicy(int adPolicy) {
        return new AdParamBuilder(adPolicy, 0, 1).setVid(getVid()).setAid(getAid())
                .setCatecode(getCatecode()).setDuration(getDuration()).create();
    }

    @Override
    public SohuPlayerItemBuilder toBuilder() {
        // Unlike the live item, the builder is keyed by task id and context rather than by a uri.
        SohuPlayerItemBuilder builder = new SohuPlayerItemBuilder(id, taskInfoId, context)
                .setTitle(title).setPoster(poster).setStartPosition(startPosition)
                .setReserved(reserved);
        return builder;
    }

    @Override
    public String getUri() {
        return uri;
    }

    public int getDownloadType() {
        return downloadType;
    }

    @Override
    public long getVid() {
        return vid;
    }

    public Context getContext() {
        return context;
    }
}
