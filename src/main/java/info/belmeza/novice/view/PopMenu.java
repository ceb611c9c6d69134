/*
 * Builds a white popup whose content is a vertical column of text rows, one row per string given
 * to addItems. Each row's click handler closes the popup and then passes the row's index to the
 * listener set with setListener. Row alignment comes from itemGravity, which subclasses override;
 * the rest of the row look is fixed here.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Drop-down menu of text items shown under an anchor. Tapping an item closes the menu and hands
 * its position to the listener.
 */
public class PopMenu extends PopupWindow {

    public interface OnPopupWindowClickListener {
        void onPopClick(int pos);
    }

    /**
     * Kept to create the row TextViews and to read display metrics for dp conversion.
     */
    private Context context;
    private LinearLayout itemLayout;
    private OnPopupWindowClickListener listener;

    public PopMenu(Context context) {
        super(context);
        this.context = context;
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setBackgroundColor(Color.WHITE);
        setContentView(itemLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, with a background drawable set, lets a tap outside the
        // menu or the Back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Appends rows to any already added; each row reports its index in the array passed to this
     * call.
     */
    public void addItems(String[] items) {
        int padH = dp(15);
        int padV = dp(10);
        for (int i = 0; i < items.length; i++) {
            // A final copy of the loop index, so each anonymous listener captures its own value.
            final int pos = i;
            TextView tv = new TextView(context);
            tv.setText(items[i]);
            tv.setTextColor(Color.parseColor("#353535"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setGravity(itemGravity());
            tv.setPadding(padH, padV, padH, padV);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the listener runs, and also when no listener has been
                    // set.
                    dismiss();
                    if (listener != null) {
                        listener.onPopClick(pos);
                    }
                }
            });
            itemLayout.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Where an item's text stands in its row. */
    protected int itemGravity() {
        // Read once per row while addItems builds it, so an override changes only rows added
        // afterwards.
        return Gravity.CENTER_VERTICAL | Gravity.LEFT;
    }

    public void setListener(OnPopupWindowClickListener listener) {
        this.listener = listener;
    }

    /**
     * Converts dp to pixels and truncates, e.g. 15dp at density 1.5 gives 22px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
