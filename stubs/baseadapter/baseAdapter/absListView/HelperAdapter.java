// Stands in for the app's local BaseAdapter module (zengcanxiang's baseAdapter, absListView part): HelperAdapter, a
// ListView/GridView adapter over a list that inflates one of its layouts per row (checkLayoutIndex picks which)
// and binds it through HelpConvert.
package baseAdapter.absListView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class HelperAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;
    protected int[] mLayoutId;

    public HelperAdapter(List<T> data, Context context, int... layoutIds) {
        mList = data == null ? new ArrayList<T>() : data;
        mContext = context;
        mLayoutId = layoutIds;
    }

    /** Binds one row. */
    public abstract void HelpConvert(HelperViewHolder viewHolder, int position, T t);

    /** Which of the layouts given to the constructor the row at position uses (default the first). */
    public int checkLayoutIndex(int position, T item) {
        return 0;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mLayoutId == null || mLayoutId.length == 0 ? 1 : mLayoutId.length;
    }

    @Override
    public int getItemViewType(int position) {
        return checkLayoutIndex(position, getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        int layoutIndex = checkLayoutIndex(position, item);
        HelperViewHolder viewHolder = HelperViewHolder.get(mContext, convertView, parent, mLayoutId[layoutIndex]);
        HelpConvert(viewHolder, position, item);
        return viewHolder.getConvertView();
    }

    /** The item of the row at position. */
    public T getData(int position) {
        return getItem(position);
    }

    public void addAll(List<T> data) {
        addAll(mList.size(), data);
    }

    /** Inserts the rows at position. */
    public void addAll(int position, List<T> data) {
        mList.addAll(position, data);
        notifyDataSetChanged();
    }

    public void addItemToLast(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }
}
