/*
 * Drives a quick-answer screen that switches between a not-started panel, an empty waiting panel
 * and a pager of QuestionFragment pages. The waiting panel runs a ticking clock, a marquee and an
 * arc animation. Pages arrive as a whole list through setQuestionList or one at a time through
 * QUICK_ANSWER_ADD events. They leave through delete events, page callbacks or a successful reply.
 * Every path edits questionFragmentList and then updates the adapter, the count text and the
 * arrows. receiveQuestion gates event intake, and initViewsAndEvents must run before the state
 * methods because they use the handler.
 */
package info.belmeza.novice.fragment.teacher;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.adapter.teacher.QuickAnswerAdapter;
import info.belmeza.novice.bean.StudentAskData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.receiver.DelMsg;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.ViewPagerScroller;
import info.belmeza.novice.view.quickanswer.MarqueeView;
import info.belmeza.novice.view.quickanswer.QuickAnswerBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuickAnswerIndexFragment extends BaseCommonFragment implements ViewPager.OnPageChangeListener,
		QuestionFragment.QuestionListener, Handler.Callback {

	/**
	 * Message code for the one-second tick of the waiting clock; handleMessage reposts it until
	 * hideWaitingLayout or onDestroy removes it.
	 */
	private static final int MSG_ADD_WAITING_TIME = 0;

	@Bind(R.id.main)
	RelativeLayout main;
	@Bind(R.id.desc)
	TextView description;
	@Bind(R.id.no_data_layout)
	RelativeLayout emptyLayout;
	@Bind(R.id.index_layout)
	RelativeLayout notStartLayout;
	@Bind(R.id.question_list_layout)
	RelativeLayout questionLayout;

	@Bind(R.id.viewpager)
	ViewPager viewPager;

	@Bind(R.id.left)
	ImageView leftIv;
	@Bind(R.id.right)
	ImageView rightIv;
	@Bind(R.id.total_count)
	TextView totalTv;
	@Bind(R.id.sum)
	TextView sumTv;
	@Bind(R.id.wait_time)
	TextView waitingTimeTv;

	@Bind(R.id.marqueeView)
	MarqueeView marqueeView;
	@Bind(R.id.arcBar)
	QuickAnswerBar acrBar;
	@Bind(R.id.sum2)
	TextView sumTv2;

	/**
	 * Page list handed to the adapter; each edit is followed by notifyDataSetChanged so the pager
	 * sees it.
	 */
	private ArrayList<Fragment> questionFragmentList = new ArrayList<>();
	/**
	 * Mirrors the pager's selected page; set by onPageSelected and refresh, and read by showArrow,
	 * the arrow clicks and deletion.
	 */
	private int currentIndex;
	private int totalCount;
	/**
	 * Seconds spent on the waiting panel, reset to 0 by showWaitingLayout.
	 */
	private int waitingTime;

	private ArrayList<StudentAskData> questionList;
	private Handler handler;
	private QuickAnswerAdapter adapter;
	private boolean receiveQuestion; // 是否接收新推送的问题
	/**
	 * A page whose deletion arrived while it was on screen; it is removed only after another page
	 * is selected.
	 */
	private QuestionFragment underDeleteFragment;

	public static QuickAnswerIndexFragment newInstance() {
		return new QuickAnswerIndexFragment();
	}

	/**
	 * 显示未开启状态
	 */
	public void showNotOpenState(String userSum) {
		// Also stops the waiting clock and animations. userSum must be non-null, because its
		// length sets the span bounds in showUserSum.
		notStartLayout.setVisibility(View.VISIBLE);
		questionLayout.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.INVISIBLE);
		hideWaitingLayout();
		showUserSum(userSum);
	}

	/**
	 * 显示没有问题
	 */
	public void showEmpty() {
		notStartLayout.setVisibility(View.INVISIBLE);
		questionLayout.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.VISIBLE);
		// Restarts the clock from zero and reopens intake, so add and delete events are handled
		// again.
		showWaitingLayout();
		receiveQuestion = true;

		// sumTv2 gets this fixed figure, not the value passed to showNotOpenState.
		showUserSum2("2741");
	}

	public void setSuccessQuestion(QuestionFragment questionFragment) {
		// 创建了成功抢听问题列表（此时所有监听就此结束）
		receiveQuestion = false;
		// Appends to whatever the list already holds; initViewPager then builds a fresh adapter
		// over it.
		questionFragmentList.add(questionFragment);
		notStartLayout.setVisibility(View.INVISIBLE);
		questionLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.INVISIBLE);
		hideWaitingLayout();
		initViewPager();
		showArrow();
		totalTv.setText("恭喜！抢答成功");
		totalTv.setTextColor(Color.parseColor("#FEB738"));
	}

	/**
	 * This takes currentIndex from the pager's current item after the update. An empty list falls
	 * back to showEmpty, which restarts the waiting clock and re-opens intake.
	 */
	private void refresh() {
		totalCount = questionFragmentList.size();
		showTotalCount();

		adapter.notifyDataSetChanged();
		currentIndex = viewPager.getCurrentItem();
		showArrow();
		// For example, when the last remaining page is closed the count is 0, and the screen falls
		// back to the waiting panel.
		if (totalCount == 0) {
			showEmpty();
		}
	}

	/**
	 * Does not reset the count, the index or the arrows; the adapter is null until a pager has
	 * been set up.
	 */
	public void clear() {
		questionFragmentList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void initViewPager() {
		// Keeps up to 20 pages on each side of the current one alive, so page state survives
		// paging.
		viewPager.setOffscreenPageLimit(20);
		adapter = new QuickAnswerAdapter(getChildFragmentManager(), questionFragmentList);
		viewPager.setAdapter(adapter);
	}

	/**
	 * 初始化
	 */
	public void setQuestionList(ArrayList<StudentAskData> questionList) {
		// Replaces all pages with one GOING_ON page per StudentAskData, in list order, each
		// reporting back to this fragment. An empty list ends in showEmpty through refresh.
		receiveQuestion = true;
		this.questionList = questionList;
		questionFragmentList.clear();

		for (int i = 0; i < questionList.size(); i++) {
			StudentAskData ask = questionList.get(i);
			QuestionFragment questionFragment = QuestionFragment.newInstance(ask);
			questionFragment.setState(QuestionFragment.STATE_GOING_ON);
			questionFragment.setListener(this);
			questionFragmentList.add(questionFragment);
		}

		notStartLayout.setVisibility(View.INVISIBLE);
		questionLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.INVISIBLE);
		hideWaitingLayout();
		initViewPager();
		refresh();
	}

	@Override
	protected View getLoadingTargetView() {
		return main;
	}

	@Override
	protected void initViewsAndEvents() {
		ViewPagerScroller viewPagerScroller = new ViewPagerScroller(getActivity());
		viewPagerScroller.initViewPagerScroll(viewPager);
		viewPager.addOnPageChangeListener(this);

		// Handler(Callback) binds to the creating thread's looper and routes its messages to
		// handleMessage below.
		handler = new Handler(this);
	}

	private void showWaitingLayout() {
		waitingTime = 0;
		// The first tick is sent at once; handleMessage raises the count to 1 and then reposts
		// every second.
		handler.sendEmptyMessage(MSG_ADD_WAITING_TIME);

		List<CharSequence> list = new ArrayList<>();
		list.add("      一大波秒问正在赶来，请稍等...      ");
		list.add("     后台程序猿正拼命帮你搜索秒问...     ");
		list.add("      呀！差点就抢到了，再搜一轮...      ");
		list.add("    别弯腰，钱包会掉；别急躁，秒问不少    ");
		list.add("      一大波秒问正在赶来，请稍等...      ");
		list.add("      呀！差点就抢到了，再搜一轮...      ");
		list.add("         读书破万卷，抢答如有神         ");
		list.add("罗马不是一天能建成的，秒问不是一天能抢完的");
		list.add("    抢问题的顾问有点多，正努力抢答...    ");
		marqueeView.startWithList(list);

		acrBar.startDraw();
	}

	private void hideWaitingLayout() {
		// Removing the pending message breaks the tick chain. The views are null-checked because
		// this can run while they are unset.
		handler.removeMessages(MSG_ADD_WAITING_TIME);
		if (marqueeView != null && marqueeView.isFlipping()) {
			marqueeView.stopFlipping();
		}
		if (acrBar != null) {
			acrBar.quit();
		}
	}

	@OnClick(R.id.desc)
	public void onClickDescription() {
		WebActivity.start(mContext, "秒答说明", Urls.HOST + "/appPage/explain/miaoda.html", false);
	}

	@OnClick(R.id.right)
	public void onClickRight() {
		// ViewPager clamps indexes past either end, and showArrow hides the arrow at each edge
		// anyway.
		viewPager.setCurrentItem(currentIndex + 1);
	}

	@OnClick(R.id.left)
	public void onClickLeft() {
		viewPager.setCurrentItem(currentIndex - 1);
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.quick_answer_fragment_index;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {
		if (eventCenter.getEventCode() == EventCenter.QUICK_ANSWER_ADD) {
			// Ignored while intake is closed. Otherwise the new page is appended, and the existing
			// adapter is reused if there is one.
			if (!receiveQuestion) return;

			StudentAskData ask = (StudentAskData) eventCenter.getData();
			QuestionFragment questionFragment = QuestionFragment.newInstance(ask);
			questionFragment.setState(QuestionFragment.STATE_GOING_ON);
			questionFragment.setListener(this);
			questionFragmentList.add(questionFragment);

			notStartLayout.setVisibility(View.INVISIBLE);
			questionLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.INVISIBLE);
			hideWaitingLayout();
			if (adapter == null) {
				initViewPager();
			}
			refresh();
		}

		if (eventCenter.getEventCode() == EventCenter.QUICK_ANSWER_DELETE) {
			if (!receiveQuestion) return;

			DelMsg delMsg = (DelMsg) eventCenter.getData();
			// The consult code is matched against each page's order code.
			deleteFragmentNotVisableToUserById(delMsg.getConsultCode());
		}
	}

	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		currentIndex = position;

		// 检查当前删除页
		if (underDeleteFragment != null) {
			// Removal of the marked page waits 1000 ms after the new selection; until then the
			// page stays in the list and the count.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					questionFragmentList.remove(underDeleteFragment);
					underDeleteFragment = null;
					adapter.notifyDataSetChanged();
					totalCount = questionFragmentList.size();
					showTotalCount();
					showArrow();
				}
			}, 1000);
		} else {
			showArrow();
		}

		L.d("当前正在浏览 --- >" + currentIndex);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onDelete(String orderId) {
		deleteFragmentNotVisableToUserById(orderId);
	}

	/**
	 * Acts on the first page with a matching code; an unknown id changes nothing. For example,
	 * with 3 pages and page 1 showing, a match at index 2 is removed at once and the count becomes
	 * 2. A match at index 1 is only marked, and onPageSelected removes it later.
	 */
	private void deleteFragmentNotVisableToUserById(String orderId) {
		for (int i = 0; i < questionFragmentList.size(); i++) {
			QuestionFragment questionFragment = (QuestionFragment) questionFragmentList.get(i);
			if (!questionFragment.getOrderCode().equals(orderId)) continue;
			if (i == currentIndex) { // 如果删除当前页（延迟刷新）
				underDeleteFragment = questionFragment;
			} else { // 如果非当前页，直接删除，并实时刷新页标
				deleteFragmentById(orderId);
				// refresh syncs currentIndex with the pager after the immediate removal.
				refresh();
			}
			break;
		}
	}

	@Override
	public void onClose(String orderId) {
		// Unlike a delete, a close removes the page even when it is the one on screen.
		deleteFragmentById(orderId);
		refresh();
	}

	/**
	 * After each removal, i is reset to the new size and the scan restarts from the end. Pages
	 * with a null code are kept. For example, codes [A,B,C] with orderId B: C is removed, then A,
	 * leaving [B] at index 0. That page is then marked as the success page.
	 */
	@Override
	public void onReplySuccess(String orderId) {
		// 创建了成功抢听问题列表（此时所有监听就此结束）
		receiveQuestion = false;
		// 删除其余，保留回答成功页
		for (int i = questionFragmentList.size() - 1; i > -1; i--) {
			QuestionFragment questionFragment = (QuestionFragment) questionFragmentList.get(i);
			if (questionFragment.getOrderCode() != null && !questionFragment.getOrderCode().equals(orderId)) {
				questionFragmentList.remove(i);
				i = questionFragmentList.size();
			}
		}
		((QuestionFragment) questionFragmentList.get(0)).setState(QuestionFragment.STATE_SUCCESS);
		showArrow();
		totalTv.setText("恭喜！抢答成功");
		totalTv.setTextColor(Color.parseColor("#FEB738"));

		adapter.notifyDataSetChanged();
		// Broadcasts on the default EventBus that the quick-answer switch should be hidden.
		EventBus.getDefault().post(new EventCenter<>(EventCenter.HIDE_QUICK_ANSWER_SWITCH));
	}

	@Override
	public void onReplyFail(String orderId) {
	}

	/**
	 * Calls equals on each page's code, so every page here needs a non-null code. Only the first
	 * match is removed.
	 */
	private void deleteFragmentById(String orderId) {
		for (int i = 0; i < questionFragmentList.size(); i++) {
			QuestionFragment questionFragment = (QuestionFragment) questionFragmentList.get(i);
			if (questionFragment.getOrderCode().equals(orderId)) {
				questionFragmentList.remove(i);
				break;
			}
		}
	}

	/**
	 * For example, a count of 12 gives "当前共有12个秒问待抢答" with len 2. Characters 0–4 are grey, 4–6 red
	 * and 6 to the end grey, all at 15 dp.
	 */
	private void showTotalCount() {
		int len = String.valueOf(totalCount).length();
		SpannableString msp = new SpannableString("当前共有" + totalCount + "个秒问待抢答");
		msp.setSpan(new AbsoluteSizeSpan(15, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#868686")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new AbsoluteSizeSpan(15, true), 4, len + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#D54046")), 4, len + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new AbsoluteSizeSpan(15, true), len + 4, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#868686")), len + 4, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalTv.setText(msp);
	}

	/**
	 * Same three-span layout as showTotalCount; the sum is coloured amber and its string length
	 * sets the middle span.
	 */
	private void showUserSum(String sum) {
		SpannableString msp = new SpannableString("已累计有" + sum + "名学生寻求咨询帮助");
		msp.setSpan(new AbsoluteSizeSpan(15, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#868686")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new AbsoluteSizeSpan(15, true), 4, sum.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ebb100")), 4, sum.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new AbsoluteSizeSpan(15, true), sum.length() + 4, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#868686")), sum.length() + 4, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sumTv.setText(msp);
	}

	/**
	 * Identical to showUserSum but writes to sumTv2.
	 */
	private void showUserSum2(String sum) {
		SpannableString msp = new SpannableString("已累计有" + sum + "名学生寻求咨询帮助");
		msp.setSpan(new AbsoluteSizeSpan(15, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#868686")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new AbsoluteSizeSpan(15, true), 4, sum.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ebb100")), 4, sum.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new AbsoluteSizeSpan(15, true), sum.length() + 4, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#868686")), sum.length() + 4, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sumTv2.setText(msp);
	}

	private void showArrow() {
		// Cases: one page or fewer hides both arrows, the first page shows only the right arrow,
		// the last page only the left, and any middle page both. For example, 3 pages with
		// currentIndex 2 show only the left arrow.
		if (questionFragmentList.size() <= 1) {
			rightIv.setVisibility(View.INVISIBLE);
			leftIv.setVisibility(View.INVISIBLE);
		} else if (currentIndex == 0) {
			rightIv.setVisibility(View.VISIBLE);
			leftIv.setVisibility(View.INVISIBLE);
		} else if (currentIndex == questionFragmentList.size() - 1) {
			rightIv.setVisibility(View.INVISIBLE);
			leftIv.setVisibility(View.VISIBLE);
		} else {
			rightIv.setVisibility(View.VISIBLE);
			leftIv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MSG_ADD_WAITING_TIME) {
			waitingTime++;
			// waitingTime counts seconds and is passed on as milliseconds; for example, 65 becomes
			// 65000.
			waitingTimeTv.setText(XiaobaiHelper.formatDuring2(waitingTime * 1000));
			handler.sendEmptyMessageDelayed(MSG_ADD_WAITING_TIME, 1000);
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the tick chain so no further message updates views after the fragment is
		// destroyed.
		handler.removeMessages(MSG_ADD_WAITING_TIME);
		if (acrBar != null) {
			acrBar.quit();
		}
	}

}
