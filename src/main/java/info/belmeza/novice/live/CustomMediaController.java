/*
 * Drives a playback-control overlay on an existing root view: initView looks up the child views
 * once and routes their clicks to a ControlListener, while refreshLayout and showPlayLayout pick
 * which panels show from the state, mode and isLivingStream fields. A Handler posts messages to
 * itself every second: SHOW_PROGRESS moves the seek bar and time labels for non-live playback, and
 * SHOW_COUNTING_TIME shows the time elapsed since livingStartTime for live streams. The chained
 * setters only store values, so refreshLayout, or a show* method that calls it, must run
 * afterwards to apply them. The player must be set before show(true) on non-live content, play
 * clicks or seeks, because those paths call it directly, and release drops all queued messages.
 */
package info.belmeza.novice.live;

import android.content.Context;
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

import info.belmeza.novice.R;

import java.util.Locale;

public class CustomMediaController {

    /**
     * Message codes sent to the handler; SHOW_PROGRESS and SHOW_COUNTING_TIME each form a chain
     * that reposts itself every 1000 ms.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    private static final int SHOW_COUNTING_TIME = 3;
    /**
     * Only MODE_VER is compared against; any other value takes the else branches of
     * showPlayLayout, which show topLayout and hide the back, follow and share icons.
     */
    public static final int MODE_HOR = 1;
    public static final int MODE_VER = 2;

    /**
     * Read by refreshLayout. The default 0 before any setState matches no case, so refreshLayout
     * then leaves every panel as it is.
     */
    public static final int STATE_NOTHING_TO_PLAY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_CAN_REPLAY = 5;
    private int state;

    private Context context;
    private View root;
    private ImageView backIv;
    private ImageView back2Iv;
    private ImageView followIv;
    private ImageView shareIv;
    private ImageView shareIv2;
    private TextView titleTv;
    private TextView retryTv;
    private TextView pageTv;
    private TextView pageTv2;
    private ImageView startIv;
    private ImageView playIv;
    private ImageView danmuIv;
    private ImageView zoomIv;
    private RelativeLayout seekBarLayout;
    private SeekBar seekBar;
    private TextView playTimeTv;
    private TextView totalTimeTv;
    private TextView statusTv;
    private TextView countingTv;
    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout startView;
    private RelativeLayout loadingView;
    private RelativeLayout errorView;
    private RelativeLayout playingView;
    private LiveMediaPlayer player;
    /**
     * Player duration in ms cached by the last setProgress; the seek listener scales bar progress
     * by it, so before the first tick it is 0 and any seek goes to position 0.
     */
    private long duration;
    /**
     * Gates both repeating ticks: hide sets it false, and the next tick then stops reposting.
     */
    private boolean isShowing;
    /**
     * True while the user holds the seek bar, so ticks neither overwrite the bar nor repost.
     */
    private boolean isDragging;
    private boolean isLivingStream;
    /**
     * Starts true; each danmu click flips it and swaps the icon to match.
     */
    private boolean showDanmu = true;
    private String livingTitle;
    private long livingStartTime;
    private int mode = MODE_VER;
    private ControlListener listener;
    private int playIconId;
    private ViewPager viewPager;

    public void setListener(ControlListener listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the follow icon; the click itself is reported separately through onClickFollow.
     */
    public void follow(boolean isFollow) {
        if (isFollow) {
            followIv.setImageResource(R.drawable.follow_yellow2);
        } else {
            followIv.setImageResource(R.drawable.live_detail2);
        }
    }

    public interface ControlListener {
        void onClickBack();
        void onClickShare();
        void onClickFollow();
        void onClickReplay();
        void onClickTutorial();
        void onClickDanmu();
        void onClickRetry();
        void onClickBack2();
        void onClickZoom();
    }

    public CustomMediaController(Context context, View view) {
        this.context = context;
        this.root = view;
        initView();
    }

    /**
     * This and the other chained setters only store the value; the layout changes on the next
     * refreshLayout.
     */
    public CustomMediaController setState(int state) {
        this.state = state;
        return this;
    }

    public CustomMediaController setMediaPlayer(LiveMediaPlayer player) {
        this.player = player;
        return this;
    }

    public CustomMediaController setIsLivingStream(boolean isLivingStream) {
        this.isLivingStream = isLivingStream;
        return this;
    }

    /**
     * Unlike the other setters, the title text is applied immediately.
     */
    public CustomMediaController setTitle(String title) {
        this.livingTitle = title;
        titleTv.setText(livingTitle);
        return this;
    }

    /**
     * Shows the elapsed time at once and queues a tick one second later; that tick reposts only
     * while isShowing is true.
     */
    public CustomMediaController setLivingStartTime(long startTime) {
        livingStartTime = startTime;
        countingTv.setText(generateTime(System.currentTimeMillis() - startTime));
        handler.sendEmptyMessageDelayed(SHOW_COUNTING_TIME, 1000);
        return this;
    }

    public CustomMediaController setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public CustomMediaController setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    /**
     * Every lookup expects its id to exist inside root; a missing id leaves the field null and the
     * setOnClickListener calls below would fail.
     */
    private void initView() {
        startView = (RelativeLayout) root.findViewById(R.id.start_view);
        loadingView = (RelativeLayout) root.findViewById(R.id.loading_view);
        errorView = (RelativeLayout) root.findViewById(R.id.error_view);
        playingView = (RelativeLayout) root.findViewById(R.id.playing_view);
        seekBarLayout = (RelativeLayout) root.findViewById(R.id.seekbar_layout);
        retryTv = (TextView) root.findViewById(R.id.retry_tv);
        topLayout = (RelativeLayout) root.findViewById(R.id.back_layout);
        bottomLayout = (RelativeLayout) root.findViewById(R.id.bottom_layout);
        back2Iv = (ImageView) root.findViewById(R.id.back2);
        titleTv = (TextView) root.findViewById(R.id.title);
        shareIv2 = (ImageView) root.findViewById(R.id.share2);
        backIv = (ImageView) root.findViewById(R.id.back);
        followIv = (ImageView) root.findViewById(R.id.follow);
        shareIv = (ImageView) root.findViewById(R.id.share);
        zoomIv = (ImageView) root.findViewById(R.id.zoom);
        startIv = (ImageView) root.findViewById(R.id.live_start);
        playIv = (ImageView) root.findViewById(R.id.play);
        seekBar = (SeekBar) root.findViewById(R.id.seekbar);
        playTimeTv = (TextView) root.findViewById(R.id.play_time);
        totalTimeTv = (TextView) root.findViewById(R.id.total_play_time);
        statusTv = (TextView) root.findViewById(R.id.status);
        countingTv = (TextView) root.findViewById(R.id.counting_time);
        pageTv = (TextView) root.findViewById(R.id.page);
        pageTv2 = (TextView) root.findViewById(R.id.page2);
        danmuIv = (ImageView) root.findViewById(R.id.danmu);

        // Progress runs 0 to 1000, so position is stored in thousandths of the duration; secondary
        // progress uses the same scale from buffer percent times 10.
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
        followIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickFollow();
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
                if (listener != null) {
                    listener.onClickRetry();
                }
            }
        });
        // The listener is told first, then the local flag and icon flip; the flag starts true, so
        // the first click shows the danmu2 icon.
        danmuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickDanmu();
                }
                showDanmu = !showDanmu;
                if (showDanmu) {
                    danmuIv.setImageResource(R.drawable.live_danmu);
                } else {
                    danmuIv.setImageResource(R.drawable.danmu2);
                }
            }
        });
        // startIv is the button in startView, which is visible only in STATE_CAN_REPLAY.
        startIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickReplay();
                }
            }
        });
        // Both share icons report through the same onClickShare callback.
        shareIv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickShare();
                }
            }
        });
    }

    /**
     * Each case sets all four panels explicitly. Loading and error skip showPlayLayout, so the
     * bars inside playingView keep whatever visibility they last had.
     */
    public void refreshLayout() {
        switch (state) {
            case STATE_NOTHING_TO_PLAY:
                startView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                playingView.setVisibility(View.VISIBLE);
                showPlayLayout();
                break;
            case STATE_LOADING:
                startView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                playingView.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                startView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                playingView.setVisibility(View.GONE);
                break;
            case STATE_PLAYING:
                startView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                playingView.setVisibility(View.VISIBLE);
                showPlayLayout();
                break;
            case STATE_CAN_REPLAY:
                startView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                playingView.setVisibility(View.VISIBLE);
                showPlayLayout();
                break;
        }
    }

    /**
     * Three layouts: nothing-to-play and can-replay hide both bars and keep only back, follow and
     * share; live streams hide the seek controls and show the counter; other content shows the
     * seek controls, with icon placement set by mode.
     */
    private void showPlayLayout() {
        if (state == STATE_NOTHING_TO_PLAY || state == STATE_CAN_REPLAY) {
            bottomLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
            backIv.setVisibility(View.VISIBLE);
            followIv.setVisibility(View.VISIBLE);
            shareIv.setVisibility(View.VISIBLE);
            return;
        }
        // The counter and page views are shown before the mode branch; the else branch hides
        // pageTv again and shows pageTv2 instead, so only one page label is visible.
        if (isLivingStream) {
            seekBarLayout.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.VISIBLE);
            countingTv.setVisibility(View.VISIBLE);
            pageTv.setVisibility(View.VISIBLE);
            playIv.setVisibility(View.INVISIBLE);
            seekBar.setVisibility(View.INVISIBLE);
            playTimeTv.setVisibility(View.INVISIBLE);
            totalTimeTv.setVisibility(View.INVISIBLE);
            if (mode == MODE_VER) {
                statusTv.setVisibility(View.VISIBLE);
                countingTv.setVisibility(View.VISIBLE);
                pageTv.setVisibility(View.VISIBLE);
                backIv.setVisibility(View.VISIBLE);
                followIv.setVisibility(View.VISIBLE);
                shareIv.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.INVISIBLE);
                danmuIv.setVisibility(View.INVISIBLE);
                pageTv2.setVisibility(View.INVISIBLE);
                zoomIv.setVisibility(View.VISIBLE);
            } else {
                topLayout.setVisibility(View.VISIBLE);
                backIv.setVisibility(View.INVISIBLE);
                followIv.setVisibility(View.INVISIBLE);
                shareIv.setVisibility(View.INVISIBLE);
                pageTv.setVisibility(View.INVISIBLE);
                pageTv2.setVisibility(View.VISIBLE);
                zoomIv.setVisibility(View.VISIBLE);
                danmuIv.setVisibility(View.VISIBLE);
            }
        } else {
            // topLayout is hidden first and shown again only in the else branch below.
            topLayout.setVisibility(View.INVISIBLE);
            seekBarLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            playIv.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            playTimeTv.setVisibility(View.VISIBLE);
            totalTimeTv.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.INVISIBLE);
            countingTv.setVisibility(View.INVISIBLE);
            pageTv.setVisibility(View.VISIBLE);
            danmuIv.setVisibility(View.INVISIBLE);
            pageTv2.setVisibility(View.INVISIBLE);
            if (mode == MODE_VER) {
                backIv.setVisibility(View.VISIBLE);
                followIv.setVisibility(View.VISIBLE);
                shareIv.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.INVISIBLE);
                // The zoom drawable is only changed here, in the non-live branch; the live
                // branches leave zoomIv with whatever drawable it last had.
                zoomIv.setImageDrawable(context.getResources().getDrawable(R.drawable.zoom));
            } else {
                backIv.setVisibility(View.INVISIBLE);
                followIv.setVisibility(View.INVISIBLE);
                shareIv.setVisibility(View.INVISIBLE);
                topLayout.setVisibility(View.VISIBLE);
                zoomIv.setImageDrawable(context.getResources().getDrawable(R.drawable.zoom2));
            }
        }
    }

    /**
     * show(true) starts either the progress tick or the counting tick, depending on
     * isLivingStream. Pending ticks are removed first, so repeated calls keep one chain.
     */
    public void show(boolean clickShowing) {
        if (clickShowing) {
            isShowing = true;
            handler.removeMessages(SHOW_PROGRESS);
            handler.removeMessages(SHOW_COUNTING_TIME);
            // Non-live content refreshes the play icon and ticks at once; live content updates the
            // counter directly and delays its first tick by a second, since the text is already
            // current.
            if (!isLivingStream) {
                updatePausePlay();
                handler.sendEmptyMessage(SHOW_PROGRESS);
            } else {
                caculateLivingTime();
                handler.sendEmptyMessageDelayed(SHOW_COUNTING_TIME, 1000);
            }
            // Shown at once with no animation; if a fade from hide is still running, its end
            // callback sees isShowing true and does not hide the root.
            root.setVisibility(View.VISIBLE);
        } else {
            // show(false) is the same as calling hide.
            hide();
        }
    }

    /**
     * Fades out over 500 ms and sets the root invisible only when the fade ends, and only if
     * show(true) has not run meanwhile.
     */
    public void hide() {
        isShowing = false;
        AlphaAnimation dismissAnimation = new AlphaAnimation(1f, 0f);
        dismissAnimation.setDuration(500);
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isShowing) {
                    root.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        root.startAnimation(dismissAnimation);
    }

    private static final int DEFAULT_HIDE_TIME = 3000;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this controller, so
     * construction must happen on a thread with a Looper, normally the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                // The progress is always updated once, but the chain continues only while not
                // dragging and shown; onStopTrackingTouch and show(true) start it again.
                case SHOW_PROGRESS:
                    setProgress();
                    if (!isDragging && isShowing) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000);
                        updatePausePlay();
                    }
                    break;
                // The counter is always refreshed once; it reposts only while the overlay is
                // showing.
                case SHOW_COUNTING_TIME:
                    caculateLivingTime();
                    if (isShowing) {
                        msg = obtainMessage(SHOW_COUNTING_TIME);
                        sendMessageDelayed(msg, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Returns 0 without touching any view while dragging. Example: position 90000, duration 360000
     * gives 1000*90000/360000 = 250, and 40 percent buffered gives secondary 400. The 1000L makes
     * the multiply long before dividing, so the fraction is not lost to integer truncation.
     */
    private long setProgress() {
        if (isDragging) {
            return 0;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (seekBar != null) {
            // A duration of zero or less leaves the bar where it is, but both time labels are
            // still written.
            if (duration > 0) {
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
                seekBar.setSecondaryProgress(player.getBufferPercentage() * 10);
            }
        }
        this.duration = duration;
        totalTimeTv.setText(generateTime(duration));
        playTimeTv.setText(generateTime(position));
        return position;
    }

    /**
     * Truncates to whole seconds and adds an hours field only when needed. Example: 3725000 ms is
     * 3725 s, giving 01:02:05; 125000 ms gives 02:05. Hours do not wrap, so 100 hours prints as
     * 100.
     */
    private String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ?
                String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() :
                String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Drops the queued tick so the bar is not moved under the user's finger.
            isDragging = true;
            handler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Only user moves update the time label; bar moves made by setProgress pass fromuser
            // false. Example: duration 240000 and progress 500 give 120000 ms, shown as 02:00.
            if (fromuser) {
                long newposition = duration * progress / 1000;
                String time = generateTime(newposition);
                playTimeTv.setText(time);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Seeks with the same per-mille scaling, then clears any queued tick and starts one
            // new chain a second later so the player has time to report the new position.
            player.seekTo(duration * bar.getProgress() / 1000);
            handler.removeMessages(SHOW_PROGRESS);
            isDragging = false;
            handler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
        }
    };

    /**
     * Does nothing if no player is set.
     */
    public void updatePausePlay() {
        if (player != null) {
            if (player.isPlaying()) {
                playIv.setImageResource(R.drawable.pause);
            } else {
                playIv.setImageResource(R.drawable.play_icon);
            }
        }
    }

    /**
     * Rewinds to the start and pauses, then updates the icon to match.
     */
    public void finishPlaying() {
        player.seekTo(0);
        player.pause();
        updatePausePlay();
    }

    /**
     * Toggles playback from the player's current state, then refreshes the icon from the new one.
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
     * Both page labels get the same text because showPlayLayout chooses which of the two is
     * visible.
     */
    public void setPage(String page) {
        pageTv.setText(page);
        pageTv2.setText(page);
    }

    /**
     * Elapsed time is wall-clock based, so livingStartTime must be in epoch milliseconds like
     * System.currentTimeMillis.
     */
    private void caculateLivingTime() {
        countingTv.setText(generateTime(System.currentTimeMillis() - livingStartTime));
    }

    /**
     * Only drops queued messages; the player, listener and views are left as they are.
     */
    public void release() {
        handler.removeMessages(FADE_OUT);
        handler.removeMessages(SHOW_PROGRESS);
        handler.removeMessages(SHOW_COUNTING_TIME);
    }

    /**
     * The view pager is hidden while loading or on error and made visible in the other show*
     * states.
     */
    public void showLoading() {
        if (viewPager != null) {
            viewPager.setVisibility(View.INVISIBLE);
        }
        state = STATE_LOADING;
        refreshLayout();
    }

    public void showError() {
        if (viewPager != null) {
            viewPager.setVisibility(View.INVISIBLE);
        }
        state = STATE_ERROR;
        refreshLayout();
    }

    public void showPlayingLayout() {
        if (viewPager != null) {
            viewPager.setVisibility(View.VISIBLE);
        }
        state = STATE_PLAYING;
        refreshLayout();
    }

    public void showNothingToPlay() {
        if (viewPager != null) {
            viewPager.setVisibility(View.VISIBLE);
        }
        state = STATE_NOTHING_TO_PLAY;
        refreshLayout();
    }

    /**
     * The icon is set on startIv before the refresh, and refreshLayout then makes startView
     * visible.
     */
    public void showCanReplay(int playIconId) {
        startIv.setImageResource(playIconId);
        if (viewPager != null) {
            viewPager.setVisibility(View.VISIBLE);
        }
        state = STATE_CAN_REPLAY;
        refreshLayout();
    }
}
