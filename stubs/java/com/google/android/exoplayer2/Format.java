// Stand-in for ExoPlayer 2 (not served here): only what the Zena2d SDK calls; playing is handed to android.media.MediaPlayer.
package com.google.android.exoplayer2;

/**
 * This has only width and height; ExoPlayer's Format has many more fields.
 */
public final class Format {
    public final int width;
    public final int height;

    Format(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
