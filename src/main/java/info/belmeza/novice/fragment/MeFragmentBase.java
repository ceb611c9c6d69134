/*
 * Drives the personal "me" screen: it supplies the fragment_me2 layout, receives its twenty views
 * in protected fields, and in initViewsAndEvents attaches a click listener to fifteen of them.
 * Most listeners send a signed-out user to LoginNewActivity and otherwise open a destination
 * screen, and some also record a statistics event first. The settings entry and the profile header
 * open their screens without a login check. The apply-teacher icon chooses between a poster
 * screen, an under-review dialog and no action by the stored teacher status. Login state is read
 * at click time, so it follows changes made after setup.
 */
package info.belmeza.novice.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import de.hdodenhof.circleimageview.CircleImageView;

import info.belmeza.novice.CheckTeacherStatusEnum;
import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.HeadActivity;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.MenuAcitivity;
import info.belmeza.novice.activity.MyAttentionActivity;
import info.belmeza.novice.activity.MyFansActivity;
import info.belmeza.novice.activity.MyLiveNewActivity;
import info.belmeza.novice.activity.MyOrderNewActivity;
import info.belmeza.novice.activity.TeacherPosterActivity;
import info.belmeza.novice.activity.WalletNewActivity;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.activity.coupons.MyCouponsActivity;
import info.belmeza.novice.activity.resume.ResumeMainActivity;
import info.belmeza.novice.activity.teacher.CommentActivity;
import info.belmeza.novice.business.personal.activity.MyJobHuntingActivity;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.business.userinfo.activity.JobSeekerPagerActivity;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.SingleDialog;

public class MeFragmentBase extends BaseCommonFragment {
	/**
	 * Handed to the base class as the loading target view by getLoadingTargetView.
	 */
	@Bind(R.id.main_layout)
	protected ScrollView mainLayout;
	/**
	 * 未登陆布局
	 */
	@Bind(R.id.no_login_layout)
	protected RelativeLayout loginLayout;
	/**
	 * 个人资料布局
	 */
	@Bind(R.id.profile_layout)
	protected RelativeLayout userInfoLayout;

	@Bind(R.id.userName)
	protected TextView userNameTv;
	@Bind(R.id.avatar_user)
	protected CircleImageView userAvatarIv;
	@Bind(R.id.edit_profile)
	protected TextView editProfileTv;
	/**
	 * 我的简历布局
	 */
	@Bind(R.id.my_resume)
	protected RelativeLayout resumeLayout;
	@Bind(R.id.my_application)
	protected RelativeLayout applicaitonLayout;
	@Bind(R.id.my_class)
	protected RelativeLayout courseLayout;
	@Bind(R.id.my_ask)
	protected RelativeLayout askLayout;
	@Bind(R.id.my_follow)
	protected RelativeLayout followLayout;
	@Bind(R.id.my_fans)
	protected RelativeLayout fansLayout;
	@Bind(R.id.my_comment)
	protected RelativeLayout commentLayout;
	@Bind(R.id.my_wallet)
	protected RelativeLayout walletLayout;
	@Bind(R.id.coupons)
	protected RelativeLayout couponsLayout;
	@Bind(R.id.share_layout)
	protected RelativeLayout shareLayout;
	@Bind(R.id.setting)
	protected RelativeLayout settingLayout;
	@Bind(R.id.apply_teacher_iv)
	protected ImageView applyTeacherIv;
	@Bind(R.id.resume_complete)
	protected TextView resumeCompleteTv;
	@Bind(R.id.job_num)
	protected TextView jobDotTv;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_me2;
	}

	/**
	 * Used only by loginLayout's listener; the other listeners call
	 * MyApplication.getApp().isLogin() directly, which is the same check.
	 */
	protected boolean isLogin() {
		return MyApplication.getApp().isLogin();
	}

	@Override
	protected View getLoadingTargetView() {
		return mainLayout;
	}

	/**
	 * Each line dereferences a bound field, so the binder must already have filled them all. All
	 * branching happens inside onClick rather than at registration.
	 */
	@Override
	protected void initViewsAndEvents() {
		loginLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A click here does nothing when a user is already signed in, so this layout acts
				// only as a login shortcut.
				if (!isLogin()) {
					LoginNewActivity.start(mContext);
				}
			}
		});
		userAvatarIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!MyApplication.getApp().isLogin()) {
					LoginNewActivity.start(mContext);
				} else {
					startActivity(new Intent(mContext, HeadActivity.class));
				}
			}
		});
		resumeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!MyApplication.getApp().isLogin()) {
					LoginNewActivity.start(mContext);
				} else {
					// The event is recorded only for signed-in users because it sits after the
					// login check; the same holds for "me_apply" and "me_coupons".
					MyApplication.statisticsEvent(mContext, "me_resume");
					ResumeMainActivity.start(mContext);
				}
			}
		});

		applicaitonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!MyApplication.getApp().isLogin()) {
					LoginNewActivity.start(mContext);
				} else {
					MyApplication.statisticsEvent(mContext, "me_apply");
					// Passes the host activity from getActivity() where the other entries pass
					// mContext.
					MyJobHuntingActivity.launchActivity(getActivity());
				}
			}
		});

		courseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!MyApplication.getApp().isLogin()) {
					LoginNewActivity.start(mContext);
				} else {
					startActivity(new Intent(mContext,
							MyLiveNewActivity.class));
				}
			}
		});
		askLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!MyApplication.getApp().isLogin()) {
					LoginNewActivity.start(mContext);
				} else {
					MyOrderNewActivity.start(mContext);
				}
			}
		});

		followLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!MyApplication.getApp().isLogin()) {
					LoginNewActivity.start(mContext);
				} else {
					readyGo(MyAttentionActivity.class);
				}
			}
		});

		fansLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!MyApplication.getApp().isLogin()) {
					LoginNewActivity.start(mContext);
				} else {
					readyGo(MyFansActivity.class);
				}
			}
		});

		commentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!MyApplication.getApp().isLogin()) {
					LoginNewActivity.start(mContext);
				} else {
					// The title means received reviews, and the current account from Preferences
					// is passed along with it.
					CommentActivity.start(mContext, "收到的评价", Preferences.getUserAccount());
				}
			}
		});

		walletLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same rule as the other entries with the branches swapped: a signed-in user goes
				// to the wallet and a signed-out user goes to login.
				if (MyApplication.getApp().isLogin()) {
					readyGo(WalletNewActivity.class);
				} else {
					LoginNewActivity.start(mContext);
				}
			}
		});
		shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyApplication.getApp().isLogin()) {
					// The page address is the INVITATION constant followed directly by the user
					// account, with no separator added here. The title invites friends with a
					// reward for both.
					WebActivity.start(mContext, "诚邀好友，豪礼双赢",
						Urls.StaticHtml.INVITATION + Preferences.getUserAccount(), false);
				} else {
					LoginNewActivity.start(mContext);
				}
			}
		});
		settingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the menu with no login check, so settings stay reachable while signed out.
				MenuAcitivity.start(mContext);
			}
		});

		userInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records "me_homepage" and opens a profile page even when signed out, passing
				// whatever account Preferences returns. When isTeacherCode is true the user gets
				// the consultant page; otherwise the job-seeker page opens.
				MyApplication.statisticsEvent(mContext, "me_homepage");
				if (MyApplication.getApp().isTeacherCode()) {
					ConsultantPagerActivity.start(mContext, Preferences.getUserAccount());
				} else {
					JobSeekerPagerActivity.start(mContext, Preferences.getUserAccount());
				}
			}
		});
		couponsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!MyApplication.getApp().isLogin()) {
					LoginNewActivity.start(mContext);
				} else {
					MyApplication.statisticsEvent(mContext, "me_coupons");
					MyCouponsActivity.start(mContext);
				}
			}
		});
		applyTeacherIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!MyApplication.getApp().isLogin()) {
					LoginNewActivity.start(mContext);
				} else {
					// Unverified or failed applicants get the teacher poster screen. The two
					// status checks are separate ifs, and a status other than these three leads to
					// no action.
					if (MyApplication.getApp().getTeacherStatus() == CheckTeacherStatusEnum.unverified || MyApplication.getApp().getTeacherStatus() ==
						CheckTeacherStatusEnum
										.verifiedFailure) {
						readyGo(TeacherPosterActivity.class);
					}
					// While the application is under review, a dialog says the result comes within
					// three working days of submission. Its button, labelled "got it", has an
					// empty handler.
					if (MyApplication.getApp().getTeacherStatus() == CheckTeacherStatusEnum.checking) {
						SingleDialog dialog = new SingleDialog();
						dialog.setCancelable(true);
						dialog.setListener(new SingleDialog.OnChooseClickListener() {
							@Override
							public void onPositiveClick() {

							}
						});
						dialog.setString("知道了", "审核结果将在提交后三个工作日内反馈，请耐心等待");
						dialog.setShowTitle();
						dialog.setTitleText("资料审核中");
						// The dialog is shown through a transaction from getSupportFragmentManager
						// with the close transition and an empty tag.
						FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
						ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
						dialog.show(ft, "");
					}
				}
			}
		});
	}

	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

	/**
	 * Empty body, so any event delivered here has no effect on this screen, even though
	 * isBindEventBusHere returns true.
	 */
	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}
}
