/*
 * Base fragment that turns the support library's user-visible hint and the resume and pause steps
 * into three visibility callbacks, and pushes each lifecycle step into lifecycleSubject for
 * subscribers. Three flags carry the state: isPrepared is set once the activity is created,
 * isFirstVisibleDone records that the first-visible callback ran, and isFirstResume swallows the
 * first onResume. onDestroyView resets all three, so a fragment whose view is rebuilt gets
 * onFirstUserVisible again. The view also owns the running Call and the loading switcher; on view
 * destruction the Call is cancelled, the progress dialog dismissed and the switcher dropped.
 */
package info.belmeza.novice.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belmeza.novice.commonbase.utils.DialogUtils;

import info.belmeza.novice.R;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.loading.VaryViewHelperController;
import info.belmeza.novice.util.BackgroundUtil;
import info.belmeza.novice.util.rxlifecycle.android.FragmentEvent;
import info.belmeza.novice.view.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import rx.subjects.BehaviorSubject;

/**
 * Base of the app's fragments, loading lazily: onFirstUserVisible() runs once, the first time the
 * fragment is both created and shown to the user (the current page of a pager, or a fragment
 * added outside a pager); afterwards onUserVisible()/onUserInvisible() follow each time it comes
 * into or out of view (pages switched, screen resumed or paused). The layout comes from
 * getContentViewLayoutID() with its ButterKnife fields bound, initViewsAndEvents() runs when the
 * view is created, EventBus events arrive in onEventComming() when isBindEventBusHere(), and the
 * loading/error toggles and the progress dialog work as in the activity base.
 */
public abstract class BaseLazyFragment extends Fragment {

    /**
     * Set in onAttach and never cleared, so it still refers to the context after onDetach.
     */
    protected Context mContext;
    /**
     * The fragment's running Call, cancelled when its view is destroyed.
     */
    protected Call request;

    /**
     * BehaviorSubject replays the latest event to each new subscriber, so a late subscriber still
     * learns the current stage; every lifecycle method here except onActivityCreated pushes its
     * FragmentEvent.
     */
    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    private VaryViewHelperController mVaryViewHelperController;
    private Dialog loadingDialog;
    /**
     * True from onActivityCreated until onDestroyView; hint changes outside that span are only
     * stored, and onActivityCreated reads the stored hint.
     */
    private boolean isPrepared;
    private boolean isFirstVisibleDone;
    /**
     * The first onResume belongs to creation, which onActivityCreated already covers; later
     * resumes count as coming back into view.
     */
    private boolean isFirstResume = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        // Registration works because onEventMainThread below carries @Subscribe; onDestroy must
        // see the same isBindEventBusHere result to unregister.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Zero means no layout, so it fails fast with IllegalArgumentException before inflating.
        if (getContentViewLayoutID() == 0) {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // Fields are bound before initViewsAndEvents, and since onViewCreated precedes
        // onActivityCreated, onFirstUserVisible always runs after initViewsAndEvents.
        ButterKnife.bind(this, view);
        initViewsAndEvents();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        // Covers fragments already visible when created, such as a pager's current page or a
        // fragment outside a pager, whose hint defaults to true.
        if (getUserVisibleHint() && !isFirstVisibleDone) {
            isFirstVisibleDone = true;
            onFirstUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The old hint is read before super changes it, so only real transitions fire, false to
        // true or true to false.
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view is ready the new hint is only stored; onActivityCreated picks it up
        // later.
        if (!isPrepared) {
            return;
        }
        // For example, swiping to a prepared page for the first time gives wasVisible false and
        // isFirstVisibleDone false, so onFirstUserVisible runs and sets the flag; swiping back to
        // it later gives onUserVisible.
        if (isVisibleToUser && !wasVisible) {
            if (!isFirstVisibleDone) {
                isFirstVisibleDone = true;
                onFirstUserVisible();
            } else {
                onUserVisible();
            }
        } else if (!isVisibleToUser && wasVisible && isFirstVisibleDone) {
            onUserInvisible();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        // Returning here keeps onUserVisible from firing right after onFirstUserVisible during
        // creation.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        // Only the visible page that has had its first callback reports coming back; hidden pager
        // pages stay silent.
        if (getUserVisibleHint() && isFirstVisibleDone) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        // PAUSE, STOP, DESTROY_VIEW, DESTROY and DETACH are pushed before the super call, and the
        // other events after it.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
        // Mirrors onResume: pausing the visible, already-shown fragment counts as leaving view.
        if (getUserVisibleHint() && isFirstVisibleDone) {
            onUserInvisible();
        }
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // The Call belongs to this view, so it is cancelled with it; the field itself keeps its
        // value.
        if (request != null) {
            request.cancel();
        }
        dismissLoading();
        super.onDestroyView();
        // After unbind, the ButterKnife fields no longer refer to this view's widgets.
        ButterKnife.unbind(this);
        // Dropped with the view it wrapped; varyViewHelper builds a new one over the next view's
        // target.
        mVaryViewHelperController = null;
        isPrepared = false;
        // Resetting these flags makes a rebuilt view, such as a pager page destroyed off-screen
        // and recreated, go through onFirstUserVisible again as if new.
        isFirstVisibleDone = false;
        isFirstResume = true;
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        // Must give the same answer as in onCreate, so that unregister matches the earlier
        // register.
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Null events are dropped; all others reach onEventComming on the main thread.
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    protected FragmentManager getSupportFragmentManager() {
        // Throws NullPointerException when not attached, because getActivity() then returns null.
        return getActivity().getSupportFragmentManager();
    }

    protected void readyGo(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    /**
     * The switcher over getLoadingTargetView(), made on first use (the target may be found only in
     * initViewsAndEvents); null while there is no target.
     */
    private VaryViewHelperController varyViewHelper() {
        if (mVaryViewHelperController == null && getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
        return mVaryViewHelperController;
    }

    protected void toggleShowLoading(boolean toggle) {
        // Without a target view both toggles do nothing.
        if (varyViewHelper() == null) {
            return;
        }
        if (toggle) {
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
            mVaryViewHelperController.showError(mContext.getString(R.string.error), onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    protected void showLoading() {
        showLoading(true);
    }

    /**
     * A progress dialog over the screen; cancelable says whether Back closes it.
     */
    protected void showLoading(boolean cancelable) {
        // A missing or finishing activity cannot show the dialog window, so the call is skipped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // One dialog per fragment, reused; a repeat call only updates cancelable and shows it if
        // hidden.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createProgressDialog(getActivity(), null);
        }
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void showAlertDialog(String content, String positive, String negative, AlertDialog.OnChooseClickListener listener) {
        AlertDialog dialog = new AlertDialog();
        dialog.setString("", positive, negative, content);
        dialog.setListener(listener);
        // Shown through the child fragment manager under the tag alert, so it belongs to this
        // fragment rather than the activity.
        dialog.show(getChildFragmentManager(), "alert");
    }

    /**
     * Sets a large image as the background from its own bitmap, and recycles the bitmap this
     * method set on the view before.
     */
    protected void setAndRecycleBackground(View view, int resId) {
        BackgroundUtil.setAndRecycleBackground(view, resId);
    }

    protected abstract int getContentViewLayoutID();

    /**
     * May return null, and then the loading and error toggles do nothing.
     */
    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    /**
     * Runs at most once per view, always after initViewsAndEvents.
     */
    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    protected abstract boolean isBindEventBusHere();

    protected abstract void onEventComming(EventCenter eventCenter);
}
