/*
 * Builds the rows of an indexed list in code rather than from a layout: each row is one text view
 * showing the entity's name.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.yokeyword.indexablelistview.IndexBaseAdapter;

import info.belmeza.novice.bean.ContactEntity;

/**
 * 城市索引列表的行：城市名
 */
public class ContactAdapter extends IndexBaseAdapter<ContactEntity> {

    public ContactAdapter(Context context) {
        super(context);
    }

    @Override
    protected View onCreateItemView(ViewGroup parent) {
        TextView tv = new TextView(getContext());
        // Padding is given in dp and converted with the screen density. On a density-3 screen, for
        // example, 16dp and 12dp become 48px and 36px.
        float density = getContext().getResources().getDisplayMetrics().density;
        int padH = (int) (16 * density);
        int padV = (int) (12 * density);
        tv.setPadding(padH, padV, padH, padV);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(Color.parseColor("#353535"));
        // List rows need AbsListView.LayoutParams. The row takes the full width, and its height
        // comes from the text.
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    @Override
    protected void onBindItemView(View itemView, ContactEntity entity) {
        ((TextView) itemView).setText(entity.getName());
    }
}
