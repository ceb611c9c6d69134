/*
 * Drives each screen through a fixed setup and teardown around the subclass hooks. onCreate
 * applies the opening animation and window flags and checks the layout id. It then builds the view
 * through the overridden setContentView and registers a connectivity receiver, all before it hands
 * over to initViewsAndEvents. Each lifecycle callback also pushes its ActivityEvent into
 * lifecycleSubject, so observers tied to it can follow the screen's state. onDestroy undoes the
 * setup: it cancels request, closes the loading dialog, unregisters the receiver, unbinds views
 * and the EventBus and leaves the BaseAppManager list.
 */
package info.belmeza.novice.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belmeza.novice.commonbase.utils.DialogUtils;
import com.belmeza.novice.commonbase.utils.StatusBarHelper;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.R;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.util.BackgroundUtil;
import info.belmeza.novice.loading.VaryViewHelperController;
import info.belmeza.novice.util.netstatus.NetChangeObserver;
import info.belmeza.novice.util.netstatus.NetUtil;
import info.belmeza.novice.util.rxlifecycle.android.ActivityEvent;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.ListBottomDialog;
import info.belmeza.novice.view.ListBottomNewDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import rx.subjects.BehaviorSubject;

/**
 * Base of every common screen. onCreate reads the extras (getBundleExtras), sets the layout of
 * getContentViewLayoutID() under a title bar (only when getTitleText() is not null and the layout
 * has no R.id.title of its own; the bar holds R.id.back, title, rightTv and rightIv; Back
 * finishes the screen), binds the ButterKnife fields, registers on the EventBus
 * when isBindEventBusHere() (events arrive in onEventComming on the main thread), joins the
 * BaseAppManager stack, then calls initViewsAndEvents(). toggleShowLoading/toggleShowError swap
 * getLoadingTargetView() for a loading or error view; showLoading/dismissLoading show a progress
 * dialog. lifecycleSubject carries the lifecycle events SchedulersUtil.io_main_life listens to.
 */
public abstract class BaseFragmentActivity extends PermissionActivity {

    /**
     * The animation a screen opens and closes with, when toggleOverridePendingTransition().
     */
    public enum TransitionMode {
        LEFT, RIGHT, FADE
    }

    protected Context mContext;
    /**
     * The screen's running Call, cancelled when the screen is destroyed.
     */
    protected Call request;
    protected Intent intent;
    protected int moneyPtions;

    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a subscription made
     * after onResume still starts with RESUME.
     */
    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Built lazily by varyViewHelper() and reset to null in setContentView, so it always wraps the
     * current view tree's loading target.
     */
    private VaryViewHelperController mVaryViewHelperController;
    /**
     * Created by the first showLoading call and reused for the rest of the screen's life.
     */
    private Dialog loadingDialog;
    /**
     * Non-null from registerNetReceiver until onDestroy, which unregisters it once and clears it.
     */
    private BroadcastReceiver netReceiver;
    /**
     * Forwards the receiver's results to the abstract network hooks.
     */
    private final NetChangeObserver netChangeObserver = new NetChangeObserver() {
        @Override
        public void onNetDisConnect() {
            onNetworkDisConnected();
        }

        @Override
        public void onNetConnected(NetUtil.NetType type) {
            onNetworkConnected(type);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The chosen animation is applied while the screen opens; a null mode keeps the system
        // default.
        if (toggleOverridePendingTransition()) {
            overrideTransition(getOverridePendingTransitionMode());
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        // CREATE is pushed before getBundleExtras and initViewsAndEvents, so work they start
        // already sees CREATE as the latest event.
        lifecycleSubject.onNext(ActivityEvent.CREATE);

        Bundle extras = getIntent().getExtras();
        // Without extras getBundleExtras is never called, so subclasses must not depend on it
        // running.
        if (extras != null) {
            getBundleExtras(extras);
        }
        // onDestroy asks this hook again to decide on unregistering, so it must give the same
        // answer both times.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        BaseAppManager.getInstance().addActivity(this);

        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Because of the else-if, isUseImmersiveEffects is consulted only when status bar
        // translucency is off.
        if (isApplyStatusBarTranslucency()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (isUseImmersiveEffects()) {
            StatusBarHelper.setStatusLightMode(this, Color.WHITE, 0);
        }

        // A layout id of 0 is rejected before any view is created.
        if (getContentViewLayoutID() == 0) {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        setContentView(getContentViewLayoutID());

        // Registered after the views exist, so the network hooks may touch them.
        registerNetReceiver();
        initViewsAndEvents();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The title decision is made on each call, so a later setContentView from a subclass wraps
        // its layout the same way.
        String title = getTitleText();
        if (title == null) {
            super.setContentView(layoutResID);
        } else {
            super.setContentView(R.layout.base_title_activity);
            ViewGroup content = (ViewGroup) findViewById(R.id.base_content);
            // Inflated against content without attaching, so the root's layout params resolve as
            // if inside content; the view is then either added there or shown on its own.
            View layout = LayoutInflater.from(this).inflate(layoutResID, content, false);
            // When the screen's layout carries its own R.id.title, the base title layout is
            // replaced entirely and setTitleText then writes into the layout's own title view.
            if (layout.findViewById(R.id.title) != null) {
                // The layout has its own title bar.
                super.setContentView(layout);
            } else {
                content.addView(layout);
            }
            setTitleText(title);
        }
        // Looked up after either branch, so both the base bar's back button and one in the
        // screen's own layout finish the screen; a layout without R.id.back gets no handler.
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Bound only after the final view tree is in place, and again on every setContentView
        // call.
        ButterKnife.bind(this);
        // Cleared so that the next toggle builds a new switcher over the new view tree.
        mVaryViewHelperController = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // START and RESUME are pushed after super; PAUSE, STOP and DESTROY are pushed before
        // super, while the screen is still in its earlier state.
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
        // The screen leaves the manager's list as soon as it starts finishing, before onDestroy
        // runs.
        BaseAppManager.getInstance().removeActivity(this);
        if (toggleOverridePendingTransition()) {
            // Applied after super.finish so the chosen animation is used for closing.
            overrideTransition(getOverridePendingTransitionMode());
        }
    }

    @Override
    protected void onDestroy() {
        // DESTROY goes out first, so lifecycle-bound subscriptions end before the rest of the
        // teardown.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (request != null) {
            request.cancel();
        }
        // Closes the progress dialog if it is still showing while the screen goes away.
        dismissLoading();
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        ButterKnife.unbind(this);
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        BaseAppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    private void overrideTransition(TransitionMode mode) {
        if (mode == null) {
            return;
        }
        switch (mode) {
            case LEFT:
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case RIGHT:
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
                break;
            case FADE:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    /**
     * Tells onNetworkConnected / onNetworkDisConnected when the connection changes.
     */
    private void registerNetReceiver() {
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // CONNECTIVITY_ACTION is sticky, so registering delivers the last broadcast at
                // once; skipping it means the hooks fire only for changes after the screen opens.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                // NetUtil decides availability; when connected, the network type goes to
                // onNetworkConnected.
                if (NetUtil.isNetworkAvailable(context)) {
                    netChangeObserver.onNetConnected(NetUtil.getAPNType(context));
                } else {
                    netChangeObserver.onNetDisConnect();
                }
            }
        };
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    // ---- title bar ----

    protected void setTitleText(String title) {
        // Does nothing when the current layout has no R.id.title.
        TextView titleTv = (TextView) findViewById(R.id.title);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * Shows the title bar's right text with this word and click.
     */
    protected void setOnClickRightTv(String text, View.OnClickListener listener) {
        TextView rightTv = (TextView) findViewById(R.id.rightTv);
        // Nothing happens when the layout has no R.id.rightTv; otherwise the view is made visible
        // with the given text and click.
        if (rightTv != null) {
            rightTv.setText(text);
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setOnClickListener(listener);
        }
    }

    /**
     * Shows the title bar's right icon with this image and click.
     */
    protected void setOnClickRightIv(Drawable drawable, View.OnClickListener listener) {
        ImageView rightIv = (ImageView) findViewById(R.id.rightIv);
        // Same as setOnClickRightTv, for R.id.rightIv.
        if (rightIv != null) {
            rightIv.setImageDrawable(drawable);
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setOnClickListener(listener);
        }
    }

    // ---- loading and error views ----

    /**
     * The switcher over getLoadingTargetView(), made on first use (the target may be found only in
     * initViewsAndEvents); null while there is no target.
     */
    private VaryViewHelperController varyViewHelper() {
        // A screen whose getLoadingTargetView() returns null gets no switcher, and both toggles
        // then do nothing.
        if (mVaryViewHelperController == null && getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
        return mVaryViewHelperController;
    }

    protected void toggleShowLoading(boolean toggle) {
        if (varyViewHelper() == null) {
            return;
        }
        if (toggle) {
            // restore() puts the target view back in place of the loading or error view.
            mVaryViewHelperController.showLoading("");
        } else {
            mVaryViewHelperController.restore();
        }
    }

    protected void toggleShowError(boolean toggle, View.OnClickListener onClickListener) {
        if (varyViewHelper() == null) {
            return;
        }
        if (toggle) {
            // The error view shows R.string.error; onClickListener handles a click on it, for
            // example a retry.
            mVaryViewHelperController.showError(getString(R.string.error), onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * A progress dialog over the screen, cancelable with Back.
     */
    protected void showLoading() {
        showLoading(true);
    }

    /**
     * A progress dialog over the screen; cancelable says whether Back closes it.
     */
    protected void showLoading(boolean cancelable) {
        // No dialog is shown for a screen that is already closing.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createProgressDialog(this, null);
        }
        // Reapplied on every call, so showLoading(false) followed by showLoading() leaves the
        // dialog cancelable again.
        loadingDialog.setCancelable(cancelable);
        // A second call while the dialog is showing only changes its cancelable flag.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoading() {
        // The null check lets onDestroy call this even when showLoading never ran.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // ---- dialogs ----

    public void showAlertDialog(String content, String positive, String negative, AlertDialog.OnChooseClickListener listener) {
        // Passes an empty title to the five-argument version.
        showAlertDialog("", content, positive, negative, listener);
    }

    public void showAlertDialog(String title, String content, String positive, String negative, AlertDialog.OnChooseClickListener listener) {
        AlertDialog dialog = new AlertDialog();
        dialog.setString(title, positive, negative, content);
        dialog.setListener(listener);
        // Shown through the support fragment manager under the tag "alert".
        dialog.show(getSupportFragmentManager(), "alert");
    }

    /**
     * A bottom list of choices with checkPosition marked (-1 for none).
     */
    public void showChooseDialog(String title, ArrayList<String> list, int checkPosition, ListBottomDialog.OnDialogClickListener listener) {
        ListBottomDialog dialog = new ListBottomDialog();
        Bundle bundle = new Bundle();
        // The choices travel in the fragment's arguments under "list"; the listener, check
        // position and title are set through setters.
        bundle.putStringArrayList("list", list);
        dialog.setArguments(bundle);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        dialog.setCheckPosition(checkPosition);
        dialog.setTitle(title);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        dialog.show(ft, "choose");
    }

    /**
     * The bottom list without a title, with a cancel row.
     */
    protected void showChooseDialog2(ArrayList<String> list, int checkPosition, ListBottomNewDialog.OnDialogClickListener listener) {
        ListBottomNewDialog dialog = new ListBottomNewDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", list);
        dialog.setArguments(bundle);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        dialog.setCheckPosition(checkPosition);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Same as showChooseDialog but with ListBottomNewDialog and the tag "choose2", and no
        // title is set.
        dialog.show(ft, "choose2");
    }

    /**
     * Sets a large image as the background from its own bitmap, and recycles the bitmap this
     * method set on the view before.
     */
    protected void setAndRecycleBackground(View view, int resId) {
        BackgroundUtil.setAndRecycleBackground(view, resId);
    }

    // ---- navigation ----

    protected void readyGo(Class<?> clazz) {
        // Starts the screen with no extras or flags.
        startActivity(new Intent(this, clazz));
    }

    // ---- hooks ----

    protected abstract void getBundleExtras(Bundle extras);

    /**
     * Returning 0 makes onCreate throw.
     */
    protected abstract int getContentViewLayoutID();

    /**
     * The title bar's text; null for a screen whose layout has its own bar.
     */
    protected abstract String getTitleText();

    /**
     * Returning null turns toggleShowLoading and toggleShowError into no-ops.
     */
    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract void onEventComming(EventCenter eventCenter);

    protected abstract void onNetworkConnected(NetUtil.NetType type);

    protected abstract void onNetworkDisConnected();

    protected abstract boolean isApplyStatusBarTranslucency();

    protected abstract boolean isBindEventBusHere();

    /**
     * Asked both when the screen opens and when it finishes.
     */
    protected abstract boolean toggleOverridePendingTransition();

    protected abstract TransitionMode getOverridePendingTransitionMode();

    protected abstract boolean isUseImmersiveEffects();

    protected abstract boolean isFullScreen();
}
