/*
 * Process-wide relay that implements both player and display listener interfaces and forwards
 * player events to at most one registered listener; size changes are dropped.
 */
package com.valsaro.player.playermanager;

import com.valsaro.player.BasePlayer;

public class PlayerMessageCenter implements  DisplayEvent.OnEventListener, PlayEvent.OnEventListener {
	private static PlayerMessageCenter mInstance;
	private PlayEvent.OnEventListener mOnEventListener;

	private PlayerMessageCenter() {}

	/**
	 * Creates the single instance on first call, taking the lock only while it is still null.
	 */
	public static PlayerMessageCenter getInstance() {
		if (mInstance == null) {
			synchronized (PlayerMessageCenter.class) {
				if (mInstance == null) {
					mInstance = new PlayerMessageCenter();
				}
			}
		}
		return mInstance;
	}

	@Override
	public void onVideoSizeChanged(BasePlayer mp, int width, int height) {
	}

	@Override
	public void onNotify(int what, int extra) {
		// Each forwarder does nothing when no listener is registered.
		if (mOnEventListener != null) {
			mOnEventListener.onNotify(what, extra);
		}
	}

	@Override
	public void onError(int what, int extra) {
		if (mOnEventListener != null) {
			mOnEventListener.onError(what, extra);
		}
	}

	@Override
	public void onBuffering(int s) {
		if(mOnEventListener != null) {
			mOnEventListener.onBuffering(s);
		}
	}

	@Override
	public void onDecodeTypeChanged(boolean decode, int action, int err) {
		if (mOnEventListener != null) {
			mOnEventListener.onDecodeTypeChanged(decode, action, err);
		}
	}

	/**
	 * Replaces any previous listener, so only the latest registration receives events.
	 */
	public void register(PlayEvent.OnEventListener l) {
		mOnEventListener = l;
	}

	/**
	 * Clears only when the same instance is passed, so a stale listener cannot remove a newer one.
	 */
	public void unRegister(PlayEvent.OnEventListener l) {
		if (l == mOnEventListener) {
			mOnEventListener = null;
		}
	}

}
