// Stand-in for ijkplayer's native IjkMediaPlayer (native engine not rebuilt): plays through android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer extends AndroidMediaPlayer {
}
