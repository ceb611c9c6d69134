/*
 * Drives the overlay of a live-stream player screen. It looks up the loading, error, playing and
 * finish panels and their controls under a given root view, and forwards each control's click to
 * one RealControlListener. It switches panels through the show methods, which set state and call
 * refreshLayout. Which controls appear while playing depends on showFuntion, isCompanyLive and
 * showJobIcon, so setCompanyLive should be called before setLiveData and setFollowState, which
 * branch on it. A Handler loop redraws the elapsed live time once a second from livingStartTime,
 * between startCaculateLivingTime and release.
 */
package info.belmeza.novice.live.real;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.LiveDetailsInfoData;

import java.util.Locale;

public class RealMediaController {

    /**
     * Panel states read by refreshLayout; state starts at 0, which matches none of them, so no
     * panel changes until one of the show methods runs.
     */
    public static final int STATE_LOADING = 2;

    public static final int STATE_ERROR = 3;

    public static final int STATE_PLAYING = 4;

    public static final int STATE_FINISH= 5;

    /**
     * Message code of the once-a-second tick that redraws livingTimeTv.
     */
    private static final int SHOW_COUNTING_TIME = 3;

    private RelativeLayout finishView;
    private RelativeLayout loadingView;
    private RelativeLayout errorView;
    private RelativeLayout playingView;
    private RelativeLayout topLayout;

    private TextView followTv;
    private TextView followTv2;
    private TextView shareTv2;
    private TextView backTv2;
    private TextView retryTv;
    private ImageView giftIv;
    private ImageView questionIv;
    private ImageView shareIv;
    private ImageView closeIv;
    private ImageView switchIv;
    private TextView discussTv;
    private CircleImageView teacherBigIcon;
    private CircleImageView teacherIcon;
    private TextView teacherName;
    private TextView teacherName2;
    private TextView teacherTitle;
    private TextView livingTimeTv;

    private ImageView jobIconIv;

    private Context context;
    private View root;
    /**
     * When false, showPlayLayout hides the top bar and the playing controls with INVISIBLE, so
     * they keep their layout space.
     */
    private boolean showFuntion = true;

    /**
     * Epoch milliseconds the elapsed-time label counts from; if it is never set it stays 0, and
     * the label would count from the epoch.
     */
    private long livingStartTime;

    private RealControlListener listener;
    private boolean isCompanyLive;
    /**
     * Last follow state given to setFollowState for a non-company live; the finish panel's follow
     * button ignores clicks while it is true.
     */
    private boolean isFollow;
    private int state;

    private boolean showJobIcon = false;



    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the controller, which must be the UI thread because ticks touch views. Each
     * SHOW_COUNTING_TIME message redraws the label and queues the next one a second later, so the
     * loop runs until release removes the pending message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_COUNTING_TIME:
                    caculateLivingTime();
                    sendMessageDelayed(obtainMessage(SHOW_COUNTING_TIME), 1000);
                    break;
                default:
                    break;
            }
        }
    };
    private LiveDetailsInfoData liveData;

    public void setListener(RealControlListener listener) {
        this.listener = listener;
    }

    /**
     * Views are looked up and listeners bound at once, so root must already contain every id used
     * by initView; the listener can be set later because each click checks it for null.
     */
    public RealMediaController(Context context, View root) {
        this.context = context;
        this.root = root;
        initView();
    }

    /**
     * Returns this so setters can be chained, e.g. setLivingStartTime(t).setCompanyLive(true).
     */
    public RealMediaController setLivingStartTime(long livingStartTime) {
        this.livingStartTime = livingStartTime;
        return this;
    }

    public RealMediaController setCompanyLive(boolean companyLive) {
        isCompanyLive = companyLive;
        return this;
    }

    private void initView() {
        finishView = (RelativeLayout) root.findViewById(R.id.finish_view);
        loadingView = (RelativeLayout) root.findViewById(R.id.loading_view);
        errorView = (RelativeLayout) root.findViewById(R.id.error_view);
        playingView = (RelativeLayout) root.findViewById(R.id.playing_view);
        retryTv = (TextView) root.findViewById(R.id.retry_tv);
        giftIv = (ImageView) root.findViewById(R.id.gift);
        questionIv = (ImageView) root.findViewById(R.id.question);
        discussTv = (TextView) root.findViewById(R.id.discuss_tv);
        followTv = (TextView) root.findViewById(R.id.follow);
        teacherIcon = (CircleImageView) root.findViewById(R.id.teacher_icon);
        teacherName = (TextView) root.findViewById(R.id.teacher_name);
        teacherName2 = (TextView) root.findViewById(R.id.name);
        teacherTitle = (TextView) root.findViewById(R.id.teacher_title);
        livingTimeTv = (TextView) root.findViewById(R.id.living_time);
        closeIv = (ImageView) root.findViewById(R.id.close);
        shareIv = (ImageView) root.findViewById(R.id.share);
        topLayout = (RelativeLayout) root.findViewById(R.id.top_layout);
        switchIv = (ImageView) root.findViewById(R.id.switcher);
        teacherBigIcon = (CircleImageView) root.findViewById(R.id.head);
        followTv2 = (TextView) root.findViewById(R.id.attention);
        shareTv2 = (TextView) root.findViewById(R.id.finish_share);
        backTv2 = (TextView) root.findViewById(R.id.finish_close);
        jobIconIv = (ImageView) root.findViewById(R.id.job_icon);


        // When called from the constructor, showJobIcon still holds its default here;
        // shouldShowJobIcon and showPlayLayout show the icon later.
        if (showJobIcon){
            jobIconIv.setVisibility(View.VISIBLE);
        }

        shareTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickShare();
                }
            }
        });

        // The finish panel's back button and closeIv both lead to onClickClose, just as
        // finish_share and shareIv both lead to onClickShare.
        backTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickClose();
                }
            }
        });


        giftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickGift();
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

        discussTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickDiscuss();
                }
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

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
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

        switchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickHide();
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

        followTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once followed, this second follow button on the finish panel does nothing.
                if (listener != null && !isFollow) {
                    listener.onClickFollow();
                }
            }
        });

        jobIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClickJob();
                }
            }
        });
    }

    /**
     * Only ever turns the icon on: passing false clears the flag, so later showPlayLayout calls
     * won't show it, but an icon already visible stays visible.
     */
    public void shouldShowJobIcon(boolean showJobIcon) {
        this.showJobIcon = showJobIcon;
        if (this.showJobIcon){
            jobIconIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the new flag at once through showPlayLayout, whatever the current state is.
     */
    public void showFuntion(boolean showFuntion) {
        this.showFuntion = showFuntion;
        showPlayLayout();
    }

    public interface RealControlListener {
        void onClickGift();

        void onClickQuestion();

        void onClickDiscuss();

        void onClickFollow();

        void onClickClose();

        void onClickShare();

        void onClickHide();

        void onClickRetry();

        void onClickJob();
    }

    /**
     * Shows exactly one of the four panels for the current state and hides the rest; the playing
     * case also reapplies showPlayLayout so the controls match showFuntion.
     */
    private void refreshLayout() {
        switch (state) {
            case STATE_LOADING:
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                playingView.setVisibility(View.GONE);
                finishView.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                playingView.setVisibility(View.GONE);
                finishView.setVisibility(View.GONE);
                break;
            case STATE_PLAYING:
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                playingView.setVisibility(View.VISIBLE);
                finishView.setVisibility(View.GONE);
                showPlayLayout();
                break;
            case STATE_FINISH:
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                playingView.setVisibility(View.GONE);
                finishView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The gift button is shown only for non-company lives, and the job icon only when showJobIcon
     * is set; the hidden branch covers all of them.
     */
    private void showPlayLayout() {
        if (showFuntion) {
            topLayout.setVisibility(View.VISIBLE);
            if (!isCompanyLive) {
                giftIv.setVisibility(View.VISIBLE);
            }
            questionIv.setVisibility(View.VISIBLE);
            discussTv.setVisibility(View.VISIBLE);
            shareIv.setVisibility(View.VISIBLE);
            if (showJobIcon){
                jobIconIv.setVisibility(View.VISIBLE);
            }
        } else {
            topLayout.setVisibility(View.INVISIBLE);
            giftIv.setVisibility(View.INVISIBLE);
            questionIv.setVisibility(View.INVISIBLE);
            discussTv.setVisibility(View.INVISIBLE);
            shareIv.setVisibility(View.INVISIBLE);
            jobIconIv.setVisibility(View.INVISIBLE);
        }
    }

    private void caculateLivingTime() {
        // Elapsed milliseconds since livingStartTime, formatted by generateTime.
        String time = generateTime(System.currentTimeMillis() - livingStartTime);
        // The prefix is three characters plus a space, so indices 0 to 4 cover it and the time
        // starts at index 4; changing the prefix length means changing these offsets.
        SpannableString spannableString = new SpannableString("直播中 " + time);
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(15, true);
        spannableString.setSpan(absoluteSizeSpan1, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        spannableString.setSpan(colorSpan1, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both parts use 15 dip text (the true flag); the prefix is white and the time gets the
        // second color.
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(15, true);
        spannableString.setSpan(absoluteSizeSpan2, 4, 4 + time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#ffd50c"));
        spannableString.setSpan(colorSpan2, 4, 4 + time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        livingTimeTv.setText(spannableString);
    }

    /**
     * Posts the first tick immediately; each later tick is queued by the handler itself.
     */
    public void startCaculateLivingTime() {
        handler.sendEmptyMessage(SHOW_COUNTING_TIME);
    }

    /**
     * Removes the pending tick, which ends the loop; the label keeps its last text.
     */
    public void release() {
        handler.removeMessages(SHOW_COUNTING_TIME);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, e.g. 3725000 ms gives 3725 s, so 1 h, 2
     * min, 5 s and "01:02:05"; 125000 ms has no hours and gives "02:05". Integer division drops
     * any sub-second remainder.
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
     * A company live shows the logo, company name and title, and hides the gift and finish-panel
     * follow buttons; otherwise the person's photo, name with a suffix, and job title are shown.
     */
    public void setLiveData(LiveDetailsInfoData liveData) {
        if (isCompanyLive) {
            ImageLoader.getInstance().displayImage(liveData.getLogo(), teacherBigIcon);
            ImageLoader.getInstance().displayImage(liveData.getLogo(), teacherIcon);
            teacherName.setText(liveData.getComName());
            teacherTitle.setText(liveData.getBiaoti());
            teacherName2.setText(liveData.getBiaoti());
            giftIv.setVisibility(View.INVISIBLE);
            followTv2.setVisibility(View.INVISIBLE);
        } else {
            ImageLoader.getInstance().displayImage(liveData.getConPhoto(), teacherBigIcon);
            ImageLoader.getInstance().displayImage(liveData.getConPhoto(), teacherIcon);
            teacherName.setText(liveData.getName() + " 顾问");
            teacherTitle.setText(liveData.getZhiwei());
            teacherName2.setText(liveData.getName());
        }
    }

    /**
     * For a company live the top follow button is hidden and isFollow is left unchanged. Otherwise
     * the flag is stored, the top button disappears once followed, and followTv2 switches between
     * its two labels.
     */
    public void setFollowState(boolean follow) {
        if (isCompanyLive) {
            followTv.setVisibility(View.GONE);
        } else {
            isFollow = follow;
            if (follow) {
                followTv.setVisibility(View.GONE);
                followTv2.setText("已关注");
            } else {
                followTv.setVisibility(View.VISIBLE);
                followTv.setText("+关注");
                followTv2.setText("+关注顾问");
            }
        }

    }

    /**
     * Each show method records the state and then refreshes the panels.
     */
    public void showLoading() {
        this.state = STATE_LOADING;
        refreshLayout();
    }

    public void showError() {
        this.state = STATE_ERROR;
        refreshLayout();
    }

    public void showFinish() {
        this.state = STATE_FINISH;
        refreshLayout();
    }

    public void showPlaying() {
        this.state = STATE_PLAYING;
        refreshLayout();
    }
}
