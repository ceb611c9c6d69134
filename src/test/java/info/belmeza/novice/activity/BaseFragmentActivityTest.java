/*
 * Tests the behaviour screens inherit from BaseFragmentActivity through BalanceScreen, a small
 * BaseCommonActivity subclass. BalanceScreen loads as soon as its views are set up. It shows the
 * loading view while a request runs and shows the error view with a retry when the request fails.
 * The tests cover that cycle and the app's screen stack, permission checks before an action, and
 * EventBus registration. They also check an Rx stream bound to the screen's lifecycle, which must
 * stop delivering once the screen is destroyed.
 */
package info.belmeza.novice.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.testing.Await;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every screen gets from BaseFragmentActivity: the title bar, the loading and error views
 * over getLoadingTargetView() around a request, the app-wide screen stack, runtime permissions
 * before an action, EventBus delivery and the lifecycle that ends requests with the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    /** A screen written the way the app's screens are: load on start, error view with retry. */
    public static class BalanceScreen extends BaseCommonActivity {
        /**
         * Points at the same view as getLoadingTargetView, so tests can watch it leave the layout
         * and come back.
         */
        TextView balanceTv;
        /**
         * Event codes in the order they were received.
         */
        final List<Integer> events = new ArrayList<>();

        @Override
        protected String getTitleText() {
            return "我的钱包";
        }

        @Override
        protected int getContentViewLayoutID() {
            // Borrows the progress dialog layout because its comm_progress_text view can serve as
            // both the content and the loading target.
            return R.layout.dialog_progress;
        }

        @Override
        protected View getLoadingTargetView() {
            return findViewById(R.id.comm_progress_text);
        }

        @Override
        protected boolean isBindEventBusHere() {
            return true;
        }

        @Override
        protected void onEventComming(EventCenter eventCenter) {
            events.add(eventCenter.getEventCode());
        }

        @Override
        protected void initViewsAndEvents() {
            balanceTv = (TextView) findViewById(R.id.comm_progress_text);
            // Runs during setup(), so the first request starts as soon as the activity is built.
            load();
        }

        void load() {
            toggleShowLoading(true);
            // Assigned to the inherited request field, so the base class holds the running call.
            request = HttpService.publicApi.getPayPassword("U1", "0");
            request.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                    // Retrofit gives a null body for a non-2xx response, such as the 500 scripted
                    // below, so that case takes the failure path.
                    if (res.body() == null) {
                        onFailure(call, null);
                        return;
                    }
                    // Loading is turned off first, which puts the target view back before its text
                    // is set.
                    toggleShowLoading(false);
                    balanceTv.setText(res.body().getCode());
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // The retry listener calls load again, which repeats the whole loading, then
                    // result or error, cycle.
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            load();
                        }
                    });
                }
            });
        }
    }

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void reset() {
        backend.reset();
    }

    @Test
    public void errorViewRetriesAndTheTargetComesBack() {
        // A 500 status leads to a null body, then onFailure, then the error view.
        backend.answer("user/checkPayPassword", 500, "{}");
        ActivityController<BalanceScreen> controller = Robolectric.buildActivity(BalanceScreen.class).setup();
        final BalanceScreen screen = controller.get();
        assertEquals("我的钱包", ((TextView) screen.findViewById(R.id.title)).getText().toString());

        Await.until(() -> screen.findViewById(R.id.vary_retry) != null);
        // While the error view shows, the target view has no parent.
        assertNull(screen.balanceTv.getParent());
        assertEquals(screen.getString(R.string.error),
                ((TextView) screen.findViewById(R.id.vary_message)).getText().toString());

        backend.answer("user/checkPayPassword", "{\"success\":true,\"code\":\"88.00\"}");
        screen.findViewById(R.id.vary_retry).performClick();
        Await.until(() -> screen.balanceTv.getParent() != null);
        // After a successful retry the target is back under the first child of base_content, and
        // the error message is gone.
        assertSame(((ViewGroup) screen.findViewById(R.id.base_content)).getChildAt(0), screen.balanceTv.getParent());
        assertNull(screen.findViewById(R.id.vary_message));
        assertEquals("88.00", screen.balanceTv.getText().toString());
        // Two calls in all: the load during setup and the retry.
        assertEquals(2, backend.calls("user/checkPayPassword").size());

        assertEquals(screen.getLocalClassName(), BaseAppManager.getInstance().getCurrentActivityName());
        int open = BaseAppManager.getInstance().size();
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
        // Back finishes the screen and takes it off the app-wide stack, so the count drops by one.
        assertEquals(open - 1, BaseAppManager.getInstance().size());
    }

    @Test
    public void actionNeedingAPermissionRunsOnlyOnceItIsGranted() {
        backend.answer("user/checkPayPassword", "{\"success\":true,\"code\":\"1\"}");
        BalanceScreen screen = Robolectric.buildActivity(BalanceScreen.class).setup().get();
        final List<String> ran = new ArrayList<>();
        PermissionActivity.CheckPermListener takePhoto = new PermissionActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                ran.add("photo");
            }
        };
        // CAMERA is not granted yet, so a permission request is made instead of running the
        // action.
        screen.checkPermission(takePhoto, "请给予权限，才能正常使用", Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // A denied result leaves the action unrun and shows a dialog tagged "permission" with the
        // given reason.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A condition that already holds, which gives queued work a chance to run before the
        // checks.
        Await.until(() -> true);
        assertTrue(ran.isEmpty());
        View dialog = screen.getSupportFragmentManager().findFragmentByTag("permission").getView();
        assertEquals("请给予权限，才能正常使用", ((TextView) dialog.findViewById(R.id.content)).getText().toString());

        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once the permission is held, the same call runs the action at once, with no request.
        screen.checkPermission(takePhoto, "请给予权限，才能正常使用", Manifest.permission.CAMERA);
        assertEquals("[photo]", ran.toString());
    }

    @Test
    public void eventsArriveWhileTheScreenLivesAndRequestsEndWithIt() {
        backend.answer("user/checkPayPassword", "{\"success\":true,\"code\":\"1\"}");
        ActivityController<BalanceScreen> controller = Robolectric.buildActivity(BalanceScreen.class).setup();
        BalanceScreen screen = controller.get();
        // The screen registered itself on EventBus because isBindEventBusHere returns true, so
        // exactly one event arrives.
        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME));
        assertEquals(1, screen.events.size());
        assertEquals(EventCenter.REFRESH_ME, (int) screen.events.get(0));

        PublishSubject<String> answers = PublishSubject.create();
        final List<String> delivered = new ArrayList<>();
        // io_main_life ties the stream to this screen's lifecycle.
        answers.compose(SchedulersUtil.<String>io_main_life(screen)).subscribe(delivered::add);
        // Emits again on every poll until one item gets through, since delivery passes through
        // schedulers and is not immediate.
        Await.until(() -> {
            answers.onNext("early");
            return !delivered.isEmpty();
        });
        // Destroy ends the lifecycle, so the "late" item must not be delivered and the EventBus
        // registration must be gone.
        controller.pause().stop().destroy();
        answers.onNext("late");
        Await.until(() -> true);
        assertFalse(delivered.contains("late"));
        assertFalse(EventBus.getDefault().isRegistered(screen));
    }
}
