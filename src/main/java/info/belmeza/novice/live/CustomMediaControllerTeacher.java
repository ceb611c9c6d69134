/*
 * Drives the control overlay of a video screen that shows either a live stream or recorded
 * playback. It looks up its child views once from a root view, routes their clicks to a
 * ControlListener, and picks which panels and controls are visible from a state code, a live flag
 * and an orientation mode. Callers configure it through chained setters and then call
 * refreshLayout or one of the showX methods, which store the state, toggle the view pager and
 * redraw. While the overlay is shown, a Handler re-posts a message every second. For recorded
 * playback it refreshes the seek bar and time labels from the LiveMediaPlayer, and for a live
 * stream it refreshes an elapsed-time counter. The seek bar works on a 0..1000 scale mapped
 * against the last duration read from the player.
 */
package info.belmeza.novice.live;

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

import java.util.Locale;

/**
 * Owns no view hierarchy of its own: every widget field is filled from the root passed to the
 * constructor. That layout must therefore contain each id looked up in initView, or later calls on
 * the field will throw.
 */
public class CustomMediaControllerTeacher {
    /**
     * Only MODE_VER is ever tested in showPlayLayout, so any other mode value, not just MODE_HOR,
     * takes the horizontal branch.
     */
    public static final int MODE_HOR = 1;
    public static final int MODE_VER = 2;
    /**
     * Handler message code that shares one numbering space with FADE_OUT (1) and SHOW_PROGRESS (2)
     * declared further down, so the three values must stay distinct.
     */
    private static final int SHOW_COUNTING_TIME = 3;
    private static final int DEFAULT_HIDE_TIME = 3000;
    /**
     * The vertical layout is used until setMode says otherwise.
     */
    private int mode = MODE_VER;
    private View root;
    private ImageView back2Iv, shareIv2;
    private RelativeLayout replayView, startView, loadingView, errorView, playingView, topLayout, bottomLayout, 
    	seekBarLayout;
    private ImageView replayIv, startIv, backIv, shareIv, zoomIv, micIv, muteIcon, playIv, tutorialIv, danmuIv;
    private TextView retryTv, finishTv, titleTv, playTimeTv, totalTimeTv, statusTv, countingTv, pageTv, pageTv2;
    private SeekBar seekBar;

    private Context context;
    private ViewPager viewPager;
    private String livingTitle;
    /**
     * muteMic and showDanmu are flipped locally by clicks on micIv and danmuIv to choose icons;
     * the listener only hears about the click, not the new value.
     */
    private boolean isLivingStream, muteMic, showDanmu = true;
    private ControlListener listener;

    /**
     * Each of these codes has its own case in refreshLayout; any other value, including the
     * default 0, leaves every panel as it is.
     */
    public static final int STATE_NOTHING_TO_PLAY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_CAN_START = 5;
    public static final int STATE_CAN_REPLAY = 6;
    private int state;
    /**
     * Start of the live session in epoch milliseconds, compared with System.currentTimeMillis to
     * produce the counter text.
     */
    private long livingStartTime;

    /**
     * Every method but showShareIcon is a click notification. showShareIcon is queried by
     * showPlayLayout without a null check, so a listener must be set before a state that reaches
     * that query is drawn.
     */
    public interface ControlListener {
        void onClickStart();

        void onClickRetry();

        void onClickEnd();

        void onClickBack();

        void onClickBack2();

        void onClickShare();
        
        void onClickDanmu();
        
        void onClickTutorial();
        
        void onClickMic();

        boolean showShareIcon();

        void onClickZoom();
        
        void onStartReplay();
    }

    public void setListener(ControlListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the code; nothing changes on screen until refreshLayout runs.
     */
    public CustomMediaControllerTeacher setState(int state) {
        this.state = state;
        return this;
    }

    public CustomMediaControllerTeacher setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    /**
     * The player is used without a null check by seeking, pause/resume, finishPlaying and
     * setProgress; only updatePausePlay tolerates it being unset.
     */
    public CustomMediaControllerTeacher setMediaPlayer(LiveMediaPlayer player) {
        this.player = player;
        return this;
    }

    public CustomMediaControllerTeacher setIsLivingStream(boolean isLivingStream) {
        this.isLivingStream = isLivingStream;
        return this;
    }

    /**
     * Unlike the other setters, this writes to the label at once, which works because the
     * constructor has already found titleTv.
     */
    public CustomMediaControllerTeacher setTitle(String title) {
        this.livingTitle = title;
        titleTv.setText(livingTitle);
        return this;
    }

    public CustomMediaControllerTeacher setLivingStartTime(long livingStartTime) {
        this.livingStartTime = livingStartTime;
        return this;
    }

    public CustomMediaControllerTeacher setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * initView runs here, so every widget field is filled before any setter or show method can be
     * called.
     */
    public CustomMediaControllerTeacher(Context context, View root) {
        super();
        this.context = context;
        this.root = root;
        initView();
    }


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
        
        // The mic view's background must be an AnimationDrawable or this cast fails; it is started
        // now so the unmuted mic animates from the first frame.
        AnimationDrawable animation = (AnimationDrawable) micIv.getBackground();
		animation.start();
        
        // listeners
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

        // error layout
        retryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickRetry();
                }
            }
        });

        // start layout
        startIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickStart();
                }
            }
        });

        // end layout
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
        		if(listener != null) {
        			listener.onClickDanmu();
        		}
        		// The flag flips after the listener is told, so the first click switches the icon
        		// to danmu2 and the next one back to live_danmu.
        		showDanmu = !showDanmu;
        		if(showDanmu) {
        			danmuIv.setImageResource(R.drawable.live_danmu);
        		}else {
        			danmuIv.setImageResource(R.drawable.danmu2);
        		}
        		
        	}
        });
        
        tutorialIv.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		if(listener != null) {
        			listener.onClickTutorial();
        		}
        	}
        });
        
        micIv.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		if(listener != null) {
        			listener.onClickMic();
        		}
        		// Unmuting installs a fresh live_mic drawable, and that new AnimationDrawable has
        		// to be started again or the mic icon would sit still.
        		muteMic = !muteMic;
        		if(muteMic) {
        			muteIcon.setVisibility(View.VISIBLE);
        			micIv.setBackgroundDrawable(MyApplication.getApp().getResources().getDrawable(R.drawable.mute_small));
        		}else {
        			muteIcon.setVisibility(View.INVISIBLE);
        			micIv.setBackgroundDrawable(MyApplication.getApp().getResources().getDrawable(R.drawable.live_mic));
        			AnimationDrawable animation = (AnimationDrawable) micIv.getBackground();
        			animation.start();
        		}
        		
        	}
        });
        
        shareIv2.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		if(listener != null) {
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
     * Each case sets all five panels, so the previous state never leaks through. playingView is
     * visible in every state except loading and error, and those four states go on to
     * showPlayLayout to set its inner controls.
     */
    public void refreshLayout() {
        switch (state) {
	        case STATE_LOADING:
	            loadingView.setVisibility(View.VISIBLE);
	            errorView.setVisibility(View.GONE);
	            playingView.setVisibility(View.GONE);
	            startView.setVisibility(View.GONE);
            	replayView.setVisibility(View.GONE);
	            break;
	        case STATE_ERROR:
	            loadingView.setVisibility(View.GONE);
	            errorView.setVisibility(View.VISIBLE);
	            playingView.setVisibility(View.GONE);
	            startView.setVisibility(View.GONE);
            	replayView.setVisibility(View.GONE);
	            break;
	        case STATE_PLAYING:
	            loadingView.setVisibility(View.GONE);
	            errorView.setVisibility(View.GONE);
	            playingView.setVisibility(View.VISIBLE);
	            startView.setVisibility(View.GONE);
            	replayView.setVisibility(View.GONE);
	            showPlayLayout();
	            break;
        // In this state startView and playingView are both visible, with the start button drawn
        // over the playing controls.
        case STATE_CAN_START:
            startView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            playingView.setVisibility(View.VISIBLE);
            replayView.setVisibility(View.GONE);
            showPlayLayout();
            break;
        case STATE_CAN_REPLAY:
            startView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            playingView.setVisibility(View.VISIBLE);
            replayView.setVisibility(View.VISIBLE);
            showPlayLayout();
            break;
	        case STATE_NOTHING_TO_PLAY:
	        	loadingView.setVisibility(View.GONE);
	            errorView.setVisibility(View.GONE);
	            playingView.setVisibility(View.VISIBLE);
	            startView.setVisibility(View.GONE);
            	replayView.setVisibility(View.GONE);
	            showPlayLayout();
	            break;
	        default:
        }
    }

    private void showPlayLayout() {
    	
    	// The idle states hide both bars and show the back icon. The share icon appears only when
    	// the listener's showShareIcon returns true.
    	if(state == STATE_NOTHING_TO_PLAY || state == STATE_CAN_START || state == STATE_CAN_REPLAY) {
    		bottomLayout.setVisibility(View.GONE);
    		topLayout.setVisibility(View.GONE);
    		backIv.setVisibility(View.VISIBLE);
    		if(listener.showShareIcon()) {
    			shareIv.setVisibility(View.VISIBLE);
    		}else {
    			shareIv.setVisibility(View.GONE);
    		}
    	}else {
    		// finishTv is hidden first on every active redraw; only the horizontal live branch
    		// shows it again.
    		finishTv.setVisibility(View.INVISIBLE);
    		bottomLayout.setVisibility(View.VISIBLE);
    		topLayout.setVisibility(View.VISIBLE);
	        // A live stream cannot be sought, so the seek bar, play button and time labels are
	        // hidden, and the status and elapsed counter are shown instead.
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
	            // The vertical live layout keeps the top bar invisible and the page in pageTv. The
	            // horizontal one moves the page to pageTv2 and reveals the tutorial, danmu, mic
	            // and finish controls.
	            if(mode == MODE_VER) {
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
	            }else {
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
	        	// Recorded playback shows seeking and play/pause and hides the live-only controls;
	        	// share moves to shareIv2 in both orientations.
	        	seekBarLayout.setVisibility(View.VISIBLE);
	        	shareIv2.setVisibility(View.VISIBLE);
	        	playIv.setVisibility(View.VISIBLE);
	            seekBar.setVisibility(View.VISIBLE);
	            playTimeTv.setVisibility(View.VISIBLE);
	            totalTimeTv.setVisibility(View.VISIBLE);
	            statusTv.setVisibility(View.INVISIBLE);
	            countingTv.setVisibility(View.INVISIBLE);
	            pageTv.setVisibility(View.VISIBLE);

	            micIv.setVisibility(View.INVISIBLE);
	            tutorialIv.setVisibility(View.INVISIBLE);
	            danmuIv.setVisibility(View.INVISIBLE);
	            pageTv2.setVisibility(View.INVISIBLE);
	            if(mode == MODE_VER) {
	            	topLayout.setVisibility(View.INVISIBLE);
	            	backIv.setVisibility(View.VISIBLE);
	            	if(listener.showShareIcon()) {
		    			shareIv.setVisibility(View.VISIBLE);
		    		}else {
		    			shareIv.setVisibility(View.GONE);
		    		}
	            	zoomIv.setImageDrawable(context.getResources().getDrawable(R.drawable.zoom));
	            }else {
	            	topLayout.setVisibility(View.VISIBLE);
	            	backIv.setVisibility(View.INVISIBLE);
	            	shareIv.setVisibility(View.INVISIBLE);
	            	zoomIv.setImageDrawable(context.getResources().getDrawable(R.drawable.zoom2));
	            }
	            
	        }
    	}
        
    }

    /**
     * Pending tick messages are removed before posting so that repeated calls never run two loops
     * of the same kind. Recorded playback ticks at once, while live mode fills the counter now and
     * ticks after one second. Setting isShowing also stops a running fade from hiding root when it
     * ends.
     */
    public void show(boolean show) {
        if (show) {
            isShowing = true;
            handler.removeMessages(SHOW_PROGRESS);
            handler.removeMessages(SHOW_COUNTING_TIME);
            if (!isLivingStream) {
                updatePausePlay();
                handler.sendEmptyMessage(SHOW_PROGRESS);
            } else {
                caculateLivingTime();
                handler.sendEmptyMessageDelayed(SHOW_COUNTING_TIME, 1000);
            }
            root.setVisibility(View.VISIBLE);
        } else {
            hide();
        }
    }

    /**
     * Clearing isShowing ends both tick loops at their next message. Root is made INVISIBLE at the
     * end of the 500 ms fade only if show(true) has not been called in the meantime.
     */
    public void hide() {
        isShowing = false;
        AlphaAnimation dismissAnimation = new AlphaAnimation(1, 0);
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
     * Handler message codes; FADE_OUT simply calls hide.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;

    private LiveMediaPlayer player;
    private boolean isDragging, isShowing;
    private long duration;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so all UI
     * updates below run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    setProgress();
                    // The loop continues only while the overlay is shown and no drag is in
                    // progress. A drag stops it, and onStopTrackingTouch starts it again.
                    if (!isDragging && isShowing) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000);
                        updatePausePlay();
                    }
                    break;
                case SHOW_COUNTING_TIME:
                    caculateLivingTime();
                    // The counter keeps ticking every second for as long as the overlay stays
                    // shown.
                    if (isShowing) {
                        msg = obtainMessage(SHOW_COUNTING_TIME);
                        sendMessageDelayed(msg, 1000);
                    }
                    break;
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            isDragging = true;
            handler.removeMessages(SHOW_PROGRESS);
        }

        // Only user drags update the label here, using the duration cached by the last
        // setProgress. With duration 200000 ms and progress 500 the label becomes 100000 ms, shown
        // as "01:40".
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                return;
            }
            long newposition = (duration * progress) / 1000;
            String time = generateTime(newposition);
            playTimeTv.setText(time);
        }

        public void onStopTrackingTouch(SeekBar bar) {
            // Pending ticks are removed before re-posting, so only one progress loop resumes one
            // second after the drag ends.
            player.seekTo((duration * bar.getProgress()) / 1000);
            handler.removeMessages(SHOW_PROGRESS);
            isDragging = false;
            handler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
        }
    };

    /**
     * Returns the current position, or 0 without touching any view while dragging. It also caches
     * the duration that the seek listener maps progress against.
     */
    private long setProgress() {
        if (isDragging) {
            return 0;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (seekBar != null) {
            // With a zero or negative duration the primary progress is left as it was, which
            // avoids a division by zero.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000 * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = player.getBufferPercentage();
            // The buffer percentage is assumed to be 0..100, so times 10 puts it on the same
            // 0..1000 scale as the progress.
            seekBar.setSecondaryProgress(percent * 10);
        }
        this.duration = duration;
        totalTimeTv.setText(generateTime(duration));
        playTimeTv.setText(generateTime(position));
        return position;
    }
    
    /**
     * Milliseconds are truncated to whole seconds, and hours appear only when nonzero. For
     * example, 3725000 ms gives 01:02:05, and 65000 ms gives 01:05.
     */
    private String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString()
            : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    /**
     * The icon reflects the player's actual state, so it is refreshed after every toggle and on
     * each progress tick.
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
     * Rewinds to the start before pausing, so a later start plays from the beginning.
     */
    public void finishPlaying() {
        player.seekTo(0);
        player.pause();
        updatePausePlay();
    }

    /**
     * Chooses pause or start from the player's current state rather than from any flag kept here.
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
     * Both labels are set because the layout shows pageTv or pageTv2 depending on mode and stream
     * type.
     */
    public void setPage(String page) {
        pageTv.setText(page);
        pageTv2.setText(page);
    }

    private void caculateLivingTime() {
        // Elapsed time since livingStartTime, formatted like a play position: 125000 ms shows
        // 02:05.
        long cuTime = System.currentTimeMillis() - livingStartTime;
        countingTv.setText(generateTime(cuTime));
    }

    /**
     * Only cancels pending messages and leaves isShowing untouched, so a later show(true) starts
     * the loops again.
     */
    public void release() {
        handler.removeMessages(FADE_OUT);
        handler.removeMessages(SHOW_PROGRESS);
        handler.removeMessages(SHOW_COUNTING_TIME);
    }

    /**
     * Loading and error hide the view pager while every other showX makes it visible, so
     * setViewPager must be called before any of these.
     */
    public void showLoading() {
        state = STATE_LOADING;
        viewPager.setVisibility(View.INVISIBLE);
        refreshLayout();
    }

    public void showError() {
        state = STATE_ERROR;
        viewPager.setVisibility(View.INVISIBLE);
        refreshLayout();
    }

    public void showPlayingLayout() {
        state = STATE_PLAYING;
        viewPager.setVisibility(View.VISIBLE);
        refreshLayout();
    }

    public void showNothingToPlay() {
        state = STATE_NOTHING_TO_PLAY;
        viewPager.setVisibility(View.VISIBLE);
        refreshLayout();
    }

    public void showCanStartLayout() {
        state = STATE_CAN_START;
        viewPager.setVisibility(View.VISIBLE);
        refreshLayout();
    }

    public void showCanStartReplayLayout() {
        state = STATE_CAN_REPLAY;
        viewPager.setVisibility(View.VISIBLE);
        refreshLayout();
    }
}
