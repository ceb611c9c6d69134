/*
 * Drives the overlay controls of a live or recorded-lesson player screen. It binds the buttons,
 * bars and timers found under one root view, forwards taps to a ControlListener, and shows one of
 * several layouts chosen by a state code. Callers configure it with chained setters, then call one
 * of the show...Layout methods. Each stores the state and runs refreshLayout, which picks the
 * visible panels and, through showPlayLayout, the controls for live versus recorded and vertical
 * versus horizontal. A Handler repeats one-second ticks that refresh either the seek bar and play
 * times from the LiveMediaPlayer or the elapsed live time, until the overlay is hidden or release
 * clears them.
 */
package info.belmeza.novice.live.teacher;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.netstatus.NetUtil;

import java.util.Locale;

/**
 * The player, listener and view pager come from the caller and must be set before the methods that
 * use them: setProgress, doPauseResume and the seek listener dereference player, showPlayLayout
 * calls listener.showShareIcon, and every show...Layout call touches viewPager.
 */
public class CustomMediaController {
    /**
     * Message codes for the handler; SHOW_PROGRESS and SHOW_COUNTING_TIME each drive a
     * self-repeating one-second loop, while FADE_OUT calls hide.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    private static final int SHOW_COUNTING_TIME = 3;
    private static final int DEFAULT_HIDE_TIME = 3000;

    /**
     * State codes read by refreshLayout; any value outside 1 to 6, including the initial 0, leaves
     * every panel as it was.
     */
    public static final int STATE_NOTHING_TO_PLAY = 1;//  before loading the stream
    public static final int STATE_LOADING = 2;//loading
    public static final int STATE_ERROR = 3;//  error layout
    public static final int STATE_PLAYING = 4;// playing
    public static final int STATE_CAN_START = 5;// live can start
    public static final int STATE_CAN_REPLAY = 6;// can replay

    /**
     * Orientation codes; showPlayLayout compares only against MODE_VER, so any other value gets
     * the horizontal controls.
     */
    public  static final int MODE_HOR=1;//   horizontal  view
    public  static final int MODE_VER=2;//  vertical  view

    private View root;
    private RelativeLayout startView, loadingView, errorView, playingView,replayView,bottomLayout, topLayout,seekBarLayout;
    private TextView retryTv, finishTv, playTimeTv, totalTimeTv, statusTv, countingTv,pageTv,pageTv2;
    private ImageView backIv, shareIv, zoomIv,playIv, micIv, tutorialIv, danmuIv, back2Iv,muteIcon,replayIv,shareIv2,startIv;

    private Context context;
    /**
     * Chooses the control set: true shows the elapsed-time counter and hides the seek bar, false
     * shows the seek bar, play button and time labels.
     */
    private boolean isLivingStream;

    /**
     * Cleared by hide at the start of the fade; the fade's end and both handler loops check it, so
     * a show during the fade keeps the overlay visible and the loops stop once it is false.
     */
    private boolean isShowing;
    /**
     * True while the user holds the seek bar thumb; setProgress and the progress loop back off so
     * the thumb is not moved under the finger.
     */
    private boolean isDragging;
    private SeekBar seekBar;
    private LiveMediaPlayer player;
    private boolean showDanmu = true;
    private String livingTitle;
    private TextView titleTv;
    private long livingStartTime;
    private boolean  muteMic;
    /**
     * Last duration in milliseconds read by setProgress; the seek listener maps bar positions with
     * it, so before the first progress tick it is 0 and any drag seeks to 0.
     */
    private long duration;
    private ControlListener listener;
    /**
     * One of the STATE_ codes, set directly by setState or by the show...Layout methods.
     */
    private int state;
    private ViewPager viewPager;
    /**
     * Starts as vertical until setMode changes it; a change takes effect at the next
     * refreshLayout.
     */
    private int mode=MODE_VER;

    public CustomMediaController(Context context, View root) {
        this.context = context;
        this.root = root;
        initView();
    }

    public interface ControlListener {
        void onClickRetry();

        void onClickTutorial();

        void onClickDanmu();

        void onClickShare();

        void onClickBack();

        void onClickBack2();

        void onClickStart();

        void onClickMic();

        void onClickZoom();

        void onClickEnd();

        void onStartReplay();

        boolean showShareIcon();
    }

    public void setListener(ControlListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the state; nothing on screen changes until refreshLayout is called.
     */
    public CustomMediaController setState(int state) {
        this.state = state;
        return  this;
    }

    public CustomMediaController setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return  this;
    }

    public CustomMediaController setMediaPlayer(LiveMediaPlayer player) {
        this.player = player;
        return  this;
    }

    public CustomMediaController setIsLivingStream(boolean isLivingStream) {
        this.isLivingStream = isLivingStream;
        return this;
    }

    /**
     * Writes to titleTv at once, which works because initView has already run in the constructor.
     */
    public CustomMediaController setTitle(String title) {
        this.livingTitle = title;
        titleTv.setText(livingTitle);
        return  this;
    }

    public CustomMediaController setLivingStartTime(long livingStartTime) {
        this.livingStartTime = livingStartTime;
        return this;
    }

    public CustomMediaController setMode(int mode) {
        this.mode = mode;
        return  this;
    }

    /**
     * Runs once from the constructor, looking up every control under root and wiring its click
     * handler; every listener call is null-checked, so taps before setListener only run the local
     * work such as the danmu and mic toggles and pause or resume.
     */
    private void initView() {
        replayView = (RelativeLayout) root.findViewById(R.id.replay_view);
        startView = (RelativeLayout) root.findViewById(R.id.start_view);
        loadingView = (RelativeLayout) root.findViewById(R.id.loading_view);
        errorView = (RelativeLayout) root.findViewById(R.id.error_view);
        playingView = (RelativeLayout) root.findViewById(R.id.playing_view);
        seekBarLayout = (RelativeLayout) root.findViewById(R.id.seekbar_layout);

        replayIv = (ImageView) root.findViewById(R.id.live_replay);
        retryTv = (TextView) root.findViewById(R.id.retry_tv);
        startIv = (ImageView) root.findViewById(R.id.live_start);
        finishTv = (TextView) root.findViewById(R.id.finish_tv);
        topLayout = (RelativeLayout) root.findViewById(R.id.back_layout);
        bottomLayout = (RelativeLayout) root.findViewById(R.id.bottom_layout);

        back2Iv = (ImageView) root.findViewById(R.id.back2);
        titleTv = (TextView) root.findViewById(R.id.title);
        backIv = (ImageView) root.findViewById(R.id.back);
        shareIv = (ImageView) root.findViewById(R.id.share);
        shareIv2 = (ImageView) root.findViewById(R.id.share2);
        zoomIv = (ImageView) root.findViewById(R.id.zoom);
        micIv = (ImageView) root.findViewById(R.id.mic);
        muteIcon = (ImageView) root.findViewById(R.id.mute_icon);


        playIv = (ImageView) root.findViewById(R.id.play);
        seekBar = (SeekBar) root.findViewById(R.id.seekbar);
        playTimeTv = (TextView) root.findViewById(R.id.play_time);
        totalTimeTv = (TextView) root.findViewById(R.id.total_play_time);
        statusTv = (TextView) root.findViewById(R.id.status);
        countingTv = (TextView) root.findViewById(R.id.counting_time);
        pageTv = (TextView) root.findViewById(R.id.page);
        pageTv2 = (TextView) root.findViewById(R.id.page2);
        tutorialIv = (ImageView) root.findViewById(R.id.tutorial);
        danmuIv = (ImageView) root.findViewById(R.id.danmu);
        // The mic background must be an AnimationDrawable for this cast; starting it here animates
        // the unmuted icon from the first display.
        AnimationDrawable animation = (AnimationDrawable) micIv.getBackground();
        animation.start();


        // A range of 1000 gives per-mille resolution; setProgress and the seek listener both scale
        // by 1000 to match.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(seekListener);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickBack();
                }

            }
        });

        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickShare();
                }
            }
        });

        playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseResume();
            }
        });

        zoomIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickZoom();
                }
            }
        });

        back2Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickBack2();
                }
            }
        });

        retryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks connectivity first so the listener is only asked to retry when a network
                // is present; otherwise only a toast is shown.
                if (!NetUtil.isNetworkAvailable(MyApplication.getApp())) {
                    ToastUtil.show("当前网络不可用，请检查网络状态");
                } else {
                    if (listener != null) {
                        listener.onClickRetry();
                    }
                }
            }
        });

        startIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickStart();
                }
            }
        });

        finishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickEnd();
                }
            }
        });

        danmuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickDanmu();
                }
                // Flips the local flag and swaps the icon after notifying the listener; the flag
                // starts true, so the first tap shows the danmu2 icon.
                showDanmu = !showDanmu;
                if (showDanmu) {
                    danmuIv.setImageResource(R.drawable.live_danmu);
                } else {
                    danmuIv.setImageResource(R.drawable.danmu2);
                }
            }
        });

        tutorialIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickTutorial();
                }
            }
        });
        micIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickMic();
                }
                // Setting a new background replaces the AnimationDrawable, so on unmute the fresh
                // drawable has to be fetched and started again; on mute the mute_small background
                // and the extra muteIcon mark the state.
                muteMic = !muteMic;
                if (muteMic) {
                    muteIcon.setVisibility(View.VISIBLE);
                    micIv.setBackgroundDrawable( MyApplication.getApp().getResources().getDrawable(R.drawable.mute_small));
                } else {
                    muteIcon.setVisibility(View.INVISIBLE);
                    micIv.setBackgroundDrawable( MyApplication.getApp().getResources().getDrawable(R.drawable.live_mic));
                    AnimationDrawable animation = (AnimationDrawable) micIv.getBackground();
                    animation.start();
                }
            }
        });

        shareIv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickShare();
                }
            }
        });

        replayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStartReplay();
                }

            }
        });

    }


    /**
     * Shows the panels for the current state and, for every state except loading and error, lets
     * showPlayLayout arrange the bars; the replay and start states keep playingView visible under
     * their overlay panels.
     */
    public void refreshLayout(){
        switch (state){
            case STATE_CAN_REPLAY:      //  show replay layout
                startView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                playingView.setVisibility(View.VISIBLE);
                replayView.setVisibility(View.VISIBLE);
                showPlayLayout();
                break;
            case STATE_CAN_START:    // show  the  start  layout
                startView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                playingView.setVisibility(View.VISIBLE);
                replayView.setVisibility(View.GONE);
                showPlayLayout();
                break;

            case STATE_ERROR:    //  loading failed
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                playingView.setVisibility(View.GONE);
                startView.setVisibility(View.GONE);
                replayView.setVisibility(View.GONE);
                break;

            case STATE_LOADING:     // on loading
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                playingView.setVisibility(View.GONE);
                startView.setVisibility(View.GONE);
                replayView.setVisibility(View.GONE);
                break;
            case STATE_NOTHING_TO_PLAY:           // before the stream is prepared
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                playingView.setVisibility(View.VISIBLE);
                startView.setVisibility(View.GONE);
                replayView.setVisibility(View.GONE);
                showPlayLayout();
                break;
            case STATE_PLAYING:          // or  on replaying , just show the player layout
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                playingView.setVisibility(View.VISIBLE);
                startView.setVisibility(View.GONE);
                replayView.setVisibility(View.GONE);
                showPlayLayout();
                break;
        }
    }

    private void showPlayLayout() {

         // Before playback (can start, can replay, nothing to play) both bars are hidden and only
         // back, plus share when the listener allows it, stay visible.
         if(state==STATE_CAN_START||state==STATE_CAN_REPLAY||state==STATE_NOTHING_TO_PLAY){
                bottomLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);
                backIv.setVisibility(View.VISIBLE);
                if (listener.showShareIcon()) {
                    shareIv.setVisibility(View.VISIBLE);
                } else {
                    shareIv.setVisibility(View.GONE);
                }
         }else {
             // finishTv is hidden first and only the live horizontal branch shows it again.
             finishTv.setVisibility(View.INVISIBLE);
             bottomLayout.setVisibility(View.VISIBLE);
             topLayout.setVisibility(View.VISIBLE);

             // Live streams have no seek position, so the seek bar, play button and time labels
             // give way to the status text and elapsed-time counter.
             if (isLivingStream) {
                 shareIv2.setVisibility(View.GONE);
                 seekBarLayout.setVisibility(View.INVISIBLE);
                 statusTv.setVisibility(View.VISIBLE);
                 countingTv.setVisibility(View.VISIBLE);
                 pageTv.setVisibility(View.VISIBLE);
                 playIv.setVisibility(View.INVISIBLE);
                 seekBar.setVisibility(View.INVISIBLE);
                 playTimeTv.setVisibility(View.INVISIBLE);
                 totalTimeTv.setVisibility(View.INVISIBLE);

                 // Vertical live view keeps the top bar hidden and shows back, page and zoom;
                 // horizontal brings in the top bar with tutorial, danmu, mic, finish and the
                 // second page label, and uses the zoom2 icon.
                 if(mode==MODE_VER){
                     statusTv.setVisibility(View.VISIBLE);
                     countingTv.setVisibility(View.VISIBLE);
                     pageTv.setVisibility(View.VISIBLE);
                     backIv.setVisibility(View.VISIBLE);
                     shareIv.setVisibility(View.GONE);
                     topLayout.setVisibility(View.INVISIBLE);
                     tutorialIv.setVisibility(View.INVISIBLE);
                     danmuIv.setVisibility(View.INVISIBLE);
                     micIv.setVisibility(View.INVISIBLE);
                     pageTv2.setVisibility(View.INVISIBLE);
                     zoomIv.setVisibility(View.VISIBLE);
                     zoomIv.setImageDrawable(context.getResources().getDrawable(R.drawable.zoom));
                 }else{
                     topLayout.setVisibility(View.VISIBLE);
                     backIv.setVisibility(View.INVISIBLE);
                     shareIv.setVisibility(View.GONE);
                     pageTv.setVisibility(View.INVISIBLE);
                     pageTv2.setVisibility(View.VISIBLE);
                     zoomIv.setVisibility(View.VISIBLE);
                     tutorialIv.setVisibility(View.VISIBLE);
                     danmuIv.setVisibility(View.VISIBLE);
                     micIv.setVisibility(View.VISIBLE);
                     finishTv.setVisibility(View.VISIBLE);
                     zoomIv.setImageDrawable(context.getResources().getDrawable(R.drawable.zoom2));
                 }
             } else {
                 // Recorded playback shows the seek bar, play button and both time labels, and
                 // hides the live-only controls.
                 seekBarLayout.setVisibility(View.VISIBLE);
                 shareIv2.setVisibility(View.VISIBLE);
                 playIv.setVisibility(View.VISIBLE);
                 seekBar.setVisibility(View.VISIBLE);
                 playTimeTv.setVisibility(View.VISIBLE);
                 totalTimeTv.setVisibility(View.VISIBLE);
                 statusTv.setVisibility(View.INVISIBLE);
                 countingTv.setVisibility(View.INVISIBLE);
                 pageTv.setVisibility(View.VISIBLE);
                 tutorialIv.setVisibility(View.INVISIBLE);
                 danmuIv.setVisibility(View.INVISIBLE);
                 micIv.setVisibility(View.INVISIBLE);
                 pageTv2.setVisibility(View.INVISIBLE);

                 // In vertical mode share follows listener.showShareIcon; in horizontal mode share
                 // and back are hidden and the top bar is shown instead.
                 if(mode==MODE_VER){
                     topLayout.setVisibility(View.INVISIBLE);
                     backIv.setVisibility(View.VISIBLE);
                     if (listener.showShareIcon()) {
                         shareIv.setVisibility(View.VISIBLE);
                     } else {
                         shareIv.setVisibility(View.GONE);
                     }
                     zoomIv.setImageDrawable(context.getResources().getDrawable(R.drawable.zoom));
                 }else{
                     topLayout.setVisibility(View.VISIBLE);
                     backIv.setVisibility(View.INVISIBLE);
                     shareIv.setVisibility(View.INVISIBLE);
                     zoomIv.setImageDrawable(context.getResources().getDrawable(R.drawable.zoom2));
                 }
             }
         }
    }

    /**
     * Pending progress and counting messages are removed first so repeated calls never run two
     * loops of the same kind at once.
     */
    public void show(boolean isShowing) {
        if (isShowing) {
            this.isShowing = true;
            handler.removeMessages(SHOW_PROGRESS);
            handler.removeMessages(SHOW_COUNTING_TIME);
            // Recorded playback refreshes now and then every second; a live stream updates the
            // counter now and posts the first tick after one second.
            if (!isLivingStream) {
                updatePausePlay();
                handler.sendEmptyMessage(SHOW_PROGRESS);
            } else {
                caculateLivingTime();
                handler.sendEmptyMessageDelayed(SHOW_COUNTING_TIME, 1000);
            }
            // Clearing the animation cancels a running fade from hide, so the overlay does not end
            // half-transparent.
            root.clearAnimation();
            root.setVisibility(View.VISIBLE);
        } else {
            hide();
        }

    }

    /**
     * Fades the whole root over 500 ms and only makes it invisible at the end if no show came in
     * meanwhile; the handler loops stop at their next tick because isShowing is false.
     */
    public void hide() {
        isShowing = false;
        AlphaAnimation dismissAnimation = new AlphaAnimation(1.0f, 0.0f);
        dismissAnimation.setDuration(500);
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isShowing) {
                    root.setVisibility(View.INVISIBLE);
                }
            }
        });
        root.startAnimation(dismissAnimation);
    }

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds this
     * controller, normally the UI thread that owns the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                // The progress loop reposts itself only while visible and not dragging; after a
                // drag, onStopTrackingTouch restarts it.
                case SHOW_PROGRESS:
                    setProgress();
                    if (!isDragging && isShowing) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000);
                        updatePausePlay();
                    }
                    break;
                case SHOW_COUNTING_TIME:
                    caculateLivingTime();
                    if (isShowing) {
                        Message m1 = obtainMessage(SHOW_COUNTING_TIME);
                        sendMessageDelayed(m1, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Returns the position in milliseconds, or 0 while dragging without touching the views.
     * Example: position 30000 and duration 120000 give progress 250 of 1000, and a buffer of 45
     * percent gives secondary progress 450.
     */
    private long setProgress() {
        if (isDragging) {
            return 0;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (seekBar != null) {
            // Skips the division when duration is 0 or not positive, leaving the bar where it was;
            // the time labels are still written.
            if (duration > 0) {
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            seekBar.setSecondaryProgress(player.getBufferPercentage() * 10);
        }
        this.duration=duration;
        totalTimeTv.setText(generateTime(duration));
        playTimeTv.setText(generateTime(position));
        return position;
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        // Stops the progress loop so setProgress does not fight the finger.
        public void onStartTrackingTouch(SeekBar bar) {
            isDragging = true;
            handler.removeMessages(SHOW_PROGRESS);
        }

        // Only user drags update the label, previewing the target time without seeking: with
        // duration 120000 and progress 250 the label reads 00:30.
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                return;
            }

            long newposition = (duration * progress) / 1000;
            String time = generateTime(newposition);
            playTimeTv.setText(time);
        }

        // Seeks once on release using the same per-mille mapping, then restarts the progress loop
        // after a second; any pending tick is removed first so only one loop runs.
        public void onStopTrackingTouch(SeekBar bar) {
            player.seekTo((duration * bar.getProgress()) / 1000);

            handler.removeMessages(SHOW_PROGRESS);
            isDragging = false;
            handler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
        }
    };


    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss from one hour up. Example: 3725000 gives 3725
     * seconds, so 1 hour, 2 minutes and 5 seconds, shown as "01:02:05"; 125000 gives "02:05".
     */
    private String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() : String
                .format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise; does nothing before
     * setMediaPlayer.
     */
    public void updatePausePlay() {
        if (player != null) {
            if (player.isPlaying()) {
                playIv.setImageResource(R.drawable.pause);
            } else {
                playIv.setImageResource(R.drawable.play2);
            }
        }
    }

    /**
     * Rewinds to the start before pausing, then refreshes the icon so it shows play.
     */
    public void finishPlaying() {
        player.seekTo(0);
        player.pause();
        updatePausePlay();
    }


    /**
     * Toggles playback from the play button, then refreshes its icon to match the new player
     * state.
     */
    private void doPauseResume() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePausePlay();

    }

    /**
     * Both labels get the same text, since vertical mode shows pageTv and horizontal live mode
     * shows pageTv2.
     */
    public void setPage(String page) {
        pageTv.setText(page);
        pageTv2.setText(page);
    }

    /**
     * Shows the time since livingStartTime, both in milliseconds; a start 90000 ms ago reads
     * "01:30".
     */
    private void caculateLivingTime() {
        countingTv.setText(generateTime(System.currentTimeMillis() - livingStartTime));
    }

    /**
     * Removes every pending tick so no loop calls the player or views after teardown; it does not
     * cancel a running fade.
     */
    public void release() {
        handler.removeMessages(FADE_OUT);
        handler.removeMessages(SHOW_PROGRESS);
        handler.removeMessages(SHOW_COUNTING_TIME);
    }

    /**
     * Loading and error hide the view pager; the other show...Layout methods make it visible
     * again.
     */
    public void showLoading() {
        state=STATE_LOADING;
        viewPager.setVisibility(View.INVISIBLE);
        refreshLayout();
    }
    public void showError() {
        state=STATE_ERROR;
        viewPager.setVisibility(View.INVISIBLE);
        refreshLayout();
    }

    public  void showPlayingLayout(){
        state=STATE_PLAYING;
        viewPager.setVisibility(View.VISIBLE);
        refreshLayout();
    }

    public void showNothingToPlay() {
        state=STATE_NOTHING_TO_PLAY;
        viewPager.setVisibility(View.VISIBLE);
        refreshLayout();
    }

    public void showCanStartLayout() {
        state=STATE_CAN_START;
        viewPager.setVisibility(View.VISIBLE);
        refreshLayout();
    }

    public void showCanStartReplayLayout() {
        state=STATE_CAN_REPLAY;
        viewPager.setVisibility(View.VISIBLE);
        refreshLayout();
    }


}
