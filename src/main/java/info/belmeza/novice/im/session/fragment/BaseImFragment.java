/*
 * Keeps the container id that the activity places this fragment in. By default it does not handle
 * back, so the activity does.
 */
package info.belmeza.novice.im.session.fragment;

import android.support.v4.app.Fragment;

/**
 * 聊天界面的 fragment：由 BaseImMessageActivity 放进 containerId 指定的容器，并先处理返回键
 */
public abstract class BaseImFragment extends Fragment {

    /**
     * Stays 0 until setContainerId is called.
     */
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /**
     * @return 是否已处理返回键
     */
    public boolean onBackPressed() {
        return false;
    }
}
