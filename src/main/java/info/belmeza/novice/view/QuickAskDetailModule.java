/*
 * Fills a quick-question detail screen from a state data object and from the user profile held in
 * preferences, and sends button taps to a listener. showData first resets every status view to a
 * default, then applies one of three numbered states: 1 unpaid, 2 waiting for an answer, 3
 * answered by a consultant. Any other state leaves only the defaults, the old header text and
 * whatever click handlers an earlier call installed. The coloured header lines are built as spans
 * around a number, whose position follows from the length of a fixed prefix.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.bean.QuickAskStuStateData;
import info.belmeza.novice.util.Preferences;

public class QuickAskDetailModule implements CountdownView.OnCountdownEndListener {
    private Context context;
    private View root;

    private int state;

    private ImageView avatarIv;
    private TextView userNameTv;
    private TextView schoolTv;
    private TextView priceTv;
    private TextView askTypeTv;
    private TextView contentTv;
    private TextView topTv;
    private TextView buttomHintTv;
    private TextView replyTv;
    private TextView stopTv;

    private ImageView successIv;
    private ImageView failIv;

    private RelativeLayout successLayout;
    private ImageView winnerAvatarIv;
    private TextView winnerNameTv;

    /**
     * Null is allowed; every handler checks it before calling, so taps then do nothing.
     */
    private QuickAskDetailListener listener;

    public void setListener(QuickAskDetailListener listener) {
        this.listener = listener;
    }

    /**
     * All view lookups happen here once, so root must already contain every id used in initViews,
     * or later calls hit a null view.
     */
    public QuickAskDetailModule(Context context, View root) {
        this.context = context;
        this.root = root;
        initViews();
    }

    private void initViews() {
        avatarIv = (ImageView) root.findViewById(R.id.user_icon);
        userNameTv = (TextView) root.findViewById(R.id.name);
        schoolTv = (TextView) root.findViewById(R.id.school);
        priceTv = (TextView) root.findViewById(R.id.price);
        askTypeTv = (TextView) root.findViewById(R.id.type);
        contentTv = (TextView) root.findViewById(R.id.content);
        topTv = (TextView) root.findViewById(R.id.top_text);
        buttomHintTv = (TextView) root.findViewById(R.id.buttom_hint);
        replyTv = (TextView) root.findViewById(R.id.take);
        stopTv = (TextView) root.findViewById(R.id.stopAsk);

        successIv = (ImageView) root.findViewById(R.id.reply_success);
        failIv = (ImageView) root.findViewById(R.id.reply_fail);

        successLayout = (RelativeLayout) root.findViewById(R.id.success_layout);
        winnerAvatarIv = (ImageView) root.findViewById(R.id.teacher_icon);
        winnerNameTv = (TextView) root.findViewById(R.id.teacher_name);
    }

    public void showData(final QuickAskStuStateData data, int state) {
        // Avatar, name and school come from preferences under fixed keys, not from data.
        MyApplication.getApp().displayRoundAvatar(avatarIv, Preferences.getString("user_head"));
        userNameTv.setText(Preferences.getString("user_nikename"));
        schoolTv.setText(Preferences.getString("user_top_edu"));

        priceTv.setText("￥" + data.getPrice());
        askTypeTv.setText(getAskType(data.getqType()));
        contentTv.setText(data.getTextContent());

        // Reset first so a view reused across calls does not keep icons, hints or the winner panel
        // from an earlier state. Each branch below turns on only what it needs.
        successIv.setVisibility(View.INVISIBLE);
        failIv.setVisibility(View.INVISIBLE);
        buttomHintTv.setVisibility(View.INVISIBLE);
        stopTv.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.INVISIBLE);
        topTv.setTextColor(Color.parseColor("#AAAAAA"));

        // The checks are separate ifs rather than else-if, but the values differ, so at most one
        // branch runs.
        if (state == 1) {
            showTopUnpayText(data.getOnlineSum());
            buttomHintTv.setText("当前秒问尚未支付");
            buttomHintTv.setVisibility(View.VISIBLE);

            replyTv.setText("去支付");
            // Handlers are replaced on every call, so the listener receives the values of the
            // latest data object.
            replyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGoPay(data.getConsultCode(), data.getPrice(), data.getqType());
                    }
                }
            });
            stopTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }
        // Installing a handler here replaces the pay handler from state 1, so tapping reply no
        // longer starts payment. The header shows how many consultants have viewed the question.
        if (state == 2) {
            replyTv.setText("待抢答");
            replyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            stopTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onStopAsk();
                    }
                }
            });

            showTopPushText(data.getPushNum());
        }
        // Answered state: the stop button is hidden, the winner's photo and name from data fill
        // the success panel, and the header switches to a fixed message in a highlight colour.
        if (state == 3) {
            buttomHintTv.setText("本单完成后，可再次开启");
            buttomHintTv.setVisibility(View.VISIBLE);
            successIv.setVisibility(View.VISIBLE);

            replyTv.setText("进入\n咨询");
            replyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onStartChat(data.getConsultantsCode(), data.getName());
                    }
                }
            });
            stopTv.setVisibility(View.INVISIBLE);
            successLayout.setVisibility(View.VISIBLE);
            MyApplication.getApp().displayRoundAvatar(winnerAvatarIv, data.getPhoto());
            winnerNameTv.setText(data.getName());
            topTv.setText("恭喜！有顾问抢答了您的秒问");
            topTv.setTextColor(Color.parseColor("#ffbb1e"));
        }
    }

    /**
     * Maps the type code to a label. Null falls back to the same label as "1", and any
     * unrecognised code gives an empty string.
     */
    private String getAskType(String type) {
        if (type == null) return "求职";
        else {
            if (type.equals("1")) {
                return "求职";
            }
            if (type.equals("2")) {
                return "创业";
            }
            if (type.equals("3")) {
                return "职场";
            }
            if (type.equals("4")) {
                return "其他";
            }
            return "";
        }
    }

    private void showTopUnpayText(String onlineNum) {
        // The prefix is three characters, so the number spans 3 to 3 plus its length: "12" gets a
        // red span at 3..5, with grey text on both sides. A null count prints as "null" in the
        // text, but the length call below then throws NullPointerException.
        SpannableString msp = new SpannableString("当前有" + onlineNum + "位顾问在线，可为您提供咨询服务");
        // All three ranges use the same 15dip size; passing true makes the size
        // density-independent.
        msp.setSpan(new AbsoluteSizeSpan(15,true),0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //设置字号
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#AAAAAA")),0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置颜色
        msp.setSpan(new AbsoluteSizeSpan(15,true),3, 3 + onlineNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //设置字号
        msp.setSpan(new ForegroundColorSpan(Color.RED),3, 3 + onlineNum.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置颜色
        msp.setSpan(new AbsoluteSizeSpan(15,true),3 + onlineNum.length(), msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //设置字号
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#AAAAAA")),3 + onlineNum.length(), msp.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置颜色
        topTv.setText(msp);
    }

    private void showTopPushText(String pushNum) {
        // Same layout as showTopUnpayText, but the prefix is five characters, so the count sits at
        // 5 to 5 plus its length: "3" colours index 5 only.
        SpannableString msp = new SpannableString("该秒问已被" + pushNum + "名顾问查看，请等待接单");
        msp.setSpan(new AbsoluteSizeSpan(15,true),0,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //设置字号
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#AAAAAA")),0,5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置颜色
        msp.setSpan(new AbsoluteSizeSpan(15,true),5, 5 + pushNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //设置字号
        msp.setSpan(new ForegroundColorSpan(Color.RED),5, 5 + pushNum.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置颜色
        msp.setSpan(new AbsoluteSizeSpan(15,true),5 + pushNum.length(), msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //设置字号
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#AAAAAA")),5 + pushNum.length(), msp.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置颜色
        topTv.setText(msp);
    }

    @Override
    public void onEnd(CountdownView cv) {

    }

    /**
     * Which callback can fire depends on the state passed to showData: onGoPay and onCancel in
     * state 1, onStopAsk in state 2, onStartChat in state 3.
     */
    public interface QuickAskDetailListener {
        void onCancel();

        void onGoPay(String consultCode, String price, String qType);

        void onStopAsk();

        void onStartChat(String consultantsCode, String name);
    }
}
