package com.valsaro.player.adplayer;

/**SDK调用分发结果*/
class SohuPadFallbackCallback implements SohuAdPlayer.SohuPADCallback {
    
	final  AdPlayerFactory factory;

	final  AdPlayerFactory.PADCallback callback;

	SohuPadFallbackCallback(AdPlayerFactory factory, AdPlayerFactory.PADCallback callback) {
		this.callback = callback;
		this.factory = factory;
	}

	@Override
	public void onResult(final boolean success) {
		// On failure, the caller hears through the server retry, or hears the failure directly when
		// serverAdsPlayer is null.
		if (!success) {
			if (AdPlayerFactory.serverAdsPlayer != null) {
				AdPlayerFactory.serverAdsPlayer.requestPAD(new ServerPadRetryCallback(this));
			} else {
				callback.onResult(false);
			}
		} else {
			callback.onResult(success);
		}

	}
}
