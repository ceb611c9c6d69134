/*
 * Three-tab strip (all, yet, ing) that reports the tapped position 0, 1 or 2 to a listener and
 * shows only the matching indicator view. Each constructor runs initView, which inflates the
 * layout into this LinearLayout and wires the tabs. The selection lives only in the indicators'
 * visibility and changes only through taps, so the first indicator shown is whatever the layout
 * declares.
 */
package info.belmeza.novice.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import info.belmeza.novice.R;

/**
 * 直播分类tag
 */

public class LiveMainTag extends LinearLayout{

    /**
     * Optional; with null, taps still move the indicator but report nothing.
     */
    private OnTagClickListener onTagClickListener;

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public LiveMainTag(Context context) {
        super(context);
        initView();
    }

    public LiveMainTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LiveMainTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // lookups below search it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_live_tag, this, true);

        LinearLayout allLayout = (LinearLayout) view.findViewById(R.id.all);
        LinearLayout yetLayout = (LinearLayout) view.findViewById(R.id.yet);
        LinearLayout ingLayout = (LinearLayout) view.findViewById(R.id.ing);

        final View v1 = view.findViewById(R.id.view1);
        final View v2 = view.findViewById(R.id.view2);
        final View v3 = view.findViewById(R.id.view3);

        // Example: tapping the all tab reports 0, shows view1 and hides view2 and view3.
        allLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the indicator changes, so during the callback the old
                // tab's indicator is still visible.
                if (onTagClickListener != null) {
                    onTagClickListener.onItemClickListener(0);
                }
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
            }
        });

        // Tapping the yet tab reports 1 and leaves only view2 visible.
        yetLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onItemClickListener(1);
                }
                v2.setVisibility(View.VISIBLE);
                v1.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
            }
        });

        // Tapping the ing tab reports 2 and leaves only view3 visible.
        ingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onItemClickListener(2);
                }
                v3.setVisibility(View.VISIBLE);
                v2.setVisibility(View.GONE);
                v1.setVisibility(View.GONE);
            }
        });
    }

    /**
     * position is 0, 1 or 2, in the order all, yet, ing.
     */
    public interface OnTagClickListener {
        void onItemClickListener(int position);
    }
}
