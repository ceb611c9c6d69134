/*
 * Shows a person's consultations in a pager, with a second page of the services they provide when
 * the launcher marks them as a teacher. The base tab activity supplies the color, the tab texts
 * and the indicator, and onTabClick is how a tab tap moves the pager. Setup reads the intent,
 * shows or hides the indicator, then builds one or two fragments into the pager. The pager
 * listener sends swipes back to the indicator so the two stay in step.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.MyFragmentPagerAdapter;
import info.belmeza.novice.fragment.BaseLazyFragment;
import info.belmeza.novice.fragment.TaConsultFragment;
import info.belmeza.novice.fragment.TaServeFragment;

import java.util.ArrayList;

public class ConsultActivity extends BaseTabActivity {


    @Bind(R.id.fragment_viewpager)
    ViewPager fragmentViewPager;
    String teacherCode;
    boolean isTeacher;
    private ArrayList<BaseLazyFragment> fragmentList = new ArrayList<>();
    TaConsultFragment taConsultFragment;
    TaServeFragment taServeFragment;
    /**
     * The isTeacher flag decides whether the second page and the indicator appear.
     */
    public static void start(final Context context, String teacherCode, boolean isTeacher) {
        Intent intent = new Intent(context, ConsultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("teacherCode", teacherCode);
        intent.putExtra("isTeacher", isTeacher);
        context.startActivity(intent);
    }


    @Override
    protected String getColor() {
        return "#ffd50c";
    }

    @Override
    protected String getTitleText() {
        return "TA咨询的";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_order;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected String[] makeTabText() {
        // Two tab labels are always returned. When isTeacher is false the indicator holding them
        // is hidden, because only one page exists.
        return new String[]{"TA咨询的", "TA提供的"};
    }

    @Override
    protected void onTabClick(int tabPosition) {
        fragmentViewPager.setCurrentItem(tabPosition);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        teacherCode = getIntent().getStringExtra("teacherCode");
        //配置ViewPager
        fragmentViewPager.setOffscreenPageLimit(2);
        isTeacher = getIntent().getBooleanExtra("isTeacher", false);
        // Non-teachers see no indicator, since their pager has just the consultation page.
        if (isTeacher) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }
        init();
    }

    private void init() {
        // The consultation page always comes first, at index 0, and the services page, when added,
        // is at index 1.
        taConsultFragment = TaConsultFragment.newInstance(teacherCode);
        fragmentList.add(taConsultFragment);
        if (isTeacher) {
            taServeFragment = TaServeFragment.newInstance(teacherCode);
            fragmentList.add(taServeFragment);
        }
        fragmentViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        fragmentViewPager.setCurrentItem(0);
        fragmentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the indicator on the swiped page and redraws the navigator. Tab taps go
                // the other way through onTabClick.
                indicator.onPageSelected(i);
                commonNavigator.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


}
