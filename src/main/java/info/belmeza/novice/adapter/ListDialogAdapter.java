/*
 * Shows a list of strings as single-choice dialog rows, each a ListDialogItem with its title, a
 * divider and a checked state. The row whose index equals checkPosition is marked selected.
 * setCheckPosition moves that mark and redraws the list.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import info.belmeza.novice.view.ListDialogItem;

public class ListDialogAdapter extends BDBaseAdapter<String> {
    private Context mContext;
    /**
     * Index of the checked row; a value outside the list range leaves no row checked.
     */
    private int checkPosition;

    public ListDialogAdapter(Context context, int position) {
        super(context);
        this.mContext = context;
        this.checkPosition = position;
    }

    public void setCheckPosition(int position) {
        this.checkPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return this.listData.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ListDialogItem listDialogItem;
        if (convertView == null) {
            listDialogItem = new ListDialogItem(this.mContext);
        } else {
            // The cast works only because every view this adapter creates is a ListDialogItem.
            listDialogItem = (ListDialogItem) convertView;
        }
        listDialogItem.setTitle(this.listData.get(position));
        // The divider is hidden only on the last row. With 3 items, row 2 has no line.
        listDialogItem.showOrHideLine(position != getCount() - 1);
        listDialogItem.selectItem(this.checkPosition == position);
        return listDialogItem;
    }
}
