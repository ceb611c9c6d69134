/*
 * Shows a full-screen poster with a button that sends the stored user account to
 * teacherApi.applyCon. On a successful reply it opens FillTeacherInfoActivity and closes itself.
 * initViewsAndEvents sets both backgrounds and the click listener, and the click starts the only
 * network call.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.teacher.FillTeacherInfoActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherPosterActivity extends BaseCommonActivity {

    @Override
    protected String getTitleText() {
        return null;
    }

    @Bind(R.id.root)
    RelativeLayout rootLayout;
    @Bind(R.id.go)
    ImageView goIv;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_poster_teacher;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, TeacherPosterActivity.class);
        // NEW_TASK lets start be called from a context that is not an activity.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void initViewsAndEvents() {
        setAndRecycleBackground(rootLayout, R.drawable.poster);
        setAndRecycleBackground(goIv, R.drawable.approve);
        goIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTeacher();
            }
        });

    }

    private void getTeacher() {
        // The loading indicator stays up until one of the two callbacks dismisses it.
        showLoading(true);
        Call<BaseResponse> call = HttpService.teacherApi.applyCon(Preferences.getUserAccount());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                dismissLoading();
                // A null or unsuccessful body dismisses the loading indicator and returns without
                // any message, so the user stays on the poster and may tap again.
                if (response == null || !response.isSuccess()) {
                    return;
                }
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response.isSuccess()) {
                    // readyGo opens the form screen, and finish removes the poster so that Back
                    // does not return to it.
                    readyGo(FillTeacherInfoActivity.class);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                // Network failures show the generic error toast.
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });

    }
}
