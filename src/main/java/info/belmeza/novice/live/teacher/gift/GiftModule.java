/*
 * Drives one on-screen gift slot: a row with the sender's avatar and name, the gift's name and
 * icon, and an "X n" count. show only posts a message to a Handler, and handleMessage does all the
 * work. A show updates the views, then either slides the row in or bumps the count, and restarts a
 * 2000 ms timer. When the timer fires, the row slides out. Unless another show arrived in the
 * meantime, the listener is then told and the slot is marked free. currentGift and isShowing are
 * volatile because the dispatcher thread reads them.
 */
package info.belmeza.novice.live.teacher.gift;

import android.annotation.SuppressLint;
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

public class GiftModule {

    //淡出礼物的消息编号
    private static final int MESSAGE_FADE_OUT = 1;
    //显示礼物的消息编号
    private static final int MESSAGE_SHOW_GIFT = 2;

    /**
     * Length in ms of the entry, exit and count animations.
     */
    private static final long ANIMATION_TIME = 200;

    private Context context;
    //根布局
    private View root;
    //礼物主布局
    private RelativeLayout mainLayout;
    //用户头像
    private HeadImageView userIcon;
    //用户名
    private TextView userName;
    //礼物名字
    private TextView giftName;
    //礼物图标
    private CircleImageView giftIcon;
    //礼物数量
    private TextView numTv;

    //当前礼物
    private volatile Gift currentGift;
    //是否在显示中
    private volatile boolean isShowing;
    //礼物淡出的监听器
    private FadeOutListener listener;
    //礼物显示的时间
    private static final int GIFT_SHOW_TIME = 2000;

    public void setListener(FadeOutListener listener) {
        this.listener = listener;
    }
    //处理礼物动画与显示的Handler
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // A Handler built with no Looper uses the Looper of the thread that created this module,
        // so every view change and every write of currentGift and isShowing happens on that
        // thread.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MESSAGE_FADE_OUT://淡出礼物的消息
                    //使用动画框架开始向上的淡出动画
                    YoYo.with(Techniques.SlideOutUp).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            numTv.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // A pending fade-out means a gift arrived during the exit, so the
                            // slot is brought back and kept instead of being released.
                            if (handler.hasMessages(MESSAGE_FADE_OUT)) {
                                numTv.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.FadeInLeft).duration(ANIMATION_TIME).playOn(mainLayout);
                                return;
                            }
                            // Only an exit with no pending fade-out releases the slot. The
                            // dispatcher's count for this gift is reset and isShowing turns false,
                            // after which getPositionToShow may pick this slot for any gift. Until
                            // then isShowing stays true, even during the exit animation.
                            if (listener != null) {
                                listener.fadeOut(currentGift);
                            }
                            isShowing = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    }).duration(ANIMATION_TIME).playOn(mainLayout);
                    break;
                case MESSAGE_SHOW_GIFT://显示礼物的消息
                    //从消息中获取礼物和数量信息
                    Gift gift = (Gift) msg.obj;
                    int number = msg.arg1;//更新的该礼物的数量
                    // currentGift changes here on the handler thread, not when show is called, and
                    // the dispatcher reads it through isTheSameGift.
                    currentGift = gift;

                    // Every show cancels any pending fade-out and schedules a new one, so the slot
                    // stays up 2000 ms after the latest gift; for example, gifts at 0 and 1500 ms
                    // push the exit to 3500 ms.
                    if (handler.hasMessages(MESSAGE_FADE_OUT)) {
                        handler.removeMessages(MESSAGE_FADE_OUT);
                    }
                    handler.sendEmptyMessageDelayed(MESSAGE_FADE_OUT, GIFT_SHOW_TIME);

                    userIcon.loadBuddyAvatar(gift.getUserAccount());
                    // The shown name comes from the NIM user service by account, not from the
                    // gift's own userName. The account is shown when the profile is not cached.
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(
                            gift.getUserAccount());
                    userName.setText(userInfo != null ? userInfo.getName() : gift.getUserAccount());
                    giftName.setText("送出" + " " + gift.getGiftName());

                    ImageLoader.getInstance().displayImage(gift.getGiftIcon(), giftIcon);

                    mainLayout.setVisibility(View.VISIBLE);
                    if (isShowing) {//当前布局正在显示，只更新数量
                        String str = String.valueOf(number);
                        SpannableString span = new SpannableString("X " + str);
                        // In "X " plus the number, the first two characters get the 15 dip yellow
                        // style and the digits the 25 dip one; for 12 the text is "X 12" and the
                        // digit spans cover 2 to 4.
                        span.setSpan(new AbsoluteSizeSpan(15, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd50c")), 0, 2,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(new AbsoluteSizeSpan(25, true), 2, str.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd50c")), 2,
                                str.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        numTv.setText(span);
                        YoYo.with(Techniques.BounceIn).duration(ANIMATION_TIME).playOn(numTv);
                    } else {//当前布局未显示，先播放进入动画
                        YoYo.with(Techniques.FadeInLeft).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                // isShowing turns true as soon as the entry animation starts, not
                                // when it ends.
                                isShowing = true;
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // On entry, the count is written and revealed only after the
                                // slide-in finishes, since the exit hid it.
                                String str = String.valueOf(number);
                                SpannableString span = new SpannableString("X " + str);
                                span.setSpan(new AbsoluteSizeSpan(15, true), 0, 2,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd50c")), 0, 2,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span.setSpan(new AbsoluteSizeSpan(25, true), 2, str.length() + 2,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd50c")), 2, str.length() + 2,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                numTv.setText(span);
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

    //实例化视图布局
    public GiftModule(Context ctx, View v) {
        this.context = ctx;
        this.root = v;

        // Views are looked up by id inside the given root, which must contain all six ids.
        mainLayout = (RelativeLayout) v.findViewById(R.id.mainLayout);
        userIcon = (HeadImageView) v.findViewById(R.id.user_icon);
        userName = (TextView) v.findViewById(R.id.user_name);
        giftName = (TextView) v.findViewById(R.id.gift_name);
        giftIcon = (CircleImageView) v.findViewById(R.id.gift_icon);
        numTv = (TextView) v.findViewById(R.id.gift_num);
    }

    //释放资源
    public void realease() {
    }


    public boolean isShowing() {
        return isShowing;
    }

    /**
     * 判断传入的礼物是否和当前布局显示的礼物相同
     * 调用gift实体类重写后的equals方法来判断
     */
    public boolean isTheSameGift(Gift gift) {
        // Compares against the last gift shown, even after it has faded out, because nothing
        // clears currentGift on exit.
        if (gift == null || currentGift == null) {
            return false;
        }
        return currentGift.equals(gift);
    }

    /**
     * 将gift与num放入Message中，然后传入Handler中处理
     */
    public void show(Gift gift, int num) {
        // Only posts a message, and the views change later on the handler's thread, so the
        // dispatcher thread can call this.
        Message msg = new Message();
        msg.obj = gift;
        msg.arg1 = num;
        msg.what = MESSAGE_SHOW_GIFT;
        handler.sendMessage(msg);
    }

    /**
     * 礼物淡出动画结束后的回调接口，用于数据更新
     */
    public interface FadeOutListener {
        /**
         * Receives the gift whose exit animation just finished without a new show pending.
         */
        void fadeOut(Gift gift);
    }

}
