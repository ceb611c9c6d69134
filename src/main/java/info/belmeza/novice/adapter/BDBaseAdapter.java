/*
 * Abstract base for ListView adapters that holds the row list, the context and an inflater.
 * Subclasses supply getView and read rows through getItem. The list passed in, or given to
 * setListData, is kept by reference, so the add methods change the caller's list in place. Each
 * change ends with notifyDataSetChanged.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Description: 通用BaseAdapter 所有的adapter实现他即可
 */
public abstract class BDBaseAdapter<T> extends BaseAdapter {

    protected Context context;

    protected List<T> listData;

    protected LayoutInflater inflater;

    public BDBaseAdapter(Context context, List<T> listData) {
        this.context = context;
        this.listData = listData;
        inflater = LayoutInflater.from(context);
    }

    public BDBaseAdapter(Context context) {
        this(context, null);
    }

    public void setListData(List<T> list) {
        listData = list;
        notifyDataSetChanged();
    }

    /**
     * 在底部增加数据
     *
     * @param list 需要增加的数据
     */
    public void addToBottom(List<T> list) {
        if (listData == null) {
            setListData(list);
        } else {
            // Removing the incoming rows first, by equals, moves any row already shown to the
            // bottom instead of showing it twice.
            listData.removeAll(list);
            listData.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 在顶部增加数据
     *
     * @param list 需要增加的数据
     * @return 增加的数据量
     */
    public int addToTop(List<T> list) {
        // With no list yet, the incoming list becomes the data, and its whole size counts as new.
        if (listData == null) {
            setListData(list);
            return list == null ? 0 : list.size();
        } else {
            if (list == null)
                return 0;
            else {
                // Rows removed by removeAll count as duplicates, so size is the number of new
                // rows. Example: 5 shown, 3 arriving with 1 already shown, gives 5 - 4 = 1 removed
                // and 3 - 1 = 2 new. The list is then put back at the top.
                int originSize = listData.size();
                listData.removeAll(list);
                int newSize = originSize - listData.size();
                int size = list.size() - newSize;
                //没有重复
                if (list.size() == size) {
                    listData.addAll(0, list);
                    notifyDataSetChanged();
                    return size;
                }
                // When size is negative, nothing is inserted.
                if (size >= 0) {
                    listData.addAll(0, list);
                }
                notifyDataSetChanged();
                return size;
            }
        }
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return listData != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

}
