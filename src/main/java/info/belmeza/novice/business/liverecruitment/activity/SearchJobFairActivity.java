/*
 * Keyword search over job fairs with a paged pull-to-refresh list. Tapping search cleans the typed
 * text, saves it, hides the keyboard and loads page 1. Pull-down reloads page 1 and pull-up
 * fetches the next page, both after a one-second delay. loadData shares pageNo, jobData and
 * adapter across calls: a first-page result replaces the adapter, later pages are appended, and
 * pageNo advances only after a successful response. Failures show the base error view, whose retry
 * reloads from page 1.
 */
package info.belmeza.novice.business.liverecruitment.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.LiveAdapter;
import info.belmeza.novice.bean.LiveListInfo;
import info.belmeza.novice.bean.LiveListInfoData;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.util.ptr.PullToRefreshBase;
import info.belmeza.novice.util.ptr.PullToRefreshListView;
import info.belmeza.novice.view.ClearEditText;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchJobFairActivity extends BaseCommonActivity {

	@Bind(R.id.search_tv) TextView searchTv;
	@Bind(R.id.listview) PullToRefreshListView listView;
	@Bind(R.id.no_data) TextView noRecordTv;
	@Bind(R.id.main_layout) RelativeLayout mainLayout;
	@Bind(R.id.et) ClearEditText searchEt;

	/**
	 * The next page to request, starting at 1. loadData resets it to 1 for a first-page load and
	 * raises it after each successful page.
	 */
	private int pageNo = 1;
	/**
	 * Kept as a string because the search call takes every paging value as a string.
	 */
	private static final String PAGE_SIZE = "10";
	private List<LiveListInfoData> jobData;
	private LiveAdapter adapter;
	/**
	 * Checked before a pull schedules a load, and set false when a successful response arrives.
	 */
	private boolean isRefreshing;

	@Override
	protected String getTitleText() {
		return null;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_search_jobfair;
	}

	@Override
	protected View getLoadingTargetView() {
		return mainLayout;
	}

	@Override
	protected void initViewsAndEvents() {
		// Pulling stays off until the first successful result switches the list to BOTH, so no
		// refresh or paging can fire before a search has run.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setShowIndicator(false);
		setListener();

		// Opens the keyboard on the keyword field half a second after setup rather than while the
		// screen is still being built.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showInputMethod();
			}
		}, 500);
	}

	private void setListener() {
		searchTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String searchKey = searchEt.getText().toString();
				// The cleaned key decides whether to search and is what gets saved. Input that
				// cleans to empty only shows a toast. loadData later reads the raw field text
				// again.
				String fliterKey = XiaobaiHelper.makeSearchString(searchKey);
				if (!TextUtils.isEmpty(fliterKey)) {
					MyApplication.statisticsEvent(mContext, "live_search");
					XiaobaiHelper.saveSearchJobKey(fliterKey);
					hideInputMethod();
					// Both flags true: the loading view covers mainLayout, and the list is rebuilt
					// from page 1.
					loadData(true, true);
				} else {
					ToastUtil.show("请输入搜索内容");
				}
			}
		});

		searchEt.addTextChangedListener(new TextWatcher() {
			String tmp = "", digits = " ，,";

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				if (!isRefreshing) {
					// The load waits one second and is skipped if the activity is finishing by
					// then. pullDown true restarts from page 1 without the loading view.
					new Handler().postDelayed(new Runnable() {
						@Override public void run() {
							if (!isFinishing()) {
								loadData(false, true);
							}
						}
					}, 1000);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				if (!isRefreshing) {
					new Handler().postDelayed(new Runnable() {
						@Override public void run() {
							if (!isFinishing()) {
								// pullDown false requests the current pageNo and appends the
								// results to the list.
								loadData(false, false);
							}
						}
					}, 1000);
				}
			}
		});
	}

	private void loadData(final boolean showLoading, final boolean pullDown) {
		// Example: after two successful pages pageNo is 3. A pull-down sets it back to 1, and the
		// success handler then raises it to 2.
		if (pullDown) {
			pageNo = 1;
		}
		if (showLoading) {
			toggleShowLoading(true);
		}
		// The keyword is read from the field at request time, so a refresh or next-page load uses
		// whatever the field holds now.
		Call<LiveListInfo> call = search(searchEt.getText().toString(), String.valueOf(pageNo), PAGE_SIZE);
		call.enqueue(new retrofit2.Callback<LiveListInfo>() {
			@Override
			public void onResponse(Call<LiveListInfo> call, Response<LiveListInfo> res) {
				// The loading view closes before the body is checked, so it also closes when the
				// result is unsuccessful.
				if (showLoading) {
					toggleShowLoading(false);
				}

				LiveListInfo response = res.body();
				if (response != null && response.isSuccess()) {
					isRefreshing = false;
					List<LiveListInfoData> tempData = response.getData();
					if (pullDown) {
						// A first page replaces the data list and builds a new adapter instead of
						// clearing the old one.
						jobData = tempData;
						adapter = new LiveAdapter(jobData, mContext, R.layout.fragment_teacher_live_item);
						listView.setAdapter(adapter);
						pageNo++;//请求成功后再加一
					} else {
						// An empty later page leaves pageNo unchanged, so the next pull-up asks
						// for the same page again.
						if (tempData.size() > 0) {
							pageNo++;//请求成功后再加一
							// New rows are inserted at index jobData.size(), after the rows
							// already in the list given to the adapter.
							adapter.addAll(jobData.size(), tempData);
						} else {
							ToastUtil.show("没有更多了");
						}
					}
					// Only an empty first page shows the no-data label. An empty later page keeps
					// the list visible.
					if (tempData.size() == 0 && pullDown) {
						noRecordTv.setVisibility(View.VISIBLE);
						listView.setVisibility(View.INVISIBLE);
					} else {
						noRecordTv.setVisibility(View.INVISIBLE);
						listView.setVisibility(View.VISIBLE);
						// Enabling both pull directions here makes refresh and paging available
						// from the first successful result on.
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					}
				} else {
					// A missing body or one that is not successful gets the same error view and
					// retry as a network failure.
					toggleShowError(true, new View.OnClickListener() {
						@Override public void onClick(View v) {
							loadData(true, true);
						}
					});
				}
				// Runs on every response, whatever the outcome, so a pull gesture's spinner always
				// stops.
				listView.onRefreshComplete();
			}

			@Override
			public void onFailure(Call<LiveListInfo> call, Throwable t) {
				// On a network error pageNo is unchanged, and retry starts a fresh page-1 search
				// with the loading view.
				toggleShowError(true, new View.OnClickListener() {
					@Override public void onClick(View v) {
						loadData(true, true);
					}
				});
				listView.onRefreshComplete();
			}
		});
	}

	/**
	 * The search this screen runs: job fairs by keyword. SearchLiveActivity runs the same screen over
	 * advisor lives.
	 */
	protected Call<LiveListInfo> search(String searchValue, String page, String num) {
		// Sends the stored user account together with the keyword and the paging values.
		return HttpService.api.getSearchJobFairList(Preferences.getUserAccount(), searchValue, page, num);
	}

	private void hideInputMethod() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard however it was opened, not only when it was shown implicitly.
		imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
	}

	private void showInputMethod() {
		// The field is made focusable and given focus first, because showSoftInput only acts on a
		// view that has focus.
		searchEt.setFocusable(true);
		searchEt.setFocusableInTouchMode(true);
		searchEt.requestFocus();
		InputMethodManager imm = (InputMethodManager) searchEt.getContext().getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchEt, 0);
	}
}
