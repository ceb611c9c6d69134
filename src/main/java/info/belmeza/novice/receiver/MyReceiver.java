/*
 * Handles push SDK broadcasts by intent action. Registration IDs, received notifications,
 * rich-push callbacks and connection changes are only logged. A tapped notification either reopens
 * the app through WelcomeActivity or, when the app is already in the foreground, goes to
 * NotificationProcessor. Custom messages go to processCustomMessage. There, the title selects
 * forced logout or email change; any other title parses the extras into a Scene, whose type and
 * scene codes choose which EventBus event to post, with the message body parsed by Gson as the
 * payload. The receiver keeps no state between broadcasts.
 */
package info.belmeza.novice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.MyApplication;
import info.belmeza.novice.activity.MainNewActivity;
import info.belmeza.novice.activity.WelcomeActivity;
import info.belmeza.novice.bean.SingleLoginInfo;
import info.belmeza.novice.bean.StudentAskData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.HongBao;
import info.belmeza.novice.live.LiveStateNotice;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "belmeza";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle runs for every action before dispatch, so the log shows all extras of each
        // broadcast.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        //RegistrationID
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The ID is only logged here, not stored.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            L.d("接收Registration Id --- >" + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            //自定义消息
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            // The title, message and extras are read from the bundle inside processCustomMessage.
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            //在线通知
            Log.d(TAG, "接收到推送下来的通知");
            // The ID is read as an int because the bundle stores it that way, and it is only
            // logged.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            //打开了通知
            Log.d(TAG, "点击打开了通知");
            // The raw EXTRA JSON string is forwarded unchanged to whichever path handles the tap.
            String extras = bundle.getString("cn.jpush.android.EXTRA");

            L.d("extras.toString() --->" + extras.toString());

            int size = BaseAppManager.getInstance().size();
            L.d("size --- >" + size + "isForeground --- >" + BaseAppManager.getInstance().isForeground(context));
            // Goes through the welcome screen when no activity is tracked or the app is in the
            // background. For example, 3 tracked activities with the app in the background still
            // take this path.
            if (size == 0 || !BaseAppManager.getInstance().isForeground(context)) {
                Intent i = new Intent(context, WelcomeActivity.class);
                // The flag and the original extras let WelcomeActivity see that it was opened from
                // a notification and read its data.
                i.putExtra("notification", true);
                i.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver context is not an Activity.
                // SINGLE_TOP reuses an instance that is already on top.
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                // The app is in front with live activities, so the tap is handled in place without
                // restarting.
                NotificationProcessor.process(context, extras);
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The int and boolean keys use typed getters; getString on a non-String value returns
            // null.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA adds no lines, only a log entry.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Adds one line per top-level JSON key. For example, {"type":"1","scene":"2"}
                    // adds two lines, both under key EXTRA.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse error drops only the EXTRA lines; the other keys are still added.
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.TITLE");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");

        L.d("title --- >" + title);
        L.d("message --- >" + message);
        L.d("extras --- >" + extras);

        // For logout, the message body is a SingleLoginInfo in JSON form.
        if (title != null && title.equals("logout")) { //异地登录通知退出
            L.d(Preferences.getString("RegistrationID") + "," + Preferences.getUserAccount());
            Gson gson = new Gson();
            SingleLoginInfo singleLoginInfo = gson.fromJson(message, SingleLoginInfo.class);
            if (singleLoginInfo != null) {
                // Logs out only when the push carries a registration ID that differs from this
                // device's stored one and a user code that matches the current account. A push
                // carrying this device's own ID is ignored.
                if (!TextUtils.equals(singleLoginInfo.getRegistrationID(), Preferences.getString("RegistrationID")) && singleLoginInfo.getUserCode().equals(Preferences.getUserAccount())) {
                    ToastUtil.show("本账号异处登录，如非本人操作请修改密码");
                    MyApplication.getApp().isCompanyCode();

                    MyApplication.getApp().logout();

                    MyApplication.getApp().setIsLogin(false);
                    // Without a company code, the cache is cleared and refresh events reset the
                    // screens in place. With a company code, MainNewActivity is removed and the
                    // app restarts at WelcomeActivity.
                    if (!MyApplication.getApp().isCompanyCode()) {
                        MyApplication.getApp().clearCache(); //正常退出
                        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_HOME_PAGE)); //异处登录退出发动发送这个
                        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME));
                        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_STUFF));
                        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_CHAT_LIST));
                        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_MAIN_JOB));
                    } else {
                        MyApplication.getApp().clearCache();
                        BaseAppManager.getInstance().removeActivity(MainNewActivity.class);
                        WelcomeActivity.start(MyApplication.getApp());
                    }
                }
            }
        } else if (title != null && title.equals("logoutUpdateEmail") && MyApplication.getApp().isCompanyCode()) { //修改邮箱
            L.d(Preferences.getString("RegistrationID") + "," + Preferences.getUserAccount());
            Gson gson = new Gson();
            SingleLoginInfo singleLoginInfo = gson.fromJson(message, SingleLoginInfo.class);
            if (singleLoginInfo != null) {
                // Acts only when the pushed user code matches the stored account.
                if (singleLoginInfo.getUserCode().equals(Preferences.getUserAccount())) {
                    MainNewActivity.start(MyApplication.getApp());
                    // The Handler uses the current looper, so COMPANY_CHANGE is posted 500 ms
                    // after MainNewActivity is asked to start, not together with that request.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new EventCenter<>(EventCenter.COMPANY_CHANGE));
                        }
                    }, 500);
                }
            }
        } else {
            // Any other title parses the extras as a Scene. A null Scene, or a missing type or
            // scene, posts nothing.
            Scene scene = (new Gson()).fromJson(extras, Scene.class);

            if (scene != null && scene.getType() != null && scene.getScene() != null) {
                // The checks form three separate groups: this type-0 scene-6 check, an if/else
                // chain for types 0 and 1, and another chain for types 1 and 3. One message
                // therefore runs through every group; for example, type 0 scene 6 posts LIVE_START
                // and then matches nothing else.
                if (scene.getType().equals("0") && scene.getScene().equals("6")) {
                    LiveStateNotice liveStateNotice = (new Gson()).fromJson(message, LiveStateNotice.class);
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.LIVE_START, liveStateNotice));
                }
                if (scene.getType().equals("0") && scene.getScene().equals("4")) {                //订单价格修改
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.NEW_JOB_HINTS));
                } else if (scene.getType().equals("0") && scene.getScene().equals("1")) {      //收到小小问消息
                    StudentQuickAskRecMsg recMsg = (new Gson()).fromJson(message, StudentQuickAskRecMsg.class);
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.TEACHER_ANSWER_QUICK_ASK, recMsg));
                } else if (scene.getType().equals("0") && scene.getScene().equals("9")) { //红包到账更新订单列表
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.FAKE_LIVE_FINISH_STUDENT));
                }
                // This chain mixes type 1 and type 3 branches, and any single type and scene pair
                // matches at most one of them.
                if (scene.getType().equals("1") && scene.getScene().equals("1")) {                                 //收到正在提问
                    StudentAskData studentAskData = (new Gson()).fromJson(message, StudentAskData.class);
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.QUICK_ANSWER_ADD, studentAskData));
                } else if (scene.getType().equals("1") && (scene.getScene().equals("2") || scene.getScene().equals("3"))) { //小导师对正在提问抢单之前是否已经关闭，已经关闭，抢单的时候删除一个
                    DelMsg recMsg = (new Gson()).fromJson(message, DelMsg.class);
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.QUICK_ANSWER_DELETE, recMsg));
                } else if (scene.getType().equals("1") && (scene.getScene().equals("4") || scene.getScene().equals("5") || scene.getScene().equals("7"))) { //学生抢单后更新已就绪、就绪未支付、待支付列表
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.QUICK_ANSWER_REFRESH));
                } else if (scene.getType().equals("1") && scene.getScene().equals("8")) {                           //学生派发红包
                    HongBao hongBao = (new Gson()).fromJson(message, HongBao.class);
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.HONG_BAO, hongBao));

                } else if (scene.getType().equals("1") && scene.getScene().equals("10")) {                           //课前解读超时
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.LIVE_NEW_QUESTION));
                } else if (scene.getType().equals("3") && scene.getScene().equals("9")) {  //小导师付款下线通知
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.FAKE_LIVE_FINISH_COMPANY));
                } else if (scene.getType().equals("3") && scene.getScene().equals("1")) { //新订单
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_JOB_DOT));
                }
                //直播间推送
                if (scene.getType().equals("3") && scene.getScene().equals("6")) {
                    LiveStateNotice liveStateNotice = (new Gson()).fromJson(message, LiveStateNotice.class);
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.LIVE_START, liveStateNotice));
                }
            }
        }
    }
}
