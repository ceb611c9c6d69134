/*
 * Binds the controls of a live-broadcast screen under a root view and forwards their clicks to a
 * RealControlListener. The more button toggles a menu holding the camera and microphone items, and
 * each of those items closes the menu after use. The microphone item also flips a local isMute
 * flag and swaps its label. After startCaculateLivingTime, a Handler ticks once a second and
 * writes the time elapsed since livingStartTime into livingTimeTv, until release removes the
 * pending tick. setIsCompanyLive(true) hides the coin count and makes setCoin ignore its input.
 */
package info.belmeza.novice.live.teacher.real;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.view.job.ImageViewWithDot;

import java.util.Locale;

public class RealMediaController {
    private Context context;
    private View root;
    private ImageView moreIv;
    private ImageViewWithDot questionIv;
    private TextView discussTv;
    private TextView coinTv;
    private TextView livingTimeTv;
    private TextView finishTv;
    /**
     * Epoch milliseconds, compared with System.currentTimeMillis on each tick. It must be set
     * before the timer starts, or the elapsed time is measured from 0.
     */
    private long livingStartTime;
    private RelativeLayout errorView;
    private LinearLayout moreLayout;
    private TextView cameraIv;
    private TextView micIv;
    private RealControlListener listener;
    private ImageView switchIv;
    private RelativeLayout topLayout;
    private TextView retryTv;
    /**
     * When false, refreshLayout hides the top bar, the question, discuss and more buttons, and the
     * more menu.
     */
    private boolean showFuntion = true;
    private boolean isCompanyLive;

    public RealMediaController(Context context, View root) {
        this.context = context;
        this.root = root;
        initView();
    }

    /**
     * Returns this so that setup calls can be chained.
     */
    public RealMediaController setLivingStartTime(long t) {
        this.livingStartTime = t;
        return this;
    }

    /**
     * Only true changes the view; passing false does not bring the coin count back.
     */
    public RealMediaController setIsCompanyLive(boolean is) {
        this.isCompanyLive = is;
        if(isCompanyLive){
            coinTv.setVisibility(View.GONE);
        }
        return this;
    }

    public void setListener(RealControlListener listener) {
        this.listener = listener;
    }

    private void initView() {
        moreIv = (ImageView) root.findViewById(R.id.more);
        questionIv = (ImageViewWithDot) root.findViewById(R.id.question);
        discussTv = (TextView) root.findViewById(R.id.discuss_tv);
        coinTv = (TextView) root.findViewById(R.id.coin_num);
        livingTimeTv = (TextView) root.findViewById(R.id.living_time);
        finishTv = (TextView) root.findViewById(R.id.finish_live);
        errorView = (RelativeLayout) root.findViewById(R.id.error_view);
        moreLayout = (LinearLayout) root.findViewById(R.id.more_layout);
        cameraIv = (TextView) root.findViewById(R.id.switchtv);
        micIv = (TextView) root.findViewById(R.id.voice_switch);
        switchIv = (ImageView) root.findViewById(R.id.switcher);
        topLayout = (RelativeLayout) root.findViewById(R.id.top_layout);
        retryTv = (TextView) root.findViewById(R.id.retry_tv);

        questionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickQuestion();
                }
            }
        });
        discussTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickDiscuss();
                }
            }
        });
        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE or GONE becomes VISIBLE, and VISIBLE becomes INVISIBLE.
                if (moreLayout.getVisibility() == View.INVISIBLE || moreLayout.getVisibility() == View.GONE) {
                    moreLayout.setVisibility(View.VISIBLE);
                } else if (moreLayout.getVisibility() == View.VISIBLE) {
                    moreLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        cameraIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreLayout.setVisibility(View.GONE);
                if (listener != null) {
                    listener.switchCamera();
                }
            }
        });
        micIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.switchVoice();
                }
                // isMute starts false and is flipped on every click, whatever the listener does.
                // After the first click the label reads "开启", and after the second "关闭".
                isMute = !isMute;
                if (isMute) {
                    micIv.setText("开启");
                } else {
                    micIv.setText("关闭");
                }
                moreLayout.setVisibility(View.GONE);
            }
        });
        finishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.finishLive();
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
    }

    public void showFuntion(boolean show) {
        showFuntion = show;
        refreshLayout();
    }

    /**
     * Showing leaves the more menu as it was; hiding also hides the menu.
     */
    private void refreshLayout() {
        if(showFuntion){
            topLayout.setVisibility(View.VISIBLE);
            questionIv.setVisibility(View.VISIBLE);
            discussTv.setVisibility(View.VISIBLE);
            moreIv.setVisibility(View.VISIBLE);
        }else{
            topLayout.setVisibility(View.INVISIBLE);
            questionIv.setVisibility(View.INVISIBLE);
            discussTv.setVisibility(View.INVISIBLE);
            moreIv.setVisibility(View.INVISIBLE);
            moreLayout.setVisibility(View.INVISIBLE);
        }
    }

    private static final int SHOW_PROGRESS = 2;
    private static final int SHOW_COUNTING_TIME = 3;

    /**
     * Created as the object is built, so it runs on the constructing thread's Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_COUNTING_TIME:
                    caculateLivingTime();
                    // Each tick schedules the next one, one second later, until release removes
                    // it.
                    sendMessageDelayed(obtainMessage(SHOW_COUNTING_TIME), 1000);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The label "直播中 " is four characters long, so span 0–4 covers the label and its space in
     * white and span 4–end covers the time in yellow, both at 15 dip. For example, 65 seconds
     * after the start the text reads "直播中 01:05".
     */
    private void caculateLivingTime() {
        long cur = System.currentTimeMillis();
        String t = generateTime(cur - livingStartTime);
        SpannableString spannableString = new SpannableString("直播中 " + t);
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 4, 4 + t.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd50c")), 4, 4 + t.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        livingTimeTv.setText(spannableString);
    }

    /**
     * Integer division drops milliseconds. For example, 3,725,000 ms gives 3725 s, that is 1 h 2
     * min 5 s, shown as "01:02:05". Under one hour only MM:SS is shown, so 65,000 ms gives
     * "01:05".
     */
    private String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    public void startCaculateLivingTime() {
        // The first tick runs without delay; later ticks come from handleMessage.
        handler.sendEmptyMessage(SHOW_COUNTING_TIME);
    }

    private boolean isMute;

    public void setCoin(int coin) {
        // Ignored for company broadcasts, whose coin view is hidden.
        if(!isCompanyLive) {
            coinTv.setText(String.valueOf(coin));
        }
    }

    public void release() {
        // Removes the queued tick, which ends the once-per-second loop.
        handler.removeMessages(SHOW_COUNTING_TIME);
    }

    public void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        // INVISIBLE keeps the error view's space in the layout.
        errorView.setVisibility(View.INVISIBLE);
    }

    public void showRedDot() {
        // The dot is drawn on the question button.
        questionIv.setShowDot(true);
    }
    
    public void hideRedDot(){
        questionIv.setShowDot(false);
    }

    /**
     * Each method is called from the matching button's click; clicks are dropped while no listener
     * is set.
     */
    public interface RealControlListener {
        void finishLive();

        void switchCamera();

        void switchVoice();

        void onClickDiscuss();

        void onClickHide();

        void onClickQuestion();

        void onClickRetry();
    }
}
