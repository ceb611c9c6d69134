package info.belmeza.novice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import info.belmeza.novice.view.SearchSelectItem;

/**
 * Shows a list of strings as SearchSelectItem views, with the row at checkPosition drawn as
 * selected. setCheckPosition moves that mark and redraws the whole list. Each row's divider line
 * is hidden.
 */
public class SearchSelectAdapter extends BDBaseAdapter<String> {
    private Context mContext;
    /**
     * An index into listData. A value outside the list, such as -1, leaves every row unselected.
     */
    private int checkPosition;

    public SearchSelectAdapter(Context context, int checkPosition) {
        super(context);
        this.mContext = context;
        this.checkPosition = checkPosition;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return listData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        SearchSelectItem listDialogItem;
        // A recycled convertView is reused by casting it, so it must be a SearchSelectItem created
        // by this method.
        if (convertView == null) {
            listDialogItem = new SearchSelectItem(mContext);
        } else {
            listDialogItem = (SearchSelectItem) convertView;
        }
        listDialogItem.setTitle(listData.get(position));

        listDialogItem.showOrHideLine(false);
        // The selected state is set on every bind, so a reused view drops the mark it had for an
        // earlier position.
        listDialogItem.selectItem(checkPosition == position);
        return listDialogItem;
    }
}
