/*
 * Shows the account-management screen: the stored phone number, and whether WeChat, QQ and Sina
 * Weibo accounts are bound, with one row to start binding each of them. initViewsAndEvents sets
 * the click listeners, fills the rows from Preferences, then creates the BindingManager and
 * registers with the default EventBus; onDestroy unregisters. A platform row click stores a code
 * in type and asks BindingManager to authorize that platform. The listener callbacks end the
 * loading indicator, and onSuccess reads type back to mark the matching row as bound.
 */
package info.belmeza.novice.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.ReflashMyAccount;
import info.belmeza.novice.manager.BindingManager;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoActivity extends BaseCommonActivity implements BindingManager.BindingListener {
    @Bind(R.id.phonerl)
    RelativeLayout phoneRl;
    @Bind(R.id.pwd)
    RelativeLayout resetPwdRl;
    @Bind(R.id.wxrl)
    RelativeLayout wechatRl;
    @Bind(R.id.wbrl)
    RelativeLayout sinaRl;
    @Bind(R.id.qqrl)
    RelativeLayout qqRl;
    @Bind(R.id.phone)
    TextView phoneTv;
    @Bind(R.id.isb_wx)
    TextView isWechatTv;
    @Bind(R.id.isb_wb)
    TextView isSinaTv;
    @Bind(R.id.order_layout)
    LinearLayout orderLayout;

    @Bind(R.id.isb_qq)
    TextView isQqTv;

    private BindingManager bindingManager;
    /**
     * Code of the platform being bound: "1" WeChat, "2" QQ, "3" Sina Weibo. Each row click sets
     * it, and onSuccess reads it to choose which row to mark.
     */
    private String type;
    /**
     * Icons for bound rows, indexed by setButton's position: 0 WeChat, 1 QQ, 2 Sina Weibo. This
     * order differs from the type codes, so type "2" (QQ) maps to index 1 and type "3" (Sina) maps
     * to index 2.
     */
    private int[] images = new int[]{R.drawable.weixin_b, R.drawable.qq_b, R.drawable.weibo_b};

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected String getTitleText() {
        return "账号管理";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_stu_data_b;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // setListener must run before setData. setOnClickListener makes a view clickable again, so
        // in this order the setClickable(false) that setButton applies to already-bound rows stays
        // in effect.
        setListener();
        setData();

        // The activity itself receives the authorization callbacks. The manager exists before any
        // row click can use it.
        bindingManager = new BindingManager(this);
        bindingManager.setBindingListener(this);
        EventBus.getDefault().register(this);
        // The order block is hidden when the application reports a company code and shown
        // otherwise.
        if (MyApplication.getApp().isCompanyCode()) {
            orderLayout.setVisibility(View.GONE);
        } else {
            orderLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        phoneRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        resetPwdRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty stored phone number is required to open the password-reset screen.
                // Without one, a dialog asks the user to bind a phone first.
                if (!TextUtils.isEmpty(Preferences.getString("user_phone"))) {
                    Intent i = new Intent(PersonalInfoActivity.this, ResetPasswordActivity.class);
                    startActivity(i);
                } else {
                    showAlertDialog("绑定手机", "本功能需求绑定手机后才能操作", "去绑定", "取消", new AlertDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                }
            }
        });
        wechatRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator shown here is dismissed by whichever of onSuccess, onFail,
                // onException or onCancel the manager calls.
                showLoading(true);
                type = "1";
                if (type.equals("1"))
                    bindingManager.authorize(Wechat.NAME);
            }
        });
        sinaRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(true);
                type = "3";
                if (type.equals("3"))
                    bindingManager.authorize(SinaWeibo.NAME);
            }
        });
        qqRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(true);
                type = "2";
                if (type.equals("2"))
                    bindingManager.authorize(QQ.NAME);
            }
        });
    }


    @Override
    public void onSuccess(String userid) {
        dismissLoading();
        // Posts a REFRESH_ME EventCenter on the default bus before updating this screen's own row.
        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME));
        // Example: after a QQ row click, type is "2", so setButton(1, ...) shows the QQ icon and
        // disables the QQ row. Any other value leaves every row unchanged.
        switch (type) {
            case "1":
                setButton(0, isWechatTv, wechatRl);
                break;
            case "3":
                setButton(2, isSinaTv, sinaRl);
                break;
            case "2":
                setButton(1, isQqTv, qqRl);
                break;
        }
    }

    @Override
    public void onFail(String msg) {
        dismissLoading();
        ToastUtil.show(msg);
    }

    @Override
    public void onException() {
        dismissLoading();
    }

    @Override
    public void onCancel() {
        dismissLoading();
    }

    /**
     * Reads the phone number and the three binding flags from Preferences; a flag equal to "1"
     * marks its row as bound. This method only ever marks rows, so a row already shown as bound
     * stays that way even if its flag later changes.
     */
    private void setData() {
        phoneTv.setText(Preferences.getString("user_phone"));
        if (TextUtils.equals(Preferences.getString("wx_binding"), "1")) {
            setButton(0, isWechatTv, wechatRl);
        }
        if (TextUtils.equals(Preferences.getString("qq_binding"), "1")) {
            setButton(1, isQqTv, qqRl);
        }

        if (TextUtils.equals(Preferences.getString("sina_binding"), "1")) {
            setButton(2, isSinaTv, sinaRl);
        }

    }

    private void setButton(int position, TextView tv, RelativeLayout layout) {
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to its
        // minimum size first. Without them the icon would not show.
        Drawable drawable = getResources().getDrawable(images[position]);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
        tv.setText("已绑定");
        // Making the row unclickable stops a second binding attempt for a platform that is already
        // bound.
        layout.setClickable(false);
    }

    /**
     * Rebuilds the rows from Preferences when called with a ReflashMyAccount message.
     */
    public void onEvent(ReflashMyAccount msg) {
        setData();
    }
}
