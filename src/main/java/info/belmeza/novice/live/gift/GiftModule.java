/*
 * Drives one on-screen gift banner. show posts the gift and its combo count to a Handler, whose
 * messages run on the thread that built the module, so all view work happens there. The first show
 * fades the banner in; later shows while it is visible only refresh the fields and bounce the
 * count. Each show restarts a 2-second timer whose message slides the banner out, after which the
 * module reports the gift to its FadeOutListener. A show that arrives during the slide-out is held
 * and replayed once the slide-out ends.
 */
package info.belmeza.novice.live.gift;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.nineoldandroids.animation.Animator;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import info.belmeza.novice.R;
import info.belmeza.novice.util.ImageUtil;

public class GiftModule {

    /**
     * Told when a slide-out finishes with no held show; the dispatcher registers itself here in
     * its constructor.
     */
    private FadeOutListener listener;



    public void setListener(FadeOutListener listener) {
        this.listener = listener;
    }

    public interface FadeOutListener {
        void fadeOut(Gift gift);
    }

    private static final int MESSAGE_FADE_OUT = 1;

    private static final int MESSAGE_SHOW_GIFT = 2;

    /**
     * Milliseconds the banner stays up after its latest show before the slide-out message fires.
     */
    private static final int GIFT_SHOW_TIME = 2000;

    /**
     * Duration in milliseconds of every fade, slide and bounce animation here.
     */
    private static final long ANIMATION_TIME = 200;

    private Context context;
    private View root;

    private RelativeLayout mainLayout;
    private HeadImageView userIcon;
    private TextView userName, giftName;
    private CircleImageView giftIcon;

    /**
     * 连击数
     */
    private TextView numTv;

    /**
     * Written on the handler thread and read from the dispatcher thread through isTheSameGift,
     * hence volatile. It keeps its value after the slide-out, so isTheSameGift still matches the
     * last gift shown.
     */
    private volatile Gift currentGift;

    /**
     * True while the slide-out runs. A show arriving then is kept and replayed when it ends.
     */
    private boolean isFadingOut;
    /**
     * Only the newest show from the slide-out is kept, overwriting any earlier held one; these
     * fields are touched only on the handler thread.
     */
    private Gift pendingGift;
    private int pendingNumber;

    /**
     * Set when the fade-in starts rather than when it ends, so a second show during the fade-in
     * takes the refresh path; cleared when the slide-out ends.
     */
    private volatile boolean isShowing;

    public GiftModule(Context context, View root) {
        this.context = context;
        this.root = root;
        mainLayout = (RelativeLayout) root.findViewById(R.id.mainLayout);
        userIcon = (HeadImageView) root.findViewById(R.id.user_icon);
        userName = (TextView) root.findViewById(R.id.user_name);
        giftName = (TextView) root.findViewById(R.id.gift_name);
        giftIcon = (CircleImageView) root.findViewById(R.id.gift_icon);
        numTv = (TextView) root.findViewById(R.id.gift_num);
    }

    public boolean isShowing() {
        return isShowing;
    }

    public boolean isTheSameGift(Gift gift) {
        // False when either gift is null; otherwise Gift.equals decides.
        return gift != null && currentGift != null ? currentGift.equals(gift) : false;
    }

    /**
     * The no-argument constructor binds this handler to the looper of the thread that creates the
     * module.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_FADE_OUT:
                    YoYo.with(Techniques.SlideOutUp).withListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            isFadingOut = true;
                            numTv.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Reports the gift shown at the end of the slide-out, so the
                            // dispatcher can reset its combo count, unless a show arrived
                            // during the slide-out; that show is then replayed with a fade-in.
                            isFadingOut = false;
                            if (pendingGift != null) {
                                Gift again = pendingGift;
                                pendingGift = null;
                                isShowing = false;
                                // isShowing is cleared first so the replay takes the fade-in path,
                                // because the banner has slid away. Calling handleMessage directly
                                // runs the replay at once, ahead of any other queued message.
                                handler.handleMessage(handler.obtainMessage(MESSAGE_SHOW_GIFT, pendingNumber, 0, again));
                                return;
                            }
                            if (listener != null) {
                                // currentGift is the gift that just slid out; the dispatcher
                                // stores 0 as its count.
                                listener.fadeOut(currentGift);
                            }
                            isShowing = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                    }).duration(ANIMATION_TIME).playOn(mainLayout);
                    break;
                case MESSAGE_SHOW_GIFT:
                    final Gift gift = (Gift) msg.obj;
                    final int number = msg.arg1;
                    // A show during the slide-out only records itself, and the end of the
                    // slide-out plays it.
                    if (isFadingOut) {
                        pendingGift = gift;
                        pendingNumber = number;
                        break;
                    }
                    currentGift = gift;
                    // Dropping the queued slide-out and posting a new one restarts the 2-second
                    // timer, so a run of combos keeps the banner up until 2 s after the last one.
                    if (handler.hasMessages(MESSAGE_FADE_OUT)) {
                        handler.removeMessages(MESSAGE_FADE_OUT);
                    }
                    handler.sendEmptyMessageDelayed(MESSAGE_FADE_OUT, GIFT_SHOW_TIME);

                    //设置数据
                    userIcon.loadBuddyAvatar(gift.getUserAccount());
                    // The account is shown when the profile is not cached.
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(gift.getUserAccount());
                    userName.setText(userInfo != null ? userInfo.getName() : gift.getUserAccount());
                    giftName.setText("送出 " + gift.getGiftName());
                    ImageLoader.getInstance().displayImage(gift.getGiftIcon(), giftIcon, ImageUtil.getWithoutLoadingDefaultOption());
                    mainLayout.setVisibility(View.VISIBLE);

                    // Already visible, so only the count changes. The text is "X " followed by the
                    // number, with indices 0 to 2 at 15sp and the digits at 25sp; for 12 the text
                    // is "X 12" and the digit span covers 2 to 4.
                    if (isShowing) {
                        String numText = String.valueOf(number);
                        SpannableString spanText = new SpannableString("X " + numText);
                        spanText.setSpan(new AbsoluteSizeSpan(15, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd50c")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanText.setSpan(new AbsoluteSizeSpan(25, true), 2, numText.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd50c")), 2, numText.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        numTv.setText(spanText);
                        YoYo.with(Techniques.BounceIn).duration(ANIMATION_TIME).playOn(numTv);
                    } else {
                        //首次显示，要展示动画
                        YoYo.with(Techniques.FadeInLeft).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                isShowing = true;
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                String numText = String.valueOf(number);
                                SpannableString spanText = new SpannableString("X " + numText);
                                spanText.setSpan(new AbsoluteSizeSpan(15, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd50c")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spanText.setSpan(new AbsoluteSizeSpan(25, true), 2, numText.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd50c")), 2, numText.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                numTv.setText(spanText);
                                numTv.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.BounceIn).duration(ANIMATION_TIME).playOn(numTv);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }
                        }).duration(ANIMATION_TIME).playOn(mainLayout);
                    }
                    break;
            }
        }
    };

    public void show(Gift gift, int number) {
        // arg1 carries the combo count and obj the gift; sendMessage moves both to the handler
        // thread, so show can be called from the dispatcher thread.
        Message msg = new Message();
        msg.obj = gift;
        msg.arg1 = number;
        msg.what = MESSAGE_SHOW_GIFT;
        handler.sendMessage(msg);
    }

    public void realease() {
    }

}
