/*
 * Shows the teacher's published items as four swipeable tabs, one per review state (all, under
 * review, passed, failed), each page being a fragment created with one of the status code strings
 * below. The overrides supply layout, title, adapter and page settings to the base indicator
 * activity. After setup, event bus messages switch between showing the add button and an
 * empty-state layout. Both add buttons ask for storage and audio permissions before opening
 * FillLiveActivity.
 */
package info.belmeza.novice.activity.teacher;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.shizhefei.view.indicator.slidebar.ColorBar;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.base.BaseIndicatorActivity;
import info.belmeza.novice.base.BaseIndicatorViewpagerAdapter;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.teacher.TeacherLiveIssueFragment;

import java.util.ArrayList;
import java.util.List;

public class TeacherLiveIssueActivity extends BaseIndicatorActivity {

    /**
     * Tab positions 0 to 3 map to these codes in this order, so their order must stay in step with
     * the title list in getAdapter.
     */
    public final static String LOADING_ALL = "0";
    public final static String LOADING_ING = "1";
    public final static String LOADING_PASS = "2";
    public final static String LOADING_FAIL = "3";

    @Bind(R.id.add)
    TextView addTv;
    @Bind(R.id.add2)
    TextView add2Tv;
    @Bind(R.id.no_data_layout)
    RelativeLayout nodataLayout;

    @Override
    protected int getOffscreenPageLimit() {
        return 3;
    }

    @Override
    protected int getColorBarWidth() {
        return 100;
    }

    @Override
    protected String getTitleText() {
        return "我发布的";
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TeacherLiveIssueActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.app_activity_mylive;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BaseIndicatorViewpagerAdapter getAdapter() {
        // The four titles give positions 0 to 3, matching the cases in
        // MyAdapter.getFragmentForPage; adding a tab means adding both a title and a case.
        List<String> titleList=new ArrayList<>();
        titleList.add("全部");
        titleList.add(" 审核中 ");
        titleList.add(" 审核通过 ");
        titleList.add(" 审核失败 ");
        return new MyAdapter(getSupportFragmentManager(),mContext,titleList);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The add button starts visible and stays so until an event reports an empty list.
        addTv.setVisibility(View.VISIBLE);
        // Runs after the base setup so this opaque dark grey bar, narrowed to width 75, replaces
        // the indicator's scroll bar.
        ColorBar colorBar=new ColorBar(mContext, 0xff333333, 9);
        colorBar.setWidth(75);
        moretabIndicator.setScrollBar(colorBar);
        setListener();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        // The two codes are checked separately, and any other event code leaves both views as they
        // are.
        if(EventCenter.LIVE_ISSUE_LIST_NO_DATA==eventCenter.getEventCode()){//没有数据
            // With no data the empty-state layout is shown and the top add button hidden.
            addTv.setVisibility(View.GONE);
            nodataLayout.setVisibility(View.VISIBLE);
        }
        if(EventCenter.LIVE_ISSUE_LIST==eventCenter.getEventCode()){//有数据
            addTv.setVisibility(View.VISIBLE);
            nodataLayout.setVisibility(View.GONE);
        }
    }

    protected void setListener() {
        // Both buttons go through the same permission check, so either one leads to
        // FillLiveActivity.
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump();
            }
        });
        add2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump();
            }
        });
    }

    private void jump() {
        ((PermissionActivity) mContext).checkPermission(new PermissionActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                startActivity(new Intent(mContext, FillLiveActivity.class));
            }
        }, "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
                );
    }

    /**
     * Builds one status-filtered list fragment for each tab position.
     */
    private class MyAdapter extends BaseIndicatorViewpagerAdapter{

        MyAdapter(FragmentManager fragmentManager, Context context, List<String> titleList) {
            super(fragmentManager, context, titleList);
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Starting from the all-items fragment means a position outside 0 to 3, such as 5,
            // falls through the default case and still gets a LOADING_ALL page.
            TeacherLiveIssueFragment fragment=TeacherLiveIssueFragment.newInstance(LOADING_ALL);
            switch (position){
                case 0:
                    fragment=TeacherLiveIssueFragment.newInstance(LOADING_ALL);
                    break;
                case 1:
                    fragment=TeacherLiveIssueFragment.newInstance(LOADING_ING);
                    break;
                case 2:
                    fragment=TeacherLiveIssueFragment.newInstance(LOADING_PASS);
                    break;
                case 3:
                    fragment=TeacherLiveIssueFragment.newInstance(LOADING_FAIL);
                    break;
                default:break;
            }
            return fragment;
        }
    }

}
