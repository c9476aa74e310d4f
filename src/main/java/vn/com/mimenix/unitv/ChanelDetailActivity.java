/*
 * Plays a channel's stream in a Vitamio video view above a two-page pager of channel details, and
 * switches between a portrait layout with controls and a landscape fullscreen layout. onCreate
 * reads the Chanel from the launching intent, links the pager and the segmented tab group both
 * ways, and starts ChanelStreamTask when an account is signed in. playStream sets up the video
 * view, and setupPlayerControls adds the buffering spinner, speed and battery feedback.
 * Orientation comes from the measured screen size, and the handler, battery receiver, pause flag
 * and saved position carry state between lifecycle callbacks.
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
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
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
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.MediaPlayer.OnSeekCompleteListener;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import vn.com.mimenix.adapter.ChanelDetailPageAdapter;
import vn.com.mimenix.common.util.VegaLog;
import vn.com.mimenix.customview.SegmentedRadioGroup;
import vn.com.mimenix.objects.Chanel;

/**
 * Listens both for page changes in the pager and for checked changes in the tab group, so swipes
 * and tab taps keep each other in step.
 */
public class ChanelDetailActivity extends BaseActivity implements
        OnPageChangeListener, OnCheckedChangeListener {
    private ViewPager viewPager;
    private SegmentedRadioGroup tabGroup;
    Chanel chanel;

    ImageView thumbnail;

    ImageButton rotateButton;
    TextView batteryText;

    Button qualityButton;
    private MediaController mediaController;
    private ShareActionProvider shareProvider;
    private View controlPanel;
    private View speedText;

    private View batteryContainer;
    private TextView titleText;
    private ImageButton infoButton;
    private ImageButton retryButton;

    private ImageButton toggleButton;
    VideoView videoView;
    ProgressBar progressBar;
    Handler handler = new Handler();
    /**
     * Total received bytes at the last speed sample; the sampling runnable reads it and replaces
     * it every two seconds.
     */
    long rxBytes = 0;
    private long txBytes = 0;

    private final int retryLimit = 2;

    /**
     * Receives ACTION_BATTERY_CHANGED once registerBatteryReceiver runs; a broadcast without a
     * level extra shows as 0%.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            batteryText.setText("pin: " + String.valueOf(level) + "%");
        }
    };

    Boolean landscapeFlag = false;
    Boolean lockedFlag = false;

    private float screenHeight;
    private float screenWidth;
    private Long savedPosition;

    private OnClickListener toggleListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            applyOrientation(!landscapeFlag);
        }
    };

    /**
     * Locking ignores the sensor, and unlocking lets the sensor pick any of the four rotations;
     * the button's selected state mirrors the lock.
     */
    private OnClickListener rotateListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            lockedFlag = !lockedFlag;
            rotateButton.setSelected(lockedFlag);

            if (lockedFlag) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            }
        }
    };

    /**
     * Position in R.array.qualities of the current stream: 0 high, 1 normal, 2 low, per the switch
     * in the dialog. It starts at 1 to match playStream, which opens the normal-quality URL.
     */
    int qualityIndex = 1;
    private OnClickListener qualityListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            final String qualities[] = getResources().getStringArray(
                    R.array.qualities);

            final ListView listView = new ListView(ChanelDetailActivity.this);
            // A transparent cache colour hint stops the list from painting an opaque background
            // while it scrolls inside the dialog.
            listView.setCacheColorHint(0x00000000);
            listView.setItemsCanFocus(false);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(new ArrayAdapter<String>(
                    ChanelDetailActivity.this,
                    android.R.layout.select_dialog_singlechoice, qualities));
            // Pre-checks the current quality so the dialog opens on the active choice.
            listView.setItemChecked(qualityIndex, true);

            new AlertDialog.Builder(ChanelDetailActivity.this)
                    .setTitle("Chọn chất lượng")
                    .setView(listView)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // For example, with only position 2 checked the array is {2:
                                    // true}, so the loop sets qualityIndex to 2 and stops when
                                    // index reaches the size, 1.
                                    SparseBooleanArray array = listView
                                            .getCheckedItemPositions();
                                    // take the key of each checked entry until the first unchecked one
                                    int index = -1;
                                    while (true) {
                                        index++;
                                        if (index >= array.size() || !array.valueAt(index)) {
                                            break;
                                        }

                                        qualityIndex = array.keyAt(index);
                                    }

                                    // Points the video view at the chosen URL and puts that
                                    // choice's label on the button; an index outside 0–2 changes
                                    // neither. This listener is attached only in
                                    // setupPlayerControls, after playStream has assigned
                                    // videoView.
                                    switch (qualityIndex) {
                                    case 0:
                                        videoView.setVideoPath(chanel.streaming_high_url);
                                        qualityButton.setText(qualities[0]);
                                        break;

                                    case 1:
                                        videoView.setVideoPath(chanel.streaming_normal_url);
                                        qualityButton.setText(qualities[1]);
                                        break;

                                    case 2:
                                        videoView.setVideoPath(chanel.streaming_low_url);
                                        qualityButton.setText(qualities[2]);
                                        break;

                                    default:
                                        break;
                                    }

                                    dialog.dismiss();
                                }
                            }).create().show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On this path onCreate returns before any view or field is set up.
        if (!LibsChecker.checkVitamioLibs(this)) {
            return;
        }
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.Theme_Custom);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.chanel_detail_layout);
        viewPager = (ViewPager) this.findViewById(R.id.view_pager);
        tabGroup = (SegmentedRadioGroup) this.findViewById(R.id.tab_radiogroup);
        thumbnail = (ImageView) this.findViewById(R.id.thumbnail);

        batteryText = (TextView) this.findViewById(R.id.batteryText);

        qualityButton = (Button) this.findViewById(R.id.qualityButton);

        controlPanel = this.findViewById(R.id.controlPanel);
        titleText = (TextView) this.findViewById(R.id.titleBar);
        speedText = this.findViewById(R.id.speedText);
        // Uses the same id as batteryText, so the fullscreen toggles show and hide the battery
        // label itself.
        batteryContainer = this.findViewById(R.id.batteryText);
        mediaController = (MediaController) findViewById(R.id.media_controller);

        infoButton = (ImageButton) this.findViewById(R.id.infoButton);
        retryButton = (ImageButton) this.findViewById(R.id.retyButton);

        // init
        ChanelDetailPageAdapter pageAdapter = new ChanelDetailPageAdapter(
                getSupportFragmentManager(), getIntent().getExtras());
        // The adapter receives the whole launch bundle, the same one the Chanel is read from
        // below.
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(this);
        tabGroup.setOnCheckedChangeListener(this);

        // The launching intent must carry the Chanel under ConstantKey.INTENT_CHANEL; the title,
        // thumbnail and stream URLs are all read from it.
        chanel = (Chanel) this.getIntent().getExtras()
                .getSerializable(ConstantKey.INTENT_CHANEL);

        infoButton.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(ChanelDetailActivity.this, "Long click",
                        Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        // Retry runs a fresh stream task; playStream hides this button again once it runs.
        retryButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                requestStream();
            }
        });

        // Without a signed-in account no stream is requested here, and onResume also skips
        // playback in that case.
        if (MainApplication.getInstance().getAccount() != null) {
            requestStream();
        }

        getSupportActionBar().setTitle(chanel.title);
        initActionBarDetail();
        ImageLoader.getInstance().displayImage(chanel.thumb_url, thumbnail);

        // Applies the layout for the starting orientation; videoView is still null here, so only
        // the overlay views and the action bar change.
        updateLayoutForOrientation();
    }

    /**
     * Each call starts a new asynchronous ChanelStreamTask bound to this activity.
     */
    final void requestStream() {
        new ChanelStreamTask(this).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.getSupportMenuInflater().inflate(R.menu.main, menu);
        MenuItem shareItem = menu.findItem(R.id.share);
        this.shareProvider = (ShareActionProvider) shareItem
                .getActionProvider();
        // Attaches the share text to the action bar's share provider when the menu is built.
        Intent shareIntent = createShareIntent();
        if (shareIntent != null) {
            this.shareProvider.setShareIntent(shareIntent);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds a plain-text ACTION_SEND whose text is the share message, the channel title and
     * CHANEL_DETAIL_URL with the channel id appended; with no channel the intent carries no text.
     */
    private Intent createShareIntent() {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        if (chanel != null) {
            shareIntent.putExtra(
                    android.content.Intent.EXTRA_TEXT,
                    this.getString(R.string.share_chanel_msg)
                            + chanel.title + " "
                            + ConstantKey.CHANEL_DETAIL_URL + chanel.id);
        }
        return shareIntent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The action bar's up arrow closes this screen.
        case android.R.id.home:
            this.finish();
            return true;

        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPageScrollStateChanged(int stateInt) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        setTabSelected(pos);
    }

    /**
     * Checking a tab triggers onCheckedChanged, which asks the pager for the page it is already
     * on.
     */
    protected void setTabSelected(int pos) {
        switch (pos) {
        case 0:
            tabGroup.check(R.id.chanel_detail_tab_first);
            break;
        case 1:
            tabGroup.check(R.id.chanel_detail_tab_second);
            break;
        default:
            break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.chanel_detail_tab_first) {
            viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.chanel_detail_tab_second) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Prefers the normal-quality URL and falls back to a fixed sample video when that URL is null
     * or empty.
     */
    final void playStream() {
        retryButton.setVisibility(View.GONE);

        String streamURL;
        if (chanel.streaming_normal_url != null &&
                !chanel.streaming_normal_url.equalsIgnoreCase("")) {
            streamURL = chanel.streaming_normal_url;
        } else {
            streamURL = "http://www.quirksmode.org/html5/videos/big_buck_bunny.mp4";
        }

        String title = "";

        VegaLog.i("streaming >> " + streamURL);
        VegaLog.i("title >> " + title);

        videoView = ((VideoView) findViewById(R.id.surface_view));
        // A 512 × 1024 = 524,288-byte buffer.
        videoView.setBufferSize(512 * 1024);
        videoView.setVideoChroma(0);
        // The controller is attached before the path is set, so it is ready when playback begins.
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        videoView.setVideoPath(streamURL);

        titleText.setText(chanel.title);
        setupPlayerControls();
    }

    /**
     * Clears pending handler work first, so repeated calls keep a single sampling loop. Each tick
     * divides the bytes received over two seconds by 2 × 1024, giving KiB per second: 409,600
     * bytes in two seconds shows as 200.
     */
    private void startSpeedMonitor() {
        handler.removeCallbacksAndMessages(null);
        rxBytes = TrafficStats.getTotalRxBytes();
        txBytes = TrafficStats.getTotalTxBytes();

        final TextView speedLabel = (TextView) findViewById(R.id.speedText);
        // TrafficStats returns UNSUPPORTED on devices without counters; then the label is hidden
        // and no loop starts.
        if (rxBytes != TrafficStats.UNSUPPORTED
                && txBytes != TrafficStats.UNSUPPORTED) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    long total = TrafficStats.getTotalRxBytes();
                    speedLabel.setText("Speed: "
                            + Long.toString((total - rxBytes) / (2 * 1024))
                            + "kb/s");
                    rxBytes = total;
                    handler.postDelayed(this, 2000);
                }
            }, 2000);
        } else {
            speedLabel.setVisibility(View.GONE);
        }
    }

    /**
     * ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current level at once instead of
     * waiting for the next change.
     */
    private void registerBatteryReceiver() {
        registerReceiver(batteryReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
    }

    private void setupPlayerControls() {

        // Hands rotation back to the sensor each time a stream starts, which also clears any
        // earlier lock request.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        VegaLog.i("setupExtraPlayerControl");

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        toggleButton = (ImageButton) findViewById(R.id.toggleButton);
        rotateButton = (ImageButton) findViewById(R.id.rotateButton);

        // The spinner stays up until the info or seek-complete callbacks below hide it.
        progressBar.setVisibility(View.VISIBLE);

        startSpeedMonitor();
        registerBatteryReceiver();

        // register listeners
        toggleButton.setOnClickListener(toggleListener);
        rotateButton.setOnClickListener(rotateListener);
        qualityButton.setOnClickListener(qualityListener);

        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setPlaybackSpeed(1.0f);
                mp.setVideoQuality(16);
                // Hides the channel thumbnail once the stream is prepared, so the video surface
                // shows through.
                thumbnail.setVisibility(View.GONE);
            }
        });

        videoView.setOnInfoListener(new OnInfoListener() {

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Hides the spinner for any event other than buffering start, as long as the
                // player is playing or the event is buffering end. For example, BUFFERING_END
                // while paused hides it, and BUFFERING_START leaves it shown.
                if (what != MediaPlayer.MEDIA_INFO_BUFFERING_START &&
                        (mp.isPlaying() || what == MediaPlayer.MEDIA_INFO_BUFFERING_END))
                {
                    progressBar.setVisibility(View.GONE);
                }
                return false;
            }
        });

        videoView.setOnSeekCompleteListener(new OnSeekCompleteListener() {

            @Override
            public void onSeekComplete(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
            }
        });

        videoView.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Brings the spinner back while the player is buffering and not playing.
                if (mp.isBuffering() && !mp.isPlaying()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Decides from the measured screen rather than a stored flag: a landscape screen requests
     * portrait, and anything else requests landscape.
     */
    private void applyOrientation(Boolean landscapeFlag) {
        if (!isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Lays the screen out again for the new size before passing the change to the base class.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateLayoutForOrientation();

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Also records the current pixel size in screenHeight and screenWidth; a square screen counts
     * as portrait.
     */
    private Boolean isLandscape() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        return screenHeight < screenWidth;
    }
    /**
     * In landscape the media controller shows the channel title and the window goes fullscreen; in
     * portrait the name is cleared and the window flag is removed.
     */
    private void updateLayoutForOrientation() {
        if (isLandscape()) {
            mediaController.setFileName(chanel.title);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            enterFullscreen();
        } else {
            mediaController.setFileName("");
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            exitFullscreen();
        }
    }

    private void enterFullscreen() {
        titleText.setVisibility(View.VISIBLE);
        speedText.setVisibility(View.VISIBLE);
        batteryContainer.setVisibility(View.VISIBLE);
        controlPanel.setVisibility(View.GONE);
        getSupportActionBar().hide();
        // videoView is null until playStream runs, so earlier layout passes skip resizing the
        // video.
        if (videoView != null) {
            videoView.setVideoLayout(2, 0);
        }
    }

    private void exitFullscreen() {
        titleText.setVisibility(View.GONE);
        speedText.setVisibility(View.GONE);
        batteryContainer.setVisibility(View.GONE);
        controlPanel.setVisibility(View.VISIBLE);
        getSupportActionBar().show();
        if (videoView != null) {
            videoView.setVideoLayout(1, 0);
        }
    }

    /**
     * Tells the resume after a pause apart from the first resume after onCreate.
     */
    private Boolean wasPaused = false;
    @Override
    protected void onPause() {
        wasPaused = true;
        if (videoView != null) {
            // The position is saved only once a video view exists.
            savedPosition = videoView.getCurrentPosition();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Runs only after a pause. With no account nothing happens; with a video view playback
        // seeks back to the saved position; without one the stream is requested, as happens if the
        // user signed in while away.
        if (wasPaused && MainApplication.getInstance().getAccount() == null) {
            // do nothing
        } else if (wasPaused && videoView != null) {
            videoView.seekTo(savedPosition);
        } else if (wasPaused && videoView == null) {
            new ChanelStreamTask(this).execute();
        }

        wasPaused = false;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the speed-sampling loop so its runnable no longer touches views after destruction.
        handler.removeCallbacksAndMessages(null);
        if (batteryReceiver != null) {
            try {
                // unregisterReceiver throws if the receiver was never registered, as when no
                // stream was played, and the catch absorbs that.
                unregisterReceiver(batteryReceiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }
}
