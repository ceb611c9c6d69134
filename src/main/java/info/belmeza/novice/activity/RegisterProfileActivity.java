/*
 * Collects a nickname, gender, city and optional avatar for a new account, registers it and then
 * signs the user in. Callers pass account credentials through start, getBundleExtras copies them
 * into fields, and initViewsAndEvents prefills the form and wires every click. Gender comes from a
 * bottom list dialog, city from an event handled in onEventComming and the avatar URL from upload,
 * and each of these recolors the save button. Saving validates the form, calls the register API,
 * caches credentials and a cookie, then hands off to LoginManager. Its success callback clears the
 * sign-in screens and either finishes this one or first offers advisor certification.
 */
package info.belmeza.novice.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import de.hdodenhof.circleimageview.CircleImageView;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.bean.LoginInfo;
import info.belmeza.novice.bean.LoginInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.ReflashAddress;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.manager.LoginManager;
import info.belmeza.novice.manager.UpLoadingManager;
import info.belmeza.novice.util.ACache;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ContainsEmojiEditText;
import info.belmeza.novice.view.ListBottomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile page for signing up a new user.
 */
public class RegisterProfileActivity extends PickAvatarBaseActivity implements TextWatcher {
    /**
     * Filled from intent extras in getBundleExtras and sent with register; for phone sign-ups the
     * password is also saved to preferences.
     */
    private String userAccount;
    private String password;
    private int accountType;
    private String phone;
    private String avatarUrl;
    /**
     * Starts as the extra's prefill and is overwritten with the edited text just before saving, so
     * cacheLoginData stores what was typed.
     */
    private String nickName;
    /**
     * Holds "0" or "1", taken either from the extra or from the position picked in the gender
     * dialog; only "0" displays as 男, so any other value displays as 女.
     */
    private String gender;
    /**
     * province and city stay null until an address event arrives; validInput checks cityTv's text,
     * not these fields.
     */
    private String province;
    private String city;
    /**
     * Read only after login succeeds, to decide whether to show the certification prompt.
     */
    private boolean isTeacher;
    /**
     * Sixty days in seconds: 60*60*24*60 = 5,184,000, used as the lifetime of the cached cookie.
     */
    private final int CACHE_TIME_SEC = 60 * 60 * 24 * 60;
    private ACache acache;

    /**
     * accountType values. Only REGISTER_TYPE_PHONE is compared anywhere, and cacheLoginData treats
     * any other value as a third-party platform sign-up.
     */
    public static final int REGISTER_TYPE_PHONE = 0;
    public static final int REGISTER_TYPE_WEIXIN = 1;
    public static final int REGISTER_TYPE_QQ = 2;
    public static final int REGISTER_TYPE_WEIBO = 3;

    /**
     * Overload for sign-ups that arrive with profile data to prefill; FLAG_ACTIVITY_NEW_TASK lets
     * it start from a non-activity context.
     */
    public static void start(Context cxt, String userAccount, String password, int accountType, String phone,
                             String gender, String nickName, String avatarUrl, boolean isTeacher) {
        Intent intent = new Intent(cxt, RegisterProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userAccount", userAccount);
        intent.putExtra("password", password);
        intent.putExtra("accountType", accountType);
        intent.putExtra("phone", phone);
        intent.putExtra("gender", gender);
        intent.putExtra("nickName", nickName);
        intent.putExtra("avatarUrl", avatarUrl);
        intent.putExtra("isTeacher", isTeacher);
        cxt.startActivity(intent);
    }

    /**
     * Omits gender, nickName and avatarUrl, so getBundleExtras reads them as null and the form
     * starts empty.
     */
    public static void start(Context cxt, String userAccount, String password, int accountType, String phone, boolean isTeacher) {
        Intent intent = new Intent(cxt, RegisterProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userAccount", userAccount);
        intent.putExtra("password", password);
        intent.putExtra("accountType", accountType);
        intent.putExtra("phone", phone);
        intent.putExtra("isTeacher", isTeacher);
        cxt.startActivity(intent);
    }

    /**
     * Missing keys come back as null, 0 or false, so a missing accountType reads as 0, which is
     * REGISTER_TYPE_PHONE. Null extras leave every field at its default.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (null != extras) {
            userAccount = extras.getString("userAccount");
            password = extras.getString("password");
            accountType = extras.getInt("accountType");
            phone = extras.getString("phone");
            avatarUrl = extras.getString("avatarUrl");
            gender = extras.getString("gender");
            nickName = extras.getString("nickName");
            isTeacher = extras.getBoolean("isTeacher");
        }
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_reg_profile;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initPhotoError();
        // Gives the inherited avatarFileName a random UUID on each visit to this screen.
        avatarFileName = UUID.randomUUID().toString();
        // Registered before the nickname prefill below, so setText on a provided nickname triggers
        // afterTextChanged and recolors the save button.
        nicknameEt.addTextChangedListener(this);
        // A provided avatar URL is displayed and already held in avatarUrl, so it is sent on save
        // unless an upload replaces it.
        if (!TextUtils.isEmpty(avatarUrl)) {
            MyApplication.getApp().displayImage(mContext, avatarIv, avatarUrl);
            uploadAvatarTv.setText("+  更换头像");
        }
        if (!TextUtils.isEmpty(gender)) {
            genderTv.setText(gender.equals("0") ? "男" : "女");//0表示男，1表示女
            arrow1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(nickName)) {
            nicknameEt.setText(nickName);
        }
        uploadAvatarTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoosePicDialog();
            }
        });
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoosePicDialog();
            }
        });
        nicknameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleSoftInput flips the keyboard's state, so tapping the row while the
                // keyboard is up can hide it.
                nicknameEt.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //显示软键盘
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });

        genderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                list.add("男");
                list.add("女");
                // The list order fixes the encoding: position 0 (男) is stored as "0" and position
                // 1 (女) as "1".
                showChooseDialog("请选择", list, -1, new ListBottomDialog.OnDialogClickListener() {
                    @Override
                    public void onItemClickListener(int position, String content) {
                        gender = String.valueOf(position);//0表示男，1表示女
                        genderTv.setText(position == 0 ? "男" : "女");
                        arrow1.setVisibility(View.GONE);
                        shouldEnlightSaveTv();

                    }
                });
            }
        });

        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is read back here; the city is filled only when onEventComming
                // receives a FILL_ADDRESS event.
                AddressActivity.start(mContext);
            }
        });


        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates again, this time with toasts, because the save button stays clickable
                // even while greyed out.
                if (validInput(true)) {
                    // Copied before the request so that cacheLoginData, which runs on success,
                    // saves the nickname as typed.
                    nickName = nicknameEt.getText().toString();
                    MyApplication.statisticsEvent(mContext, "click_register_save");
                    showLoading();
                    // Sends the form together with this device's JPush registration id.
                    Call<LoginInfo> call = HttpService.publicApi.register(userAccount, password, accountType, avatarUrl, nicknameEt.getText().toString(),
                            phone, province, city, gender, JPushInterface.getRegistrationID(MyApplication.getApp()));
                    call.enqueue(new Callback<LoginInfo>() {
                        @Override
                        public void onResponse(Call<LoginInfo> call, Response<LoginInfo> httpResponse) {
                            dismissLoading();
                            LoginInfo response = httpResponse.body();
                            // Retrofit returns a null body for unsuccessful HTTP responses, so
                            // server errors end in the generic error toast.
                            if (response == null) {
                                ToastUtil.show(getString(R.string.error));
                            } else if (response.isSuccess()) {
                                // Credentials are cached before the chat login starts, so they are
                                // stored even if that login never succeeds.
                                cacheLoginData();
                                LoginInfoData data = response.getData().get(0);
                                final String account = data.getUserCode();
                                String token = data.getToken();

                                Headers headers = httpResponse.headers();
                                for (int i = 0; i < headers.size(); i++) {
                                    L.d("===============" + headers.name(i));

                                    // Only an exact, case-sensitive Set-Cookie name is handled,
                                    // and only when its value contains ';' and its first segment
                                    // contains '='. Example: "sid=abc; Path=/" splits to
                                    // "sid=abc", then to "abc", which is stored under "cookie" for
                                    // CACHE_TIME_SEC. A later matching header overwrites an
                                    // earlier one.
                                    if (TextUtils.equals(headers.name(i), "Set-Cookie")) {

                                        String cookeis = headers.value(i);
                                        if (cookeis.contains(";")) {
                                            String[] s = cookeis.split(";");
                                            if (s[0].contains("=")) {
                                                String s1 = s[0].split("=")[1];
                                                acache = ACache.get(MyApplication.getApp());
                                                acache.put("cookie", s1, CACHE_TIME_SEC);
                                                L.d("cookie===========cached");

                                            }
                                        }

                                    }
                                }
                                // The listener below receives the outcome of loginYunXin; only
                                // onLoginSuccess acts, and the other callbacks leave the screen
                                // unchanged.
                                LoginManager loginManager = new LoginManager(mContext);
                                loginManager.loginYunXin(account, token, response);
                                loginManager.setLoginListener(new LoginManager.LoginListener() {
                                    @Override
                                    public void onLoginSuccess(LoginInfo loginUserInfo) {
                                        // Marks the app as logged in and posts three refresh
                                        // events for the me page, chat list and job list.
                                        MyApplication.getApp().setIsLogin(true);
                                        EventBus.getDefault().post(new EventCenter<String>(EventCenter.REFRESH_ME));
                                        EventBus.getDefault().post(new EventCenter<String>(EventCenter.REFRESH_CHAT_LIST));
                                        EventBus.getDefault().post(new EventCenter<String>(EventCenter.REFRESH_MAIN_JOB));
                                        // Asks the app's activity manager to remove the four
                                        // sign-in screens, so the flow does not return to them.
                                        BaseAppManager.getInstance().removeActivity(RegisterActivity.class);
                                        BaseAppManager.getInstance().removeActivity(LoginUserActivity.class);
                                        BaseAppManager.getInstance().removeActivity(LoginNewActivity.class);
                                        BaseAppManager.getInstance().removeActivity(BindingPhoneActivity.class);

                                        // The certification prompt appears only when the returned
                                        // role is "0" and the caller set isTeacher.
                                        // setCancelable(false) means the user must pick a button,
                                        // and both buttons finish this screen.
                                        if (loginUserInfo.getUserRole().equals("0") && isTeacher) {
                                            AlertDialog.Builder alert = new AlertDialog.Builder(RegisterProfileActivity.this);
                                            alert.setTitle("注册成功");
                                            alert.setMessage("您还不是顾问，需先申请认证哦");
                                            alert.setCancelable(false);
                                            alert.setPositiveButton("去申请", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // 現在申請認證
                                                    TeacherPosterActivity.start(mContext);
                                                    finish();
                                                }
                                            });
                                            alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    finish();
                                                }
                                            });
                                            AlertDialog alertDialog = alert.create();
                                            alertDialog.show();
                                        } else {
                                            finish();
                                        }
                                    }


                                    @Override
                                    public void onLoginFail(String msg) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onFirstLogin(String accountType, String thirdpartyId, String openId, String name, String icon) {

                                    }
                                });
                            } else {
                                ToastUtil.show(response.getDesc());
                            }

                        }

                        @Override
                        public void onFailure(Call<LoginInfo> call, Throwable t) {
                            // Network or conversion failure: shows the generic error and hides the
                            // loading indicator.
                            ToastUtil.show(getString(R.string.error));
                            dismissLoading();
                        }
                    });
                }
            }
        });
    }


    /**
     * Phone sign-ups save the phone number and password; third-party sign-ups save the platform id
     * and the type as text, e.g. REGISTER_TYPE_QQ is saved as "2".
     */
    private void cacheLoginData() {
        Preferences.saveString("user_nikename", nickName);
        Preferences.saveString("user_head", avatarUrl);
        if (accountType == REGISTER_TYPE_PHONE) {
            Preferences.saveString("user_phone", userAccount);
            Preferences.saveString("user_pwd", password);
        } else {
            Preferences.saveString("platform_user_id", userAccount);
            Preferences.saveString("platform_account_type", String.valueOf(accountType));
        }
    }

    /**
     * Checks city, then gender, then nickname, and each failure overwrites toastText, so only the
     * last failing check's message is shown. Example: an empty nickname and an empty city toast
     * 请输入昵称 and return false. Gender and city are judged by their displayed text, so a prefilled
     * gender passes.
     */
    private boolean validInput(boolean showToast) {
        String toastText = null;
        boolean validNick = true;
        boolean validGender = true;
        boolean validCity = true;

        if (TextUtils.isEmpty(cityTv.getText().toString())) {
            validCity = false;
            toastText = "请选择当前城市";
        }
        if (TextUtils.isEmpty(genderTv.getText().toString())) {
            validGender = false;
            toastText = "请选择性别";
        }
        if (TextUtils.isEmpty(nicknameEt.getText().toString())) {
            validNick = false;
            toastText = "请输入昵称";
        }

        if (showToast && !TextUtils.isEmpty(toastText)) {
            ToastUtil.show(toastText);
        }
        return validNick && validGender && validCity;
    }

    /**
     * Only recolors saveTv, #333333 when every field is valid and #AAAAAA otherwise; the button is
     * never disabled.
     */
    private void shouldEnlightSaveTv() {
        boolean validInput = validInput(false);
        if (validInput) {
            saveTv.setTextColor(Color.parseColor("#333333"));
        } else {
            saveTv.setTextColor(Color.parseColor("#AAAAAA"));
        }
    }

    /**
     * Province and city come from the event's ReflashAddress. Writing "province  city" into cityTv
     * makes it non-empty, which is what validInput checks.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == EventCenter.FILL_ADDRESS) {
            ReflashAddress address = (ReflashAddress) eventCenter.getData();
            province = address.province;
            city = address.city;
            cityTv.setText(province + "  " + city);
            arrow2.setVisibility(View.GONE);
            shouldEnlightSaveTv();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Uploads the file from makeFile behind a loading indicator. On success the returned URL
     * becomes avatarUrl, which register later sends, and the avatar image and its label update. On
     * failure the previous avatarUrl is kept.
     */
    @Override
    protected void upload() {
        File file = makeFile();
        showLoading();
        UpLoadingManager uploadingManager = new UpLoadingManager();
        uploadingManager.setUpLoadingListener(new UpLoadingManager.UpLoadingListener() {
            @Override
            public void onUpLoadingSuccess(String url) {
                dismissLoading();
                avatarUrl = url;
                MyApplication.getApp().displayImage(mContext, avatarIv, url);
                uploadAvatarTv.setText("+  更换头像");
                shouldEnlightSaveTv();
            }

            @Override
            public void onUpLoadingFail() {
                dismissLoading();
                ToastUtil.show(getString(R.string.error));
            }
        });
        uploadingManager.postFile(file, false, false);
    }

    /**
     * Package-private rather than private because the generated ViewBinder in this package assigns
     * them directly; saveTv is bound from the layout's rightTv.
     */
    @Bind(R.id.rightTv)
    TextView saveTv;
    @Bind(R.id.upload_avatar)
    TextView uploadAvatarTv;
    @Bind(R.id.avatar)
    CircleImageView avatarIv;
    @Bind(R.id.nickname_layout)
    RelativeLayout nicknameLayout;
    @Bind(R.id.gender_layout)
    RelativeLayout genderLayout;
    @Bind(R.id.city_layout)
    RelativeLayout cityLayout;
    @Bind(R.id.nickname_et)
    ContainsEmojiEditText nicknameEt;
    @Bind(R.id.arrow1)
    ImageView arrow1;
    @Bind(R.id.arrow2)
    ImageView arrow2;
    @Bind(R.id.genderTv)
    TextView genderTv;
    @Bind(R.id.cityTv)
    TextView cityTv;


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every edit of the nickname, including the prefill setText, to recolor the save
     * button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        shouldEnlightSaveTv();
    }

    /**
     * Installs a StrictMode VM policy built from a new builder, which replaces any VM policy set
     * earlier in the process.
     */
    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }
}
