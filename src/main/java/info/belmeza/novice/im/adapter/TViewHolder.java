package info.belmeza.novice.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of an IM list (recent contacts): getView inflates getResId() and calls inflate() once;
 * the list then binds each item with refresh(item).
 */
public abstract class TViewHolder {

    protected Context context;
    protected View view;

    private int position;
    private int count;

    public View getView(LayoutInflater inflater, ViewGroup parent) {
        context = inflater.getContext();
        view = inflater.inflate(getResId(), parent, false);
        inflate();
        return view;
    }

    /**
     * Where the row stands in its list, set before refresh.
     */
    public void setPosition(int position, int count) {
        this.position = position;
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    protected boolean isFirstItem() {
        return position == 0;
    }

    protected boolean isLastItem() {
        return position == count - 1;
    }

    protected abstract int getResId();

    protected abstract void inflate();

    protected abstract void refresh(Object item);
}
