/*
 * A fixed-size, centred, untitled dialog that spins an image for two seconds, then dismisses
 * itself and finishes the activity that hosts it. The timer is an RxJava delay that starts when
 * the view is created and is unsubscribed when the view is destroyed. If the view goes away before
 * two seconds pass, neither the dismiss nor the finish runs.
 */
package info.belmeza.novice.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import info.belmeza.novice.R;
import info.belmeza.novice.util.DisplayUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LoadingBigDataDialog extends DialogFragment {


    private Animation animation;
    private ImageView loadingIv;
    private Subscription subscription;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public LoadingBigDataDialog() {
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        // Both sides are 213dp converted to pixels, so the dialog is square whatever the screen
        // size; the metrics read above are not used for the size.
        window.setLayout(DisplayUtils.dip2px(getContext(), 213), DisplayUtils.dip2px(getContext(),213));
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.app_dialog_loading_bigdata, container, false);
        loadingIv = (ImageView) v.findViewById(R.id.loading);
        // Pivot is the image centre (half of its own width and height), turning 0 to 360 degrees.
        animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        // One full turn per 1000 ms, repeated until cancelled in the timer callback.
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);// 设置重复次数
        animation.setFillAfter(true);
        loadingIv.startAnimation(animation);
        // The 2-second timer starts in onCreateView, so it runs again each time the view is
        // recreated, and stops in onDestroyView. It fires on the main thread.
        subscription = Observable.just(null).delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                animation.cancel();
                // The activity is finished next, so its saved state need not hold this dialog.
                dismissAllowingStateLoss();
                getActivity().finish();
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending delay so a dismissed dialog cannot later finish the activity.
        subscription.unsubscribe();
    }
}
