/*
 * Delivers the item builders of one list type, with loaded and canDownload flags.
 */
package com.valsaro.player.playermanager.datasource;

import com.valsaro.api.SohuPlayerItemBuilder;

import java.util.List;

public interface PlaylistListener {
    void onPlaylistUpdated(List<SohuPlayerItemBuilder> list, int listType, boolean loaded, boolean canDownload);
}
