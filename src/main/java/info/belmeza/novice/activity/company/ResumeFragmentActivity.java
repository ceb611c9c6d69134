/*
 * Pages vertically through résumés, one ResumeFragment per page. The activity is opened either
 * with a list of job entries and a start position, or with codes for a single résumé.
 * initViewsAndEvents reads whichever extras are present into fields, and the adapter copies all of
 * them into every fragment's arguments, adding only the page index.
 */
package info.belmeza.novice.activity.company;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import butterknife.Bind;

import com.belmeza.novice.commonbase.widget.VerticalViewPager;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.MyJobInfoData;
import info.belmeza.novice.fragment.company.ResumeFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 简历显示界面
 */
public class ResumeFragmentActivity extends BaseCommonActivity {
  @Bind(R.id.viewpager)
  VerticalViewPager mViewpager;
  private List<MyJobInfoData> list = new ArrayList<>();
  private String resumeCode;
  private String userCode;
  String resumeId;
  boolean isShowChat;

  /**
   * The list must be Serializable to travel as an extra, or the cast throws ClassCastException.
   */
  public static void start(Context mContext, List<MyJobInfoData> list, int position) {
    Intent intent = new Intent(mContext, ResumeFragmentActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("list", (Serializable) list);
    intent.putExtra("position", position);
    mContext.startActivity(intent);
  }

  /**
   * Sends no list, so the activity shows a single page built from these values.
   */
  public static void start(Context mContext, String resumeCode, String userCode, boolean isShowChat, String resumeId) {
    Intent intent = new Intent(mContext, ResumeFragmentActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("resumeCode", resumeCode);
    intent.putExtra("userCode", userCode);
    intent.putExtra("isShowChat", isShowChat);
    intent.putExtra("resumeId", resumeId);
    mContext.startActivity(intent);
  }

  @Override
  protected String getTitleText() {
    return null;
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.activity_recrui;
  }

  @Override
  protected View getLoadingTargetView() {
    return null;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  protected void initViewsAndEvents() {
    // Copies into the field rather than assigning it, so the field stays non-null when the list
    // extra is absent; position defaults to 0.
    List<MyJobInfoData> list = (List<MyJobInfoData>) getIntent().getSerializableExtra("list");
    if (list != null && list.size() > 0) {
      this.list.addAll(list);
    }
    int position = getIntent().getIntExtra("position", 0);

    resumeCode = getIntent().getStringExtra("resumeCode");
    resumeId = getIntent().getStringExtra("resumeId");
    userCode = getIntent().getStringExtra("userCode");
    isShowChat = getIntent().getBooleanExtra("isShowChat", false);
    mViewpager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
    mViewpager.setCurrentItem(position);
  }

  public class PagerAdapter extends FragmentPagerAdapter {
    public PagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      ResumeFragment fragment = new ResumeFragment();
      Bundle bundle = new Bundle();
      bundle.putSerializable("list", (Serializable) list);
      bundle.putInt("position", position);
      bundle.putString("resumeCode", resumeCode);
      bundle.putString("userCode", userCode);
      bundle.putString("resumeId", resumeId);
      bundle.putBoolean("isShowChat", isShowChat);
      fragment.setArguments(bundle);
      return fragment;
    }

    @Override
    public int getCount() {
      // An empty list still yields one page, the single-résumé case; a three-entry list gives
      // pages 0 to 2, each receiving the whole list plus its own index.
      return list.size() == 0 ? 1:list.size();
    }
  }
}
