// Stand-in for ijkplayer's IjkMediaPlayer (not served by any registry): only its log levels.
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {
    /** No logging at all. */
    public static final int IJK_LOG_SILENT = 8;

    private IjkMediaPlayer() {
    }
}
