/*
 * Answers a playback retry request. When the activity's intent names a module other than the short
 * type, it opens the H5 player. Otherwise, including when there is no intent, it only shows a
 * toast.
 */
package com.m1905.mobile.videopolymerization.act;

import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.player.RetryCallback;
import com.m1905.mobile.videopolymerization.utils.ToastUtils;

class PlayFailListener implements RetryCallback{
	final TelePlayAct activity;

	PlayFailListener(TelePlayAct activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		if(activity.getIntent()!=null&&!TypeCodes.shortType.equalsIgnoreCase(activity.getIntent().getStringExtra("module"))){
			activity.openH5Player();
		}else{
			ToastUtils.showToast(activity,"⊙﹏⊙，我已经很努力了，可是...");
		}
	}
}
