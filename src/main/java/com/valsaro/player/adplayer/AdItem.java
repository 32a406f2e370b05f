package com.valsaro.player.adplayer;

import java.util.HashMap;

/**
 * Something an ad can be requested for: the parameters of its front ad and of its pause ad, or
 * null when none is to be shown.
 */
public interface AdItem {
    HashMap<String, String> getOadAdParam();

    HashMap<String, String> getPadAdParam();
}
