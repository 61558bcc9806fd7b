// Stand-in for ExoPlayer 2 (not served here): only what the Zena2d SDK calls; playing is handed to android.media.MediaPlayer.
package com.google.android.exoplayer2;

/**
 * Empty here, unlike ExoPlayer's Timeline, which declares abstract window and period methods.
 */
public abstract class Timeline { }
