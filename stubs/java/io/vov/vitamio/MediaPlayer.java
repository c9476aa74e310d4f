// Stand-in for the Vitamio native video library's player: the constants and
// listener types the app uses; nothing decodes, so it never plays or buffers.
package io.vov.vitamio;

public class MediaPlayer {

	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(MediaPlayer mp);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public void setPlaybackSpeed(float speed) {
	}

	public void setVideoQuality(int quality) {
	}

	public boolean isPlaying() {
		return false;
	}

	public boolean isBuffering() {
		return false;
	}
}
