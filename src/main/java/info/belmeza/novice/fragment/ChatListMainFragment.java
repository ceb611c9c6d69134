package info.belmeza.novice.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;

import info.belmeza.novice.R;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.UnreadCount;
import info.belmeza.novice.fragment.company.InterviewChatListFragment;
import info.belmeza.novice.view.chat.ChatBarWithNum;

import java.util.ArrayList;

import magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

public class ChatListMainFragment extends BaseCommonFragment implements ChatBarWithNum.OnChooseListener {

    @Bind(R.id.navigationBar)
    ChatBarWithNum indicator;


    /**
     * 切换回来不用重新建Fragment
     */
    ChatListFragment chatlistFragment;
    InterviewListFragment interviewlistFragment;

    private int loadingFlag;
    private int chatNum, interviewNum;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        indicator.setListener(this);
        initFragment();
        switchFragment(0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_chatlist_main;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (EventCenter.REFRESH_CHAT_LIST == eventCenter.getEventCode()) {
            EventBus.getDefault().post(new EventCenter<>(EventCenter.SHOW_UNREAD_NUM, new UnreadCount(0)));
            indicator.clear();
            chatlistFragment.refresh();
            interviewlistFragment.refresh();
        }
        //聊天消息未读
        if (EventCenter.REFRESH_CHAT_NUMBER == eventCenter.getEventCode()) {
            UnreadCount data = (UnreadCount) eventCenter.getData();
            chatNum = data.getUnreadCount();
            indicator.setChatNumber(chatNum);
            EventBus.getDefault().post(new EventCenter<>(EventCenter.SHOW_UNREAD_NUM, new UnreadCount(chatNum + interviewNum)));
        }
        //面试邀请未读
        if (EventCenter.REFRESH_INTERVIEW_NUMBER == eventCenter.getEventCode()) {
            UnreadCount data = (UnreadCount) eventCenter.getData();
            interviewNum = data.getUnreadCount();
            indicator.setInterviewNum(interviewNum);
            EventBus.getDefault().post(new EventCenter<>(EventCenter.SHOW_UNREAD_NUM, new UnreadCount(chatNum + interviewNum)));
        }
        //切换到面试页
        if (EventCenter.JUMP_TO_CHAT_LIST_JOB == eventCenter.getEventCode()) {
            indicator.setIndex(1);
            switchFragment(1);
        }
    }

    private void initFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        chatlistFragment = (ChatListFragment) fm.findFragmentByTag(fragmentChatTag);
        interviewlistFragment = (InterviewListFragment) fm.findFragmentByTag(fragmentInterviewTag);

        chatlistFragment = new ChatListFragment();
        ft.add(R.id.content, chatlistFragment, ChatListMainFragment.fragmentChatTag);

        interviewlistFragment = new InterviewListFragment();
        ft.add(R.id.content, interviewlistFragment, ChatListMainFragment.fragmentInterviewTag);

        /**
         * remove 是真正删除掉
         * detach 也会执行移除对应生命周期，但是并不会执行onDestroy()，如果重新加载会执行一次便视图创建方法，即onCreateView()就是加载界面
         * hide 如果已经显示，则隐藏，不会销毁任何声明周期，show 会显示
         */
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TabFragment.onDestroy();
    }

    @Override
    public void onClickChat() {
        switchFragment(0);
    }

    @Override
    public void onClickInterview() {
        switchFragment(1);
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        MobclickAgent.onPageStart("chat");
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        MobclickAgent.onPageEnd("chat");
    }

    private void switchFragment(int index) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (chatlistFragment != null) {
            ft.hide(chatlistFragment);
        }
        if (interviewlistFragment != null) {
            ft.hide(interviewlistFragment);
        }

        if (index == 0) {
            ft.show(chatlistFragment);
        } else {
            ft.show(interviewlistFragment);
        }
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainChat"); //统计页面
    }

    private enum TabFragment {
        job(0, ChatListFragment.class),
        fair(1, InterviewChatListFragment.class);

        private final int index;
        private final Class<? extends Fragment> clazz;
        private Fragment fragment;

        TabFragment(int index, Class<? extends Fragment> clazz) {
            this.index = index;
            this.clazz = clazz;
        }

        @NonNull
        public Fragment fragment() {
            if (fragment == null) {
                try {
                    fragment = clazz.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment = new Fragment();
                }
            }
            return fragment;
        }

        public static TabFragment from(int index) {
            for (TabFragment tab : values()) {
                if (tab.index == index) {
                    return tab;
                }
            }
            return job;
        }

        public static void onDestroy() {
            for (TabFragment tab : values()) {
                tab.fragment = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainChat");
    }

    public final static String fragmentChatTag = "fragmentChatTag";
    public final static String fragmentInterviewTag = "fragmentInterviewTag";

    private ArrayList<String> catelogList;
    CommonNavigator commonNavigator;


}
