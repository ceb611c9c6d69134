/*
 * Lists the items the current user has liked in a pull-to-refresh ListView; they are fetched by
 * account from HttpService.publicApi. The first load shows the loading overlay over mainLayout,
 * pull-to-refresh reloads without it, and tapping the title twice within a second scrolls to the
 * top. Each successful response replaces the adapter with one built from the full data, with no
 * separate empty state.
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
import info.belmeza.novice.adapter.career.MylikeAdapter;
import info.belmeza.novice.bean.career.MyLikeResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;

import retrofit2.Call;
import retrofit2.Response;

public class MyLikeActivity extends BaseCommonActivity{
	@Bind(R.id.list)
	ListView listView;
	@Bind(R.id.mian)
	RelativeLayout mainLayout;
	@Bind(R.id.no_more)
	RelativeLayout no_moreRl;
	@Bind(R.id.go)
	TextView GoTv;
	@Bind(R.id.title)
	TextView titleTv;
	@Bind(R.id.id_swipe_ly)
	SmartRefreshLayout swipeRefreshLayout;

	MylikeAdapter adapter;

	/**
	 * Start of the current double-tap window on the title, in milliseconds.
	 */
	protected long exitTime = 0;

	@Override
	protected String getTitleText() {
		return "我的认可";
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_mylike;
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
				// Skips refreshing while the activity is finishing.
				if (isFinishing()) return;
				getData(false);
			}
		});
	}

	/**
	 * Taps more than a second apart only restart the window. For example, taps at 3000 and 3400 ms
	 * with exitTime 0 first set it to 3000, then see 400 and scroll to position 0.
	 */
	protected void tryTop() {
		if ((System.currentTimeMillis() - exitTime) > 1000) {
			exitTime = System.currentTimeMillis();
		} else {
			listView.smoothScrollToPosition(0);
		}
	}

	/**
	 * With isShow false the overlays are left alone, so a failed refresh only stops the spinner
	 * and the old list stays.
	 */
	private void getData(final boolean isShow){
		if (isShow)
		toggleShowLoading(true);
		request = HttpService.publicApi.getMyLikes(Preferences.getUserAccount());
		request.enqueue(new retrofit2.Callback<MyLikeResponse>() {
			@Override
			public void onResponse(Call<MyLikeResponse> call, Response<MyLikeResponse> res) {
				MyLikeResponse response = res.body();
				if (response == null){
					swipeRefreshLayout.finishRefresh();	//下拉刷新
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

						// A new adapter each time means a refresh replaces the list rather than
						// adding to it.
						adapter = new MylikeAdapter(response.getData(), mContext, R.layout.item_mylike);
						listView.setAdapter(adapter);
					} else {
						swipeRefreshLayout.finishRefresh();	//下拉刷新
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
			public void onFailure(Call<MyLikeResponse> call, Throwable t) {
				swipeRefreshLayout.finishRefresh();	//下拉刷新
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
