/*
 * Shows one quick-ask consultation, identified by the consult code in the intent, with its comment
 * thread, and lets a verified teacher post or reply. On start it merges the detail request and the
 * comment request into one Rx stream. The detail result fills the header and records the
 * consultant code. The comment result is held until both requests finish, and then the list
 * adapter is built with that code. A sent comment goes through CommentDialog's callback to
 * addComment, and on success a locally built entry is appended to the list. The Rx subscription is
 * released in onDestroy.
 */
package info.belmeza.novice.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.teacher.AskCommentAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.quickanwer.AskCommentInfo;
import info.belmeza.novice.bean.quickanwer.AskCommentInfoData;
import info.belmeza.novice.bean.quickanwer.AskDetailsInfo;
import info.belmeza.novice.bean.quickanwer.AskDetailsInfoData;
import info.belmeza.novice.bean.quickanwer.CommentList;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.SingleDialog;
import info.belmeza.novice.view.quickanswer.AskDetailTop;
import info.belmeza.novice.view.quickanswer.CommentDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class QuickAskDetailsActivity extends BaseCommonActivity implements CommentDialog.CommentListener, AdapterView.OnItemClickListener {

	public static final String CONSULT_CODE = "consultCode";

	@Bind(R.id.top_main)
	LinearLayout topMianLayout;

	@Bind(R.id.mianll)
	ScrollView mianLayout;

	@Bind(R.id.list)
	ListView listView;


	/**
	 * code starts empty and takes the consultant code from the detail result. It is read when the
	 * adapter is built and when isWinner is set for the dialog.
	 */
	private String consultCode, code = "";

	private AskDetailTop askDetailTop;

	private AskCommentAdapter adapter;

	/**
	 * Holds the comment result between onNext and onCompleted, because the list cannot be built
	 * until the detail result has supplied code.
	 */
	private AskCommentInfo response;

	private CompositeSubscription mSubscriptions;

	public static void start(Context context, String consultCode) {
		Intent starter = new Intent(context, QuickAskDetailsActivity.class);
		// With SINGLE_TOP, a launch while this screen is already on top reuses the existing
		// instance instead of stacking a second one.
		starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		starter.putExtra(CONSULT_CODE, consultCode);
		context.startActivity(starter);
	}


	@Override
	protected void getBundleExtras(Bundle extras) {
		consultCode = extras.getString(CONSULT_CODE);
	}

	@Override
	protected String getTitleText() {
		return "详情";
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_ask_details;
	}

	@Override
	protected View getLoadingTargetView() {
		return mianLayout;
	}

	@Override
	protected void initViewsAndEvents() {
		askDetailTop = new AskDetailTop(this, topMianLayout);
		listView.setFocusable(false);
		mergeLoadDetailAndComment();
	}

	/**
	 * 加载回答详情
	 * <p>
	 * 尝试混合操作，将回答详情及评论请求混合执行
	 */
	private void mergeLoadDetailAndComment() {

		// Loading is switched off only when a detail result arrives in onNext.
		toggleShowLoading(true);

		Observable<AskDetailsInfo> detail = HttpService.api.getQuickAskDetail(consultCode);
		Observable<AskCommentInfo> ob = HttpService.api.getQuickAskComment(consultCode);
		// A retry from the error view calls this method again, which replaces this reference with
		// a new composite.
		mSubscriptions = new CompositeSubscription();
		// merge emits each result as soon as its request returns, in either order. onCompleted
		// runs only after both requests have completed. An error from either request goes to
		// onError instead. Network work runs on the io scheduler and callbacks run on the main
		// thread.
		mSubscriptions.add(
				Observable.merge(detail, ob)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Subscriber<Object>() {

							/**
							 * Observable正常执行的终止事件
							 */
							@Override
							public void onCompleted() {
								// By now both results are in, so code already holds the consultant
								// code if the detail succeeded. If the comment request failed or
								// returned no success, no adapter is set and rows cannot be
								// tapped.
								if (null != response) {
									if (response.isSuccess()) {
										List<AskCommentInfoData> data = response.getData();
										List<CommentList> list;
										// Only the first data entry carries the list. For example,
										// an empty data list gives an empty adapter rather than an
										// exception.
										if (data.size() > 0) {
											list = data.get(0).getCommentList();
										} else {
											list = new ArrayList<>();
										}
										adapter = new AskCommentAdapter(list, QuickAskDetailsActivity.this, code, R.layout.activity_ask_details_item);

										if (null != adapter) {
											listView.setAdapter(adapter);
										}
										// The item listener is attached only here, so onItemClick
										// always finds a non-null adapter.
										listView.setOnItemClickListener(QuickAskDetailsActivity.this);
									}
								}
							}

							/**
							 * Observable执行过程中抛出的异常
							 */
							@Override
							public void onError(Throwable e) {
								// The retry reissues both requests, not just the one that failed.
								toggleShowError(true, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mergeLoadDetailAndComment();
									}
								});
							}

							/**
							 * Observable正常发送的事件
							 */
							@Override
							public void onNext(Object object) {
								if (object instanceof AskDetailsInfo) {
									toggleShowLoading(false);
									AskDetailsInfo response = (AskDetailsInfo) object;
									if (null != response) {
										if (response.isSuccess()) {
											// This requires getData() to have at least one
											// element. Its first entry supplies both the header
											// and the consultant code.
											askDetailTop.setView(response.getData().get(0));
											code = response.getData().get(0).getConsultantsCode();
										} else {
											toggleShowError(true, new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													mergeLoadDetailAndComment();
												}
											});
										}
									}
								} else if (object instanceof AskCommentInfo) {
									// The field is qualified with this because a local variable of
									// the same name shadows it in the other branch.
									QuickAskDetailsActivity.this.response = (AskCommentInfo) object;
								}
							}

						})
		);

	}

	/**
	 * 进行评论
	 */
	@OnClick(R.id.comment)
	public void comment() {
		if (isComment()) {
			// Passing null receiver values makes a top-level comment; onItemClick supplies a
			// receiver for replies.
			comment(null, null);
		} else {
			SingleDialog dialog = new SingleDialog();
			dialog.setCancelable(true);
			dialog.setString("知道了", "本操作需要先通过实名认证以及完善个人主页资料哦~");

			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
			dialog.show(ft, "");
		}
	}

	/**
	 * 判断是否可以评论
	 * <p>
	 * 仅经过实名认证的导师才可以进行评论
	 */
	private boolean isComment() {
		// Only the exact stored value "2" allows commenting. The null check comes first so that a
		// missing value returns false instead of throwing.
		return null != Preferences.getString("user_teacher_aut") && Preferences.getString("user_teacher_aut").equals("2");
	}

	private void comment(String receiverCode, String receiverName) {
		CommentDialog commentDialog = new CommentDialog();
		// isWinner is true when the current account equals the consultant code. Before the detail
		// loads, code is "", so it is false.
		commentDialog.setIsWinner(Preferences.getUserAccount().equals(code));
		// Receiver values are set only when given, so a top-level comment keeps the dialog's own
		// defaults.
		if (null != receiverCode) {
			commentDialog.setReceiverCode(receiverCode);
		}
		if (null != receiverName) {
			commentDialog.setReceiverName(receiverName);
		}
		commentDialog.setCancelable(true);
		commentDialog.setListener(this);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
		commentDialog.show(ft, "");
	}

	@Override
	public void onSendComment(String content, String receiverCode, String receiverName) {
		// The consult code is sent as the order id, and the logged-in account is the sender.
		sendComment(consultCode, content, receiverCode, receiverName, Preferences.getUserAccount());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CommentList comment = adapter.getItem(position);
		String receiverCode = comment.getInitiatorCode();
		String receiverName = comment.getInitiatorName();
		// Tapping a comment with no initiator, or one written by the current user, does nothing.
		// Otherwise the same "2" check as isComment applies, but failure shows a toast instead of
		// a dialog.
		if (receiverCode != null && !receiverCode.equals(Preferences.getUserAccount())) {
			String id_aut = Preferences.getString("user_teacher_aut");
			if (id_aut != null && id_aut.equals("2")) {
				comment(receiverCode, receiverName);
			} else {
				ToastUtil.show("您还未实名认证，不可评论");
			}
		}
	}

	/**
	 * 发送评论
	 * @param orderId      订单编号
	 * @param content      评论内容
	 * @param receiverCode 接收人Code
	 * @param receiverName 接收人姓名
	 * @param senderCode   发送人Code
	 */
	private void sendComment(String orderId, final String content, final String receiverCode, final String receiverName, String senderCode) {
		// The argument order is orderId, senderCode, receiverCode, content.
		Call<BaseResponse> call = HttpService.api.addComment(orderId, senderCode, receiverCode, content);
		call.enqueue(new Callback<BaseResponse>() {
			@Override
			public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
				// Only the success flag of the response body is read. The comment is built locally
				// from stored user values and the current time, and appended without refetching the list.
				if (!response.isSuccessful() || null == response.body() || !response.body().isSuccess()) {
					ToastUtil.show(getString(R.string.error));
					return;
				}
				CommentList comment = new CommentList();
				comment.setReceiverName(receiverName);
				comment.setReceiverCode(receiverCode);
				// The time is the device clock at the moment of the reply, formatted as
				// year-month-day hour:minute:second.
				comment.setCommentTime(DateTimeHelper.parseLongToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
				comment.setContent(content);
				comment.setInitiatorName(Preferences.getString("user_name"));
				comment.setInitiatorCode(Preferences.getUserAccount());
				comment.setPhoto(Preferences.getString("user_head"));
				L.d(comment.toString());
				// If the comment list never loaded, the comment is still saved on the server but
				// is not shown until the screen reloads.
				if (null != adapter) {
					adapter.addItemToLast(comment);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(Call<BaseResponse> call, Throwable t) {
				ToastUtil.show(getString(R.string.error));
			}
		});
	}

	@Override
	protected void onDestroy() {
		// mSubscriptions is null if initialization never ran. Unsubscribing stops Rx callbacks
		// from touching views after the activity is gone.
		if (null != mSubscriptions) {
			mSubscriptions.unsubscribe();
		}
		super.onDestroy();
	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

}
