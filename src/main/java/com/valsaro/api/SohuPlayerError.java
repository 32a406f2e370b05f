/*
 * The kinds of playback failure passed to SohuPlayerMonitor.onError.
 */
package com.valsaro.api;

public enum SohuPlayerError {
    NETWORK, FILESYSTEM, NOTSURPORT, INTERNAL, UNKNOWN
}
