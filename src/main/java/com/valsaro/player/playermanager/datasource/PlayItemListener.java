package com.valsaro.player.playermanager.datasource;

import com.valsaro.api.SohuPlayerItemBuilder;

public interface PlayItemListener {
    void willPlayingChange(PlayItem current, PlayItem next);

    void playingChanging(PlayItem current, PlayItem next);

    void playingChanged(PlayItem current, PlayItem next);

    /** The provider has the play info of this item, at index of list listType (0 input, 1 album, 2 relatives). */
    void onPlayItemChanged(SohuPlayerItemBuilder builder, int index, int listType);
}
