/*
 * Runs the category banner's automatic carousel. Each step message moves the fragment's banner
 * pager forward one page and posts the same message again five seconds later, so a single posted
 * message keeps the loop going. The fragment starts the loop on resume and the touch listener
 * starts it again after a drag. Removing the pending message stops it, and so does a step that
 * arrives while the fragment's paused flag is true.
 */
package com.m1905.mobile.videopolymerization.content;

import android.os.Handler;
import android.os.Message;

class CarouselHandler extends Handler {
    /**
     * Fragment whose pager, scroller and paused flag each step reads; queued messages keep this
     * reference reachable until they run or are removed.
     */
    final CategoryFragment fragment;

    CarouselHandler(CategoryFragment categoryFragment) {
        this.fragment = categoryFragment;
    }

    @Override
    public void handleMessage(Message message) {
        // The codes 10 to 14 are the per-category codes set in loadIndexReco (recommend 10, film
        // 11, teleplay 12, variety 13, cartoon 14). All five cases do the same work, and any other
        // code is ignored.
        switch (message.what) {
            case 10:
                if (!this.fragment.paused) {
                    // Each automatic step animates over 1500 ms, while a user drag gets 500 ms
                    // from the touch listener.
                    this.fragment.bannerScroller.setDuration(1500);
                    this.fragment.bannerPager.setCurrentItem(this.fragment.bannerPager.getCurrentItem() + 1, true);
                    // The repost happens only inside the not-paused branch, so a step that arrives
                    // while paused ends the loop instead of putting it off.
                    sendEmptyMessageDelayed(message.what, 5000);
                    break;
                }
                break;
            case 11:
                if (!this.fragment.paused) {
                    this.fragment.bannerScroller.setDuration(1500);
                    this.fragment.bannerPager.setCurrentItem(this.fragment.bannerPager.getCurrentItem() + 1, true);
                    sendEmptyMessageDelayed(message.what, 5000);
                    break;
                }
                break;
            case 12:
                if (!this.fragment.paused) {
                    this.fragment.bannerScroller.setDuration(1500);
                    this.fragment.bannerPager.setCurrentItem(this.fragment.bannerPager.getCurrentItem() + 1, true);
                    sendEmptyMessageDelayed(message.what, 5000);
                    break;
                }
                break;
            case 13:
                if (!this.fragment.paused) {
                    this.fragment.bannerScroller.setDuration(1500);
                    this.fragment.bannerPager.setCurrentItem(this.fragment.bannerPager.getCurrentItem() + 1, true);
                    sendEmptyMessageDelayed(message.what, 5000);
                    break;
                }
                break;
            case 14:
                if (!this.fragment.paused) {
                    this.fragment.bannerScroller.setDuration(1500);
                    this.fragment.bannerPager.setCurrentItem(this.fragment.bannerPager.getCurrentItem() + 1, true);
                    sendEmptyMessageDelayed(message.what, 5000);
                    break;
                }
                break;
        }
    }
}
