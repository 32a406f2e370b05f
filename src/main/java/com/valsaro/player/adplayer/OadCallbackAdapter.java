/*
 * Handles the server player's opening-ad events for AdPlayerFactory. Preparing and start mark an
 * ad as playing and broadcast a PlayEvent. On finish, the second ad player is asked for its own
 * opening ad; if it plays none, the caller is told to skip the ad.
 */
package com.valsaro.player.adplayer;

import com.valsaro.player.playermanager.PlayEvent;
import com.valsaro.player.playermanager.PlayerMessageCenter;
import com.valsaro.player.util.LogManager;

/**片头广告回调*/
class OadCallbackAdapter implements ServerAdsPlayer.PlayServerOADCallback  {

    
	final AdPlayerFactory factory;
	
	final AdPlayerFactory.PlayOADCallback callback;
	
	OadCallbackAdapter(AdPlayerFactory factory, AdPlayerFactory.PlayOADCallback callback ) {
		this.factory = factory;
		this.callback = callback;
	}

    @Override
    public void onFinish(final boolean isSuccess, final int errorCode) {

        LogManager.d("AdPlayerFactory", "playServerOAD onFinish isSuccess=" + isSuccess + ", errorCode=" + errorCode);
        // The second player's answer replaces the flag. Only a false answer triggers onJumpAD, and
        // only if a callback was given.
        factory.isPlayingAD = SohuAdPlayer.getInstance().requestSohuOAD();
        if (!factory.isPlayingAD) {
            if (callback != null) {
                callback.onJumpAD();
            }
        }
    }

	@Override
	public void onPreparing() {
		factory.isPlayingAD = true;
		PlayerMessageCenter.getInstance()
				.onNotify(PlayEvent.PE_MSG_PLAYSERVERAD_PREPARING, 0);
		LogManager.d("AdPlayerFactory", "playServerOAD onStart PREPARING");
		
	}

	@Override
	public void onStart() {
		factory.isPlayingAD = true;
		PlayerMessageCenter.getInstance()
				.onNotify(PlayEvent.PE_MSG_PLAYSERVERAD, 0);
		LogManager.d("AdPlayerFactory", "playServerOAD onStart");

	}
}
