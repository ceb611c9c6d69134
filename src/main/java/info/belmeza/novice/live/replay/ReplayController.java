/*
 * Drives the on-screen controls for a replay video: it binds views from the given root layout,
 * forwards button taps to a listener, and keeps a seek bar and two time labels in step with a
 * PLVideoView. A main-thread Handler runs a progress loop that re-posts itself every second while
 * the controls are showing and no drag is in progress. hide(), a drag start and release() stop the
 * loop, and show() restarts it. setMediaPlayer must be called before any progress update, play
 * tap, seek or finishPlaying, since those read the player without a null check.
 */
package info.belmeza.novice.live.replay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pili.pldroid.player.widget.PLVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.LiveDetailsInfoData;
import info.belmeza.novice.view.job.ImageViewWithDot;

import java.util.Locale;

public class ReplayController {

    /**
     * Message code for the progress loop; every sender removes pending messages with this code
     * first, so only one loop runs at a time.
     */
    private static final int SHOW_PROGRESS = 2;
    private View root;
    private Context context;
    private TextView totalTimeTv;
    private TextView playTimeTv;
    private SeekBar seekBar;
    private PLVideoView player;
    private ReplayControlListener listener;
    /**
     * Duration in ms from the latest setProgress; it stays 0 until the first tick, so a drag
     * before then previews and seeks to 0.
     */
    private long duration;
    private ImageView closeIv;
    /**
     * Starts true, so the loop keeps ticking from the first showProgress; false makes the next
     * tick its last.
     */
    private boolean isShowing = true;
    private ImageView shareIv;
    private ImageViewWithDot questionIv;
    private ImageView playIv;
    private RelativeLayout seekBarLayout;
    private CircleImageView teacherIcon;
    private TextView teacherName;
    private TextView teacherTitle;
    private TextView followTv;
    private ImageView jobIconIv;
    private boolean showJobIcon = false;

    public ReplayController(Context context, View root) {
        this.context = context;
        this.root = root;

        initView();
    }

    public ReplayController setMediaPlayer(PLVideoView player) {
        this.player = player;
        return this;
    }

    public void setListener(ReplayControlListener listener) {
        this.listener = listener;
    }

    public interface ReplayControlListener {
        void onClickRetry();
        void onClickClose();
        void onClickShare();
        void onClickQuestion();
        void onClickJob();
        void onClickFollow();
    }

    /**
     * Passing false only clears the flag; an icon already made visible stays visible.
     */
    public void shouldShowJobIcon(boolean show) {
        this.showJobIcon = show;
        if (showJobIcon) {
            jobIconIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only ever hides; passing false leaves the current visibility as it is.
     */
    public void shouldHideQuestionIcon(boolean hide) {
        if (hide) {
            questionIv.setVisibility(View.GONE);
        }
    }

    private void initView() {
        closeIv = (ImageView) root.findViewById(R.id.close);
        questionIv = (ImageViewWithDot) root.findViewById(R.id.question);
        shareIv = (ImageView) root.findViewById(R.id.share);
        seekBarLayout = (RelativeLayout) root.findViewById(R.id.seekbar_layout);
        playIv = (ImageView) root.findViewById(R.id.play);
        seekBar = (SeekBar) root.findViewById(R.id.seekbar);
        playTimeTv = (TextView) root.findViewById(R.id.play_time);
        totalTimeTv =(TextView) root.findViewById(R.id.total_play_time);
        jobIconIv = (ImageView) root.findViewById(R.id.job_icon);
        teacherIcon = (CircleImageView) root.findViewById(R.id.teacher_icon);
        teacherName = (TextView) root.findViewById(R.id.teacher_name);
        teacherTitle = (TextView) root.findViewById(R.id.teacher_title);
        followTv = (TextView) root.findViewById(R.id.follow);

        if (showJobIcon) {
            jobIconIv.setVisibility(View.VISIBLE);
        }

        // The bar works in thousandths of the duration whatever the video length, e.g. 30 s into a
        // 120 s video is progress 250.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(seekListener);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!= null) {
                    listener.onClickClose();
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
        questionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickQuestion();
                }
            }
        });

        playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseResume();
            }
        });

        followTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickFollow();
                }
            }
        });

        jobIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickJob();
                }
            }
        });
    }

    /**
     * Returns 0 without touching any view while dragging, so the thumb and the preview label set
     * by the seek listener are not overwritten. Example: 45 000 ms of 180 000 ms gives 1000L *
     * 45000 / 180000 = 250; multiplying as long before dividing keeps the integer division from
     * truncating to 0.
     */
    private long setProgress() {
        long position=0;
        if(isDragging){
            return 0;
        }
        position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (seekBar != null) {
            // Skips the bar update when the length is unknown or zero, avoiding a division by
            // zero; the bar keeps its last position.
            if (duration > 0) {
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            // Buffer percentage 0 to 100 is scaled by 10 to fit the 0 to 1000 range, e.g. 40
            // becomes 400.
            int percent = player.getBufferPercentage();
            seekBar.setSecondaryProgress(percent * 10);
        }
        this.duration = duration;

        totalTimeTv.setText(generateTime(duration));
        playTimeTv.setText(generateTime(position));

        return position;
    }

    /**
     * INVISIBLE rather than GONE, so the seek bar row keeps its space in the layout.
     */
    public void isFakeLive() {
        seekBarLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Formats milliseconds as mm:ss, adding an hour field only when nonzero: 125 000 ms gives
     * 02:05, 3 725 000 ms gives 01:02:05. Locale.US keeps the digits ASCII.
     */
    private String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() :
                String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    public void updatePausePlay() {
        if(player!=null){
            if(player.isPlaying()){
                playIv.setImageResource(R.drawable.pause);
            }else{
                playIv.setImageResource(R.drawable.play2);
            }
        }
    }

    /**
     * Rewinds before pausing, so the next play tap starts from the beginning, then refreshes the
     * icon.
     */
    public void finishPlaying(){
        player.seekTo(0);
        player.pause();
        updatePausePlay();
    }

    /**
     * The icon is chosen from player.isPlaying(), read when the delayed runnable fires, not right
     * after the start or pause call.
     */
    private void doPauseResume() {
        if(player.isPlaying()){
            player.pause();
        }else{
            player.start();
        }
        //250毫秒后再更新播放/暂停图标
        new Handler().postDelayed(new Runnable() {
            public void run() {
                updatePausePlay();
            }
        }, 250);
    }

    /**
     * Removing first stops a second loop from starting alongside one already queued.
     */
    public void showProgress() {
        handler.removeMessages(SHOW_PROGRESS);
        handler.sendEmptyMessage(SHOW_PROGRESS);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS:
                    setProgress();
                    if (!isDragging && isShowing) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000);
                        updatePausePlay();
                    }
                    break;

            }
        }
    };

    /**
     * Stops the progress loop. The delayed icon update from doPauseResume uses its own Handler and
     * is not cancelled here.
     */
    public void release() {
        handler.removeMessages(SHOW_PROGRESS);
    }

    /**
     * Clearing isShowing ends the loop after its current tick. The 500 ms fade then hides root,
     * unless show() ran during the fade, which the isShowing check in onAnimationEnd catches.
     */
    public void hide() {
        isShowing = false;
        Animation dismissAnimation = new AlphaAnimation(1.0f, 0.0f);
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

    /**
     * Makes root visible at once and restarts the loop with an immediate tick.
     */
    public void show() {
        isShowing = true;
        root.setVisibility(View.VISIBLE);
        showProgress();
    }

    /**
     * Company lives show the logo, company name and headline. Other lives show the consultant
     * photo, the name with a fixed suffix, and the position.
     */
    public void setLiveData(LiveDetailsInfoData liveData) {
        if (liveData.isCompnantLive()) {
            ImageLoader.getInstance().displayImage(liveData.getLogo(), teacherIcon);
            teacherName.setText(liveData.getComName());
            teacherTitle.setText(liveData.getBiaoti());
        } else {
            ImageLoader.getInstance().displayImage(liveData.getConPhoto(), teacherIcon);
            teacherName.setText(liveData.getName() + " 顾问");
            teacherTitle.setText(liveData.getZhiwei());
        }
    }

    /**
     * A followed state removes the button entirely. Otherwise it is shown again and its label
     * reset.
     */
    public void setFollowState(boolean follow) {
        if (follow) {
            followTv.setVisibility(View.GONE);
        } else {
            followTv.setVisibility(View.VISIBLE);
            followTv.setText("+关注");
        }
    }

    /**
     * True from touch start to touch stop. While set, setProgress does nothing and the loop does
     * not re-post.
     */
    private boolean isDragging;
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            isDragging = true;
            handler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                return;
            }

            long newposition = (duration * progress) / 1000;
            String time = generateTime(newposition);
            playTimeTv.setText(time);
        }

        // Seeks with the same thousandths conversion as the preview. It clears the drag flag and
        // restarts the loop after a 1 s delay; if the controls are hidden, that restart updates
        // once and then stops.
        public void onStopTrackingTouch(SeekBar bar) {
            player.seekTo((duration * bar.getProgress()) / 1000);
            handler.removeMessages(SHOW_PROGRESS);
            isDragging = false;
            handler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
        }
    };

}
