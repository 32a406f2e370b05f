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
		// On failure, the caller hears only through the server retry, and hears nothing when
		// serverAdsPlayer is null.
		if (!success) {
			if (AdPlayerFactory.serverAdsPlayer != null) {
				AdPlayerFactory.serverAdsPlayer.requestPAD(new ServerPadRetryCallback(this));
			}
		} else {
			callback.onResult(success);
		}

	}
}
