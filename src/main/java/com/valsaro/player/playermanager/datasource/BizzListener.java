/*
 * Callback contract through which play items report the start or failure of a loading step and the
 * start of their playflow.
 */
package com.valsaro.player.playermanager.datasource;

import com.valsaro.player.playermanager.DataProvider.LoadingStateListener.BizzType;

public interface BizzListener {
	public void onStart(BizzType type);

	public void onFailed(BizzType type, int errorCode, String errorMsg);

	public void onPlayflowStart(PlayItem item, int playflowItemType);
}
