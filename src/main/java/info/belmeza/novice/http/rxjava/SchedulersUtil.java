/*
 * Supplies Observable transformers, used with compose, that subscribe on the io scheduler and
 * observe on the Android main thread. The _life variants watch the given screen's lifecycleSubject
 * and use takeUntil to end the stream at the first matching lifecycle event. This also
 * unsubscribes the upstream request.
 */
package info.belmeza.novice.http.rxjava;

import info.belmeza.novice.activity.BaseFragmentActivity;
import info.belmeza.novice.fragment.BaseLazyFragment;
import info.belmeza.novice.util.rxlifecycle.android.ActivityEvent;
import info.belmeza.novice.util.rxlifecycle.android.FragmentEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Transformers for requests: work on the io scheduler, answers on the main thread. The "_life"
 * forms also stop the stream when the screen is destroyed, so no answer reaches a dead screen.
 */
public class SchedulersUtil {

    public static <T> Observable.Transformer<T, T> io_main() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn places the subscription, and so the request, on io. observeOn moves
                // every emission below it onto the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> io_main_life(final BaseFragmentActivity activity) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Only DESTROY ends the activity form, so the stream keeps running while the
                // activity is paused or stopped.
                Observable<ActivityEvent> destroyed = activity.lifecycleSubject.filter(new Func1<ActivityEvent, Boolean>() {
                    @Override
                    public Boolean call(ActivityEvent event) {
                        return event == ActivityEvent.DESTROY;
                    }
                });
                // takeUntil ends the stream with onCompleted, not onError, so subscribers should
                // not count on an error callback when the screen goes away.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .takeUntil(destroyed);
            }
        };
    }

    public static <T> Observable.Transformer<T, T> io_main_life(final BaseLazyFragment fragment) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                Observable<FragmentEvent> destroyed = fragment.lifecycleSubject.filter(new Func1<FragmentEvent, Boolean>() {
                    @Override
                    public Boolean call(FragmentEvent event) {
                        // The fragment form stops at the first of DESTROY_VIEW, DESTROY or DETACH.
                        // An answer therefore never lands after the fragment's views are gone,
                        // even if the fragment itself lives on.
                        return event == FragmentEvent.DESTROY_VIEW || event == FragmentEvent.DESTROY
                                || event == FragmentEvent.DETACH;
                    }
                });
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .takeUntil(destroyed);
            }
        };
    }
}
