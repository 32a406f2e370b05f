// Stand-in for the native player library's play item (not served).
package com.sohu.player;

public class SohuMediaPlayerItem {
    public int decodeType;
    public String path;
    public int startPos;
}
