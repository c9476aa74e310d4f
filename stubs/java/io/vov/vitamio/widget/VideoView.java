// Stand-in for the Vitamio native video library's video view: it keeps the
// path it is given and its position; nothing decodes, so no listener is ever
// called.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends SurfaceView {

	private String path;
	private long position;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPath(String path) {
		this.path = path;
		position = 0;
	}

	// Not called by the app: lets a test read the path that reached the view.
	public String getVideoPath() {
		return path;
	}

	public void setBufferSize(int bufferSize) {
	}

	public void setVideoChroma(int chroma) {
	}

	public void setVideoLayout(int layout, float aspectRatio) {
	}

	public void setMediaController(MediaController controller) {
	}

	/**
	 * Gives the last seek target, whereas Vitamio's view gives 0 until playback is prepared.
	 */
	public long getCurrentPosition() {
		return position;
	}

	public void seekTo(long msec) {
		position = msec;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
	}

	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
	}

	public void setOnBufferingUpdateListener(
			MediaPlayer.OnBufferingUpdateListener l) {
	}
}
