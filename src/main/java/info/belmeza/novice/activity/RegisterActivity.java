/*
 * Runs the sign-up screen: the user enters a phone number, an SMS code and a password, accepts the
 * terms, requests a code, and the server checks that code before the flow moves on to
 * RegisterProfileActivity. One shared text watcher recolours the send-code and register labels
 * after every edit, and canRegister decides whether a register tap goes ahead. Once a code request
 * succeeds, the handler runs a one-second countdown on the send-code label, and onDestroy removes
 * any pending tick.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.util.MD5;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.ClearEditText;
import info.belmeza.novice.view.ContainsEmojiEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseCommonActivity {
  /**
   * Read from the "isTeacher" extra that start writes, then passed on unchanged to the profile
   * screen.
   */
  private boolean isTeacher;

  @Bind(R.id.phone) ClearEditText accountEt;
  @Bind(R.id.password) ContainsEmojiEditText password;
  @Bind(R.id.sms) ContainsEmojiEditText smsEt;
  @Bind(R.id.bt_sms) TextView sendSmsTv;
  @Bind(R.id.login) TextView login;
  @Bind(R.id.tk) TextView agreementTv;
  @Bind(R.id.register) TextView register;
  @Bind(R.id.agree) LinearLayout agreeLl;
  @Bind(R.id.tkIv) ImageView tickIv;

  /**
   * Starts as accepted, so until the first tap on agreeLl the terms count as agreed.
   */
  private boolean agree = true;
  private int countDownSec = 60;
  /**
   * Each message 0 lowers the counter and schedules the next one a second later. Starting from 60,
   * the first tick shows 59 at once, 0 is shown at about 59 s, and at 60 s the counter resets and
   * the label becomes clickable again.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (countDownSec > 0) {
        countDownSec--;
        sendSmsTv.setText(countDownSec + "秒后重新获取");
        handler.sendEmptyMessageDelayed(0, 1000);
      } else {
        countDownSec = 60;
        sendSmsTv.setText("重新获取");
        sendSmsTv.setClickable(true);
        sendSmsTv.setEnabled(true);
      }
    }
  };

  private TextWatcher myTextWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Colouring only: a tap on the send-code label is still filtered by isValidPhoneNumber.
      if (accountEt.getText().toString().length() == 11) {
        sendSmsTv.setTextColor(Color.parseColor("#353535"));
      } else {
        sendSmsTv.setTextColor(Color.parseColor("#bfbfbf"));
      }

      // Because the watcher is attached to all three inputs, it reads the fields directly and
      // ignores s.
      canRegister();
    }
  };

  public static void start(Context context, boolean isTeacher) {
    Intent intent = new Intent(context, RegisterActivity.class);
    // Needed when context is not an Activity, for example an application context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("isTeacher", isTeacher);
    context.startActivity(intent);
  }

  @Override
  protected void getBundleExtras(Bundle extras) {
    // getBoolean returns false if the extra is absent.
    isTeacher = extras.getBoolean("isTeacher");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Removing the pending tick stops the handler from updating sendSmsTv after the activity is
    // gone.
    if(handler.hasMessages(0)) {
      handler.removeMessages(0);
    }
  }

  @Override
  protected String getTitleText() {
    return "注册";
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.register;
  }

  @Override
  protected View getLoadingTargetView() {
    return null;
  }

  @Override
  protected void initViewsAndEvents() {
    XiaobaiHelper.setEditTextInhibitInputSpace(accountEt, 11);

    login.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    agreeLl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        agree = !agree;
        if(agree) {
          tickIv.setImageResource(R.drawable.register_checked);
        } else {
          tickIv.setImageResource(R.drawable.register_check);
        }

        canRegister();
      }
    });

    register.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Conditions are checked again on tap because the grey or amber colour alone does not
        // block clicks.
        if(canRegister()) {
          MyApplication.statisticsEvent(mContext, "click_register");
          register();
        }
      }
    });

    agreementTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        WebActivity.start(RegisterActivity.this, "用户协议", Urls.StaticHtml.SERVICE_TERMS, false);
      }
    });

    accountEt.addTextChangedListener(myTextWatcher);
    password.addTextChangedListener(myTextWatcher);
    smsEt.addTextChangedListener(myTextWatcher);

    sendSmsTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(isValidPhoneNumber()) {
          getCaptcha();
        }
      }
    });
  }

  /**
   * Asks the server only to verify the phone and SMS code pair; the account itself is created
   * later, on the profile screen.
   */
  private void register() {
    showLoading();
    Call<BaseResponse> call = HttpService.publicApi.checkVercode(accountEt.getText().toString(), smsEt.getText().toString());
    call.enqueue(new Callback<BaseResponse>() {
      @Override
      public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
        dismissLoading();
        BaseResponse response = res.body();
        // With Retrofit, a non-2xx reply has a null body and ends up in this branch.
        if (response == null) {
          ToastUtil.show(getString(R.string.error));
        } else if (response.isSuccess()) {
          // Only the MD5 hash of the password leaves this screen; the phone number is passed twice
          // as two separate arguments.
          RegisterProfileActivity.start(mContext, accountEt.getText().toString(), MD5.md5(password.getText().toString()), 0, accountEt.getText().toString(), isTeacher);
        } else  {
          ToastUtil.show(response.getDesc());
        }
      }

      @Override
      public void onFailure(Call<BaseResponse> call, Throwable t) {
        dismissLoading();
        ToastUtil.show(getResources().getString(R.string.error));
      }
    });
  }

  private void getCaptcha() {
    Call<BaseResponse> call = HttpService.publicApi.getVercode(accountEt.getText().toString(), "1");
    call.enqueue(new Callback<BaseResponse>() {
      @Override
      public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
        BaseResponse response = res.body();
        if (response == null) {
          ToastUtil.show(getString(R.string.error));
        } else if (response.isSuccess()) {
          ToastUtil.show("获取验证码成功，请注意查收");
          if (sendSmsTv != null) {
            sendSmsTv.setClickable(false);
            sendSmsTv.setEnabled(false);
            // Ticks start only if none is pending, so a second successful request during the
            // countdown does not double its speed.
            if (!handler.hasMessages(0)) {
              handler.sendEmptyMessage(0);
            }
          }
        } else {
          if(sendSmsTv != null) {
            // On a rejection from the server, the label is made tappable again so the user can
            // retry.
            sendSmsTv.setClickable(true);
            sendSmsTv.setEnabled(true);
            ToastUtil.show(response.getDesc());
          }

        }
      }

      @Override
      public void onFailure(Call<BaseResponse> call, Throwable t) {
        // A network failure shows only a toast and leaves the label state as it was.
        ToastUtil.show(getString(R.string.error));
      }
    });
  }

  private boolean isValidPhoneNumber() {
    // Checks length only, not whether the characters are digits: 10 characters are rejected with a
    // toast, 11 are accepted.
    if(accountEt.getText().toString().length() < 11) {
      ToastUtil.show("请输入正确手机号码");
      return false;
    } else {
      return true;
    }
  }

  private boolean canRegister() {
    // Example: an 11-character phone, a 6-character code and a 5-character password fail the
    // check, so register turns amber and false is returned.
    if(agree && accountEt.getText().toString().length() == 11 && smsEt.getText().toString().length() == 6 && password.getText().toString().length() >= 6) {
      register.setTextColor(Color.parseColor("#353535"));
      return true;
    } else {
      register.setTextColor(Color.parseColor("#dbb500"));
      return false;
    }
  }
}
