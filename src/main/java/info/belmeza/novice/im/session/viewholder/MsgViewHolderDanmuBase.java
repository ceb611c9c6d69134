package info.belmeza.novice.im.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One line of a live room's danmu list: only the content layout of the subclass, no portraits,
 * bubble or time. getView builds it once, refresh binds a message.
 */
public abstract class MsgViewHolderDanmuBase {

    protected Context context;
    protected View view;
    protected IMMessage message;

    public View getView(LayoutInflater inflater, ViewGroup parent) {
        context = inflater.getContext();
        view = inflater.inflate(getContentResId(), parent, false);
        inflateContentView();
        return view;
    }

    public void refresh(IMMessage message) {
        this.message = message;
        int background = leftBackground();
        if (background != 0) {
            view.setBackgroundResource(background);
        }
        bindContentView();
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();
}
