/*
 * Lists the current user's answers in a pull-to-refresh ListView; they are fetched by account from
 * HttpService.publicApi. initViewsAndEvents starts the first load with the loading overlay over
 * mainLayout. It then wires the title for scroll-to-top, the refresh gesture for a silent reload,
 * and the go text for leaving to CareerIndexNewActivity. Each reload builds a fresh adapter from
 * the whole response, and an empty result swaps the list for the no_more panel.
 */
package info.belmeza.novice.activity.career;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.career.MyAnswerAdapter;
import info.belmeza.novice.bean.career.MyAnswerResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;

import retrofit2.Call;
import retrofit2.Response;

public class MyAnswerActivity extends BaseCommonActivity{
	@Bind(R.id.list)
	ListView listView;
	@Bind(R.id.mian)
	RelativeLayout mainLayout;
	@Bind(R.id.no_more)
	RelativeLayout no_moreRl;
	@Bind(R.id.go)
	TextView goTv;
	@Bind(R.id.title)
	TextView titleTv;
	@Bind(R.id.id_swipe_ly)
	SmartRefreshLayout swipeRefreshLayout;

	MyAnswerAdapter adapter;

	/**
	 * Time in milliseconds of the title tap that opened the current double-tap window; tryTop
	 * reads and resets it.
	 */
	protected long exitTime = 0;

	@Override
	protected String getTitleText() {
		return "我的回答";
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_myanswer;
	}

	@Override
	protected View getLoadingTargetView() {
		return mainLayout;
	}

	@Override
	protected void initViewsAndEvents() {
		getData(true);
		titleTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tryTop();
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Ignores refresh gestures that arrive while the activity is closing, so no new
				// request starts then.
				if (isFinishing()) return;
				getData(false);
			}
		});
		goTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CareerIndexNewActivity.start(mContext);
				MyAnswerActivity.this.finish();
			}
		});
	}

	/**
	 * A second tap within a second scrolls to the top. Example: with exitTime 0, a tap at 5000 ms
	 * gives 5000 > 1000, so exitTime becomes 5000; a tap at 5600 gives 600, so the list scrolls.
	 * exitTime stays 5000, so a tap at 5900 scrolls too.
	 */
	protected void tryTop() {
		if ((System.currentTimeMillis() - exitTime) > 1000) {
			exitTime = System.currentTimeMillis();
		} else {
			listView.smoothScrollToPosition(0);
		}
	}

	/**
	 * isShow is true for the first load and for error retries, and false for pull-to-refresh. Only
	 * true shows the loading and error overlays, so a failed refresh just stops the spinner and
	 * keeps the current list.
	 */
	private void getData(final boolean isShow){
		if (isShow)
				toggleShowLoading(true);
		request = HttpService.publicApi.getMyAnswers(Preferences.getUserAccount());
		request.enqueue(new retrofit2.Callback<MyAnswerResponse>() {
			@Override
			public void onResponse(Call<MyAnswerResponse> call, Response<MyAnswerResponse> res) {
				MyAnswerResponse response = res.body();
				if (response == null){
					// finishRefresh runs on every outcome so the pull indicator never keeps
					// spinning.
					swipeRefreshLayout.finishRefresh();
					if (isShow)
					toggleShowError(true, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getData(true);
						}
					});
				}
				else {
					if (response.isSuccess()){
						swipeRefreshLayout.finishRefresh();	//下拉刷新
						if (isShow)
						toggleShowLoading(false);

						// An empty list hides the ListView and shows no_more. A nonempty one
						// reverses this, so a later refresh that returns data brings the list
						// back.
						if (response.getData().size() > 0) {
							no_moreRl.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
							adapter = new MyAnswerAdapter(response.getData(), mContext, R.layout.item_myanswer);
							listView.setAdapter(adapter);
						}
						else {
							no_moreRl.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					}
					else {
						swipeRefreshLayout.finishRefresh();
						if (isShow)
						toggleShowError(true, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getData(true);
							}
						});
					}
				}
			}

			@Override
			public void onFailure(Call<MyAnswerResponse> call, Throwable t) {
				if (swipeRefreshLayout != null)
				swipeRefreshLayout.finishRefresh();
				if (isShow)
				toggleShowError(true, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getData(true);
					}
				});
			}
		});
	}
}
