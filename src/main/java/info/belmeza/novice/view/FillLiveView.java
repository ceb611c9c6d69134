/*
 * Binds a form for creating or editing a live session to an already inflated layout. It finds the
 * widgets, fills them from existing details when editing, and keeps the choices in fields: cover
 * source, style and content codes, free flag, audio path and whether audio is required. After most
 * edits it reports to the listener whether the required inputs are present. isTrue runs the
 * ordered submit checks with a toast per failure. jumpLiveCheck forwards the values to the check
 * screen, and getObservable builds an add or an update request depending on liveCode. The Context
 * must be a BaseCommonActivity because every dialog casts it.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.teacher.LiveCheckActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LiveDetailsInfoData;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.manager.FileManager;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.voice.VoiceView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import rx.Observable;

/**
 * 新建直播内容填写
 */
public class FillLiveView {
    /**
     * Null until setListener is called; each call site checks for null, so edits made before a
     * listener is set are simply not reported.
     */
    private OnFillLiveListener listener;
    /**
     * Cast to BaseCommonActivity whenever a dialog fragment is shown, so passing any other Context
     * type fails at the first dialog.
     */
    private Context mContext;
    /**
     * A non-empty code makes getObservable send the update request instead of the add request; it
     * is also forwarded to LiveCheckActivity.
     */
    private String liveCode;
    private View rootView;
    private TextView hintTv;
    private TextView causeTv;

    private TimePickerView pvTime;
    private TextView timeTv;
    private TextView durationTv;
    private TextView input_lengthTv;
    private ContainsEmojiEditText explainEt;
    private VoiceView voiceView;

    private ImageView picIv;
    private TextView pic_hintTv;

    private ContainsEmojiEditText themeEt;
    private ContainsEmojiEditText originalMoneyEt;
    private ContainsEmojiEditText moneyEt;

    private TextView liveTypeTv;
    private RelativeLayout liveTypeLayout;
    private LinearLayout pptLayout;
    private LinearLayout realityLayout;
    private RelativeLayout numLayout;

    /**
     * Local cover file chosen through setPic. setPic clears photoPathHttp and setLocalData clears
     * this field, so the most recent source wins; either one being non-empty counts as having a
     * cover.
     */
    private String photoPath;
    private String photoPathHttp;
    /**
     * Path of the audio file, set by the recorder callback or by decoding existing Base64 audio in
     * setLocalData; getObservable encodes it back to Base64.
     */
    private String mPath;
    private TextView contentTv;
    private TextView freeTv;

    //控制第一次弹框信息
    private boolean isFirst = true;
    /**
     * When true, isPreview and isTrue require mPath and jumpLiveCheck forwards it; when false the
     * audio path is passed as null.
     */
    private boolean isVoice = true;//是否是语音播放，
    /**
     * "0" means the free toggle is on and "" means it was switched off; it starts as null.
     * getObservable copies the ticket text into it when it is empty, so the value persists after a
     * request is built.
     */
    private String money;//直播门票

    /**
     * Filled from the server data or as position + 1 from the category dialog, so list index 0
     * becomes "1".
     */
    private String contentType;//内容类别 1求职 2职场 3创业 4 其他
    private String liveStyle;//（1语音直播 2真人直播）

    /**
     * Implemented by the host screen, which gets permission requests and readiness updates from
     * this form.
     */
    public interface OnFillLiveListener {
        // 检查读写权限
        void onCheckPermission();

        //是否开启发布
        void isPreview(boolean isPreview);
    }

    public void setListener(OnFillLiveListener listener) {
        this.listener = listener;
    }

    /**
     * Runs initViews right away, so rootView must already contain every id looked up there.
     */
    public FillLiveView(Context context, View rootView, String liveCode) {
        this.mContext = context;
        this.rootView = rootView;
        this.liveCode = liveCode;
        initViews();
    }

    /**
     * Looks up all widgets first, because the handlers registered at the end read them.
     */
    private void initViews() {
        //直播时间
        timeTv = (TextView) rootView.findViewById(R.id.time);
        //直播时长
        durationTv = (TextView) rootView.findViewById(R.id.duration);
        //直播简介输入长度
        input_lengthTv = (TextView) rootView.findViewById(R.id.input_length);
        //内容类别
        contentTv = (TextView) rootView.findViewById(R.id.content);

        hintTv = (TextView) rootView.findViewById(R.id.hint);
        freeTv = (TextView) rootView.findViewById(R.id.free);
        //直播形式
        liveTypeTv = (TextView) rootView.findViewById(R.id.live_type);
        liveTypeLayout = (RelativeLayout) rootView.findViewById(R.id.live_typelayout);
        //直播主题
        themeEt = (ContainsEmojiEditText) rootView.findViewById(R.id.theme);
        //门票原价
        originalMoneyEt = (ContainsEmojiEditText) rootView.findViewById(R.id.original_money);
        //直播门票
        moneyEt = (ContainsEmojiEditText) rootView.findViewById(R.id.money);
        //直播简介
        explainEt = (ContainsEmojiEditText) rootView.findViewById(R.id.explain);
        //语音简介view
        LinearLayout voiceLayout = (LinearLayout) rootView.findViewById(R.id.main_voice);
        //ppt简介
        pptLayout = (LinearLayout) rootView.findViewById(R.id.ppt);
        //真人直播简介
        realityLayout = (LinearLayout) rootView.findViewById(R.id.reality);
        //编号右下角提示
        numLayout = (RelativeLayout) rootView.findViewById(R.id.numLayout);

        pic_hintTv = (TextView) rootView.findViewById(R.id.pic_hint);
        causeTv = (TextView) rootView.findViewById(R.id.cause);
        //直播图片
        picIv = (ImageView) rootView.findViewById(R.id.pic);
        // VoiceView takes over the voice layout and reports recordings through the listener set in
        // setOnClickLinstener.
        voiceView = new VoiceView(mContext, voiceLayout);
        // Adds the underline flag to the hint text so it reads as a tappable link.
        hintTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        setOnClickLinstener();
    }

    /**
     * Pre-fills the form for editing. startTime must have at least 16 characters, and liveStyle,
     * contentType, liveLong and liveStatus must be non-null. A null String in a switch or in
     * equals throws a NullPointerException.
     */
    public void setLocalData(LiveDetailsInfoData data) {
        // Clears any local photo so the remote cover URL becomes the current cover.
        photoPath = null;
        photoPathHttp = data.getCoverUrl();
        ImageLoader.getInstance().displayImage(data.getCoverUrl(), picIv, ImageUtil.initDisplayImageOptions());
        themeEt.setText(data.getBiaoti());
        // Keeps the first 16 characters, the "yyyy-MM-dd HH:mm" length that the time picker
        // writes; getObservable appends ":00" again.
        timeTv.setText(data.getStartTime().substring(0, 16));
        liveStyle = data.getLiveStyle();
        // Only codes "1" and "2" update the label and panels; any other code leaves the label
        // empty, and isPreview and isTrue then reject the form.
        switch (liveStyle) {
            case "1":
                liveTypeTv.setText("语音直播");
                pptLayout.setVisibility(View.VISIBLE);
                realityLayout.setVisibility(View.GONE);
                numLayout.setVisibility(View.GONE);
                break;

            case "2":
                liveTypeTv.setText("真人直播");
                pptLayout.setVisibility(View.GONE);
                realityLayout.setVisibility(View.GONE);
                numLayout.setVisibility(View.GONE);
                break;
        }

        originalMoneyEt.setText(data.getOriginalPrice());

        contentType = data.getContentType();
        // An unmatched code leaves the category label empty even though contentType keeps the raw
        // code.
        switch ((data.getContentType())) {
            case "1":
                contentTv.setText("求职");
                break;
            case "2":
                contentTv.setText("职场");
                break;
            case "3":
                contentTv.setText("创业");
                break;
            case "4":
                contentTv.setText("其他");
                break;
        }
        // liveLong is in seconds. For example "5400" / 3600 = 1.5, shown as "1.5小时"; "3600" gives
        // "1.0小时". getObservable parses both forms back.
        float duration = Float.parseFloat(data.getLiveLong()) / 3600;
        durationTv.setText(String.format("%s小时", duration));
        // Only the exact text "0.00" counts as free. The free icon is checked, money becomes "0"
        // and the ticket field can no longer take focus, the same as tapping the free toggle.
        if (!TextUtils.equals("0.00", data.getPrice())) {// 不为0
            moneyEt.setText(data.getPrice());
        } else {//为0
            money = "0";
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.f_1_launch_live02);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            freeTv.setCompoundDrawables(drawable, null, null, null);
            moneyEt.setFocusable(false);
            moneyEt.setFocusableInTouchMode(false);
        }
        explainEt.setText(data.getDetail());
        // "0" is the marker for no audio; getObservable sends the same marker when an edit has no
        // recording. Other content is decoded into a new file named with a random UUID.
        if (!TextUtils.equals(data.getVoiceContent(), "0")) {
            voiceView.setData(data.getVoiceContent());
            mPath = Environment.getExternalStorageDirectory() + "/voice_recorder_audios" + UUID.randomUUID().toString() + ".amr";
            try {
                FileManager.decoderBase64File(data.getVoiceContent(), mPath);
            } catch (Exception e) {
                e.printStackTrace();
                // On a decode failure mPath stays null, so while isVoice is true a new recording
                // is required before the form is complete.
                mPath = null;
            }
            isVoice = true;
        }
        //限制小数点输入
        DigitsKeyListener numericOnlyListener = new DigitsKeyListener(false, true);
        moneyEt.setKeyListener(numericOnlyListener);
        XiaobaiHelper.setPricePoint(moneyEt);
        originalMoneyEt.setKeyListener(numericOnlyListener);
        XiaobaiHelper.setPricePoint(originalMoneyEt);
        // Empty or null content switches audio off. The "0" marker leaves isVoice at its previous
        // value, which starts as true.
        if (TextUtils.isEmpty(data.getVoiceContent())) {
            isVoice = false;
        }
        // Status "6" shows the server's rejection reason above the form.
        if (data.getLiveStatus().equals("6")) {
            causeTv.setVisibility(View.VISIBLE);
            causeTv.setText(String.format("审核失败原因：%s", data.getReason()));
        }
    }

    /**
     * Registers every handler. Most of them end by calling isPreview so the host can enable or
     * disable its publish action.
     */
    private void setOnClickLinstener() {
        hintTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String url = "http://www.jobsite.example";
                // Hands the hint address to whichever app handles ACTION_VIEW. startActivity
                // throws ActivityNotFoundException if no app can handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mContext.startActivity(intent);
            }
        });

        hintTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Uses the android.text ClipboardManager API to copy the hint text. The toast is
                // shown even when the service lookup returns null.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setText(hintTv.getText().toString());
                }
                ToastUtil.show("复制成功");
                // Returning true consumes the long press, so the click handler does not also run.
                return true;
            }
        });

        //直播形式
        liveTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For accounts where isCompanyCode returns true, the tap does nothing and the
                // current style stays as it is.
                if (!MyApplication.getApp().isCompanyCode()) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add("语音直播");
                    list.add("真人直播");
                    // -1 opens the list with no item preselected.
                    showChooseDialog("直播形式", list, -1, new ListBottomDialog.OnDialogClickListener() {

                        @Override
                        public void onItemClickListener(int position, String title) {
                            // Style 1 shows the ppt panel; style 2 hides it. Both hide the reality
                            // and number panels.
                            if (position == 0) {
                                liveTypeTv.setText("语音直播");
                                liveStyle = "1";
                                pptLayout.setVisibility(View.VISIBLE);
                                realityLayout.setVisibility(View.GONE);
                                numLayout.setVisibility(View.GONE);
                            } else if (position == 1) {
                                liveTypeTv.setText("真人直播");
                                liveStyle = "2";
                                pptLayout.setVisibility(View.GONE);
                                realityLayout.setVisibility(View.GONE);
                                numLayout.setVisibility(View.GONE);
                            }

                            if (listener != null) {
                                listener.isPreview(isPreview());
                            }
                        }
                    });
                }
            }
        });

        //免费
        freeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or "" money means the toggle is off, so this tap turns free on. Clearing
                // moneyEt also fires that field's watcher, which reports readiness as well.
                if (!TextUtils.equals(money, "0")) {//选择免费
                    money = "0";
                    //选中
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.f_1_launch_live02);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    freeTv.setCompoundDrawables(drawable, null, null, null);
                    moneyEt.setText("");
                    moneyEt.setFocusable(false);
                    moneyEt.setFocusableInTouchMode(false);
                    if (listener != null) {
                        listener.isPreview(isPreview());
                    }
                } else {//取消免费
                    //没选中
                    money = "";
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.f_1_launch_live03);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    freeTv.setCompoundDrawables(drawable, null, null, null);
                    moneyEt.setFocusable(true);
                    moneyEt.setFocusableInTouchMode(true);
                    if (listener != null) {
                        listener.isPreview(isPreview());
                    }
                }
            }
        });

        //直播主题
        themeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (listener != null) {
                    listener.isPreview(isPreview());
                }
            }
        });

        //直播简介
        explainEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (listener != null) {
                    listener.isPreview(isPreview());
                }
            }
        });

        //门票原价
        originalMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals. For "12.345", indexOf(".") = 2 and 6 - 1 - 2 = 3 >
                // 2, so the text is cut to the first five characters, "12.34". setText runs this
                // watcher again with text that passes.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        originalMoneyEt.setText(s);
                        originalMoneyEt.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", and the cursor moves to index 2 after the point.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    originalMoneyEt.setText(s);
                    originalMoneyEt.setSelection(2);
                }
                // A leading zero followed by anything but a point collapses to "0": typing "05"
                // leaves "0", while "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        originalMoneyEt.setText(s.subSequence(0, 1));
                        originalMoneyEt.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //直播门票
        moneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        moneyEt.setText(s);
                        moneyEt.setSelection(s.length());
                    }
                }
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    moneyEt.setText(s);
                    moneyEt.setSelection(2);
                }

                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        moneyEt.setText(s.subSequence(0, 1));
                        moneyEt.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.isPreview(isPreview());
                }
            }
        });

        //直播音频
        voiceView.setListener(new VoiceView.OnContentClickListener() {
            @Override
            public void onClick(String path) {
                mPath = path;
                //录音点击结束时，预览按钮才能变色，消耗一秒时间，时间待调整
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.isPreview(isPreview());
                        }
                    }
                }, 1000);
            }

            @Override
            public void onIsTrueClick(boolean isTrue) {
                // Turns the audio requirement on or off, which changes the isVoice term in
                // isPreview, isTrue and jumpLiveCheck.
                isVoice = isTrue;
                if (listener != null) {
                    listener.isPreview(isPreview());
                }
            }
        });

        explainEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Registered in the constructor, so the text set in setLocalData also updates the
                // counter.
                showLength(s.toString().length());
            }
        });

        //图片
        picIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap does nothing, not even stopping playback. Playback is
                // stopped before the host is asked to check permissions.
                if (listener != null) {
                    if (voiceView != null) {
                        voiceView.voiceStop();
                    }
                    listener.onCheckPermission();
                }
            }
        });

        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The advice dialog appears on the first tap only, and the picker opens only from
                // its confirm button. isFirst is cleared as soon as the dialog is shown, so
                // cancelling it skips the picker and the next tap opens the picker directly.
                if (isFirst) {
                    final SingleDialog dialog = new SingleDialog();
                    dialog.setCancelable(true);
                    dialog.setListener(new SingleDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            showTimeDialog();
                        }
                    });

                    dialog.setString("知道了", "为保证直播开始前能通过审核，建议预留48小时准备");
                    FragmentTransaction ft = ((BaseCommonActivity) mContext).getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                    dialog.show(ft, "");
                    isFirst = false;
                } else {
                    showTimeDialog();
                }

            }
        });//直播时长
        // Offers six half-hour steps from 0.5 to 3 hours. The chosen title text is stored as it
        // is, and getObservable parses it by splitting on "小时".
        durationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> list = new ArrayList<>();
                list.add("0.5小时");
                list.add("1小时");
                list.add("1.5小时");
                list.add("2小时");
                list.add("2.5小时");
                list.add("3小时");
                ListCentreDialog2 dialog = new ListCentreDialog2();
                dialog.setString(mContext, list, "直播时长");
                dialog.setCancelable(true);
                dialog.setOnDialogClickListener(new ListCentreDialog2.OnDialogClickListener() {
                    @Override
                    public void onItemClickListener(int position, String title) {
                        durationTv.setText(title);
                    }
                });
                FragmentTransaction ft = ((BaseCommonActivity) mContext).getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                dialog.show(ft, "");
            }
        });

        //内容类别
        contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> list = new ArrayList<>();
                list.add("求职");
                list.add("职场");
                list.add("创业");
                list.add("其他");
                ListCentreDialog dialog = new ListCentreDialog();
                dialog.setString(mContext, list, "内容类别");
                dialog.setCancelable(true);
                dialog.setOnDialogClickListener(new ListCentreDialog.OnDialogClickListener() {
                    @Override
                    public void onItemClickListener(int position, String title) {
                        // Category positions 0 to 3 map to codes "1" to "4".
                        contentType = String.valueOf(position + 1);
                        contentTv.setText(title);
                    }
                });
                FragmentTransaction ft = ((BaseCommonActivity) mContext).getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                dialog.show(ft, "");
            }
        });
    }

    /**
     * Checks presence only: a cover from either source, style, theme, time, duration and
     * description, then a typed ticket price or the free flag, audio when required, and a ticket
     * text other than exactly "0". With free on, moneyEt is "" and money is "0", so the price
     * terms pass. Lengths and ranges are left to isTrue.
     */
    private boolean isPreview() {
        return (!TextUtils.isEmpty(photoPath) || !TextUtils.isEmpty(photoPathHttp))
                && !TextUtils.isEmpty(liveTypeTv.getText().toString())
                && !TextUtils.isEmpty(themeEt.getText().toString())//直播主题
                && !TextUtils.isEmpty(timeTv.getText().toString())
                && !TextUtils.isEmpty(durationTv.getText().toString())//直播时长
                && explainEt.getText().toString().length() > 0
                && (!TextUtils.isEmpty(moneyEt.getText().toString())
                || !TextUtils.isEmpty(money))
                && (!isVoice || !TextUtils.isEmpty(mPath))
                && (!TextUtils.isEmpty(moneyEt.getText().toString()) || !TextUtils.isEmpty(money))
                && !TextUtils.equals("0", moneyEt.getText().toString());
    }

    /**
     * 是否有输入信息
     */

    public boolean isShowBacDialogk() {
        // True when anything has been entered. A form filled by setLocalData has text in its
        // fields, so it always returns true. Only a local photo counts here, not a remote cover.
        return !TextUtils.isEmpty(photoPath)
                || !TextUtils.isEmpty(liveTypeTv.getText().toString())
                || !TextUtils.isEmpty(themeEt.getText().toString())//直播主题
                || !TextUtils.isEmpty(timeTv.getText().toString())
                || explainEt.getText().toString().length() > 0
                || !TextUtils.isEmpty(moneyEt.getText().toString())
                || !TextUtils.isEmpty(mPath)
                || (!TextUtils.isEmpty(moneyEt.getText().toString()));
    }


    /**
     * Runs the checks in a fixed order and stops at the first failure with a toast. The theme
     * needs at least 5 characters, counted as UTF-16 units.
     */
    public boolean isTrue() {//最后判断是否有空
        if (TextUtils.isEmpty(photoPath) && TextUtils.isEmpty(photoPathHttp)) {
            ToastUtil.show("须上封面照才可成功提交");
            return false;
        } else if (TextUtils.isEmpty(liveTypeTv.getText().toString())) {
            ToastUtil.show("须录入直播形式");
            return false;
        } else if (themeEt.getText().toString().length() < 5) {
            ToastUtil.show("直播主题最少录入5个汉字");
            return false;
        } else if (TextUtils.isEmpty(timeTv.getText().toString())) {
            ToastUtil.show("须录入直播开始时间才可成功提交");
            return false;
        } else {//直播门票

            // An empty or non-numeric ticket text throws into the catch, which passes only when
            // money is set, as with free "0". A parsed value must be above 0 and at most 10000.
            try {//防止空异常
                Float.parseFloat(moneyEt.getText().toString());
                if ((TextUtils.isEmpty(moneyEt.getText().toString()) && TextUtils.isEmpty(money))
                        || Float.parseFloat(moneyEt.getText().toString()) <= 0) {
                    ToastUtil.show("须录入直播门票才可提交成功");
                    return false;
                } else {
                    if (Float.parseFloat(moneyEt.getText().toString()) > 10000) {
                        ToastUtil.show("直播门票不可超过10000元");
                        return false;
                    }
                }
            } catch (NumberFormatException e) {
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.show("须录入直播门票才可提交成功");
                    return false;
                }
            }
            // The original price is optional. When it is given, the ticket (money "0" when free,
            // otherwise the typed text) must not exceed it; for example ticket 50 with original 30
            // is rejected. The original price itself must be above 0 and at most 10000.
            if (!TextUtils.isEmpty(originalMoneyEt.getText().toString())) {
                String m;
                if (!TextUtils.isEmpty(money)) {
                    m = money;
                } else {
                    m = moneyEt.getText().toString();
                }
                if (Float.parseFloat(m) > Float.parseFloat(originalMoneyEt.getText().toString())) {
                    ToastUtil.show("直播门票不可大于门票原价");
                    return false;
                }
                if (Float.parseFloat(originalMoneyEt.getText().toString()) > 10000) {
                    ToastUtil.show("门票原价不可超过10000元");
                    return false;
                }
                if (Float.parseFloat(originalMoneyEt.getText().toString()) <= 0) {
                    ToastUtil.show("门票原价不可为0元");
                    return false;
                }
            }
            // After the price checks come audio (when required), a description of at least 20
            // characters, and a chosen category.
            if ((isVoice && TextUtils.isEmpty(mPath))) {
                ToastUtil.show("选择语音预告后，须录入音频才可成功提交");
                return false;
            } else if (explainEt.getText().toString().length() < 20) {
                ToastUtil.show("内容说明最少录入20个汉字");
                return false;
            } else if (TextUtils.isEmpty(contentTv.getText().toString())) {
                ToastUtil.show("请选择内容类别");
                return false;
            }
        }
        return true;
    }

    /**
     * 选择直播时间
     */
    private void showTimeDialog() {
        //起始时间：当前时间
        Calendar startDate = Calendar.getInstance();
        // The picker range runs from now to 180 * 24 * 3600 * 1000L = 15,552,000,000 ms, about 180
        // days later. The L makes the final multiplication long.
        startDate.setTimeInMillis(System.currentTimeMillis());
        //截止时间：当前时间往后半年
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(System.currentTimeMillis() + 180 * 24 * 3600 * 1000L);
        //时间选择器
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The format has 16 characters, matching the substring in setLocalData and the
                // ":00" appended in getObservable.
                timeTv.setText(DateTimeHelper.parseLongToDate(date.getTime(), "yyyy-MM-dd HH:mm"));

                if (listener != null) {
                    listener.isPreview(isPreview());
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

                //date.getTime()选择的当前时间，转换时间戳
                if (TimeUtils.date2Millis(date) < System.currentTimeMillis()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    pvTime.setDate(calendar);
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)//是否是dialog的形式
                .setRangDate(startDate, endDate)
                .setContentTextSize(14) //设置滚轮文字大小
                .setSubCalSize(14)//确定、取消文字大小
                .setSubmitColor(Color.parseColor("#333333"))//设置确定按钮的颜色
                .setCancelColor(Color.parseColor("#333333"))//设置取消按钮颜色
                .build();
        XiaobaiHelper.setBottomDialog(pvTime);
        pvTime.show();

    }

    private void showLength(int length) {
        // The counter shows the length in characters against 1000, for example "37/1000".
        input_lengthTv.setText(length + "/1000");
    }


    /**
     * 弹出选择框
     *
     * @param stringlist     内容列表
     * @param title          标题
     * @param checkPosition-1：无选中项,其余：选中
     * @param listener
     */
    private void showChooseDialog(String title, ArrayList<String> stringlist, int checkPosition,
                                  ListBottomDialog.OnDialogClickListener listener) {
        // Passes the items through the fragment's arguments under the key "list".
        ListBottomDialog dialog = new ListBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", stringlist);
        dialog.setArguments(bundle);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        dialog.setCheckPosition(checkPosition);
        dialog.setTitle(title);
        FragmentTransaction ft = ((BaseCommonActivity) mContext).getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        dialog.show(ft, "");
    }

    public void jumpLiveCheck() {
        // An empty ticket field is sent as "0.00", the same text setLocalData treats as free.
        String moneyString = TextUtils.isEmpty(moneyEt.getText().toString()) ? "0.00" : moneyEt.getText().toString();
        String mPathString = null;
        // The audio path is forwarded only while audio is required; otherwise null is passed even
        // if a recording exists.
        if (isVoice) {
            mPathString = mPath;
        }
        LiveCheckActivity.start(mContext, photoPath, photoPathHttp, themeEt.getText().toString(), timeTv.getText().toString(),
                durationTv.getText().toString(), moneyString, mPathString, explainEt.getText().toString(), liveCode, liveStyle, contentType, originalMoneyEt.getText().toString());
    }

    /**
     * Makes the local file the cover and clears the remote URL. Readiness is reported before the
     * image loads. pic must not be null, because new File(null) throws.
     */
    public void setPic(String pic) {
        photoPath = pic;
        photoPathHttp=null;
        if (listener != null) {
            listener.isPreview(isPreview());
        }
        L.d("photoPath----------" + photoPath);
        Uri uri = Uri.fromFile(new File(photoPath));

        // thumbnail(0.1f) first shows a preview at a tenth of the size while the full image loads.
        Glide.with(mContext)
                .load(uri)
                .thumbnail(0.1f)
                .into(picIv);
        pic_hintTv.setVisibility(View.VISIBLE);
    }

    public String getPhotoPathHttp() {
        return photoPathHttp;
    }

    /**
     * Stops audio playback; the host should call this when its screen is torn down.
     */
    public void onDestroy() {
        if (voiceView != null) {
            voiceView.voiceStop();
        }
    }

    /**
     * The duration label must hold a value: for "1.5小时" the split gives "1.5", so lastTime = 5400
     * seconds. An empty label makes parseFloat throw NumberFormatException.
     */
    public Observable<BaseResponse> getObservable(String path) {
        float duration = Float.parseFloat(durationTv.getText().toString().split("小时")[0]);
        int lastTime = (int) (duration * 3600);
        // Free keeps "0"; otherwise the typed ticket is copied into money and stays there for
        // later calls.
        if (TextUtils.isEmpty(money)) {
            money = moneyEt.getText().toString();
        }
        // The update request gets "0" when no original price is entered; the add request below
        // sends the raw field text instead.
        String originalMoney = "0";
        if (!TextUtils.isEmpty(originalMoneyEt.getText().toString())) {
            originalMoney = originalMoneyEt.getText().toString();
        }
        Observable<BaseResponse> observable;

        String voiceText = "";
        try {
            if (!TextUtils.isEmpty(mPath)) {
                // The recording is sent as Base64 text with an "[AMR]" suffix. An encoding error
                // is returned as an error observable.
                voiceText = FileManager.encodeBase64File(mPath) + "[AMR]";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return Observable.error(e);
        }
        // A non-empty liveCode selects the update request. It sends "0" when there is no audio,
        // the same marker setLocalData recognises. The add request sends the stored user account
        // instead of a code.
        if (!TextUtils.isEmpty(liveCode)) {//编辑逻辑
            //编辑接口
            if (TextUtils.isEmpty(voiceText)) {
                voiceText="0";
            }
            observable = RetrofitClient.getApiForTeacher().upLiveObservable(
                    liveCode, path, "2", liveStyle, themeEt.getText().toString(), timeTv.getText().toString() + ":00",
                    "" + lastTime, contentType, money, voiceText, explainEt.getText().toString(), originalMoney);

        } else {
            //添加
            observable = RetrofitClient.getApiForTeacher().addLiveObservable(Preferences.getUserAccount(), path, "2", liveStyle, themeEt.getText().toString(), timeTv.getText().toString() + ":00", "" + lastTime, contentType, money, voiceText, explainEt.getText().toString(), originalMoneyEt.getText().toString());
        }
        // The observable is returned without subscribing; the caller subscribes to it to send the
        // request.
        return observable;
    }
}
