/*
 * Hands the server player's pause-ad result to the caller callback held by the fallback callback
 * that started this retry.
 */
package com.valsaro.player.adplayer;

/**没匹配到搜狐广告，请求其它广告*/
class  ServerPadRetryCallback implements ServerAdsPlayer.ServerPADCallback  {

    final  SohuPadFallbackCallback parent;
    
    ServerPadRetryCallback(final SohuPadFallbackCallback parent) {
    	this.parent = parent;
    }

	@Override
	public void onResult(boolean success) {
		parent.callback.onResult(success);

	}
}
