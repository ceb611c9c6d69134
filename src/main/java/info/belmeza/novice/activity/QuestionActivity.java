/*
 * Screen where a user writes a question for a consultant, picks one of four categories and submits
 * a consultation order. The launching intent supplies the consultant code, name, title, price and
 * photo; initViewsAndEvents shows these and then attaches the listeners. The go button checks the
 * category and the text, then calls post for a paid order or postFree for a free one, depending on
 * whether the price parses to zero. On success either path opens a peer-to-peer chat session with
 * the consultant, posts a TEACHER_INDEX event on the EventBus and closes the screen.
 */
package info.belmeza.novice.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.bean.ConsultOrder;
import info.belmeza.novice.bean.OrderState;
import info.belmeza.novice.bean.OrderStateData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.im.session.P2PExtras;
import info.belmeza.novice.im.session.SessionHelper;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.ContainsEmojiEditText;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionActivity extends BaseCommonActivity {
    /**
     * These fields are filled by the generated ViewBinder, which writes them directly, so they
     * must keep at least package access.
     */
    @Bind(R.id.head)
    ImageView headIv;
    @Bind(R.id.voice_et)
    ContainsEmojiEditText voiceEt;
    @Bind(R.id.name)
    TextView nameTv;
    @Bind(R.id.yu_btn)
    TextView voiceBt;
    @Bind(R.id.yu_btn2)
    TextView textBt;
    @Bind(R.id.input_et)
    ContainsEmojiEditText inputEt;
    @Bind(R.id.take_bt)
    Button takeBt;
    @Bind(R.id.text_que)
    LinearLayout textLl;
    @Bind(R.id.voice)
    LinearLayout voiceLl;

    @Bind(R.id.input_length)
    TextView contentLenTv;
    @Bind(R.id.money)
    TextView moneyTv;
    @Bind(R.id.company)
    TextView companyTv;
    @Bind(R.id.type1)
    TextView type1Tv;
    @Bind(R.id.type2)
    TextView type2Tv;
    @Bind(R.id.type3)
    TextView type3Tv;
    @Bind(R.id.type4)
    TextView type4Tv;
    @Bind(R.id.hint)
    TextView hintTv;
    @Bind(R.id.go)
    TextView goBt;
    /**
     * labeltype stays null until a category view is tapped; after that it holds "1" to "4", and
     * the go button refuses to submit without it.
     */
    private String name, labeltype;
    /**
     * strconCode is the consultant code taken from the intent. It is sent in each order request
     * and is also the account the chat session is opened with.
     */
    private String strconCode, photo;
    private String consultantCode;
    private DisplayImageOptions options;

    @Override
    protected String getTitleText() {
        return "发起咨询";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.stu_question;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    private String title, price;

    @Override
    protected void initViewsAndEvents() {
        options = ImageUtil.initYDisplayImageOptions();
        // Every value comes from the intent extras, so the launching intent must carry an extras
        // bundle. A missing key leaves that field null.
        strconCode = this.getIntent().getExtras().getString("consultantCode");
        name = this.getIntent().getExtras().getString("username");
        title = this.getIntent().getExtras().getString("title");
        price = this.getIntent().getExtras().getString("price");
        photo = this.getIntent().getExtras().getString("photo");
        companyTv.setText(title);
        // The price string is followed by the yuan sign, and only that last character is given a
        // 14dip size. For example, "30" becomes "30元" and the span covers index 2 to 3.
        String num = price + "元";
        SpannableString msp = new SpannableString(num);
        msp.setSpan(new AbsoluteSizeSpan(14, true), num.length() - 1, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyTv.setText(msp);
        // A price that parses to zero, such as "0" or "0.00", replaces the formatted amount with
        // the free-for-a-limited-time label.
        if (price != null && Double.parseDouble(price) == 0) {
            moneyTv.setText("限时免费");
        }
        nameTv.setText(name);
        ImageLoader.getInstance().displayImage(photo, headIv, options);
        initListener();

    }

    /**
     * Sets up the character counter, the submit button, the text/voice panel toggle and the four
     * category selectors.
     */
    private void initListener() {
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is refreshed after every edit using the full current length.
                showLength(s.toString().length());
            }
        });
        goBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category is checked before the question text, so with both missing only the
                // "select a category" toast appears.
                if (labeltype != null && !labeltype.equals("")) {
                    if (TextUtils.isEmpty(inputEt.getText().toString())) {
                        ToastUtil.show("请填写问题");
                    } else {
                        MyApplication.statisticsEvent(mContext, "chat_with_teacher");
                        // The price read from the intent decides which endpoint is used: zero goes
                        // to the free endpoint, and any other value goes to the paid one.
                        if (Double.parseDouble(price) == 0) {
                            postFree();
                        } else {
                            post();
                        }
                    }
                } else {
                    ToastUtil.show("请选择类别");
                }

            }
        });
        // textBt and voiceBt each show their own panel and hide the other, so only one input panel
        // is visible at a time.
        textBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceLl.setVisibility(View.GONE);
                textLl.setVisibility(View.VISIBLE);
            }
        });
        voiceBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textLl.setVisibility(View.GONE);
                voiceLl.setVisibility(View.VISIBLE);
            }
        });
        // Each category click stores its code, highlights itself and dims the other three through
        // setTextView, and shows a matching hint. The tapped view must always be the first
        // argument.
        type1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                labeltype = "1";
                setTextView(type1Tv, type2Tv, type3Tv, type4Tv);
                hintTv.setText("解决简历、面试、offer难题");
            }
        });
        type2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                labeltype = "2";
                setTextView(type2Tv, type1Tv, type3Tv, type4Tv);
                hintTv.setText("绕开创业路上别人都踩的坑");
            }
        });
        type3Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                labeltype = "3";
                setTextView(type3Tv, type2Tv, type1Tv, type4Tv);
                hintTv.setText("进入职场的你最好这样做");
            }
        });
        type4Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                labeltype = "4";
                setTextView(type4Tv, type2Tv, type3Tv, type1Tv);
                hintTv.setText("管理经验、自我成长、能力提升等");
            }
        });
    }

    /**
     * Submits a paid consultation with the question text, category and price. The loading
     * indicator shown here is dismissed in both callbacks.
     */
    private void post() {
        showLoading(true);
        Call<ConsultOrder> call = HttpService.publicApi.addConsult(Preferences.getUserAccount(), strconCode, "1", inputEt.getText().toString(), "1", price, labeltype);
        call.enqueue(new Callback<ConsultOrder>() {
            @Override
            public void onResponse(Call<ConsultOrder> call, Response<ConsultOrder> res) {
                dismissLoading();
                ConsultOrder response = res.body();
                if (response != null && response.isSuccess()) {
                    // The question text is read again from inputEt here, when the response
                    // arrives, rather than when the request was sent. The order code comes from
                    // the server response, and the order is marked unpaid.
                    P2PExtras extras = new P2PExtras(P2PExtras.ORDER_STATE_UNPAID, inputEt.getText().toString(), response.getCode(), name, "", "", "1", "0", price);
                    SessionHelper.startP2PSession(QuestionActivity.this, strconCode, extras, false);
                    // The event is posted before finish so that listeners elsewhere learn a new
                    // order exists.
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.TEACHER_INDEX));
                    finish();
                } else {
                    ToastUtil.show(getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<ConsultOrder> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    /**
     * Same flow as post, except that the request carries no price and a successful order opens the
     * chat in the not-confirmed state instead of unpaid.
     */
    private void postFree() {
        showLoading(true);
        Call<ConsultOrder> call = HttpService.publicApi.addFreeConsult(Preferences.getUserAccount(), strconCode, "1", inputEt.getText().toString(), "1", labeltype);
        call.enqueue(new Callback<ConsultOrder>() {
            @Override
            public void onResponse(Call<ConsultOrder> call, Response<ConsultOrder> res) {
                ConsultOrder response = res.body();
                dismissLoading();
                if (response != null && response.isSuccess()) {
                    P2PExtras extras = new P2PExtras(P2PExtras.ORDER_STATE_NOT_CONFIRM, inputEt.getText().toString(), response.getCode(), name, "", "", "1", "0", price);
                    SessionHelper.startP2PSession(QuestionActivity.this, strconCode, extras, false);
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.TEACHER_INDEX));
                    finish();
                } else {
                    ToastUtil.show(getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<ConsultOrder> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    /**
     * Fetches the order states between a student account and a teacher account, then opens a chat
     * from the first entry in the returned list. A null body or an empty list only shows a toast.
     */
    private void getOrderStatus(String studentAccount, final String teacherAccount, final String nickName) {
        Call<OrderState> call = HttpService.api.getOrderStatus(studentAccount, teacherAccount);
        call.enqueue(new Callback<OrderState>() {
            @Override
            public void onResponse(Call<OrderState> call, Response<OrderState> res) {
                dismissLoading();
                OrderState response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    // A null list and an empty list are treated the same way, which guards the
                    // get(0) below.
                    if (response.data == null || response.data.size() == 0) {
                        ToastUtil.show("无效聊天记录，无效订单");
                        return;
                    }
                    OrderStateData data = response.data.get(0);
                    XiaobaiHelper.startChat(mContext, data, teacherAccount, nickName);
                }
            }

            @Override
            public void onFailure(Call<OrderState> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    /**
     * Shows the count as, for example, "37/140". The 140 is only displayed; no limit is enforced
     * here.
     */
    private void showLength(int length) {
        contentLenTv.setText(length + "/140");
    }

    /**
     * tv1 receives the selected color and background, and the other three receive the unselected
     * ones, so exactly one category looks active.
     */
    private void setTextView(TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
        tv1.setTextColor(Color.parseColor("#353535"));
        tv2.setTextColor(getResources().getColor(R.color.text_46));
        tv3.setTextColor(getResources().getColor(R.color.text_46));
        tv4.setTextColor(getResources().getColor(R.color.text_46));
        tv1.setBackgroundResource(R.drawable.shape_label_select);
        tv2.setBackgroundResource(R.drawable.shape_label);
        tv3.setBackgroundResource(R.drawable.shape_label);
        tv4.setBackgroundResource(R.drawable.shape_label);
    }
}
