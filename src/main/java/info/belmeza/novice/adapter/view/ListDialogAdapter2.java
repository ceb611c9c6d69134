/*
 * Turns a list of strings into rows of a single-choice dialog. Each row is a reused
 * ListDialogItem2. The row at checkPosition is drawn as selected, and the last row has no divider
 * line.
 */
package info.belmeza.novice.adapter.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import info.belmeza.novice.adapter.BDBaseAdapter;
import info.belmeza.novice.view.ListDialogItem2;

public class ListDialogAdapter2 extends BDBaseAdapter<String> {

    private Context mContext;
    /**
     * Index of the row drawn as selected. A value that matches no position, such as -1, leaves
     * every row unselected.
     */
    private int checkPosition;

    public ListDialogAdapter2(Context context, int checkPosition) {
        super(context);
        this.mContext = context;
        this.checkPosition = checkPosition;
    }

    /**
     * Redraws all rows so that both the previously selected row and the newly selected row update.
     */
    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return listData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListDialogItem2 listDialogItem;
        if (convertView == null) {
            listDialogItem = new ListDialogItem2(mContext);
        } else {
            // The cast holds because getView only ever returns ListDialogItem2 views.
            listDialogItem = (ListDialogItem2) convertView;
        }
        listDialogItem.setTitle(listData.get(position));
        // With 3 items, positions 0 and 1 show the line and position 2 hides it.
        listDialogItem.showOrHideLine(position != getCount() - 1);
        listDialogItem.selectItem(checkPosition == position);
        return listDialogItem;
    }
}
