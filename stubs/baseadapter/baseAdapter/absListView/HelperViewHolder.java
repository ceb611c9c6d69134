// Stands in for the app's local BaseAdapter module (zengcanxiang's baseAdapter, absListView part): HelperViewHolder,
// the holder kept in a list row's tag; it caches the row's views and sets their text, colour and visibility.
package baseAdapter.absListView;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HelperViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;
    private final int mLayoutId;

    private HelperViewHolder(Context context, ViewGroup parent, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /** The holder of convertView when it was made from the same layout, else a holder of a newly inflated row. */
    static HelperViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        HelperViewHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof HelperViewHolder) {
            holder = (HelperViewHolder) convertView.getTag();
            if (holder.mLayoutId != layoutId) {
                holder = null;
            }
        }
        if (holder == null) {
            holder = new HelperViewHolder(context, parent, layoutId);
        }
        return holder;
    }

    View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public HelperViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /** Shows the view, or takes it out of the row (GONE). */
    public HelperViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public HelperViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        view.setTextColor(mContext.getResources().getColor(textColorRes));
        return this;
    }
}
