/*
 * Passes the server player's pause-ad result straight to the caller's callback, unchanged.
 */
package com.valsaro.player.adplayer;

/**服务器广告回调*/
class ServerPadCallbackAdapter implements ServerAdsPlayer.ServerPADCallback  {

	final AdPlayerFactory factory;
	final AdPlayerFactory.PADCallback callback;

	ServerPadCallbackAdapter(AdPlayerFactory factory, AdPlayerFactory.PADCallback callback ) {
    	this.factory = factory;
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success) {
		callback.onResult(success);
	}
}
