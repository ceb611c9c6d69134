/*
 * Renders a list of strings as ListDialogItem3 rows, with at most one position, checkPosition,
 * drawn as selected. Callers change the selection through setCheckPosition, which redraws the
 * list.
 */
package info.belmeza.novice.adapter.company;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import info.belmeza.novice.adapter.BDBaseAdapter;
import info.belmeza.novice.view.ListDialogItem3;

public class ListDialogAdapter3 extends BDBaseAdapter<String> {

    // 记录选中的position
    private int checkPosition;
    private Context mContext;

    public ListDialogAdapter3(Context context,int checkPosition) {
        super(context);
        this.mContext = context;
        this.checkPosition = checkPosition;
    }

    /**
     * Stores the new selection and calls notifyDataSetChanged so every visible row rebinds and the
     * previously selected row is drawn unselected.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListDialogItem3 listDialogItem = null;
        // A recycled view is reused by casting it, which relies on every row view being a
        // ListDialogItem3 created here.
        if (convertView == null) {
            listDialogItem = new ListDialogItem3(mContext);
        } else {
            listDialogItem = (ListDialogItem3)convertView;
        }
        listDialogItem.setTitle(listData.get(position));
        // The divider line is hidden only on the last row: with 3 items, positions 0 and 1 show it
        // and position 2 does not.
        listDialogItem.showOrHideLine(position != getCount() - 1);
        listDialogItem.selectItem(checkPosition == position);
        return listDialogItem;
    }
}
