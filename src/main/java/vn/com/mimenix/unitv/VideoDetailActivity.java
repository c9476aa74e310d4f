/*
 * Shows a video's detail screen: a two-page ViewPager kept in step with a segmented tab group, a
 * thumbnail with a play button, and a Vitamio VideoView. A stream is requested only when an
 * account is logged in; otherwise the play button opens LoginActivity. startPlayback sets the
 * video path, and setupPlayerControls then wires buffering indicators, a network-speed readout
 * driven by a Handler, a battery receiver and the fullscreen, lock and quality buttons. Screen
 * shape drives layout: landscape hides the controls and action bar, portrait restores them. On
 * pause the playback position is saved; a later resume seeks back to it or requests the stream
 * again.
 */
package vn.com.mimenix.unitv;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.TrafficStats;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import vn.com.mimenix.adapter.VideoDetailPageAdapter;
import vn.com.mimenix.common.util.VegaLog;
import vn.com.mimenix.customview.SegmentedRadioGroup;
import vn.com.mimenix.objects.Video;

public class VideoDetailActivity extends BaseActivity implements OnPageChangeListener, OnCheckedChangeListener {
	private ViewPager viewPager;
	private SegmentedRadioGroup tabGroup;
	VideoView videoView;
	private MediaController mediaController;
	ProgressBar progressBar;
	private TextView titleText;
	TextView batteryText;
	Button qualityButton;
	ImageButton lockButton;
	private ImageButton fullscreenButton;
	private View controlsView;
	private ImageButton backButton;
	ImageView thumbnailView;
	private ImageButton playButton;
	Boolean fullscreen = false;
	Boolean locked = false;
	Handler handler = new Handler();
	long rxBytes = 0;
	private long txBytes = 0;
	Video video;
	private final int maxQualityIndex = 2;
	/**
	 * Index into quality_modes_array and the three stream URLs: 0 high, 1 normal, 2 low; starts at
	 * 1, matching the normal URL that startPlayback plays.
	 */
	int qualityIndex = 1;
	private ShareActionProvider shareActionProvider;
	private Long playbackPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the Vitamio check fails, onCreate returns before any layout or listener is set up.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		setTheme(R.style.Theme_Sherlock);
		setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initActionBarDetail();
		setContentView(R.layout.video_detail);

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		tabGroup = (SegmentedRadioGroup) findViewById(R.id.tab_group);
		batteryText = (TextView) findViewById(R.id.battery_text);
		qualityButton = (Button) findViewById(R.id.quality_button);
		backButton = (ImageButton) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title_text);
		controlsView = findViewById(R.id.controls_view);
		thumbnailView = (ImageView) findViewById(R.id.thumb_imgv);
		playButton = (ImageButton) findViewById(R.id.favorite_button);
		// The adapter receives the same extras as this activity, so the pages see the same video
		// data.
		final VideoDetailPageAdapter pageAdapter = new VideoDetailPageAdapter(getSupportFragmentManager(), getIntent().getExtras());
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		// The video must be present in the extras; the title, thumbnail, share text and every
		// stream URL are read from it.
		video = (Video) getIntent().getExtras().getSerializable(ConstantKey.INTENT_VIDEO);
		// Logged-in users get the stream requested right away; others must press the play button,
		// which leads to login.
		if (MainApplication.getInstance().getAccount() != null) {
			requestStream();
		}
		playButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestStream();

			}
		});
		getSupportActionBar().setTitle(video.title);
		ImageLoader.getInstance().displayImage(video.thumb_large_url, thumbnailView);
		updateLayoutForOrientation();
	}

	final void requestStream() {
		if (MainApplication.getInstance().getAccount() != null) {
			new StreamUrlTask(this).execute();
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.video_detail, menu);
		shareActionProvider = (ShareActionProvider) menu.findItem(R.id.menu_item_share).getActionProvider();
		Intent shareIntent = createShareIntent();
		// The share intent is built from the already loaded video, so the menu can offer sharing
		// immediately.
		if (shareIntent != null)
			shareActionProvider.setShareIntent(shareIntent);
		return super.onCreateOptionsMenu(menu);
	}

	private Intent createShareIntent() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// The shared text is the video title followed by the detail URL with the video id
		// appended.
		shareIntent.putExtra(Intent.EXTRA_TEXT, "Xem video " + video.title + " " + ConstantKey.VOD_DETAIL_URL + video.id);
		return shareIntent;
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		boolean flag = false;
		switch (item.getItemId()) {
		// The action bar Up button simply closes this screen.
		case android.R.id.home:
			finish();
			flag = true;
			break;

		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int pos) {
		setTabSelected(pos);

	}

	/**
	 * Pages 0 and 1 map to tab1 and tab2; onCheckedChanged maps the other way, and any other
	 * position is ignored.
	 */
	protected void setTabSelected(int pos) {
		switch (pos) {
		case 0:
			tabGroup.check(R.id.tab1);
			break;

		case 1:
			tabGroup.check(R.id.tab2);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.tab1) {
			viewPager.setCurrentItem(0);
		} else if (checkedId == R.id.tab2) {
			viewPager.setCurrentItem(1);
		}
	}

	private Boolean paused = false;

	final void startPlayback() {
		// The play button is hidden once playback starts, so a second press cannot request the
		// stream again.
		playButton.setVisibility(View.GONE);
		String url = "http://itv08.digizuite.dk/tv2b/ngrp:ch1_all/playlist.m3u8";
		// The normal-quality stream is used when present; otherwise a fixed default URL is played.
		if (video.streaming_normal_url != null)
			url = video.streaming_normal_url;
		VegaLog.i("streaming >> " + url);
		videoView = (VideoView) findViewById(R.id.video_view);
		mediaController = (MediaController) findViewById(R.id.media_controller);
		// Buffer size is 512 * 1024 = 524,288 bytes.
		videoView.setBufferSize(512 * 1024);
		videoView.setVideoChroma(0);
		videoView.setMediaController(mediaController);
		videoView.requestFocus();
		videoView.setVideoPath(url);
		titleText.setText("");
		// Player controls are wired only after the VideoView and its path exist, because the
		// listeners attach to that view.
		setupPlayerControls();
	}

	private void startSpeedMonitor() {
		// Clearing pending callbacks first keeps repeated calls from stacking several speed
		// runnables on the same handler.
		handler.removeCallbacksAndMessages(null);
		rxBytes = TrafficStats.getTotalRxBytes();
		txBytes = TrafficStats.getTotalTxBytes();
		final TextView speedTextView = (TextView) findViewById(R.id.speed_text);

		// When the device cannot report traffic counts, the speed label is hidden and no polling
		// starts.
		if (rxBytes == TrafficStats.UNSUPPORTED || txBytes == TrafficStats.UNSUPPORTED) {
			speedTextView.setVisibility(View.GONE);
		} else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					long total = TrafficStats.getTotalRxBytes();
					// The byte delta covers 2 seconds, so dividing by 2 * 1024 gives KB per
					// second; for example, 4,096,000 new bytes gives 2000kb/s.
					speedTextView.setText("Speed: " + Long.toString((total - rxBytes) / (1024 * 2)) + "kb/s");
					rxBytes = total;
					// Reschedules itself every 2 seconds until onDestroy clears the handler.
					handler.postDelayed(this, 2000);
				}
			}, 2000);
		}
	}

	private void registerBatteryReceiver() {
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The raw level extra is shown directly as a percentage, or 0 when it is missing.
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			batteryText.setText("pin: " + String.valueOf(level) + "%");
		}
	};

	private void setupPlayerControls() {
		// Rotation is unlocked only once playback controls exist, so the lock button can later
		// freeze it.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		VegaLog.i("setupExtraPlayerControl");
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		fullscreenButton = (ImageButton) findViewById(R.id.fullscreen_button);
		lockButton = (ImageButton) findViewById(R.id.lock_button);
		progressBar.setVisibility(View.VISIBLE);

		startSpeedMonitor();
		registerBatteryReceiver();

		fullscreenButton.setOnClickListener(fullscreenListener);
		lockButton.setOnClickListener(lockListener);
		qualityButton.setOnClickListener(qualityListener);
		// The thumbnail stays over the video until the player reports it is prepared.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setPlaybackSpeed(1.0f);
				mp.setVideoQuality(16);
				thumbnailView.setVisibility(View.GONE);
			}
		});
		videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				// The spinner is left alone when buffering starts; it is hidden when playback is
				// running or buffering ends, and returning false leaves default handling in place.
				if (what != MediaPlayer.MEDIA_INFO_BUFFERING_START) {
					if (mp.isPlaying() || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
						progressBar.setVisibility(View.GONE);
					}
				}
				return false;
			}

		});

		videoView.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				progressBar.setVisibility(View.GONE);
			}
		});

		videoView.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// The spinner is shown only while the player is buffering and not playing.
				if (mp.isBuffering() && !mp.isPlaying()) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private View.OnClickListener fullscreenListener = new View.OnClickListener() {

		// The requested orientation follows the current screen shape: portrait asks for landscape
		// and landscape asks for portrait, and onConfigurationChanged then applies the matching
		// layout.
		private void applyOrientation(Boolean fullscreen) {
			if (!isLandscape()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}

		@Override
		public void onClick(View v) {
			applyOrientation(!fullscreen);
		}
	};

	private View.OnClickListener lockListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Locking requests a fixed orientation that ignores the sensor; unlocking returns to
			// full-sensor rotation.
			locked = !locked;
			lockButton.setSelected(locked);

			if (locked) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
			}
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Re-applies the layout after rotation so fullscreen follows the new screen shape.
		updateLayoutForOrientation();
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Compares display pixels, so a square display counts as portrait; it also refreshes the
	 * cached screen size.
	 */
	private Boolean isLandscape() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;

		return (screenHeight < screenWidth) ? true : false;
	}

	private float screenHeight;
	private float screenWidth;

	private void updateLayoutForOrientation() {
		if (isLandscape()) {
			// The window fullscreen flag is set with landscape and cleared with portrait, so the
			// status bar follows the layout.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			enterFullscreen();
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			exitFullscreen();
		}
	}

	private void enterFullscreen() {
		controlsView.setVisibility(View.GONE);
		getSupportActionBar().hide();
		titleText.setText(video.title);
		// videoView is null until startPlayback runs, so layout changes before playback only touch
		// the other views.
		if (videoView != null)
			videoView.setVideoLayout(2, 0);
	}

	private void exitFullscreen() {
		controlsView.setVisibility(View.VISIBLE);
		getSupportActionBar().show();
		titleText.setText("");
		if (videoView != null)
			videoView.setVideoLayout(1, 0);
	}

	private View.OnClickListener qualityListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final String[] list = getResources().getStringArray(R.array.quality_modes_array);

			final ListView listView = new ListView(VideoDetailActivity.this);
			listView.setCacheColorHint(0);
			listView.setItemsCanFocus(false);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setAdapter(new ArrayAdapter<String>(VideoDetailActivity.this, android.R.layout.select_dialog_singlechoice, list));
			// The dialog opens with the current quality already checked.
			listView.setItemChecked(qualityIndex, true);

			new AlertDialog.Builder(VideoDetailActivity.this).setTitle("Chọn chất lượng").setView(listView).setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int whichButton) {

					SparseBooleanArray sbArray = listView.getCheckedItemPositions();
					// qualityIndex becomes the key of the checked entry found from the start,
					// stopping at the first unchecked one; if none is reached, it keeps its
					// previous value.
					for (int i = 0; i < sbArray.size() && sbArray.valueAt(i); i++) {
						qualityIndex = sbArray.keyAt(i);
					}
					// The chosen index reloads the matching stream URL and labels the button with
					// the same entry from the array.
					switch (qualityIndex) {
					case 0:
						videoView.setVideoPath(video.streaming_high_url);
						qualityButton.setText(list[0]);
						break;
					case 1:
						videoView.setVideoPath(video.streaming_normal_url);
						qualityButton.setText(list[1]);
						break;
					case 2:
						videoView.setVideoPath(video.streaming_low_url);
						qualityButton.setText(list[2]);
						break;
					}
					dialog.dismiss();
				}
			}).create().show();
		}
	};

	@Override
	protected void onPause() {
		paused = true;
		if (videoView != null) {
			// The position is saved only when a player exists, and onResume seeks back to it.
			playbackPosition = videoView.getCurrentPosition();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// A first resume does nothing here; after a pause with an account, it seeks back if a
		// player exists and otherwise requests the stream.
		if (!paused || MainApplication.getInstance().getAccount() != null) {
			if (paused && videoView != null)
				videoView.seekTo(playbackPosition);
			else if (paused && videoView == null) {
				new StreamUrlTask(this).execute();
			}
		}
		paused = false;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops the speed runnable so it does not keep running after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		if (batteryReceiver != null)
			try {
				// The battery receiver is registered only once playback controls are set up, and
				// unregistering a receiver that was never registered throws, which the empty catch
				// absorbs.
				unregisterReceiver(batteryReceiver);

			} catch (Exception e) {
			}
		super.onDestroy();
	}
}
