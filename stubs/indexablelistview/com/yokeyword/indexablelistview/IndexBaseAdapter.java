package com.yokeyword.indexablelistview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for IndexableStickyListView's adapter base (the library is not served). A subclass makes
 * and binds the row of one entry; the base adds a title row before each letter group.
 * {@link IndexableStickyListView#bindDatas} fills it.
 */
public abstract class IndexBaseAdapter<T extends IndexEntity> extends BaseAdapter {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    /** Rows in order: a String is a group title, anything else an entry. */
    private final List<Object> rows = new ArrayList<>();

    public IndexBaseAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Makes the view of an entry's row. */
    protected abstract View onCreateItemView(ViewGroup parent);

    /** Shows the entry in a view made by {@link #onCreateItemView}. */
    protected abstract void onBindItemView(View itemView, T entity);

    void setRows(List<Object> newRows) {
        rows.clear();
        rows.addAll(newRows);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_TITLE) {
            TextView title = (TextView) convertView;
            if (title == null) {
                title = newTitleView(context);
            }
            title.setText((String) rows.get(position));
            return title;
        }
        View itemView = convertView != null ? convertView : onCreateItemView(parent);
        onBindItemView(itemView, (T) rows.get(position));
        return itemView;
    }

    static TextView newTitleView(Context context) {
        TextView title = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        title.setPadding(pad * 2, pad, pad * 2, pad);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setTextColor(Color.parseColor("#666666"));
        title.setBackgroundColor(Color.parseColor("#F2F2F2"));
        title.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return title;
    }
}
