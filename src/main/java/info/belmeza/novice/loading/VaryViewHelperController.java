package info.belmeza.novice.loading;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.belmeza.novice.R;

/**
 * Puts a loading or an error view in the place of a target view, and restore() puts the target
 * back. The target is swapped inside its parent at the same position with the same layout
 * params; a target without a parent (or a page of a ViewPager) gets the view laid over its
 * children.
 */
public class VaryViewHelperController {

    private final View target;
    private View current;

    public VaryViewHelperController(View target) {
        this.target = target;
    }

    public void showLoading(String msg) {
        View layout = inflate(R.layout.vary_loading);
        TextView messageTv = (TextView) layout.findViewById(R.id.vary_message);
        if (!TextUtils.isEmpty(msg)) {
            messageTv.setText(msg);
        }
        show(layout);
    }

    public void showError(String msg, View.OnClickListener onClickListener) {
        View layout = inflate(R.layout.vary_error);
        TextView messageTv = (TextView) layout.findViewById(R.id.vary_message);
        messageTv.setText(msg);
        if (onClickListener != null) {
            layout.setOnClickListener(onClickListener);
            layout.findViewById(R.id.vary_retry).setOnClickListener(onClickListener);
        } else {
            layout.findViewById(R.id.vary_retry).setVisibility(View.GONE);
        }
        show(layout);
    }

    /**
     * Takes the loading or error view away and shows the target again.
     */
    public void restore() {
        if (current == null) {
            return;
        }
        ViewGroup holder = (ViewGroup) current.getParent();
        if (holder != null) {
            int index = holder.indexOfChild(current);
            holder.removeView(current);
            if (holder != target && target.getParent() == null) {
                holder.addView(target, index, current.getLayoutParams());
            }
        }
        current = null;
    }

    private View inflate(int layoutId) {
        return LayoutInflater.from(target.getContext()).inflate(layoutId, null);
    }

    private void show(View view) {
        restore();
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null && !(parent instanceof ViewPager)) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(view, index, params);
        } else if (target instanceof ViewGroup) {
            ((ViewGroup) target).addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            return;
        }
        current = view;
    }
}
