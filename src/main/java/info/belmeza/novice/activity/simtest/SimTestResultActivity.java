/*
 * Shows the scores and written comment for one simulated interview, identified by the resume code
 * the launcher passes in. start puts the code in the intent, initViewsAndEvents reads it back and
 * calls getData. The getData callback either fills the screen through setData or shows a retry
 * view that calls getData again. A toolbar icon opens a dialog explaining the score notation.
 */
package info.belmeza.novice.activity.simtest;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.simtest.MoniAppraiseContentDTO;
import info.belmeza.novice.bean.simtest.SimTestResult;
import info.belmeza.novice.bean.simtest.SimTestResultResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.view.SimTestScoreView;
import info.belmeza.novice.view.SingleDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 模拟面试 结果Activity
 */
public class SimTestResultActivity extends BaseCommonActivity {
    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.score_root)
    LinearLayout scoreLayout;
    @Bind(R.id.commentTv)
    TextView commentTv;
    String resumeCode;

    /**
     * The extra key "resumeCode" must match the one read in initViewsAndEvents; SINGLE_TOP reuses
     * an instance already on top of the stack instead of creating a second one.
     */
    public static void start(Context context, String resumeCode) {
        Intent intent = new Intent(context, SimTestResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("resumeCode", resumeCode);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "模拟面试";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_simtest_result;
    }

    @Override
    protected View getLoadingTargetView() {
        return root;
    }

    @Override
    protected void initViewsAndEvents() {
        resumeCode = getIntent().getStringExtra("resumeCode");
        getData();
        setOnClickRightIv(getResources().getDrawable(R.drawable.rule2), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSingleDialog();
            }
        });
    }

    private void getData() {
        // The loading view is hidden again in onResponse; a body that is present but not
        // successful only hides it and leaves the screen unfilled.
        toggleShowLoading(true);
        request = HttpService.publicApi.queryAppraiseContent(resumeCode);
        request.enqueue(new Callback<SimTestResultResponse>() {
            @Override
            public void onResponse(Call<SimTestResultResponse> call, Response<SimTestResultResponse> res) {
                SimTestResultResponse response = res.body();
                toggleShowLoading(false);
                if (response == null) {
                    // A null body (Retrofit gives none for a non-2xx status) shows the error view,
                    // whose click repeats the whole request.
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                } else if (response.isSuccess()) {
                    setData(response.getData().getData());
                }
            }

            @Override
            public void onFailure(Call<SimTestResultResponse> call, Throwable t) {
                // A network or parsing failure takes the same retry path as a null body.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            }
        });

    }

    private void setData(MoniAppraiseContentDTO data) {
        commentTv.setText(data.getContent());
        // One SimTestScoreView is appended per scored item, in list order; views are added to
        // scoreLayout without clearing it first.
        for (int i = 0; i < data.getList().size(); i++) {
            SimTestScoreView view = new SimTestScoreView(mContext);
            view.setData(data.getList().get(i));
            scoreLayout.addView(view);
        }
    }

    private void showSingleDialog() {
        SingleDialog dialog = new SingleDialog();
        dialog.setCancelable(true);
        // The button reads 知道了, and the message explains that a “/” score means the indicator was
        // not assessed in the interview, so the interviewer could not rate it.
        dialog.setString("知道了", "\u201c/\u201d表示当前指标没有分数，通常是面试中没有考核到当前指标，面试官无法做出评价。");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        dialog.show(ft, "");
    }

}
