// Stand-in for ijkplayer's AndroidMediaPlayer (library not served): an IMediaPlayer that hands the work to android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * IjkMediaPlayer in this stub extends this class with no body of its own, so it also plays through
 * android.media.MediaPlayer. In ijkplayer, by contrast, IjkMediaPlayer is a separate class that
 * drives its own native engine, and this class is only the alternative backed by the platform
 * player.
 */
public class AndroidMediaPlayer implements IMediaPlayer {
    private final MediaPlayer mp = new MediaPlayer();

    @Override public void setDisplay(SurfaceHolder sh) { mp.setDisplay(sh); }
    @Override public void setDataSource(Context context, Uri uri) throws IOException { mp.setDataSource(context, uri); }
    @Override public void prepareAsync() { mp.prepareAsync(); }
    @Override public void start() { mp.start(); }
    @Override public void pause() { mp.pause(); }
    @Override public void stop() { mp.stop(); }
    @Override public void release() { mp.release(); }
    @Override public void seekTo(long msec) { mp.seekTo((int) msec); }
    @Override public long getCurrentPosition() { return mp.getCurrentPosition(); }
    @Override public long getDuration() { return mp.getDuration(); }
    @Override public boolean isPlaying() { return mp.isPlaying(); }
    @Override public int getVideoWidth() { return mp.getVideoWidth(); }
    @Override public int getVideoHeight() { return mp.getVideoHeight(); }

    @Override public void setOnPreparedListener(final OnPreparedListener l) {
        mp.setOnPreparedListener(l == null ? null : new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer m) { l.onPrepared(AndroidMediaPlayer.this); }
        });
    }

    @Override public void setOnCompletionListener(final OnCompletionListener l) {
        mp.setOnCompletionListener(l == null ? null : new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer m) { l.onCompletion(AndroidMediaPlayer.this); }
        });
    }

    @Override public void setOnBufferingUpdateListener(final OnBufferingUpdateListener l) {
        mp.setOnBufferingUpdateListener(l == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(MediaPlayer m, int percent) { l.onBufferingUpdate(AndroidMediaPlayer.this, percent); }
        });
    }

    @Override public void setOnSeekCompleteListener(final OnSeekCompleteListener l) {
        mp.setOnSeekCompleteListener(l == null ? null : new MediaPlayer.OnSeekCompleteListener() {
            public void onSeekComplete(MediaPlayer m) { l.onSeekComplete(AndroidMediaPlayer.this); }
        });
    }

    @Override public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener l) {
        mp.setOnVideoSizeChangedListener(l == null ? null : new MediaPlayer.OnVideoSizeChangedListener() {
            public void onVideoSizeChanged(MediaPlayer m, int w, int h) { l.onVideoSizeChanged(AndroidMediaPlayer.this, w, h, 1, 1); }
        });
    }

    @Override public void setOnErrorListener(final OnErrorListener l) {
        mp.setOnErrorListener(l == null ? null : new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer m, int what, int extra) { return l.onError(AndroidMediaPlayer.this, what, extra); }
        });
    }

    @Override public void setOnInfoListener(final OnInfoListener l) {
        mp.setOnInfoListener(l == null ? null : new MediaPlayer.OnInfoListener() {
            public boolean onInfo(MediaPlayer m, int what, int extra) { return l.onInfo(AndroidMediaPlayer.this, what, extra); }
        });
    }
}
