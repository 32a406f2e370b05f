package com.m1905.mobile.videopolymerization.player;

/**
 * Interface for media control.
 */
public interface MediaControl {
	/**
	 * Start the media.
	 */
	void start();

	/**
	 * Pause the media.
	 */
	void pause();

	/**
	 * Get duration of the media.
	 * @return duration in milliseconds.
	 */
	int getDuration();

	/**
	 * Get current playback position.
	 * @return position in milliseconds.
	 */
	int getCurrentPosition();

	/**
	 * Seek to the specified position.
	 * @param pos to be seeked position in milliseconds.
	 */
	void seekTo(long pos);

	/**
	 * Check whether it is playing.
	 * @return whether it is playing.
	 */
	boolean isPlaying();

	/**
	 * Get buffering percentage.
	 * @return buffering percentage.
	 */
	int getBufferPercentage();

	/**
	 * Check whether it can be paused.
	 * @return whether it can be paused.
	 */
	boolean canPause();
}
